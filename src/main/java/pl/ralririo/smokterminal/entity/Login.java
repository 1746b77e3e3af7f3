/*
 * Holds the sctoken and user_descr strings; the underscore carries into the accessor names, as in
 * getUser_descr.
 */
package pl.ralririo.smokterminal.entity;

public class Login {
    String sctoken;
    String user_descr;

    public String getSctoken(){
        return sctoken;
    }

    public void setSctoken(String sctoken){
        this.sctoken = sctoken;
    }

    public String getUser_descr(){
        return user_descr;
    }

    public void setUser_descr(String user_descr){
        this.user_descr = user_descr;
    }
}
