/*
 * Loads quiz questions from the Firebase Realtime Database node "CauHoiTracNghiem" and hands them
 * to a MyCallBack. getInstance lazily creates one shared helper, and readData resolves a child
 * path under that node. It reads that path once, turns each child into a Question and delivers the
 * whole list in a single callback.
 */
package vn.veldara.ngochieu.learnandshare.DBHelper;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import vn.veldara.ngochieu.learnandshare.Interface.MyCallBack;
import vn.veldara.ngochieu.learnandshare.Model.Question;

public class OnlineDBHelper {
    private Context context;
    private FirebaseDatabase firebaseDatabase;
    private static OnlineDBHelper instance;
    /**
     * Fixed at construction to the "CauHoiTracNghiem" root, so every link passed to readData is
     * resolved relative to it.
     */
    DatabaseReference databaseReference ;
    public OnlineDBHelper(Context context, FirebaseDatabase firebaseDatabase) {
        this.context = context;
        this.firebaseDatabase = firebaseDatabase;
        this.databaseReference = firebaseDatabase.getReference("CauHoiTracNghiem");
    }

    /**
     * Synchronized so concurrent first calls create only one helper; once it exists, the ctx and
     * firebaseDatabase passed by later calls are ignored.
     */
    public static synchronized OnlineDBHelper getInstance(Context ctx, FirebaseDatabase firebaseDatabase) {
        if (instance == null)
            instance = new OnlineDBHelper(ctx, firebaseDatabase);
        return instance;
    }

    public void readData(final MyCallBack myCallBack, String link){

        // A single-value listener fires once with the current data and is then removed, so later
        // changes on the server are not pushed to the caller.
        databaseReference.child(link).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                List<Question> questionList = new ArrayList<>();
                for (DataSnapshot data :
                        snapshot.getChildren()) {
                    Question question = data.getValue(Question.class);
                    questionList.add(question);
                }
                // A missing or empty path yields a snapshot with no children, so the callback
                // still runs, with an empty list.
                myCallBack.setQuestionlist(questionList);
            }

            // Left empty: when the read is cancelled or denied, setQuestionlist is never called.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }
}
