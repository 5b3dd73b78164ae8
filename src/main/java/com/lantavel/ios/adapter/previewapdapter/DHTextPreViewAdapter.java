/*
 * Shows a one-item list holding đ in upper case. The constructor builds the list,
 * onCreateViewHolder inflates item_dtext_preview_list, and onBindViewHolder fills its
 * D_textPreView_list TextView. A tap hands the item, without its position, to the listener set
 * through setdTextPreViewListner.
 */
package com.lantavel.ios.adapter.previewapdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavel.ios.R;
import com.lantavel.ios.common.DTextPreView;

import java.util.ArrayList;

public class DHTextPreViewAdapter extends RecyclerView.Adapter<DHTextPreViewAdapter.DTextPreViewHolder> {
    private Context mContext;
    private ArrayList<DTextPreView> dTextPreViews;
    private OnClickItemDTextPreViewListner dTextPreViewListner;

    /**
     * Returns the adapter's live list. Callers that add to it must notify the adapter themselves.
     */
    public ArrayList<DTextPreView> getdTextPreViews() {
        return dTextPreViews;
    }

    /**
     * Needed before any tap, because the click handler calls it without a check.
     */
    public void setdTextPreViewListner(OnClickItemDTextPreViewListner dTextPreViewListner) {
        this.dTextPreViewListner = dTextPreViewListner;
    }

    public DHTextPreViewAdapter(Context mContext) {
        this.mContext = mContext;
        initData();
    }

    /**
     * Holds one entry, so getItemCount returns 1 and only position 0 is ever bound.
     */
    private void initData() {
        dTextPreViews = new ArrayList<>();
        dTextPreViews.add(new DTextPreView("đ"));
    }

    @NonNull
    @Override
    public DTextPreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DTextPreViewHolder(LayoutInflater.from(mContext)
        .inflate(R.layout.item_dtext_preview_list,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull DTextPreViewHolder holder, int position) {
        // Uppercases with the default locale at bind time, so đ is shown as Đ.
        holder.textView.setText(dTextPreViews.get(position).getmDTextViewThuong().toUpperCase());
    }

    @Override
    public int getItemCount() {
        if(dTextPreViews!=null){
            return dTextPreViews.size();
        }else {
            return 0;
        }
    }

    public class DTextPreViewHolder extends RecyclerView.ViewHolder{
        private TextView textView;
        public DTextPreViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.D_textPreView_list);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the item reaches the listener. Its position is used for the lookup but
                    // not passed on.
                    dTextPreViewListner.onClickItemDText(dTextPreViews.get(getAdapterPosition()));
                }
            });
        }
    }
    public interface OnClickItemDTextPreViewListner{
        void onClickItemDText(DTextPreView dTextPreView);
    }
}
