package vn.veldara.ngochieu.learnandshare.Model;

import java.util.Map;

/**
 * Body of a push message: the device token in "to" and the payload in "data".
 */
public class FCMSenddata {
    public String to;
    public Map<String, String> data;

    public FCMSenddata(String to, Map<String, String> data) {
        this.to = to;
        this.data = data;
    }
}
