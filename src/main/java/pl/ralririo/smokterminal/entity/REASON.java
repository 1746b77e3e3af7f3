package pl.ralririo.smokterminal.entity;

/**
 * One REASON entry of a reject reason group. flag is the raw flags attribute; its lowest bit
 * marks a reason that may be used with a photo.
 */
public class REASON {
    /**
     * id is a boxed Long and stays null until set; id3 and flag are ints and read 0 when unset.
     */
    public Long id;

    public int id3;

    public String description;

    public int flag;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getId3() {
        return id3;
    }

    public void setId3(int id3) {
        this.id3 = id3;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
