package vn.veldara.ngochieu.learnandshare.Model;

public class UploadObject {
    /**
     * The path of the stored image.
     */
    private String message;

    public String getMessage() {
        return message;
    }
}
