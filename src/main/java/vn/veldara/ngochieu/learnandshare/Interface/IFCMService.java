/*
 * Retrofit declaration that serializes an FCMSenddata as the JSON request body and posts it to
 * "fcm/send" with fixed headers.
 */
package vn.veldara.ngochieu.learnandshare.Interface;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import vn.veldara.ngochieu.learnandshare.Model.FCMRespon;
import vn.veldara.ngochieu.learnandshare.Model.FCMSenddata;

public interface IFCMService {
    /**
     * With Retrofit's RxJava adapter the request goes out only when the Observable is subscribed.
     */
    @Headers({
            "Content-Type:application/json",
            "Authorization:key=YOUR_FCM_SERVER_KEY"
    })
    @POST("fcm/send")
    Observable<FCMRespon> sendNotification(@Body FCMSenddata body);
}
