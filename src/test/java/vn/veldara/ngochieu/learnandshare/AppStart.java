package vn.veldara.ngochieu.learnandshare;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start on its host here: launches the launcher screen TracNghiem under Robolectric on the
 * stand-in database (loaded from -Dfirebase.database.json) and prints what the screen shows. Run
 * from the README; its name keeps it out of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        TracNghiem activity = Robolectric.buildActivity(TracNghiem.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Toolbar: " + activity.getActionBar().getTitle());
        ViewGroup rows = activity.findViewById(R.id.recycle_category);
        for (int i = 0; i < rows.getChildCount(); i++) {
            System.out.println("Row " + (i + 1) + ": " + ((TextView) rows.getChildAt(i)).getText());
        }
    }
}
