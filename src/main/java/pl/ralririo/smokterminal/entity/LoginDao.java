package pl.ralririo.smokterminal.entity;

/**
 * Body of the login request, serialized by Gson. The field names are the JSON keys. The password
 * and device id are set raw and replaced by their hashes in RestClient.login.
 */
public class LoginDao {
    private String company;

    private String user;

    private String secure_password;

    private String secure_device_id;

    /**
     * Null until set; Gson then leaves the key out.
     */
    private app_info app_info;

    public void setCompany(String company) {
        this.company = company;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getSecure_password() {
        return secure_password;
    }

    public void setSecure_password(String secure_password) {
        this.secure_password = secure_password;
    }

    public String getSecure_device_id() {
        return secure_device_id;
    }

    public void setSecure_device_id(String secure_device_id) {
        this.secure_device_id = secure_device_id;
    }

    public void setApp_info(app_info app_info) {
        this.app_info = app_info;
    }
}
