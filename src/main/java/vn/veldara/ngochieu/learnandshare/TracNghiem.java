/*
 * Shows the list of online exam categories in a single-column list under a toolbar, with a banner
 * ad loaded at the top. onCreate builds the views and gives the adapter an empty category list. It
 * then starts a one-time read of the "Dethi" node. When that read returns, its listener fills the
 * same list and tells the adapter to redraw.
 */
package vn.veldara.ngochieu.learnandshare;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import vn.veldara.ngochieu.learnandshare.Adapter.CategoryAdapter;
import vn.veldara.ngochieu.learnandshare.Common.SpaceDecoration;
import vn.veldara.ngochieu.learnandshare.Model.Category;

public class TracNghiem extends AppCompatActivity {
    RecyclerView recyclerView;
    Toolbar toolbar;
    FirebaseDatabase database;
    AdView ads_banner;
    DatabaseReference dethi;
    /**
     * Filled only by the Firebase listener in onCreate, after the adapter has been given it; the
     * rows appear when notifyDataSetChanged runs.
     */
    List<Category>categories;
    private static String TAG = "hieu";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trac_nghiem);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Đề thi Online");
        setSupportActionBar(toolbar);
        MobileAds.initialize(this,getResources().getString(R.string.idads));
        ads_banner = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        ads_banner.loadAd(adRequest);

        database = FirebaseDatabase.getInstance();
        dethi = database.getReference("Dethi");
        categories = new ArrayList<>();
        recyclerView = findViewById(R.id.recycle_category);
        recyclerView.setHasFixedSize(true);
        // A span count of 1 gives one column, so the grid shows as a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(TracNghiem.this,1);
        recyclerView.setLayoutManager(layoutManager);
        int spacingInPixels = 4;
        recyclerView.addItemDecoration(new SpaceDecoration(spacingInPixels));
        CategoryAdapter adapter = new CategoryAdapter(getApplicationContext(),categories);
        recyclerView.setAdapter(adapter);
        // A single-value read fetches the node once and then stops listening, so categories added
        // later only appear when the activity is created again.
        dethi.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Each child of "Dethi" is mapped to one Category, in the order the snapshot
                // returns them.
                for (DataSnapshot postSnapshot: snapshot.getChildren()) {
                    Log.d(TAG,"onDataChange: "+postSnapshot.getKey());
                    Category category = postSnapshot.getValue(Category.class);
                    categories.add(category);
                }
                // Notifying once after the loop redraws all rows together rather than once per
                // added item.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }
}
