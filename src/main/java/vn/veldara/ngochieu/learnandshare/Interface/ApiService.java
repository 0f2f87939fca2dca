/*
 * Retrofit declarations for two HTTP calls: a JSON notification payload posted to "fcm/send",
 * returned as an RxJava Observable, and a multipart upload to "upload.php". Both relative paths
 * resolve against the base URL of the Retrofit instance that creates this interface.
 */
package vn.veldara.ngochieu.learnandshare.Interface;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import vn.veldara.ngochieu.learnandshare.Model.FCMRespon;
import vn.veldara.ngochieu.learnandshare.Model.FCMSenddata;
import vn.veldara.ngochieu.learnandshare.Model.UploadObject;

public interface ApiService {

    @Headers({
            "Content-Type:application/json",
            "Authorization:key=YOUR_FCM_SERVER_KEY"
    })
    @POST("fcm/send")
    Observable<FCMRespon> sendNotification(FCMSenddata body);

    /**
     * Sent as multipart/form-data with three named text parts; the file parts carry no name here,
     * so each MultipartBody.Part in the list must supply its own.
     */
    @Multipart
    @POST("upload.php")
    Call<UploadObject> uploadMultiple(
            @Part("description") RequestBody description,
            @Part("size")RequestBody size,
            @Part("name")RequestBody name,
            @Part List<MultipartBody.Part> files);
}
