package pl.ralririo.smokterminal.entity;

/**
 * One SEGREGATION_TYPE entry of the route dictionaries. Unlike the other type entries, id is a
 * boxed Byte, so it holds only -128 to 127 and is null until set.
 */
public class SEGREGATIONTYPE {
    public Byte id;

    public String description;

    public Byte getId() {
        return id;
    }

    public void setId(Byte id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
