/*
 * Shows button-style thumbnails from the app's assets, ticks the selected one and reports taps to
 * the listener. It works like the background list: the host must call setClick to move the tick,
 * because a tap only notifies the listener. There is one row per Common.bgButton entry.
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

public class ButtonCustomAdapter extends RecyclerView.Adapter<ButtonCustomAdapter.ViewHolder> {
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgSelect;
        CircleImageView imgColor;

        public ViewHolder(View view) {
            super(view);
            imgSelect = view.findViewById(R.id.imgSelect);
            imgColor = view.findViewById(R.id.imgColor);
        }
    }

    public interface onListenerButtonCustom {
        void onClickItem(int position);

        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    /**
     * Selected row. It starts at 0, so the first button style is ticked until setClick is called.
     */
    private int click = 0;
    private Context context;
    private onListenerButtonCustom listenerButtonCustom;

    public ButtonCustomAdapter(Context context, onListenerButtonCustom listenerButtonCustom) {
        this.context = context;
        this.listenerButtonCustom = listenerButtonCustom;
    }

    public int getClick() {
        return this.click;
    }

    public void setClick(int position) {
        this.click = position;
        // Rebinds all rows so the old tick is hidden and the new one is shown.
        notifyDataSetChanged();
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the background item layout, so that layout must provide the imgSelect and imgColor
        // views that ViewHolder looks up.
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_background_custom, parent, false));
    }

    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        if (this.click == position) {
            viewHolder.imgSelect.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imgSelect.setVisibility(View.INVISIBLE);
        }
        // Asset files are numbered from 1: position 0 loads bg_button_1.png and position 4 loads
        // bg_button_5.png.
        Glide.with(this.context).load(Uri.parse("file:///android_asset/thumb_bg_button/bg_button_" + (position + 1) + ".png")).into(viewHolder.imgColor);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The position is the one captured when this row was bound.
                ButtonCustomAdapter.this.listenerButtonCustom.onClickItem(position);
            }
        });
    }

    public int getItemCount() {
        // With N entries in Common.bgButton, the files bg_button_1.png to bg_button_N.png must
        // exist.
        return Common.bgButton.length;
    }

}
