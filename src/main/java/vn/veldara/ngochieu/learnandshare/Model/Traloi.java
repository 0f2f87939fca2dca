/*
 * Data holder for five strings: baivietid, userid, tieude, noidung and postdata. The no-argument
 * constructor plus getter and setter pairs let it be created empty and filled field by field. The
 * two other constructors differ only in whether postdata is set.
 */
package vn.veldara.ngochieu.learnandshare.Model;

public class Traloi {
    private String baivietid;
    private String userid;
    private String tieude;
    private String noidung;
    /**
     * The only field that can be left out at construction.
     */
    private String postdata;

    public Traloi() {
    }

    /**
     * Leaves postdata null; code that reads getPostdata on such an object must handle null or call
     * setPostdata first.
     */
    public Traloi(String baivietid, String userid, String tieude, String noidung) {
        this.baivietid = baivietid;
        this.userid = userid;
        this.tieude = tieude;
        this.noidung = noidung;
    }
    public Traloi(String baivietid, String userid, String tieude, String noidung, String postdata) {
        this.baivietid = baivietid;
        this.userid = userid;
        this.tieude = tieude;
        this.noidung = noidung;
        this.postdata = postdata;
    }

    public String getPostdata() {
        return postdata;
    }

    public void setPostdata(String postdata) {
        this.postdata = postdata;
    }

    public String getBaivietid() {
        return baivietid;
    }

    public void setBaivietid(String baivietid) {
        this.baivietid = baivietid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getTieude() {
        return tieude;
    }

    public void setTieude(String tieude) {
        this.tieude = tieude;
    }

    public String getNoidung() {
        return noidung;
    }

    public void setNoidung(String noidung) {
        this.noidung = noidung;
    }
}
