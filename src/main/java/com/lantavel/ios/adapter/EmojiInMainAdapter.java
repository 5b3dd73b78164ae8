package com.lantavel.ios.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantavel.ios.R;

import java.util.ArrayList;

/**
 * Each list entry is passed to Glide unchanged as its load source. A click and a long press report
 * that same string.
 */
public class EmojiInMainAdapter extends RecyclerView.Adapter<EmojiInMainAdapter.ViewHolder> {
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgEmoji;

        public ViewHolder(View view) {
            super(view);
            imgEmoji = (ImageView) view.findViewById(R.id.imgEmoji);
        }
    }

    public interface onClickEmoji {
        void onClickEmoji(String str);

        void onLongClickEmoji(String str);
    }

    private Context context;
    private onClickEmoji clickEmoji;
    private ArrayList<String> listEmoji = new ArrayList<>();

    public EmojiInMainAdapter(Context context2, onClickEmoji onClickEmoji) {
        this.context = context2;
        this.clickEmoji = onClickEmoji;
    }

    /**
     * The caller's list is kept by reference. Changes made to it later appear only after another
     * notify.
     */
    public void update(ArrayList<String> arrayList) {
        this.listEmoji = arrayList;
        this.notifyDataSetChanged();
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_emoji_in_main, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // The string is read once at bind and captured. The click reports the emoji that is shown,
        // without reading the list again.
        final String emoji = this.listEmoji.get(i);
        Glide.with(this.context).load(emoji).into(viewHolder.imgEmoji);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickEmoji.onClickEmoji(emoji);
            }
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                clickEmoji.onLongClickEmoji(emoji);
                // Returning true consumes the long press, so the plain click listener does not
                // also fire.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.listEmoji.size();
    }

}
