/*
 * Turns a fixed list of u-letter items into RecyclerView rows and calls back with the item behind
 * a tapped row. The list is built once in the constructor, and rows are inflated from the shared
 * preview layout. Each bind copies the stored text unchanged, unlike UHTextPreViewAdapter, which
 * upper-cases it. Holders index the list by adapter position, so the list order set in initData is
 * the on-screen order.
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
import com.lantavel.ios.common.UTextPreView;

import java.util.ArrayList;

/**
 * Shows twelve u variants in their stored lower-case form and passes the tapped item to a
 * listener.
 */
public class UTextPreViewAdapter extends RecyclerView.Adapter<UTextPreViewAdapter.UTextPreViewHolder>{

    /**
     * Used by every onCreateViewHolder call to obtain a LayoutInflater, so it must be non-null
     * before the first row is created.
     */
    private Context mContext;
    private ArrayList<UTextPreView> uTextPreViews;
    private OnClickItemUTextPreView uTextPreView;

    public interface OnClickItemUTextPreView {
        public void onClickItemU(UTextPreView uTextPreView);
    }

    /**
     * Replaces any earlier listener; taps go only to the last one set.
     */
    public void setuTextPreView(OnClickItemUTextPreView uTextPreView) {
        this.uTextPreView = uTextPreView;
    }

    /**
     * Gives out the live list; editing it without notifying the adapter leaves RecyclerView
     * showing the old rows.
     */
    public ArrayList<UTextPreView> getuTextPreViews() {
        return uTextPreViews;
    }

    public UTextPreViewAdapter(Context mContext) {
        this.mContext = mContext;
        initData();
    }

    /**
     * Indexes run from 0 to 11, e.g. "ú" is index 1 and "ử" is index 11, the last row.
     */
    private void initData() {
        uTextPreViews = new ArrayList<>();
        uTextPreViews.add(new UTextPreView("u"));

        uTextPreViews.add(new UTextPreView("ú"));
        uTextPreViews.add(new UTextPreView("ù"));
        uTextPreViews.add(new UTextPreView("ủ"));
        uTextPreViews.add(new UTextPreView("ụ"));
        uTextPreViews.add(new UTextPreView("ũ"));

        uTextPreViews.add(new UTextPreView("ừ"));
        uTextPreViews.add(new UTextPreView("ứ"));
        uTextPreViews.add(new UTextPreView("ự"));
        uTextPreViews.add(new UTextPreView("ữ"));
        uTextPreViews.add(new UTextPreView("ư"));
        uTextPreViews.add(new UTextPreView("ử"));
    }

    @NonNull
    @Override
    public UTextPreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself; parent only supplies
        // the layout parameters.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dtext_preview_list, parent, false);
        return new UTextPreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UTextPreViewHolder holder, int position) {

        holder.textView.setText(uTextPreViews.get(position).getmUTextPreViewThuong());
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        if (uTextPreViews != null) {
            return uTextPreViews.size();
        }
        return 0;
    }

    /**
     * An inner class, so the click handler can read the adapter's list and listener.
     */
    public class UTextPreViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public UTextPreViewHolder(@NonNull View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.D_textPreView_list);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setuTextPreView must be called before the first tap. getAdapterPosition is
                    // used as the list index.
                    uTextPreView.onClickItemU(uTextPreViews.get(getAdapterPosition()));
                }
            });

        }

    }
}
