/*
 * Shows recently used emojis held in a Realm query result. Each row loads its stored path from the
 * app's assets, and a tap reports the row position with the stored name and path. The list stays
 * null until update is called, so update must run before the RecyclerView asks for the item count.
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
import com.lantavel.ios.model.EmojiHistory;

import io.realm.RealmResults;

public class HistoryEmojiAdapter extends RecyclerView.Adapter<HistoryEmojiAdapter.ViewHolder> {
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView emoji;

        public ViewHolder(View view) {
            super(view);
            emoji = view.findViewById(R.id.emoji);
        }
    }

    public interface onClickEmojiHistory {
        void onClickEmojiHistory(int position, String name, String fullPath);
    }

    private Context context;
    /**
     * Null until update; getItemCount and binding both read it.
     */
    private RealmResults<EmojiHistory> listEmoji;
    private onClickEmojiHistory clickEmojiHistory;

    public HistoryEmojiAdapter(Context context, onClickEmojiHistory clickEmojiHistory) {
        this.context = context;
        this.clickEmojiHistory = clickEmojiHistory;
    }

    public void update(RealmResults<EmojiHistory> listEmoji) {
        this.listEmoji = listEmoji;
        // Rebinds every row against the new results.
        notifyDataSetChanged();
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_emoji, parent, false));
    }

    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        Glide.with(this.context).load(Uri.parse("file:///android_asset/" + this.listEmoji.get(position).getPath())).into(viewHolder.emoji);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Reads name and path from the results when the tap happens, at the position
                // captured when the row was bound.
                HistoryEmojiAdapter.this.clickEmojiHistory.onClickEmojiHistory(position, HistoryEmojiAdapter.this.listEmoji.get(position).getName(), HistoryEmojiAdapter.this.listEmoji.get(position).getPath());
            }
        });
    }

    public int getItemCount() {
        // Throws NullPointerException if called before update has supplied the results.
        return this.listEmoji.size();
    }

}
