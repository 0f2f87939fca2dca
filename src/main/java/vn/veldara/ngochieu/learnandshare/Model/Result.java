/*
 * Holds one message_id string in a public field, so a JSON mapper can set it without accessors.
 */
package vn.veldara.ngochieu.learnandshare.Model;

public class Result {
    public String message_id;
}
