/*
 * Receives the list of questions when an asynchronous load such as OnlineDBHelper.readData
 * finishes.
 */
package vn.veldara.ngochieu.learnandshare.Interface;

import java.util.List;

import vn.veldara.ngochieu.learnandshare.Model.Question;

public interface MyCallBack {
    void setQuestionlist(List<Question> listquest);
}
