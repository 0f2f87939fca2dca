/*
 * Callback that receives the clicked view, its adapter position and whether the press was long.
 */
package vn.veldara.ngochieu.learnandshare.Interface;

import android.view.View;

public interface ItemClickListener {
    void onClick(View view, int position, boolean isLongClick);
}
