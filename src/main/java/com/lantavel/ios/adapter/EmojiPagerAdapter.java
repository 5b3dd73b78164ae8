/*
 * Builds the pages of an emoji picker, one page per Common.emoji entry. Page 0 lists recently used
 * emojis from Realm, and every other page shows its category's asset files in a seven-column grid.
 * The pager acts as the listener for both inner adapters and forwards each tap to the host's
 * clickEmoji with a type code: 0 for history and 1 for a category. The host must call
 * setClickEmoji before the first tap. Because getItemPosition returns POSITION_NONE,
 * notifyDataSetChanged rebuilds every page.
 */
package com.lantavel.ios.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.lantavel.ios.R;
import com.lantavel.ios.common.Common;
import com.lantavel.ios.model.EmojiHistory;
import com.lantavel.ios.realm.RealmController;
import com.lantavel.ios.utils.MethodUtils;

import io.realm.RealmResults;

import java.util.ArrayList;

public class EmojiPagerAdapter extends PagerAdapter implements EmojiAdapter.onClickEmoji, HistoryEmojiAdapter.onClickEmojiHistory {
    /**
     * type is 0 for a history tap and 1 for a category tap. fullPath is relative to the assets
     * root.
     */
    public interface clickEmoji {
        void onClickEmoji(int type, String name, String fullPath);
    }

    private EmojiAdapter emojiAdapter;
    private Context context;
    private HistoryEmojiAdapter historyEmojiAdapter;
    private LayoutInflater layoutInflater;
    private clickEmoji clickEmoji;
    private RealmResults<EmojiHistory> listHistory;
    private ArrayList<String> listEmoji = new ArrayList<>();
    private RecyclerView rcvEmoji;
    private TextView tvMess;

    public EmojiPagerAdapter(Context context) {
        this.context = context;
    }

    public void setClickEmoji(clickEmoji clickEmoji) {
        this.clickEmoji = clickEmoji;
    }

    /**
     * historyEmojiAdapter is the one of page 0 and exists only after instantiateItem has built that
     * page. Calling this earlier throws NullPointerException.
     */
    public void setListHistory(RealmResults<EmojiHistory> realmResults) {
        this.listHistory = realmResults;
        this.historyEmojiAdapter.update(realmResults);
    }


    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        // Each page builds its own views and adapters. The fields keep only the most recently
        // instantiated page, and ViewPager also instantiates neighbouring pages. Only page 0 makes
        // historyEmojiAdapter, so setListHistory reaches the history page.
        this.layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View page = this.layoutInflater.inflate(R.layout.layout_viewpager, viewGroup, false);
        this.tvMess = page.findViewById(R.id.tvMess);
        this.rcvEmoji = page.findViewById(R.id.rcvEmoji);
        // Seven emojis per grid row.
        this.rcvEmoji.setLayoutManager(new GridLayoutManager(this.context, 7));
        this.emojiAdapter = new EmojiAdapter(this.context, this);
        // EmojiAdapter puts the category folder in front of each entry, so the listed entries must
        // be relative to emoji/<Common.emoji[position]>.
        this.listEmoji = MethodUtils.getAllFileAssets(this.context, "emoji/" + Common.emoji[position]);
        // The history is queried again whenever a page is built, so a rebuilt page 0 shows the
        // current history.
        this.listHistory = RealmController.with(this.context).getAllEmoji();

        if (position == 0) {
            this.historyEmojiAdapter = new HistoryEmojiAdapter(this.context, this);
            this.rcvEmoji.setAdapter(this.historyEmojiAdapter);
            this.historyEmojiAdapter.update(this.listHistory);
            // With no history, the message is shown instead of an empty grid.
            if (this.listHistory.size() == 0) {
                this.tvMess.setVisibility(View.VISIBLE);
            } else {
                this.tvMess.setVisibility(View.GONE);
            }
        } else {
            this.rcvEmoji.setAdapter(this.emojiAdapter);
            // The page position doubles as the tab, so EmojiAdapter resolves the same Common.emoji
            // folder that the list was read from.
            this.emojiAdapter.update(this.listEmoji, position);
        }
        // The page must be added to the container here. The view itself is returned as the page
        // key, which isViewFromObject compares by identity and destroyItem removes.
        viewGroup.addView(page);
        return page;
    }

    @Override
    public int getCount() {
        // One page for each Common.emoji entry, with page 0 given over to history.
        return Common.emoji.length;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        viewGroup.removeView((View) object);
    }

    public void onClickEmoji(int position, String name, String fullPath) {
        // A category tap is reported as type 1, and the position within the page is dropped.
        this.clickEmoji.onClickEmoji(1, name, fullPath);
    }

    public void onClickEmojiHistory(int position, String name, String fullPath) {
        // A history tap is reported as type 0.
        this.clickEmoji.onClickEmoji(0, name, fullPath);
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as changed, so after notifyDataSetChanged each page is destroyed and
        // built again, which reloads both the history and the asset lists.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
