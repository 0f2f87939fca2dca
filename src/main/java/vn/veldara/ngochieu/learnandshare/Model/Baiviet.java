/*
 * Stores one post as seven text fields with a getter and setter for each. Firebase reads and
 * writes it through the no-argument constructor and these bean accessors. The Serializable form is
 * passed whole between screens.
 */
package vn.veldara.ngochieu.learnandshare.Model;

import java.io.Serializable;

/**
 * A post. Serializable so that it can travel in an intent extra. noidung holds the image URL, and
 * traloi holds the answer count as text.
 */
public class Baiviet implements Serializable {
    /**
     * Holds a key under "Users", such as a phone number, naming the post's author.
     */
    private String userid;
    private String tieude;
    private String mon;
    private String lop;
    /**
     * Kept as ready-made text such as Common.currenDate() produces, and displayed without parsing.
     */
    private String postDate;
    private String noidung;
    /**
     * Kept as text, so it must be parsed before it can be counted up and written back as text.
     */
    private String traloi;

    /**
     * Needed by Firebase's getValue(Baiviet.class) and by callers that fill the post through its
     * setters.
     */
    public Baiviet() {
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

    public String getMon() {
        return mon;
    }

    public void setMon(String mon) {
        this.mon = mon;
    }

    public String getLop() {
        return lop;
    }

    public void setLop(String lop) {
        this.lop = lop;
    }

    public String getPostDate() {
        return postDate;
    }

    public void setPostDate(String postDate) {
        this.postDate = postDate;
    }

    public String getNoidung() {
        return noidung;
    }

    public void setNoidung(String noidung) {
        this.noidung = noidung;
    }

    public String getTraloi() {
        return traloi;
    }

    public void setTraloi(String traloi) {
        this.traloi = traloi;
    }
}
