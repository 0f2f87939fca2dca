/*
 * Test helpers for results that arrive on other threads. until() runs the Robolectric main looper
 * repeatedly so that posted callbacks run, then checks a condition. read() uses it to wait for a
 * one-time database read.
 */
package vn.veldara.ngochieu.learnandshare;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.function.BooleanSupplier;

/** Runs the main looper until background work (database, HTTP, image loads) has shown its result. */
final class Wait {
    static void until(BooleanSupplier done) throws InterruptedException {
        // Gives up after about 10 seconds, sleeping 20 ms between passes so background threads can
        // make progress.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            // Idles before checking, so a callback just posted to the main thread runs before the
            // condition is tested, including on the first pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
        }
        // Reached only when the condition never became true within the time limit.
        fail("timed out");
    }

    static DataSnapshot read(String path) throws InterruptedException {
        DataSnapshot[] read = new DataSnapshot[1];
        // Results are delivered on the main looper, which until() keeps running, so read[0] is
        // filled by a later pass.
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        until(() -> read[0] != null);
        return read[0];
    }
}
