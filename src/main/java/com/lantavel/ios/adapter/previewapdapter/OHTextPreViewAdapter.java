/*
 * Holds a fixed list of seventeen o-letter items and serves them to a RecyclerView as rows whose
 * text is shown in upper case, passing the tapped item to a single listener. The constructor fills
 * the list once through initData. onCreateViewHolder inflates a row layout that the other preview
 * adapters also use, and onBindViewHolder writes each item's upper-cased text into its row. Each
 * holder's click handler reads the adapter's list and listener fields at tap time, so the listener
 * set last is the one called.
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
import com.lantavel.ios.common.OTextPreView;

import java.util.ArrayList;

public class OHTextPreViewAdapter extends RecyclerView.Adapter<OHTextPreViewAdapter.OTextPreViewHolder>{

    private Context mContext;
    /**
     * Row position and list index are the same number, because both onBindViewHolder and the click
     * handler index this list by position.
     */
    private ArrayList<OTextPreView> oTextPreViews;
    private OnClickItemOTextPreViewListner oTextPreViewListner;

    /**
     * Hands out the adapter's own list, not a copy; after changing it a caller must notify the
     * adapter before RecyclerView redraws.
     */
    public ArrayList<OTextPreView> getoTextPreViews() {
        return oTextPreViews;
    }

    public interface OnClickItemOTextPreViewListner {
        public void onClickItemO(OTextPreView oTextPreView);
    }

    public void setoTextPreViewListner(OnClickItemOTextPreViewListner oTextPreViewListner) {
        this.oTextPreViewListner = oTextPreViewListner;
    }

    public OHTextPreViewAdapter(Context mContext) {
        this.mContext = mContext;
        initData();
    }

    /**
     * Adds seventeen items in groups of six, six and five; the list index is the row, so "ô" at
     * index 6 is the seventh row.
     */
    private void initData() {
        oTextPreViews = new ArrayList<>();
        oTextPreViews.add(new OTextPreView("o"));
        oTextPreViews.add(new OTextPreView("ò"));
        oTextPreViews.add(new OTextPreView("ó"));
        oTextPreViews.add(new OTextPreView("ọ"));
        oTextPreViews.add(new OTextPreView("õ"));
        oTextPreViews.add(new OTextPreView("ỏ"));

        oTextPreViews.add(new OTextPreView("ô"));
        oTextPreViews.add(new OTextPreView("ồ"));
        oTextPreViews.add(new OTextPreView("ố"));
        oTextPreViews.add(new OTextPreView("ộ"));
        oTextPreViews.add(new OTextPreView("ỗ"));
        oTextPreViews.add(new OTextPreView("ổ"));

        oTextPreViews.add(new OTextPreView("ớ"));
        oTextPreViews.add(new OTextPreView("ờ"));
        oTextPreViews.add(new OTextPreView("ở"));
        oTextPreViews.add(new OTextPreView("ợ"));
        oTextPreViews.add(new OTextPreView("ỡ"));
    }

    @NonNull
    @Override
    public OTextPreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout parameters.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dtext_preview_list, parent, false);
        return new OTextPreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OTextPreViewHolder holder, int position) {
        // Upper-cases with the default locale for display only, so a stored "ỏ" shows as "Ỏ" while
        // the listener still gets the stored item.
        holder.textView.setText(oTextPreViews.get(position).getmOTextPreViewThuong().toUpperCase());
    }

    @Override
    public int getItemCount() {
        if (oTextPreViews != null) {
            return oTextPreViews.size();
        }
        return 0;
    }

    /**
     * An inner class, so the click handler can read the adapter's list and listener.
     */
    public class OTextPreViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public OTextPreViewHolder(@NonNull View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.D_textPreView_list);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setoTextPreViewListner must be set before the first tap.
                    // getAdapterPosition indexes the list directly.
                    oTextPreViewListner.onClickItemO(oTextPreViews.get(getAdapterPosition()));
                }
            });
        }

    }
}
