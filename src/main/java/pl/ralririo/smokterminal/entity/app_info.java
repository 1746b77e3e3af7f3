package pl.ralririo.smokterminal.entity;

/**
 * The app_info object of the login request. The field names are the JSON keys; a value never
 * set stays null and Gson leaves it out.
 */
public class app_info {
    private String os;

    private String ver;

    private String lang;

    public void setOs(String os) {
        this.os = os;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
