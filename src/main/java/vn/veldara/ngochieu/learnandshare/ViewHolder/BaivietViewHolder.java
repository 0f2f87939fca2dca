/*
 * Caches the child views of one RecyclerView row and relays user input on that row. The
 * constructor looks up seven views once, so binding code can fill them without repeated
 * findViewById calls, and it registers this holder as the row's click and context-menu listener. A
 * tap goes to the ItemClickListener with the row's current adapter position. A long press builds a
 * two-entry menu whose order field carries that same position.
 */
package vn.veldara.ngochieu.learnandshare.ViewHolder;

import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import vn.veldara.ngochieu.learnandshare.Interface.ItemClickListener;
import vn.veldara.ngochieu.learnandshare.R;

public class BaivietViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
    public TextView txt_tieude_baiviet;
    public TextView txt_usename;
    public ImageView img_baiviet;
    public TextView socautraloi;
    public TextView txt_monlop;
    public TextView postdate;
    public CircleImageView imguser;
    /**
     * Must be set through setItemClickListener before the first tap, because onClick calls it
     * without a null check.
     */
    private ItemClickListener itemClickListener;


    public BaivietViewHolder(@NonNull View itemView) {
        super(itemView);
        txt_tieude_baiviet = itemView.findViewById(R.id.txt_baiviet);
        txt_usename = itemView.findViewById(R.id.txt_usename);
        img_baiviet = itemView.findViewById(R.id.image_baiviet);
        socautraloi = itemView.findViewById(R.id.txt_socautraloi);
        txt_monlop = itemView.findViewById(R.id.txt_monvalop);
        postdate = itemView.findViewById(R.id.txt_postdate);
        imguser = itemView.findViewById(R.id.img_user_item);
        itemView.setOnClickListener(this);
        itemView.setOnCreateContextMenuListener(this);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the item is being removed
        // or layout is pending. isLongClick is always false, because long presses open the context
        // menu instead.
        itemClickListener.onClick(v, getAdapterPosition(), false);
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        contextMenu.setHeaderTitle("Vui lòng lựa chọn");
        // Item ids 0 and 1 tell the two actions apart, and the row position goes into the order
        // argument so the selection handler can read it back through MenuItem.getOrder. For
        // example, a long press on row 3 yields items (id 0, order 3) and (id 1, order 3).
        contextMenu.add(Menu.NONE, 0, getAdapterPosition(), "Chỉnh sửa");
        contextMenu.add(Menu.NONE, 1, getAdapterPosition(), "Xóa bài");
    }
}
