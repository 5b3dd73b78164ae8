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

/**
 * Shows stored history entries. Each EmojiHistory path is relative to the asset root, in the same
 * form EmojiAdapter reports.
 */
public class HistoryEmojiAdapter extends RecyclerView.Adapter<HistoryEmojiAdapter.ViewHolder> {
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView emoji;

        public ViewHolder(View view) {
            super(view);
            emoji = (ImageView) view.findViewById(R.id.emoji);
        }
    }

    public interface onClickEmojiHistory {
        void onClickEmojiHistory(int i, String str, String str2);
    }

    private Context context;
    private RealmResults<EmojiHistory> listEmoji;
    private onClickEmojiHistory onClickEmoji;

    public HistoryEmojiAdapter(Context context2, onClickEmojiHistory onClickEmojiHistory) {
        this.context = context2;
        this.onClickEmoji = onClickEmojiHistory;
    }

    /**
     * listEmoji starts null and getItemCount dereferences it. This must run before the
     * RecyclerView first lays out.
     */
    public void update(RealmResults<EmojiHistory> realmResults) {
        this.listEmoji = realmResults;
        notifyDataSetChanged();
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_emoji, viewGroup, false));
    }

    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        Glide.with(this.context).load(Uri.parse("file:///android_asset/" + this.listEmoji.get(i).getPath())).into(viewHolder.emoji);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The position comes from bind. The name and path are read from the results when
                // the click happens.
                HistoryEmojiAdapter.this.onClickEmoji.onClickEmojiHistory(i, HistoryEmojiAdapter.this.listEmoji.get(i).getName(), HistoryEmojiAdapter.this.listEmoji.get(i).getPath());
            }
        });
    }

    public int getItemCount() {
        return this.listEmoji.size();
    }

}
