/*
 * Opens the TracNghiem screen over two categories written under "Dethi". It checks the toolbar
 * title, that one row is shown for each category and the row text and spacing.
 */
package vn.veldara.ngochieu.learnandshare;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vn.veldara.ngochieu.learnandshare.Model.Category;

@RunWith(RobolectricTestRunner.class)
public class TracNghiemTest {
    @Test
    public void listsEachCategoryUnderDethi() throws InterruptedException {
        // d2 is written before d1, yet the rows are expected as d1 and then d2. Firebase returns
        // children in key order, not in the order they were written.
        FirebaseDatabase.getInstance().getReference("Dethi").child("d2").setValue(new Category("d2", "Hóa học"));
        FirebaseDatabase.getInstance().getReference("Dethi").child("d1").setValue(new Category("d1", "Vật lí"));
        TracNghiem activity = Robolectric.buildActivity(TracNghiem.class).setup().get();
        ViewGroup rows = activity.findViewById(R.id.recycle_category);
        // Rows appear only after the background read, so the wait polls until both are laid out.
        Wait.until(() -> rows.getChildCount() == 2);

        assertEquals("Đề thi Online", activity.getActionBar().getTitle());
        assertEquals("Vật lí", ((TextView) rows.getChildAt(0)).getText().toString());
        assertEquals("Hóa học", ((TextView) rows.getChildAt(1)).getText().toString());
        // The second row's top margin is expected to be 4.
        assertEquals(4, ((LinearLayout.LayoutParams) rows.getChildAt(1).getLayoutParams()).topMargin);
    }
}
