/*
 * Runs as a screen with no layout that only mediates between a caller and the camera app. onCreate
 * sends the capture request, and onActivityResult cuts the largest centred square out of the
 * returned bitmap. It writes that square as a JPEG into app storage and reports the file path, or
 * reports a cancel.
 */
package vn.veldara.ngochieu.learnandshare;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a photo with the camera, crops it to its centred square and returns the JPEG file's path
 * in the "path" extra.
 */
public class CropImage extends AppCompatActivity {
    private static final int REQUES_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera is launched straight away and the result arrives in onActivityResult under
        // REQUES_CAPTURE.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUES_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancel is the default result, so a declined capture, a missing bitmap or a failed write
        // all reach the caller as RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        if (resultCode == RESULT_OK && requestCode == REQUES_CAPTURE && data != null) {
            // With no output URI in the capture intent, the camera returns its picture as a Bitmap
            // under the "data" extra.
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            int side = Math.min(photo.getWidth(), photo.getHeight());
            // Offsets centre the square on the longer side. A 30×10 photo gives side 10, x offset
            // (30 - 10) / 2 = 10 and y offset 0, so columns 10 to 19 are kept.
            Bitmap square = Bitmap.createBitmap(photo, (photo.getWidth() - side) / 2, (photo.getHeight() - side) / 2, side, side);
            // The millisecond timestamp gives each capture its own file name in getFilesDir().
            File file = new File(getFilesDir(), "crop_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                square.compress(Bitmap.CompressFormat.JPEG, 90, out);
                // OK and the path are set only after compress has written the file; on an
                // IOException the earlier cancel result stands.
                setResult(RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Runs on every path, so the screen closes whether or not a file was produced.
        finish();
    }
}
