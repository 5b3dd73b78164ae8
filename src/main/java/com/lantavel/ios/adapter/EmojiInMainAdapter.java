/*
 * Shows a list of emoji image sources supplied by the host and passes each row's string to the
 * listener on a tap or a long press. The string goes to Glide and back to the listener unchanged,
 * so the host chooses its form, such as a file path or a URI.
 */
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

public class EmojiInMainAdapter extends RecyclerView.Adapter<EmojiInMainAdapter.ViewHolder> {
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgEmoji;

        public ViewHolder(View view) {
            super(view);
            imgEmoji = view.findViewById(R.id.imgEmoji);
        }
    }

    public interface onClickEmoji {
        void onClickEmoji(String path);

        void onLongClickEmoji(String path);
    }

    private Context context;
    private onClickEmoji clickEmoji;
    /**
     * Empty until the first update, so no rows appear before then. update then replaces it with
     * the caller's list.
     */
    private ArrayList<String> listEmoji = new ArrayList<>();

    public EmojiInMainAdapter(Context context, onClickEmoji clickEmoji) {
        this.context = context;
        this.clickEmoji = clickEmoji;
    }

    public void update(ArrayList<String> listEmoji) {
        this.listEmoji = listEmoji;
        // Rebinds every row, because the new list may differ at any position.
        this.notifyDataSetChanged();
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_emoji_in_main, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The entry is read once at bind time and both listeners use it, so each gesture reports
        // the string bound to this row.
        final String emoji = this.listEmoji.get(position);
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
                // Returning true consumes the long press, so the row's click listener does not
                // also run after it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.listEmoji.size();
    }

}
