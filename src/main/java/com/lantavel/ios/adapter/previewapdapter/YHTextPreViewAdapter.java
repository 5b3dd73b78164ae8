/*
 * Keeps six y-letter items and shows each as an upper-cased RecyclerView row, handing the tapped
 * item to a single listener. The constructor fills the list through initData. onCreateViewHolder
 * inflates the shared preview row, and the holder it builds reads the adapter's list and listener
 * on each tap. onBindViewHolder and the click handler both treat the row position as the list
 * index.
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
import com.lantavel.ios.common.YTextPreView;

import java.util.ArrayList;

public class YHTextPreViewAdapter extends RecyclerView.Adapter<YHTextPreViewAdapter.YTextPreViewHolder>{

    private Context mContext;
    /**
     * Filled once in the constructor; nothing in this class adds or removes items afterwards.
     */
    private ArrayList<YTextPreView> yTextPreViews;
    private OnClickItemYTextPreViewListner yTextPreViewListner;

    /**
     * Returns the list itself, not a copy, so callers see, and can change, what drives the rows.
     */
    public ArrayList<YTextPreView> getyTextPreViews() {
        return yTextPreViews;
    }

    public interface OnClickItemYTextPreViewListner {
        public void onClickItemY(YTextPreView yTextPreView);
    }

    public void setyTextPreViewListner(OnClickItemYTextPreViewListner yTextPreViewListner) {
        this.yTextPreViewListner = yTextPreViewListner;
    }

    public YHTextPreViewAdapter(Context mContext) {
        this.mContext = mContext;
        initData();
    }

    /**
     * Adds six items at indexes 0 to 5; "ỹ" at index 4 is the fifth row.
     */
    private void initData() {
        yTextPreViews = new ArrayList<>();
        yTextPreViews.add(new YTextPreView("y"));
        yTextPreViews.add(new YTextPreView("ý"));
        yTextPreViews.add(new YTextPreView("ỳ"));
        yTextPreViews.add(new YTextPreView("ỵ"));
        yTextPreViews.add(new YTextPreView("ỹ"));
        yTextPreViews.add(new YTextPreView("ỷ"));
    }

    @NonNull
    @Override
    public YTextPreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dtext_preview_list, parent, false);
        return new YTextPreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull YTextPreViewHolder holder, int position) {
        // Upper-cases with the default locale for display only, so a stored "ỵ" shows as "Ỵ" while
        // the listener still gets the stored item.
        holder.textView.setText(yTextPreViews.get(position).getmYTextPreViewThuong().toUpperCase());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (yTextPreViews != null) {
            return yTextPreViews.size();
        }
        return 0;
    }

    /**
     * An inner class, so the click handler can reach the adapter's list and listener.
     */
    public class YTextPreViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public YTextPreViewHolder(@NonNull View itemView) {
            super(itemView);

            // The shared row layout must hold a TextView with this id, and only that view takes
            // the tap.
            textView = itemView.findViewById(R.id.D_textPreView_list);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setyTextPreViewListner must be set before the first tap. The adapter
                    // position indexes the list directly.
                    yTextPreViewListner.onClickItemY(yTextPreViews.get(getAdapterPosition()));
                }
            });
        }

    }
}
