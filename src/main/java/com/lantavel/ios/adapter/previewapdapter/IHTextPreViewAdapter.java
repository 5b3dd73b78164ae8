/*
 * Shows five accented forms of i as tappable rows in upper case. It uses the
 * item_dtext_preview_list layout and D_textPreView_list TextView, like the đ and e adapters. The
 * constructor fills the list, onCreateViewHolder inflates rows, and onBindViewHolder writes each
 * uppercased letter. A tap passes only the item to the listener set via setiTextPreViewListner.
 * The inner holder reads the adapter's list and listener through the enclosing instance.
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
import com.lantavel.ios.common.ITextPreView;

import java.util.ArrayList;

public class IHTextPreViewAdapter extends RecyclerView.Adapter<IHTextPreViewAdapter.ITextPreViewHolder> {
    private Context mContext;
    private ArrayList<ITextPreView> iTextPreViews;
    private OnClickItemITextPreViewListner iTextPreViewListner;

    /**
     * Returns the list the adapter binds from, not a copy. Changes show only after the adapter is
     * notified.
     */
    public ArrayList<ITextPreView> getiTextPreViews() {
        return iTextPreViews;
    }

    /**
     * Required before the user taps a row, since clicks call it unguarded.
     */
    public void setiTextPreViewListner(OnClickItemITextPreViewListner iTextPreViewListner) {
        this.iTextPreViewListner = iTextPreViewListner;
    }

    public IHTextPreViewAdapter(Context mContext) {
        this.mContext = mContext;
        initData();
    }

    /**
     * Order here is row order, and ỉ comes before ì, so position 1 is ỉ and position 2 is ì.
     * getItemCount returns 5.
     */
    private void initData() {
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
        return new ITextPreViewHolder(LayoutInflater.from(mContext)
        .inflate(R.layout.item_dtext_preview_list,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ITextPreViewHolder holder, int position) {
        // Uppercases with the default locale at bind time, so ị is shown as Ị.
        holder.textView.setText(iTextPreViews.get(position).getmITextPreViewThuong().toUpperCase());
    }

    @Override
    public int getItemCount() {
        if(iTextPreViews!=null){
            return iTextPreViews.size();
        }else {
            return 0;
        }
    }
    public class ITextPreViewHolder extends RecyclerView.ViewHolder{
        private TextView textView;
        public ITextPreViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.D_textPreView_list);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The lookup uses the holder's position at tap time, and the listener receives
                    // the item without its position.
                    iTextPreViewListner.onClickItemI(iTextPreViews.get(getAdapterPosition()));
                }
            });
        }
    }
    public interface OnClickItemITextPreViewListner{
        void onClickItemI(ITextPreView iTextPreView);
    }
}
