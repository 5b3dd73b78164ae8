/*
 * Builds a fixed list of twelve u-letter items and shows each in a RecyclerView row in upper case,
 * reporting the tapped item to one listener. initData, called from the constructor, fills the
 * list. onCreateViewHolder inflates the shared preview row and attaches the click handler, and
 * onBindViewHolder sets the upper-cased text. The holder, as an inner class, reads the list and
 * the uTextPreView listener field when a tap happens.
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

public class UHTextPreViewAdapter extends RecyclerView.Adapter<UHTextPreViewAdapter.UTextPreViewHolder>{

    private Context mContext;
    private ArrayList<UTextPreView> uTextPreViews;
    /**
     * The click listener, set through setuTextPreView and called with the tapped item.
     */
    private OnClickItemUTextPreView uTextPreView;

    public interface OnClickItemUTextPreView {
        public void onClickItemU(UTextPreView uTextPreView);
    }

    public void setuTextPreView(OnClickItemUTextPreView uTextPreView) {
        this.uTextPreView = uTextPreView;
    }

    /**
     * Returns the list itself, so a caller's edits change the rows only once the adapter is
     * notified.
     */
    public ArrayList<UTextPreView> getuTextPreViews() {
        return uTextPreViews;
    }

    public UHTextPreViewAdapter(Context mContext) {
        this.mContext = mContext;
        initData();
    }

    /**
     * Adds twelve items: "u", then five more, then six starting with "ừ"; "ư" sits at index 10, so
     * it is the eleventh row.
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dtext_preview_list, parent, false);
        return new UTextPreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UTextPreViewHolder holder, int position) {

        // Upper-cases for display only, e.g. a stored "ữ" shows as "Ữ"; the listener still
        // receives the stored item.
        holder.textView.setText(uTextPreViews.get(position).getmUTextPreViewThuong().toUpperCase());
    }

    @Override
    public int getItemCount() {
        if (uTextPreViews != null) {
            return uTextPreViews.size();
        }
        return 0;
    }

    public class UTextPreViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public UTextPreViewHolder(@NonNull View itemView) {
            super(itemView);

            // Taps are caught on the TextView found here, which the shared row layout must
            // provide.
            textView = itemView.findViewById(R.id.D_textPreView_list);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setuTextPreView must have been called before the first tap. The adapter
                    // position indexes the list directly.
                    uTextPreView.onClickItemU(uTextPreViews.get(getAdapterPosition()));
                }
            });

        }

    }
}
