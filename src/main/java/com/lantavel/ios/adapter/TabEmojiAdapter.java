/*
 * Shows one tab per entry of Common.emoji, each a thumbnail loaded from the emoji/thumb assets,
 * and marks the tab at index selected with an indicator image. A tap stores the tapped index,
 * reports it through onClickTab and redraws every row so the indicator moves. setSelected does the
 * same redraw for changes made from outside. The tab count and the thumbnail names both come from
 * Common.emoji, so they stay in step.
 */
package com.lantavel.ios.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantavel.ios.R;
import com.lantavel.ios.common.Common;

/*
    Class TabEmojiAdapter
    - Adapter của phần TabEmoji
 */
public class TabEmojiAdapter extends RecyclerView.Adapter<TabEmojiAdapter.ViewHolder> {
    private Context context;
    private onClickTab onClickTab;
    // Vị trí tab đang được chọn
    private int selected = 0;

    public TabEmojiAdapter(Context context, onClickTab onClickTab) {
        this.context = context;
        this.onClickTab = onClickTab;
        selected = 0;
    }

    public int getSelected() {
        return selected;
    }

    /**
     * Redraws every row, so the indicator appears on the new index and disappears from the old
     * one. No range check is made; an index outside the array simply leaves no tab marked.
     */
    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // R.layout.item_tab
        return new ViewHolder(LayoutInflater
                .from(context).inflate(R.layout.item_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // INVISIBLE rather than GONE keeps the indicator's space, so marked and unmarked tabs keep
        // the same size.
        if (position == selected) {
            holder.imgSelected.setVisibility(View.VISIBLE);
        } else {
            holder.imgSelected.setVisibility(View.INVISIBLE);
        }
        Glide.with(context).load(Uri.parse("file:///android_asset/emoji/thumb/"
                + Common.emoji[position] + ".png")).into(holder.imgTab);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with selected at 2, tapping tab 4 sets selected to 4, tells the
                // listener, then redraws so tab 4 gains the indicator and tab 2 loses it. The
                // index used is the one captured when this row was bound.
                selected = position;
                onClickTab.onClickTab(position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return Common.emoji.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgTab;
        ImageView imgSelected;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgTab = itemView.findViewById(R.id.itemTab);
            imgSelected = itemView.findViewById(R.id.imgSelected);
        }
    }

    public interface onClickTab {
        void onClickTab(int position);
    }
}
