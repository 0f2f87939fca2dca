/*
 * Describes one account, mapped to and from the database through bean accessors: a display name,
 * an optional avatar URL and the phone number.
 */
package vn.veldara.ngochieu.learnandshare.Model;

/**
 * Stored under "Users" by phone number. urlUser may be absent.
 */
public class User {
    private String username;
    private String urlUser;
    /**
     * Can be null on a record read from "Users", since the key already holds the number; set it by
     * hand when it is needed.
     */
    private String phone;

    /**
     * Firebase creates users through this constructor and then fills them through the setters.
     */
    public User() {
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUrlUser() {
        return urlUser;
    }

    public void setUrlUser(String urlUser) {
        this.urlUser = urlUser;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
