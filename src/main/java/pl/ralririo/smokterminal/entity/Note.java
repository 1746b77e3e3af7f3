package pl.ralririo.smokterminal.entity;

/**
 * One note element of the route, on a BIN or in an ORDER's notes. id is a boxed Long and stays
 * null when the element has no id attribute.
 */
public class Note {
    public Long id;

    public String text;

    public String photoFileName;

    public void setId(Long id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPhotoFileName() {
        return photoFileName;
    }

    public void setPhotoFileName(String photoFileName) {
        this.photoFileName = photoFileName;
    }
}
