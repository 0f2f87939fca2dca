package vn.veldara.ngochieu.learnandshare.Model;

import java.util.List;

/**
 * The push endpoint's answer. Public and named to match the keys in the response JSON.
 */
public class FCMRespon {
    public int success;
    public int failure;
    public List<Result> results;
}
