/*
 * Builds its six items once in the constructor and binds each to a RecyclerView row whose TextView
 * gets the stored text unchanged. It differs from YHTextPreViewAdapter only in skipping the
 * upper-case step at bind time. A tap maps the row's adapter position back to the same list index
 * and calls the listener with that item.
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

/**
 * Shows six y variants in their stored lower-case form and passes the tapped item to a listener.
 */
public class YTextPreViewAdapter extends RecyclerView.Adapter<YTextPreViewAdapter.YTextPreViewHolder>{

    /**
     * Needed by every onCreateViewHolder call to get a LayoutInflater.
     */
    private Context mContext;
    private ArrayList<YTextPreView> yTextPreViews;
    private OnClickItemYTextPreViewListner yTextPreViewListner;

    /**
     * Hands out the live list; a caller that edits it must notify the adapter before the rows
     * change.
     */
    public ArrayList<YTextPreView> getyTextPreViews() {
        return yTextPreViews;
    }

    public interface OnClickItemYTextPreViewListner {
        public void onClickItemY(YTextPreView yTextPreView);
    }

    /**
     * Overwrites any earlier listener, so only the last one set receives taps.
     */
    public void setyTextPreViewListner(OnClickItemYTextPreViewListner yTextPreViewListner) {
        this.yTextPreViewListner = yTextPreViewListner;
    }

    public YTextPreViewAdapter(Context mContext) {
        this.mContext = mContext;
        initData();
    }

    /**
     * List order is row order: "y" is row 0 and "ỷ", at index 5, is the last row.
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
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout parameters.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dtext_preview_list, parent, false);
        return new YTextPreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull YTextPreViewHolder holder, int position) {
        // Shows the stored text as is, e.g. "ý" stays "ý".
        holder.textView.setText(yTextPreViews.get(position).getmYTextPreViewThuong());
    }

    @Override
    public int getItemCount() {
        if (yTextPreViews != null) {
            return yTextPreViews.size();
        }
        return 0;
    }

    /**
     * An inner class, so the click handler can read the adapter's list and listener.
     */
    public class YTextPreViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public YTextPreViewHolder(@NonNull View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.D_textPreView_list);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setyTextPreViewListner must be called before any row is tapped. The adapter
                    // position is the list index.
                    yTextPreViewListner.onClickItemY(yTextPreViews.get(getAdapterPosition()));
                }
            });
        }

    }
}
