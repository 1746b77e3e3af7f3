package pl.ralririo.smokterminal.entity;

/**
 * One BIN_TYPE entry of the route dictionaries. id is a boxed Long and stays null until set.
 */
public class BINTYPE {
    public Long id;

    public String description;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
