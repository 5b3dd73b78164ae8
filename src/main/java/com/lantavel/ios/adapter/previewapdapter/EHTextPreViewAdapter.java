/*
 * Shows eleven accented forms of e as tappable rows in upper case. It uses the
 * item_dtext_preview_list layout and D_textPreView_list TextView, the same as the đ adapters. The
 * constructor fills the list, onCreateViewHolder inflates rows, and onBindViewHolder uppercases
 * each letter into its row. A tap reports only the item to the listener set via
 * seteTextPreViewListner. The inner holder shares the adapter's list and listener through the
 * enclosing instance.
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
import com.lantavel.ios.common.ETextPreView;

import java.util.ArrayList;

public class EHTextPreViewAdapter extends RecyclerView.Adapter<EHTextPreViewAdapter.ETextPreViewHolder> {
    private Context mContext;
    private ArrayList<ETextPreView> eTextPreViews;
    private OnClickItemETextPreViewListner eTextPreViewListner;

    /**
     * Returns the live list the rows are bound from. Edits take effect on screen only after
     * notifying the adapter.
     */
    public ArrayList<ETextPreView> geteTextPreViews() {
        return eTextPreViews;
    }

    /**
     * Has to be set before rows are tapped, because the click handler does not check it.
     */
    public void seteTextPreViewListner(OnClickItemETextPreViewListner eTextPreViewListner) {
        this.eTextPreViewListner = eTextPreViewListner;
    }

    public EHTextPreViewAdapter(Context mContext) {
        this.mContext = mContext;
        initData();
    }

    /**
     * Row order follows this list, e.g. position 2 is é and position 6 is ề. getItemCount reports
     * 11 after construction.
     */
    private void initData() {
        eTextPreViews = new ArrayList<>();
        eTextPreViews.add(new ETextPreView("e"));
        eTextPreViews.add(new ETextPreView("è"));
        eTextPreViews.add(new ETextPreView("é"));
        eTextPreViews.add(new ETextPreView("ẽ"));
        eTextPreViews.add(new ETextPreView("ẹ"));
        eTextPreViews.add(new ETextPreView("ẻ"));
        eTextPreViews.add(new ETextPreView("ề"));
        eTextPreViews.add(new ETextPreView("ế"));
        eTextPreViews.add(new ETextPreView("ệ"));
        eTextPreViews.add(new ETextPreView("ễ"));
        eTextPreViews.add(new ETextPreView("ể"));
    }

    @NonNull
    @Override
    public ETextPreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the same row layout the đ adapters use, so that layout must contain the
        // D_textPreView_list view that the holder looks up.
        return new ETextPreViewHolder(LayoutInflater.from(mContext)
        .inflate(R.layout.item_dtext_preview_list,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ETextPreViewHolder holder, int position) {
        // Uppercases with the default locale at bind time, so ế is shown as Ế and the list keeps
        // the lower-case form.
        holder.textView.setText(eTextPreViews.get(position).getmETextPreViewThuong().toUpperCase());
    }

    @Override
    public int getItemCount() {
        if(eTextPreViews!=null){
            return eTextPreViews.size();
        }else{
            return 0;
        }
    }

    public class ETextPreViewHolder extends RecyclerView.ViewHolder{
        private TextView textView;
        public ETextPreViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.D_textPreView_list);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is looked up by the holder's position at the moment of the tap, and
                    // only the item is passed on.
                    eTextPreViewListner.onClickItemE(eTextPreViews.get(getAdapterPosition()));
                }
            });
        }
    }
    public interface OnClickItemETextPreViewListner{
        void onClickItemE(ETextPreView eTextPreView);
    }
}
