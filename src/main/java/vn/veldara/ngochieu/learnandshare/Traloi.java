/*
 * Shows one question post passed in by intent, lists the answers stored for it, and lets the user
 * post a new answer. The answer can carry an optional image. A floating button opens an answer
 * dialog. If an image was picked through the crop screen, submitting uploads it by multipart
 * request and stores the returned path; otherwise a fixed placeholder URL is used. Either way
 * upDataToFire pushes the answer to "Traloi", raises the post's answer count and notifies the
 * post's author through the FCM service. The dialog views, path and arrayList are set by
 * showDialogTraloi, so it must run before onActivityResult and upDataToFire use them.
 */
package vn.veldara.ngochieu.learnandshare;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.rengwuxian.materialedittext.MaterialEditText;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import vn.veldara.ngochieu.learnandshare.Common.Common;
import vn.veldara.ngochieu.learnandshare.Interface.ApiService;
import vn.veldara.ngochieu.learnandshare.Interface.IFCMService;
import vn.veldara.ngochieu.learnandshare.Interface.ItemClickListener;
import vn.veldara.ngochieu.learnandshare.Model.Baiviet;
import vn.veldara.ngochieu.learnandshare.Model.FCMRespon;
import vn.veldara.ngochieu.learnandshare.Model.FCMSenddata;
import vn.veldara.ngochieu.learnandshare.Model.Token;
import vn.veldara.ngochieu.learnandshare.Model.UploadObject;
import vn.veldara.ngochieu.learnandshare.Model.User;
import vn.veldara.ngochieu.learnandshare.Remote.RetrofitClient;
import vn.veldara.ngochieu.learnandshare.ViewHolder.TraLoiViewHolder;

public class Traloi extends AppCompatActivity implements View.OnClickListener {

    ImageView imgview;
    TextView tieude,userdangbai,monlop,postdate;
    FloatingActionButton fab;
    FrameLayout contentads;
    FirebaseDatabase database;
    /**
     * Created only by loadTraloi, which runs only when a post id came with the intent, so it can
     * still be null in onDestroy.
     */
    FirebaseRecyclerAdapter<vn.veldara.ngochieu.learnandshare.Model.Traloi,TraLoiViewHolder> adapter;
    DatabaseReference traloi,usertraloi;
    ProgressDialog progressDialog;
    MaterialEditText edt_tieudetraloi;
    Button btn_dangtraloi,btn_huy;
    AlertDialog.Builder builder;
    ImageView imgcamera;
    ImageView imgpicture;
    /**
     * File path returned by the crop screen; null means no image was picked, and the submit button
     * chooses between upload and placeholder on this value.
     */
    String path;
    /**
     * Each picked file becomes one multipart part in uploadImgData; the list is emptied each time
     * the answer dialog opens.
     */
    private ArrayList<File> arrayList = new ArrayList<>();
    /**
     * Request code that onActivityResult matches to know the result came from the crop screen.
     */
    private static final int REQUES_CAMERA = 5000;
    Baiviet baiviet;
    /**
     * Key of the shown post, used to filter its answers and to address its answer count.
     */
    String idbaiviet="";
    IFCMService ifcmService;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView recyclerView;
    /**
     * Holds the notification requests so onDestroy can drop any still running.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    AdView adView;
    InterstitialAd interstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traloi);
        // The banner is created in code and put into its container so that loadBanner can give it
        // a size first.
        contentads = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.adviewid));
        contentads.addView(adView);
        loadBanner();
        database = FirebaseDatabase.getInstance();
        traloi = database.getReference("Traloi");
        usertraloi = database.getReference("Users");
        // Client for the notification endpoint, used by sendNotificationToAuthor.
        ifcmService = RetrofitClient.getInstant().create(IFCMService.class);
        imgview = findViewById(R.id.imgtraloi);
        tieude = findViewById(R.id.txt_tieudetraloi);
        userdangbai = findViewById(R.id.txt_username);
        monlop = findViewById(R.id.txt_monvalop);
        postdate = findViewById(R.id.txt_postdate);
        fab = findViewById(R.id.fab);
        fab.setOnClickListener(this);
        // recyclerView list answer
        recyclerView = findViewById(R.id.recycle_traloi);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Đang xử lí...");

        Intent intent = getIntent();
        if(intent!=null){
            idbaiviet = intent.getStringExtra("idbaiviet");
            // The post object supplies the author id, title, subject, grade, date and image URL
            // for the header.
            baiviet = (Baiviet)intent.getSerializableExtra("baivietdata");
            //load user làm bài va id ca nhan
            usertraloi.child(baiviet.getUserid()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    User user = snapshot.getValue(User.class);
                    tieude.setText(baiviet.getTieude());
                    userdangbai.setText(user.getUsername());
                    monlop.setText(baiviet.getMon()+", "+baiviet.getLop());
                    postdate.setText(baiviet.getPostDate());
                    Glide.with(Traloi.this)
                            .load(baiviet.getNoidung())
                            .into(imgview);
                    CircleImageView circleImageView = findViewById(R.id.img_avata_first_traloi);
                    // Without a stored avatar URL the default avatar image is kept.
                    if (user.getUrlUser()!=null){
                        Glide.with(Traloi.this)
                                .load(user.getUrlUser())
                                .into(circleImageView);
                    }

                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }
            });
            // Answers are only queried when a post id was supplied.
            if(!idbaiviet.isEmpty()){
                loadTraloi(idbaiviet);
            }
        }
        // Tapping the post image opens it full screen, passing the post content as the image path.
        imgview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),ImageDetail.class);
                intent.putExtra("path",baiviet.getNoidung());
                startActivity(intent);
            }
        });
        // The interstitial is requested now so it may already be loaded by the time the floating
        // button is pressed.
        interstitialAd = new InterstitialAd(Traloi.this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.adimpleid));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();

        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }
    /**
     * Converts the screen width from pixels to dp, the unit the adaptive banner needs. For
     * example, 1080 px at density 2.625 gives 411.4, truncated to 411.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed, the answers' listener is removed and pending notification
        // subscriptions are dropped before the activity goes away.
        if (adView != null) {
            adView.destroy();
        }
        if (adapter != null) {
            adapter.cleanup();
        }
        compositeDisposable.clear();
        super.onDestroy();
    }

    private void loadImage(String urlimage, Baiviet baiviet, String monlop){

    }
    private void loadTraloi(String idbaiviet) {
        // Binds every "Traloi" child whose baivietid equals the post id. The adapter keeps
        // listening to this query until cleanup in onDestroy, so new answers appear live.
        adapter= new FirebaseRecyclerAdapter<vn.veldara.ngochieu.learnandshare.Model.Traloi, TraLoiViewHolder>(
                vn.veldara.ngochieu.learnandshare.Model.Traloi.class,
                R.layout.item_traloi,
                TraLoiViewHolder.class,
                traloi.orderByChild("baivietid").equalTo(idbaiviet)
        ) {
            @Override
            protected void populateViewHolder(TraLoiViewHolder viewHolder, vn.veldara.ngochieu.learnandshare.Model.Traloi model, int position) {
                viewHolder.txt_tieude_baiviet.setText(model.getTieude());
                viewHolder.txt_postdate.setText(model.getPostdata());
                // Subject and grade are taken from the shown post, since every listed answer
                // belongs to it.
                viewHolder.txt_monlop.setText(baiviet.getMon()+", "+baiviet.getLop());
                // Each bound row starts its own one-time read of the answer's author to fill the
                // name and avatar once that read returns.
                usertraloi.child(model.getUserid()).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        User user = snapshot.getValue(User.class);
                        viewHolder.txt_usename.setText(user.getUsername());
                        if (user.getUrlUser()!=null){
                            Glide.with(Traloi.this)
                                    .load(user.getUrlUser())
                                    .into(viewHolder.img_avata);
                        }
                    }
                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });
                Glide.with(Traloi.this)
                        .load(model.getNoidung())
                        .into(viewHolder.img_traloi);
                // Tapping an answer opens its image full screen.
                viewHolder.setItemClickListener(new ItemClickListener() {
                    @Override
                    public void onClick(View view, int position, boolean isLongClick) {
                        Intent intent = new Intent(getApplicationContext(),ImageDetail.class);
                        intent.putExtra("path",model.getNoidung());
                        startActivity(intent);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Serves both the floating button and the dialog's camera icon, told apart by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fab:
                // The interstitial is shown only if it finished loading; the answer dialog opens
                // either way.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                showDialogTraloi();
                break;
            case R.id.img_camera:
                // The crop screen is started for a result; onActivityResult picks up the file path
                // it returns.
                Intent intent = new Intent(getApplicationContext(),CropImage.class);
                startActivityForResult(intent,REQUES_CAMERA);
        }
    }

    /**
     * Runs only when the connection check passes; otherwise it just shows a toast.
     */
    private void uploadImgData() {
        if (Common.checkConnection(Traloi.this)){
            ApiService apiService;
            // The base URL comes from the "upload.url" system property, with a built-in default,
            // and a new Retrofit instance is built for each upload.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("upload.url", "https://upload-host.example/scan/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            List<MultipartBody.Part> parts = new ArrayList<>();
            apiService = retrofit.create(ApiService.class);
            if (arrayList !=null){
                // Parts are named by index; two picked files give "image0" and "image1", and the
                // count field below then carries "2".
                for (int i = 0;i<arrayList.size();i++){
                    parts.add(prepareFilePart("image"+i,arrayList.get(i)));
                }
            }
            // The fields sent are a fixed subject string, the number of image parts as text, the
            // current user's phone, and then the image parts.
            Call<UploadObject> call = apiService.uploadMultiple(
                    createPartFromString("vatli"),
                    createPartFromString(""+parts.size()),
                    createPartFromString(Common.currentUser.getPhone()),
                    parts
            );
            // finally, execute the request
            call.enqueue(new Callback<UploadObject>() {
                @Override
                public void onResponse(Call<UploadObject> call, Response<UploadObject> response) {
                    if (response.isSuccessful()){
                        // The message of the response body is taken as the stored image path for
                        // the answer.
                        String path = response.body().getMessage();
                        // vì chỉ có 1 path
                        upDataToFire(path);
                    }else { Toast.makeText(getApplicationContext(), "Upload ảnh không thành công", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                }

                @Override
                public void onFailure(Call<UploadObject> call, Throwable t) {
                    Toast.makeText(getApplicationContext(), "Upload ảnh không thành công", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            });
        }
        else {
            Toast.makeText(getApplicationContext(),"Not connect internet",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the title from the dialog's text field, so it relies on showDialogTraloi having bound
     * that field.
     */
    private void upDataToFire(String path) {
        vn.veldara.ngochieu.learnandshare.Model.Traloi traloi = new vn.veldara.ngochieu.learnandshare.Model.Traloi();
        traloi.setTieude(edt_tieudetraloi.getText().toString());
        traloi.setNoidung(path);
        traloi.setUserid(Common.currentUser.getPhone());
        traloi.setBaivietid(idbaiviet);
        traloi.setPostdata(Common.currenDate());
        // push() creates a new unique key, so each answer is added as a new child and never
        // overwrites another.
        this.traloi.push().setValue(traloi);
        //update count tra loi
        // The count is read from the stored post, not from the intent's copy, and only the count
        // is written back, so others' answers and edits since this screen opened are kept.
        final DatabaseReference count = database.getReference("Baiviet").child(idbaiviet).child("traloi");
        count.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The count is stored as text. It is parsed, raised by one and written back as
                // text, so "3" becomes "4".
                int countTraloi = Integer.valueOf(snapshot.getValue(String.class))+1;//vi moi lan tra loi la tang len 1
                String tongsotraloi = String.valueOf(countTraloi);
                // The in-memory post is kept in step with the stored count.
                baiviet.setTraloi(tongsotraloi);
                count.setValue(tongsotraloi);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        // The notification and closing the progress dialog run right after the writes are started,
        // without waiting for them to finish.
        sendNotificationToAuthor(baiviet.getUserid());
        progressDialog.dismiss();
    }

    /**
     * Looks up the author's device token under "Tokens" and sends a fixed title and message
     * through the FCM service. The request runs on the io scheduler and its result comes back on
     * the main thread, so the success toast can touch the UI.
     */
    private void sendNotificationToAuthor(String userid) {
        final DatabaseReference tokens = database.getReference("Tokens");
        tokens.child(userid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                Token token = snapshot.getValue(Token.class);
                // Without a stored device token there is no one to notify.
                if (token == null){
                    return;
                }
                Map<String,String>dataSend = new HashMap<>();
                dataSend.put("title","Hỏi bài");
                dataSend.put("content","Câu hỏi của bạn đã có câu trả lời");
                FCMSenddata senddata = new FCMSenddata(token.getToken(),dataSend);
                Log.e("hieu1"," 000000000000000000");
                // The subscription is added to the shared disposable so onDestroy can drop it if
                // the screen closes first.
                compositeDisposable.add(ifcmService.sendNotification(senddata)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FCMRespon>() {
                    @Override
                    public void accept(FCMRespon fcmRespon) throws Exception {
                        Toast.makeText(getApplicationContext(),"Gửi trả lời thành công",Toast.LENGTH_SHORT).show();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d("hieu1",String.valueOf(throwable.getMessage()));
                    }
                }));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the crop screen is handled; other results leave the dialog
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUES_CAMERA){
            path = data.getStringExtra("path");
            File file = new File(path);
            arrayList.add(file);
            try {
                // The camera icon is hidden and the preview shown in the dialog that is open now,
                // since these fields were bound by the latest showDialogTraloi.
                imgcamera.setVisibility(View.GONE);
                imgpicture.setVisibility(View.VISIBLE);
                loadImageToImage(path);
            }catch (Exception ex){

            }
        }
    }

    /**
     * Decodes the whole file into an ARGB_8888 bitmap; try-with-resources closes the stream. On a
     * read error the bitmap stays null and the preview is left as it was.
     */
    private void loadImageToImage(String path) {
        File rfile = new File(path);
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        try (FileInputStream in = new FileInputStream(rfile)) {
            bitmap = BitmapFactory.decodeStream(in,null,options);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap != null){
            // FIT_XY stretches the picture to the preview's bounds without keeping its aspect
            // ratio.
            imgpicture.setScaleType(ImageView.ScaleType.FIT_XY);
            imgpicture.setImageBitmap(bitmap);
        }
    }

    private void showDialogTraloi() {
        // A new answer starts with no picked image, so an earlier one is not uploaded again.
        path = null;
        arrayList.clear();
        builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_traloi,null);
        // With cancel disabled, back and outside taps do not close the dialog; only the cancel
        // button or a successful submit does.
        builder.setCancelable(false);
        builder.setView(view);
        //set layout
        btn_dangtraloi = view.findViewById(R.id.btnDangtraloi);
        edt_tieudetraloi = view.findViewById(R.id.edt_tieudecautraloi);
        imgcamera = view.findViewById(R.id.img_camera);
        imgpicture = view.findViewById(R.id.img_picture);
        btn_huy = view.findViewById(R.id.btn_huy);

        AlertDialog dialog = builder.create();
        //event
        imgcamera.setOnClickListener(this);
        btn_dangtraloi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty title is rejected with a toast and the dialog stays open so it can be
                // typed.
                if (edt_tieudetraloi.getText().toString().isEmpty() && edt_tieudetraloi.getText().toString().length() == 0 ){
                    Toast.makeText(getApplicationContext(),"Bạn chưa có tiêu đề",Toast.LENGTH_SHORT).show();
                }
                else {  if (path == null){
                    progressDialog.show();
                    String urlimage = "https://cdn0.iconfinder.com/data/icons/engineers4/129/35-512.png";
                    upDataToFire(urlimage);
                }else {
                    progressDialog.show();
                    uploadImgData();
                }
                    // The dialog closes as soon as a submit starts; the progress dialog covers the
                    // rest until upload or storing finishes.
                    dialog.dismiss();
                }
            }
        });

        btn_huy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();
    }

    @NonNull
    private RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(
                MultipartBody.FORM, descriptionString);
    }

    @NonNull
    private MultipartBody.Part prepareFilePart(String partName, File file) {
        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse("image/*"),
                        file);
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }
}
