/*
 * Shows a fixed add-custom-emoji tile at position 0, followed by images decoded from file paths on
 * the device. Row n shows listPath entry n - 1, which is why there is one more row than paths.
 * Each tap sends the row position and its path to the listener.
 */
package com.lantavel.ios.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantavel.ios.R;

import java.util.ArrayList;

public class EmojiCustomAdapter extends RecyclerView.Adapter<EmojiCustomAdapter.ViewHolder> {
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView item;

        public ViewHolder(View view) {
            super(view);
            item = view.findViewById(R.id.emoji);
        }
    }

    public interface onClickEmojiCustom {
        void onClickItemEmojiCustom(int position, String path);
    }

    private Context context;
    private onClickEmojiCustom clickEmojiCustom;
    private ArrayList<String> listPath = new ArrayList<>();
    /**
     * Holds the path of the most recently bound image row and is shared by every bind.
     */
    private String path = "";

    public EmojiCustomAdapter(Context context, onClickEmojiCustom clickEmojiCustom) {
        this.context = context;
        this.clickEmojiCustom = clickEmojiCustom;
    }

    /**
     * Stores the caller's list and rebinds every row, including the fixed tile.
     */
    public void update(ArrayList<String> listPath) {
        this.listPath = listPath;
        notifyDataSetChanged();
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_emoji_custom, parent, false));
    }

    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        if (position == 0) {
            viewHolder.item.setImageResource(R.drawable.ic_custom_emoji);
            // setPadding takes pixels, so the icon is inset by 50 px on each side inside the tile.
            viewHolder.item.setPadding(50, 50, 50, 50);
        } else {
            this.path = this.listPath.get(position - 1);
            // decodeFile reads and decodes the whole file at full size during the bind; if the
            // file cannot be decoded it returns null, and the row shows no image.
            viewHolder.item.setImageBitmap(BitmapFactory.decodeFile(this.path));
        }
        // Capture the path bound to this item; the field changes with every bind
        final String itemPath = this.path;
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // At position 0 the reported path is whatever the last bind left in the field, or
                // "" before any. Callers should branch on position == 0.
                EmojiCustomAdapter.this.clickEmojiCustom.onClickItemEmojiCustom(position, itemPath);
            }
        });
    }

    public int getItemCount() {
        // The extra row is the fixed tile, so an empty list still shows one row.
        return this.listPath.size() + 1;
    }

}
