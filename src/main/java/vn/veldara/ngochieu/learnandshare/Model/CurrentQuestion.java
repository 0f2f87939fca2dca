/*
 * Declares an empty class with no fields or methods.
 */
package vn.veldara.ngochieu.learnandshare.Model;

public class CurrentQuestion {
}
