/*
 * Shows the emoji images of one category, read from the app's assets. The host calls update with
 * the entry names and a tab index. The tab selects the folder name in Common.emoji, which is used
 * both to load each thumbnail and to build the path reported on a tap.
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

public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.ViewHolder> {
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView emoji;

        public ViewHolder(View view) {
            super(view);
            emoji = view.findViewById(R.id.emoji);
        }
    }

    public interface onClickEmoji {
        void onClickEmoji(int position, String name, String fullPath);
    }

    private Context context;
    private ArrayList<String> listEmoji = new ArrayList<>();
    private onClickEmoji onClickEmoji;
    /**
     * Index into Common.emoji. It must be a valid index whenever a row binds, and it must match
     * the folder the current names came from.
     */
    private int tab = 0;

    public EmojiAdapter(Context context, onClickEmoji onClickEmoji) {
        this.context = context;
        this.onClickEmoji = onClickEmoji;
    }

    /**
     * Keeps the list the caller passed in rather than a copy, then rebinds every row under the new
     * tab.
     */
    public void update(ArrayList<String> listEmoji, int tab) {
        this.listEmoji = listEmoji;
        this.tab = tab;
        notifyDataSetChanged();
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_emoji, parent, false));
    }

    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        Glide.with(this.context).load(Uri.parse("file:///android_asset/emoji/" + Common.emoji[this.tab] + "/" + this.listEmoji.get(position))).into(viewHolder.emoji);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                EmojiAdapter.this.onClickEmoji.onClickEmoji(position, EmojiAdapter.this.listEmoji.get(position), "emoji/" + Common.emoji[EmojiAdapter.this.tab] + "/" + EmojiAdapter.this.listEmoji.get(position));
            }
        });
    }

    public int getItemCount() {
        return this.listEmoji.size();
    }

}
