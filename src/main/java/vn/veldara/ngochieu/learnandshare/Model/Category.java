/*
 * Data holder for an id and a tenDe string; the no-argument constructor lets code create an empty
 * instance and fill it through the setters.
 */
package vn.veldara.ngochieu.learnandshare.Model;

public class Category {
    private String id;
    private String tenDe;

    public Category() {
    }

    public Category(String id, String tenDe) {
        this.id = id;
        this.tenDe = tenDe;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTenDe() {
        return tenDe;
    }

    public void setTenDe(String tenDe) {
        this.tenDe = tenDe;
    }
}
