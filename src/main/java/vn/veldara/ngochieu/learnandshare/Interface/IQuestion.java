/*
 * Contract for a question view: report the chosen answer, reveal the correct one, lock the choices
 * and reset for reuse.
 */
package vn.veldara.ngochieu.learnandshare.Interface;

import vn.veldara.ngochieu.learnandshare.Model.CurrentQuestion;

public interface IQuestion {
    CurrentQuestion getSelectedAnswer();
    void showCorrectAnswer();
    void disableAnswer();
    void resetQuestion();
}
