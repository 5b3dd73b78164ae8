package com.lantavel.ios.adapter.previewapdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavel.ios.R;
import com.lantavel.ios.common.ITextPreView;

import java.util.ArrayList;

/**
 * Shows a fixed set of i variants, one row each, and passes the tapped item to the listener. Row
 * order is the order initData adds them.
 */
public class ITextPreViewAdapter extends RecyclerView.Adapter<ITextPreViewAdapter.ITextPreViewHolder> {

    private Context mContext;
    private ArrayList<ITextPreView> iTextPreViews;
    private OnClickItemITextPreViewListner iTextPreViewListner;

    /**
     * Returns the backing list, not a copy. Changes made through it reach the screen only after
     * the adapter is notified.
     */
    public ArrayList<ITextPreView> getiTextPreViews() {
        return iTextPreViews;
    }

    public interface OnClickItemITextPreViewListner {
        public void onClickItemI(ITextPreView iTextPreView);
    }

    public void setiTextPreViewListner(OnClickItemITextPreViewListner iTextPreViewListner) {
        this.iTextPreViewListner = iTextPreViewListner;
    }

    public ITextPreViewAdapter(Context mContext) {
        this.mContext = mContext;
        initData();
    }

    private void initData() {
        // Five entries at positions 0 to 4, with plain i at 0.
        iTextPreViews = new ArrayList<>();
        iTextPreViews.add(new ITextPreView("i"));
        iTextPreViews.add(new ITextPreView("ỉ"));
        iTextPreViews.add(new ITextPreView("ì"));
        iTextPreViews.add(new ITextPreView("í"));
        iTextPreViews.add(new ITextPreView("ị"));
    }

    @NonNull
    @Override
    public ITextPreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The shared item layout must contain D_textPreView_list, which the holder looks up.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dtext_preview_list, parent, false);
        return new ITextPreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ITextPreViewHolder holder, int position) {
        holder.textView.setText(iTextPreViews.get(position).getmITextPreViewThuong());
    }

    @Override
    public int getItemCount() {
        if (iTextPreViews != null) {
            return iTextPreViews.size();
        }
        return 0;
    }

    /**
     * An inner class, so the click handler can reach the adapter's list and listener.
     */
    public class ITextPreViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public ITextPreViewHolder(@NonNull View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.D_textPreView_list);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setiTextPreViewListner must be called before the first tap. The adapter
                    // position indexes the list directly, so list order must match row order.
                    iTextPreViewListner.onClickItemI(iTextPreViews.get(getAdapterPosition()));
                }
            });
        }

    }

}
