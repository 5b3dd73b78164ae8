/*
 * Shows the same fixed list of eighteen accented forms of a as AHTextPreViewApdapter, but displays
 * each letter exactly as stored rather than in upper case. The constructor builds the list and
 * onCreateViewHolder inflates item_ltext_preview_list rows. onBindViewHolder sets each row's text.
 * A tap sends the item and its position to the listener set through setTextPreViewLisner. The
 * inner holder reads the adapter's list and listener directly, so both are shared between the two
 * classes.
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
import com.lantavel.ios.common.ATextPreView;

import java.util.ArrayList;

public class ATextPreViewApdapter extends RecyclerView.Adapter<ATextPreViewApdapter.ATextPreViewHolDer> {
    private Context mContext;
    private ArrayList<ATextPreView> aTextPreViews;
    private OnClickItemATextPreViewLisner textPreViewLisner;

    /**
     * Returns the live list rather than a copy. Edits made through it appear only after the caller
     * notifies the adapter.
     */
    public ArrayList<ATextPreView> getaTextPreViews() {
        return aTextPreViews;
    }

    /**
     * Call this before rows can be tapped, since the click handler uses the listener unguarded.
     */
    public void setTextPreViewLisner(OnClickItemATextPreViewLisner textPreViewLisner) {
        this.textPreViewLisner = textPreViewLisner;
    }

    public ATextPreViewApdapter(Context mContext) {
        this.mContext = mContext;
        initData();
    }

    /**
     * The index of each entry is both its row and the position reported on tap, e.g. ẳ is at index
     * 9.
     */
    private void initData() {
        aTextPreViews = new ArrayList<>();
        aTextPreViews.add(new ATextPreView("a"));
        aTextPreViews.add(new ATextPreView("à"));
        aTextPreViews.add(new ATextPreView("á"));
        aTextPreViews.add(new ATextPreView("ả"));
        aTextPreViews.add(new ATextPreView("ã"));
        aTextPreViews.add(new ATextPreView("ạ"));
        aTextPreViews.add(new ATextPreView("ă"));
        aTextPreViews.add(new ATextPreView("ằ"));
        aTextPreViews.add(new ATextPreView("ắ"));
        aTextPreViews.add(new ATextPreView("ẳ"));
        aTextPreViews.add(new ATextPreView("ẵ"));
        aTextPreViews.add(new ATextPreView("ặ"));
        aTextPreViews.add(new ATextPreView("â"));
        aTextPreViews.add(new ATextPreView("ầ"));
        aTextPreViews.add(new ATextPreView("ấ"));
        aTextPreViews.add(new ATextPreView("ẩ"));
        aTextPreViews.add(new ATextPreView("ẫ"));
        aTextPreViews.add(new ATextPreView("ậ"));
    }

    @NonNull
    @Override
    public ATextPreViewHolDer onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ATextPreViewHolDer(LayoutInflater.from(mContext)
        .inflate(R.layout.item_ltext_preview_list,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ATextPreViewHolDer holder, int position) {
        // Passes the stored text unchanged, so ắ stays lower case here, unlike the uppercasing
        // adapter.
        holder.textView.setText(aTextPreViews.get(position).getmATextThuong());
    }

    @Override
    public int getItemCount() {
        // Returns 18 after construction, since initData always runs in the constructor.
        if(aTextPreViews!=null){
            return aTextPreViews.size();
        }else {
            return 0;
        }
    }

    public class ATextPreViewHolDer extends RecyclerView.ViewHolder{
       private TextView textView;
        public ATextPreViewHolDer(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textPreView_list);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up the item by the holder's current adapter position at tap time, so
                    // recycling does not leave a stale index.
                    textPreViewLisner.onClickItemAText(aTextPreViews.get(getAdapterPosition()),getAdapterPosition());
                }
            });
        }
    }
    public interface OnClickItemATextPreViewLisner{
        void onClickItemAText(ATextPreView aTextPreView, int pos);
    }
}
