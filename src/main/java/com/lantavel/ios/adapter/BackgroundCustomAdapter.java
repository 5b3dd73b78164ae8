/*
 * Shows round background thumbnails loaded from the app's assets, ticks the one at the selected
 * position and passes each tap to the listener. Taps do not move the tick by themselves, so the
 * host moves it by calling setClick, and can read it back with getClick. There is one more row
 * than Common.bgStyle has entries, so the thumbnail files must cover every one of those positions.
 */
package com.lantavel.ios.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantavel.ios.R;
import com.lantavel.ios.common.Common;

import de.hdodenhof.circleimageview.CircleImageView;

public class BackgroundCustomAdapter extends RecyclerView.Adapter<BackgroundCustomAdapter.ViewHolder> {
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgSelect;
        CircleImageView imgColor;

        public ViewHolder(View view) {
            super(view);
            imgSelect = view.findViewById(R.id.imgSelect);
            imgColor = view.findViewById(R.id.imgColor);
        }
    }

    public interface onListenerBgCustom {
        void onClickItem(int position);
    }

    /**
     * Selected row. It starts at 1, so the second thumbnail is ticked until setClick is called.
     */
    private int click = 1;
    private Context context;
    private onListenerBgCustom listenerBgCustom;

    public BackgroundCustomAdapter(Context context, onListenerBgCustom listenerBgCustom) {
        this.context = context;
        this.listenerBgCustom = listenerBgCustom;
    }

    public int getClick() {
        return this.click;
    }

    public void setClick(int position) {
        this.click = position;
        // Rebinds every row, since both the previously ticked row and the new one must change
        // their tick.
        notifyDataSetChanged();
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_background_custom, parent, false));
    }

    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        if (this.click == position) {
            viewHolder.imgSelect.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the tick's space, so selected and unselected rows
            // keep the same layout.
            viewHolder.imgSelect.setVisibility(View.INVISIBLE);
        }
        // The position is appended after a fixed "0" with no padding: position 3 loads
        // bg_thumb_03.png, and position 12 loads bg_thumb_012.png.
        Glide.with(this.context).load(Uri.parse("file:///android_asset/thumb_bg/bg_thumb_0" + position + ".png")).into(viewHolder.imgColor);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                BackgroundCustomAdapter.this.listenerBgCustom.onClickItem(position);
            }
        });
    }

    public int getItemCount() {
        // Common.bgStyle has N entries, so N + 1 rows are shown, at positions 0 to N.
        return Common.bgStyle.length + 1;
    }

}
