/*
 * Covers two parts under Robolectric. The first is OnlineDBHelper's shared instance reading the
 * questions under one child of "CauHoiTracNghiem" and passing them to a callback. The second is
 * BaivietViewHolder reporting clicks with their positions and building its context menu. The first
 * test writes the data through the default FirebaseDatabase and waits with Wait.until. The second
 * drives a minimal adapter with two rows.
 */
package vn.veldara.ngochieu.learnandshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import vn.veldara.ngochieu.learnandshare.DBHelper.OnlineDBHelper;
import vn.veldara.ngochieu.learnandshare.Model.Question;
import vn.veldara.ngochieu.learnandshare.ViewHolder.BaivietViewHolder;

@RunWith(RobolectricTestRunner.class)
public class LoaderAndRowHolderTest {
    /**
     * The Robolectric application context, used for inflating rows and building the helper and the
     * menu.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void readsTheQuestionsUnderOneLinkOnceThroughOneSharedHelper() throws InterruptedException {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // Writes two questions under de1 and none under de9, so the two reads expect two items and
        // zero items.
        database.getReference("CauHoiTracNghiem").child("de1").child("q1").setValue(Collections.singletonMap("cauhoi", "1 + 1 = ?"));
        database.getReference("CauHoiTracNghiem").child("de1").child("q2").setValue(Collections.singletonMap("cauhoi", "2 + 2 = ?"));
        OnlineDBHelper helper = OnlineDBHelper.getInstance(context, database);
        // A second getInstance with null arguments returns the same object, which shows the first
        // call's context and database are the ones kept.
        assertSame(helper, OnlineDBHelper.getInstance(null, null));

        List<List<Question>> lists = new ArrayList<>();
        // Each callback adds one list, so lists.size() counts finished reads. The asserts rely on
        // de1's result arriving before de9's.
        helper.readData(lists::add, "de1");
        helper.readData(lists::add, "de9");
        // Reads finish in the background, so this waits for both callbacks, idling the main looper
        // as it goes.
        Wait.until(() -> lists.size() == 2);
        assertEquals(2, lists.get(0).size());
        // A link with no children still calls back, but with an empty list rather than nothing.
        assertTrue(lists.get(1).isEmpty());
    }

    @Test
    public void aPostRowReportsTapsAndBuildsItsContextMenu() {
        RecyclerView list = new RecyclerView(context, null);
        List<BaivietViewHolder> holders = new ArrayList<>();
        String[] tapped = new String[1];
        list.setAdapter(new RecyclerView.Adapter<BaivietViewHolder>() {
            @Override
            public BaivietViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                BaivietViewHolder holder = new BaivietViewHolder(LayoutInflater.from(context).inflate(R.layout.item_baiviet, parent, false));
                // Records the position and the long-click flag as text, so a single string check
                // covers both.
                holder.setItemClickListener((view, position, isLongClick) -> tapped[0] = position + " " + isLongClick);
                holders.add(holder);
                return holder;
            }

            @Override
            public void onBindViewHolder(BaivietViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                // Two rows, so the tap and menu checks use the second row and can tell position 1
                // from the default 0.
                return 2;
            }
        });
        list.getChildAt(1).performClick();
        // A plain click on the second row reports position 1 with isLongClick false.
        assertEquals("1 false", tapped[0]);

        ContextMenuBuilder menu = new ContextMenuBuilder(context);
        // Asks the row to fill a fresh menu, as a long press would, so the header and items can be
        // read directly.
        list.getChildAt(1).createContextMenu(menu);
        assertEquals("Vui lòng lựa chọn", menu.getHeaderTitle().toString());
        assertEquals("Chỉnh sửa", menu.getItem(0).getTitle().toString());
        // Item ids 0 and 1 are what a screen's context-item handler tells apart; the second item
        // also has order 1.
        assertEquals(0, menu.getItem(0).getItemId());
        assertEquals("Xóa bài", menu.getItem(1).getTitle().toString());
        assertEquals(1, menu.getItem(1).getItemId());
        assertEquals(1, menu.getItem(1).getOrder());
        BaivietViewHolder holder = holders.get(1);
        // Each of these views must be found by id in item_baiviet, or the holder's fields stay
        // null.
        for (View view : new View[]{holder.txt_tieude_baiviet, holder.txt_usename, holder.img_baiviet, holder.socautraloi, holder.txt_monlop, holder.postdate, holder.imguser}) {
            assertNotNull(view);
        }
    }
}
