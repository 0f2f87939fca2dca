/*
 * Caches six child views of one RecyclerView row and relays a tap on the row, with its current
 * adapter position, to an ItemClickListener. Unlike BaivietViewHolder, it registers no context
 * menu, so a long press triggers no handling here.
 */
package vn.veldara.ngochieu.learnandshare.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import vn.veldara.ngochieu.learnandshare.Interface.ItemClickListener;
import vn.veldara.ngochieu.learnandshare.R;

public class TraLoiViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView txt_tieude_baiviet;
    public TextView txt_usename;
    public ImageView img_traloi;
    public TextView txt_monlop;
    public TextView txt_postdate;
    public CircleImageView img_avata;
    /**
     * Must be set through setItemClickListener before the row can be tapped; onClick calls it
     * without a null check.
     */
    private ItemClickListener itemClickListener;

    public TraLoiViewHolder(@NonNull View itemView) {
        super(itemView);
        txt_tieude_baiviet = itemView.findViewById(R.id.txt_tieudetraloi_item);
        txt_usename = itemView.findViewById(R.id.txt_usename_traloi_item);
        img_traloi = itemView.findViewById(R.id.image_traloi_item);
        txt_monlop = itemView.findViewById(R.id.txt_monvalop_traloi);
        txt_postdate = itemView.findViewById(R.id.txt_postdate_traloi);
        img_avata = itemView.findViewById(R.id.img_avata_traloi);
        itemView.setOnClickListener(this);

    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View view) {
        // The position may be RecyclerView.NO_POSITION (-1) if the item is being removed, and
        // isLongClick is always false because only plain clicks are registered.
        itemClickListener.onClick(view, getAdapterPosition(), false);
    }

}
