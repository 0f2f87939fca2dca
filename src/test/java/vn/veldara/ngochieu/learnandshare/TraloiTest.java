/*
 * Tests the answer screen Traloi end to end under Robolectric. seed() clears and refills the
 * "Traloi", "Baiviet", "Users" and "Tokens" nodes before each test, and signs in a user who is not
 * the post's author. open() starts the screen for post p1 and waits for its rows. The posting
 * tests send through the dialog opened by the fab, then read back "Traloi" and "Baiviet/p1" and
 * count the push messages recorded by a local HTTP server. Photo answers come from CropImage and
 * are sent to the URL in the upload.url property, which some tests point to a failing path or
 * address.
 */
package vn.veldara.ngochieu.learnandshare;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;
import vn.veldara.ngochieu.learnandshare.Common.Common;
import vn.veldara.ngochieu.learnandshare.Model.Baiviet;
import vn.veldara.ngochieu.learnandshare.Model.Token;
import vn.veldara.ngochieu.learnandshare.Model.User;

@RunWith(RobolectricTestRunner.class)
public class TraloiTest {
    /** One server for the whole run: RetrofitClient keeps the first push base URL per process. */
    private static StandInServer server;
    /**
     * The noidung every answer posted without a photo is expected to carry.
     */
    private static final String PLACEHOLDER = "https://cdn0.iconfinder.com/data/icons/engineers4/129/35-512.png";
    private final FirebaseDatabase database = FirebaseDatabase.getInstance();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Path of an 8×8 PNG written in seed(). It serves as the post image, the author's avatar and
     * each seeded answer's noidung, so every image view has a real file to load.
     */
    private String image;
    private Baiviet baiviet;
    /**
     * Kept so a test can destroy the screen and then check that later writes no longer reach it.
     */
    private ActivityController<Traloi> screen;

    @Before
    public void seed() throws IOException {
        // The server is created only once per process. RetrofitClient builds its Retrofit once
        // with the fcm.url in force at that time, so a later server on another port would never be
        // reached.
        if (server == null) {
            server = new StandInServer(0);
            System.setProperty("fcm.url", "http://127.0.0.1:" + server.port() + "/");
        }
        // Reset on every test because two tests point upload.url somewhere else, and the property
        // lives for the whole process.
        System.setProperty("upload.url", "http://127.0.0.1:" + server.port() + "/scan/");
        image = new File(context.getCacheDir(), "image.png").getPath();
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The database instance is shared across tests, so these nodes are cleared first to keep
        // earlier writes from changing counts and keys.
        for (String node : new String[]{"Traloi", "Baiviet", "Users", "Tokens"}) {
            database.getReference(node).setValue(null);
        }
        // 0901, the post's author, has an avatar, while 0902 has none, which covers an absent
        // urlUser.
        database.getReference("Users").child("0901").setValue(user("An", image));
        database.getReference("Users").child("0902").setValue(user("Bình", null));
        // Only the author has a device token, so every notification is expected to go to
        // "device-an".
        database.getReference("Tokens").child("0901").setValue(new Token("device-an", "Toán"));
        // a1 and a2 belong to p1 and a3 to p2, so the screen must show two rows, not three.
        // postedAnswers() later leaves out these three keys.
        database.getReference("Traloi").child("a1").setValue(answer("p1", "0902", "Lời giải 1", "01/12/2026"));
        database.getReference("Traloi").child("a2").setValue(answer("p1", "0901", "Lời giải 2", "02/12/2026"));
        database.getReference("Traloi").child("a3").setValue(answer("p2", "0902", "Bài khác", "03/12/2026"));
        baiviet = new Baiviet();
        baiviet.setUserid("0901");
        baiviet.setTieude("Giải phương trình");
        baiviet.setMon("Toán");
        baiviet.setLop("12");
        baiviet.setPostDate("30/11/2026");
        baiviet.setNoidung(image);
        // Starts at "2" to match p1's two seeded answers, so one new answer should make it "3".
        baiviet.setTraloi("2");
        database.getReference("Baiviet").child("p1").setValue(baiviet);
        // Answers are posted as 0902, so the stored userid is checked against "0902" and not
        // against the author.
        Common.currentUser = user("Bình", null);
        Common.currentUser.setPhone("0902");
    }

    private static User user(String name, String avatar) {
        User user = new User();
        user.setUsername(name);
        user.setUrlUser(avatar);
        return user;
    }

    /**
     * Fully qualified because this package's Traloi is the screen. The arguments go in the order
     * post id, user id, title, image and date, and each answer gets the seeded image.
     */
    private vn.veldara.ngochieu.learnandshare.Model.Traloi answer(String post, String userid, String title, String date) {
        return new vn.veldara.ngochieu.learnandshare.Model.Traloi(post, userid, title, image, date);
    }

    /**
     * Passes the post's key and the Baiviet itself as extras. It waits for both p1 rows and for
     * the author's name, which comes from a separate read and can arrive after the rows.
     */
    private Traloi open() throws InterruptedException {
        Intent intent = new Intent(context, Traloi.class).putExtra("idbaiviet", "p1").putExtra("baivietdata", baiviet);
        screen = Robolectric.buildActivity(Traloi.class, intent).setup();
        Traloi activity = screen.get();
        Wait.until(() -> activity.recyclerView.getChildCount() == 2 && activity.userdangbai.getText().length() > 0);
        return activity;
    }

    /**
     * Reads a TextView's text inside a row, so checks go by view id rather than by child position.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Counts an image view as loaded once Glide has set a BitmapDrawable on it.
     */
    private static boolean showsBitmap(View view) {
        return ((ImageView) view).getDrawable() instanceof BitmapDrawable;
    }

    @Test
    public void showsThePostAndTheAnswersOfThisPostOnly() throws InterruptedException {
        Traloi activity = open();
        View firstRow = activity.recyclerView.getChildAt(0);
        // Images and each row's user name load after the rows appear, so these are awaited before
        // the texts are checked.
        Wait.until(() -> showsBitmap(activity.imgview) && showsBitmap(activity.findViewById(R.id.img_avata_first_traloi))
                && showsBitmap(firstRow.findViewById(R.id.image_traloi_item)) && text(firstRow, R.id.txt_usename_traloi_item).length() > 0);

        assertEquals("Giải phương trình", activity.tieude.getText().toString());
        assertEquals("An", activity.userdangbai.getText().toString());
        assertEquals("Toán, 12", activity.monlop.getText().toString());
        assertEquals("30/11/2026", activity.postdate.getText().toString());
        // The row shows the answer's title and date, the post's "mon, lop" pair and the answering
        // user's name from "Users".
        assertEquals("Lời giải 1", text(firstRow, R.id.txt_tieudetraloi_item));
        assertEquals("01/12/2026", text(firstRow, R.id.txt_postdate_traloi));
        assertEquals("Toán, 12", text(firstRow, R.id.txt_monvalop_traloi));
        assertEquals("Bình", text(firstRow, R.id.txt_usename_traloi_item));
        assertEquals("Lời giải 2", text(activity.recyclerView.getChildAt(1), R.id.txt_tieudetraloi_item));

        // An answer added while the screen is open arrives through its live listener and is
        // expected at the top of the list.
        database.getReference("Traloi").push().setValue(answer("p1", "0901", "Lời giải 3", "04/12/2026"));
        Wait.until(() -> activity.recyclerView.getChildCount() == 3);
        assertEquals("Lời giải 3", text(activity.recyclerView.getChildAt(0), R.id.txt_tieudetraloi_item));

        screen.destroy();
        // After destroy, a new write must leave the adapter at 3, which shows the listener no
        // longer updates it.
        database.getReference("Traloi").push().setValue(answer("p1", "0901", "Lời giải 4", "05/12/2026"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, activity.adapter.getItemCount());
    }

    @Test
    public void tapsOpenTheImageInImageDetail() throws InterruptedException {
        // Gives a1 a noidung that differs from the post image, so the two taps can be told apart
        // by their "path" extras.
        database.getReference("Traloi").child("a1").child("noidung").setValue("answer.png");
        Traloi activity = open();
        activity.imgview.performClick();
        Intent postImage = shadowOf(activity).getNextStartedActivity();
        // Tapping the first answer row opens ImageDetail with that answer's noidung as "path".
        activity.recyclerView.getChildAt(0).performClick();
        Intent answerImage = shadowOf(activity).getNextStartedActivity();

        assertEquals(ImageDetail.class.getName(), postImage.getComponent().getClassName());
        assertEquals(image, postImage.getStringExtra("path"));
        assertEquals(ImageDetail.class.getName(), answerImage.getComponent().getClassName());
        assertEquals("answer.png", answerImage.getStringExtra("path"));
        // Starts ImageDetail with the intent from the post-image tap and waits for Glide to show
        // the local file.
        ImageDetail detail = Robolectric.buildActivity(ImageDetail.class, postImage).setup().get();
        Wait.until(() -> showsBitmap(detail.imageView));
    }

    private AlertDialog openDialog(Traloi activity) {
        // The fab opens the answer dialog, which is then taken from ShadowDialog as the most
        // recent one.
        activity.fab.performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void post(AlertDialog dialog, String title) {
        ((EditText) dialog.findViewById(R.id.edt_tieudecautraloi)).setText(title);
        // Fills in the title and presses send. Everything after that runs in the background, so
        // callers wait for a toast or read the database.
        dialog.findViewById(R.id.btnDangtraloi).performClick();
    }

    /** The answers stored under "Traloi" besides the seeded ones. */
    private static List<vn.veldara.ngochieu.learnandshare.Model.Traloi> postedAnswers() throws InterruptedException {
        List<vn.veldara.ngochieu.learnandshare.Model.Traloi> posted = new ArrayList<>();
        for (DataSnapshot answer : Wait.read("Traloi").getChildren()) {
            // Seeded keys a1 to a3 are skipped, so only answers written by the screen count.
            if (!answer.getKey().matches("a[123]")) {
                posted.add(answer.getValue(vn.veldara.ngochieu.learnandshare.Model.Traloi.class));
            }
        }
        return posted;
    }

    private static void waitForToast(String text) throws InterruptedException {
        // Polls the latest toast, which is how the screen reports both success and failure.
        Wait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * sent is the number of messages the server held before this test. Only the one at index sent,
     * with the exact JSON body, is checked, so messages from earlier tests don't matter.
     */
    private void assertPostedAndNotified(String title, int sent, String count) throws InterruptedException {
        List<vn.veldara.ngochieu.learnandshare.Model.Traloi> posted = postedAnswers();
        assertEquals(1, posted.size());
        assertEquals(title, posted.get(0).getTieude());
        assertEquals("0902", posted.get(0).getUserid());
        assertEquals("p1", posted.get(0).getBaivietid());
        // The stored date must equal today's Common.currenDate(), which shows the screen stamps
        // the date itself.
        assertEquals(Common.currenDate(), posted.get(0).getPostdata());
        // count is the "traloi" value expected in the database once the post's answer count has
        // gone up.
        assertEquals(count, Wait.read("Baiviet/p1").getValue(Baiviet.class).getTraloi());
        assertEquals(sent + 1, server.messages.size());
        assertEquals("{\"to\":\"device-an\",\"data\":{\"title\":\"Hỏi bài\",\"content\":\"Câu hỏi của bạn đã có câu trả lời\"}}",
                server.messages.get(sent).toString());
    }

    @Test
    public void postsAnAnswerWithoutPhotoAndNotifiesTheAuthor() throws InterruptedException {
        int sent = server.messages.size();
        Traloi activity = open();
        // Meanwhile another user answers and the author edits the title.
        database.getReference("Baiviet").child("p1").child("traloi").setValue("3");
        database.getReference("Baiviet").child("p1").child("tieude").setValue("Giải hệ phương trình");
        post(openDialog(activity), "Lời giải 3");
        waitForToast("Gửi trả lời thành công");

        assertPostedAndNotified("Lời giải 3", sent, "4");
        assertEquals("Giải hệ phương trình", Wait.read("Baiviet/p1").getValue(Baiviet.class).getTieude());
        // No photo was picked, so the answer's noidung is the fixed image.
        assertEquals(PLACEHOLDER, postedAnswers().get(0).getNoidung());
    }

    @Test
    public void anAuthorWithoutDeviceTokenStillGetsTheAnswer() throws InterruptedException {
        // With the author's token gone no push can be addressed, yet the answer must still be
        // stored and the count go from "2" to "3".
        database.getReference("Tokens").child("0901").setValue(null);
        post(openDialog(open()), "Lời giải 3");

        assertEquals(1, postedAnswers().size());
        assertEquals("3", Wait.read("Baiviet/p1").getValue(Baiviet.class).getTraloi());
    }

    @Test
    public void anEmptyTitleOrCancelWritesNothing() throws InterruptedException {
        AlertDialog dialog = openDialog(open());
        post(dialog, "");
        // An empty title is refused with a toast, and the dialog stays open.
        assertEquals("Bạn chưa có tiêu đề", ShadowToast.getTextOfLatestToast());
        // Cancel closes the dialog and nothing is written under "Traloi".
        dialog.findViewById(R.id.btn_huy).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(postedAnswers().isEmpty());
    }

    /** CropImage turns a 30×10 camera bitmap, green in its middle third, into a green square JPEG. */
    private String cropPhoto() throws IOException {
        // A 30×10 photo has min side 10 and x offset (30 - 10) / 2 = 10, so the crop keeps exactly
        // the green columns 10 to 19.
        Bitmap camera = Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888);
        camera.eraseColor(Color.RED);
        for (int x = 10; x < 20; x++) {
            for (int y = 0; y < 10; y++) {
                camera.setPixel(x, y, Color.GREEN);
            }
        }
        CropImage crop = Robolectric.buildActivity(CropImage.class).setup().get();
        Intent capture = shadowOf(crop).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // Delivers the photo as the camera would, as a Bitmap under "data".
        shadowOf(crop).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", camera));

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        String path = shadowOf(crop).getResultIntent().getStringExtra("path");
        Bitmap square = BitmapFactory.decodeFile(path);
        // Every JPEG begins with the bytes FF D8, so this shows the file was written as JPEG.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(Files.readAllBytes(Paths.get(path)), 2));
        assertEquals(10, square.getWidth());
        assertEquals(10, square.getHeight());
        // JPEG compression shifts pixel values a little, so the colour is checked with thresholds,
        // not exact values.
        assertTrue(Color.green(square.getPixel(5, 5)) > 200 && Color.red(square.getPixel(5, 5)) < 50);
        return path;
    }

    /**
     * Simulates picking a photo: the camera button must start CropImage for a result. Handing back
     * a path must hide that button and show the picture in the dialog before the answer is sent.
     */
    private Traloi pickPhotoAndPost(String photo) throws InterruptedException {
        Traloi activity = open();
        AlertDialog dialog = openDialog(activity);
        dialog.findViewById(R.id.img_camera).performClick();
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CropImage.class.getName(), crop.getComponent().getClassName());
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("path", photo));
        assertEquals(View.GONE, dialog.findViewById(R.id.img_camera).getVisibility());
        assertTrue(showsBitmap(dialog.findViewById(R.id.img_picture)));
        post(dialog, "Ảnh lời giải");
        return activity;
    }

    @Test
    public void postsAnAnswerWithACroppedPhotoThroughTheUpload() throws Exception {
        int sent = server.messages.size();
        String photo = cropPhoto();
        Traloi activity = pickPhotoAndPost(photo);
        waitForToast("Gửi trả lời thành công");

        assertPostedAndNotified("Ảnh lời giải", sent, "3");
        String uploaded = postedAnswers().get(0).getNoidung();
        // The stored noidung must be an address on the local server under the upload path. The
        // bytes it serves must match the cropped file.
        assertTrue(uploaded.startsWith("http://127.0.0.1:" + server.port() + "/scan/"));
        try (InputStream served = new URL(uploaded).openStream()) {
            assertArrayEquals(Files.readAllBytes(Paths.get(photo)), served.readAllBytes());
        }
        // A second answer from the same screen, with no photo picked, uploads nothing.
        ShadowToast.reset();
        post(openDialog(activity), "Lời giải 3");
        waitForToast("Gửi trả lời thành công");
        // The picked photo is used by one answer only, so the next answer without a photo gets the
        // fixed image again.
        assertEquals(PLACEHOLDER, postedAnswers().get(1).getNoidung());
    }

    @Test
    public void withoutConnectionNothingIsSent() throws InterruptedException {
        // With no active network Common.checkConnection returns false, so the screen must stop
        // before uploading, writing or notifying.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        int sent = server.messages.size();
        pickPhotoAndPost(image);
        waitForToast("Not connect internet");

        assertTrue(postedAnswers().isEmpty());
        assertEquals(sent, server.messages.size());
    }

    @Test
    public void aFailedUploadWritesNoAnswer() throws InterruptedException {
        // An upload path that fails must stop the answer from being written, and the post's count
        // stays "2".
        System.setProperty("upload.url", "http://127.0.0.1:" + server.port() + "/none/");
        pickPhotoAndPost(image);
        waitForToast("Upload ảnh không thành công");

        assertTrue(postedAnswers().isEmpty());
        assertEquals("2", Wait.read("Baiviet/p1").getValue(Baiviet.class).getTraloi());
    }

    @Test
    public void anUploadThatCannotConnectIsReported() throws InterruptedException {
        // An address where the connection itself fails. The error must still be reported and the
        // progress dialog dismissed.
        System.setProperty("upload.url", "http://127.0.0.1:9/scan/");
        Traloi activity = pickPhotoAndPost(image);
        waitForToast("Upload ảnh không thành công");

        assertFalse(activity.progressDialog.isShowing());
        assertTrue(postedAnswers().isEmpty());
    }
}
