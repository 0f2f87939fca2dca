/*
 * Pairs a token string with a mon string; it can be built empty and filled later through the
 * setters, or built complete.
 */
package vn.veldara.ngochieu.learnandshare.Model;

public class Token {
    private String token ;
    private String mon;

    public Token() {
    }

    public Token(String token, String mon) {
        this.token = token;
        this.mon = mon;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMon() {
        return mon;
    }

    public void setMon(String mon) {
        this.mon = mon;
    }
}
