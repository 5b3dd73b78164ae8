/*
 * Shows the sticker images of one set, read from the app's assets under custom_emoji. The host
 * calls update with the entry names and a tab index. The tab selects the folder in Common.sticker,
 * which is used both to load each thumbnail and to build the asset-relative path reported on a
 * tap.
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

import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView emoji;

        public ViewHolder(View view) {
            super(view);
            emoji = view.findViewById(R.id.emoji);
        }
    }

    public interface onClickSticker {
        void onClickSticker(int position, String path);
    }

    private Context context;
    private ArrayList<String> listEmoji = new ArrayList<>();
    private onClickSticker clickSticker;
    /**
     * Index into Common.sticker. It must be valid whenever a row binds and must match the folder
     * the current names came from.
     */
    private int tab = 0;

    public StickerAdapter(Context context, onClickSticker clickSticker) {
        this.context = context;
        this.clickSticker = clickSticker;
    }

    /**
     * Keeps the caller's list rather than a copy and rebinds every row under the new tab.
     */
    public void update(ArrayList<String> listEmoji, int tab) {
        this.listEmoji = listEmoji;
        this.tab = tab;
        notifyDataSetChanged();
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The sticker layout must contain a view with id emoji, which ViewHolder looks up.
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_sticker, parent, false));
    }

    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        Glide.with(this.context).load(Uri.parse("file:///android_asset/custom_emoji/" + Common.sticker[this.tab] + "/" + this.listEmoji.get(position))).into(viewHolder.emoji);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                StickerAdapter.this.clickSticker.onClickSticker(position, "custom_emoji/" + Common.sticker[StickerAdapter.this.tab] + "/" + StickerAdapter.this.listEmoji.get(position));
            }
        });
    }

    public int getItemCount() {
        return this.listEmoji.size();
    }

}
