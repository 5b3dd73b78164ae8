/*
 * Lets the user build a custom emoji on a square canvas by stacking bitmaps loaded from asset
 * files, with one layer for each sticker category. A ViewPager of sticker pages reports picks
 * through onClickSticker. The current page's category key, kept in keyHashMap by onPageSelected,
 * decides which layer a pick goes to, so a second pick in the same category swaps that layer's
 * bitmap instead of adding a view. hashMapSticker maps each category key to its StickerView on
 * mContentRootView, and mCurrentView is the layer last put in edit mode. Saving hands the drawing
 * cache of mContentRootView to MethodUtils.saveEmoji.
 */
package com.lantavel.ios.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lantavel.ios.R;
import com.lantavel.ios.adapter.StickerPagerAdapter;
import com.lantavel.ios.common.Common;
import com.lantavel.ios.sticker.view.StickerView;
import com.lantavel.ios.utils.MethodUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomEmojiActivity extends AppCompatActivity implements View.OnClickListener, StickerPagerAdapter.onClickSticker, ViewPager.OnPageChangeListener {
    private RelativeLayout rltMain;
    private TextView tvObjectSticker, tvSave;
    private LinearLayout.LayoutParams paramsMain;
    private ImageView imgBack, imgClear;
    private TabLayout tabSticker;
    private ViewPager viewPagerSticker;
    private StickerPagerAdapter stickerPagerAdapter;
    private StickerView mCurrentView;
    private ArrayList<StickerView> mViews;
    private RelativeLayout mContentRootView;
    /**
     * One StickerView per category key, kept in step with the children of mContentRootView by
     * addStickerView, onDeleteClick and clearCustomEmoji.
     */
    private HashMap<String, StickerView> hashMapSticker;
    /**
     * Starts at the first category to match the first page, which is shown before any
     * onPageSelected call.
     */
    private String keyHashMap = Common.keySticker[0];

    private void findViews() {
        // Created first because onCreate calls clearCustomEmoji right after findViews, and it
        // reads this map.
        hashMapSticker = new HashMap<>();
        tvObjectSticker = findViewById(R.id.tvObjectSticker);
        rltMain = findViewById(R.id.rltMain);
        // The cast needs rltMain's parent to be a LinearLayout; width and height both take the
        // screen width, so a 1080-pixel-wide screen gives a 1080x1080 canvas.
        paramsMain = (LinearLayout.LayoutParams) rltMain.getLayoutParams();
        paramsMain.width = getResources().getDisplayMetrics().widthPixels;
        paramsMain.height = getResources().getDisplayMetrics().widthPixels;
        rltMain.setLayoutParams(paramsMain);
        imgBack = findViewById(R.id.imgBack);
        tvSave = findViewById(R.id.tvSave);
        imgClear = findViewById(R.id.imgClear);
        viewPagerSticker = findViewById(R.id.viewPagerSticker);
        tabSticker = findViewById(R.id.tabSticker);
        // set ViewPager for the sticker pages
        stickerPagerAdapter = new StickerPagerAdapter(this);
        viewPagerSticker.setAdapter(stickerPagerAdapter);
        stickerPagerAdapter.setClickSticker(this);
        // setupWithViewPager builds the tabs from the adapter, so setupTabLayout must run after it
        // to find them.
        tabSticker.setupWithViewPager(viewPagerSticker);
		viewPagerSticker.addOnPageChangeListener(this);
        setupTabLayout();
        mContentRootView = findViewById(R.id.mContentRootView);
        mViews = new ArrayList<>();
        imgClear.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        mContentRootView.setOnClickListener(this);
    }
	
    public void setupTabLayout() {
        for (int i = 0; i < tabSticker.getTabCount(); i++) {
            // Common.tabSticker is indexed by tab position, so it needs an entry for every page.
            tabSticker.getTabAt(i).setIcon(Common.tabSticker[i]);
        }
    }
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_emoji);
        findViews();
        tvObjectSticker.setText(Common.sticker[0]);
        // The canvas starts as clear leaves it: the base face alone, unselected.
        clearCustomEmoji();
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
    }
	
    /**
     * If the key already has a layer, only its bitmap changes and its selection and stacking stay
     * as they were; otherwise a new full-size layer goes on top and becomes the selected one.
     */
    private void addStickerView(final Bitmap bitmap, final String key) {
        if (hashMapSticker.containsKey(key)) {
            hashMapSticker.get(key).setBitmap(bitmap);
        } else {
            final StickerView stickerView = new StickerView(this);
            stickerView.setBitmap(bitmap);
            stickerView.setOperationListener(new StickerView.OperationListener() {
                @Override
                public void onDeleteClick() {
                    // Dropping the key too means a later pick in this category builds a fresh
                    // layer.
                    hashMapSticker.remove(key);
                    mContentRootView.removeView(stickerView);
                }

                @Override
                public void onEdit(StickerView stickerView) {
                    // Moves selection to the touched layer, then takes it off again when that
                    // layer is the base face under Common.keySticker[0].
                    mCurrentView.setInEdit(false);
                    mCurrentView = stickerView;
                    mCurrentView.setInEdit(true);
                    if (stickerView == hashMapSticker.get(Common.keySticker[0])) {
                        mCurrentView.setInEdit(false);
                    }
                }

                @Override
                public void onTop(StickerView stickerView) {
                }
            });
            mContentRootView.addView(stickerView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            hashMapSticker.put(key, stickerView);
            setCurrentEdit(stickerView);
        }
    }

    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) mCurrentView.setInEdit(false);
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    @Override
    public void onClick(View v) {
        if (v == imgBack) {
            finish();
        } else if (v == tvSave) {
            saveEmojiCustom();
        } else if (v == imgClear) {
            clearCustomEmoji();
        } else if (v == mContentRootView) {
            // A tap on the bare canvas deselects the current layer.
            if (mCurrentView != null) mCurrentView.setInEdit(false);
        }
    }

    @Override
    public void onClickSticker(int pos, String key) {
        // The picked key is read as an asset path for the bitmap, while the layer is chosen by the
        // current category in keyHashMap.
        addStickerView(MethodUtils.getImageFromAssetsFile(this, key), keyHashMap);
        // A sticker added from the first page (the base face) is left unselected.
        if (keyHashMap.equals(Common.keySticker[0])) {
            if (mCurrentView != null) mCurrentView.setInEdit(false);
        }
    }

    /*
     * Set name sticker when scroll viewPager sticker
     * */
    @Override
    public void onPageSelected(int pos) {
        // Common.sticker and Common.keySticker are indexed by page, so each needs an entry per
        // page.
        tvObjectSticker.setText(Common.sticker[pos]);
        keyHashMap = Common.keySticker[pos];
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
	
    private void saveEmojiCustom() {
        // Deselected before the capture so the saved picture shows the unselected state.
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mContentRootView.setDrawingCacheEnabled(true);
        MethodUtils.saveEmoji(this, mContentRootView.getDrawingCache());
        Toast.makeText(this, "Success", Toast.LENGTH_SHORT).show();
    }

    private void clearCustomEmoji() {
        // Removes every layer whose key is in Common.keySticker, then empties the map.
        for (int i = 0; i < Common.keySticker.length; i++) {
            if (hashMapSticker.containsKey(Common.keySticker[i])) {
                mContentRootView.removeView(hashMapSticker.get(Common.keySticker[i]));
            }
        }
        hashMapSticker.clear();
        // With the map empty, this always creates a new base-face layer and selects it; the next
        // lines deselect it.
        addStickerView(MethodUtils.getImageFromAssetsFile(this, "custom_emoji/Shape/1.png"), Common.keySticker[0]);
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
    }
}
