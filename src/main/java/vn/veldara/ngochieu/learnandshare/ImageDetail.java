package vn.veldara.ngochieu.learnandshare;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

/**
 * Shows the image named by the "path" extra, a URL or a file path, over the whole screen.
 */
public class ImageDetail extends AppCompatActivity {
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);
        imageView = findViewById(R.id.img_detail);
        Glide.with(this)
                .load(getIntent().getStringExtra("path"))
                .into(imageView);
    }
}
