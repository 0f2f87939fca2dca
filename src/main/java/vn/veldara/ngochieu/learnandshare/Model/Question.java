package vn.veldara.ngochieu.learnandshare.Model;

public class Question {
    /**
     * Firebase maps each child of a question list through this empty constructor.
     */
    public Question() {
    }
}
