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

/**
 * Grid of asset emoji for one tab. The tab indexes Common.emoji, which names the folder under
 * emoji/.
 */
public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.ViewHolder> {
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView emoji;

        public ViewHolder(View view) {
            super(view);
            emoji = (ImageView) view.findViewById(R.id.emoji);
        }
    }

    public interface onClickEmoji {
        void onClickEmoji(int i, String str, String str2);
    }

    private Context context;
    private ArrayList<String> listEmoji = new ArrayList<>();
    private onClickEmoji onClickEmoji;
    private int tab = 0;

    public EmojiAdapter(Context context2, onClickEmoji onClickEmoji2) {
        this.context = context2;
        this.onClickEmoji = onClickEmoji2;
    }

    /**
     * The list and the tab are replaced together, so file names and folder always come from the
     * same tab. The caller's list is kept by reference.
     */
    public void update(ArrayList<String> arrayList, int i) {
        this.listEmoji = arrayList;
        this.tab = i;
        notifyDataSetChanged();
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_emoji, viewGroup, false));
    }

    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        Glide.with(this.context).load(Uri.parse("file:///android_asset/emoji/" + Common.emoji[this.tab] + "/" + this.listEmoji.get(i))).into(viewHolder.emoji);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                EmojiAdapter.this.onClickEmoji.onClickEmoji(i, (String) EmojiAdapter.this.listEmoji.get(i), "emoji/" + Common.emoji[EmojiAdapter.this.tab] + "/" + ((String) EmojiAdapter.this.listEmoji.get(i)));
            }
        });
    }

    public int getItemCount() {
        return this.listEmoji.size();
    }

}
