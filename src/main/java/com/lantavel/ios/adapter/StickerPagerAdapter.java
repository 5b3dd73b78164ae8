package com.lantavel.ios.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.lantavel.ios.R;
import com.lantavel.ios.common.Common;
import com.lantavel.ios.utils.MethodUtils;

import java.util.ArrayList;

/**
 * One page per entry of Common.sticker. Each page is a six-column grid of the asset files under
 * custom_emoji/<entry>. Sticker taps from every page go to the one listener set through
 * setClickSticker.
 */
public class StickerPagerAdapter extends PagerAdapter implements
        StickerAdapter.onClickSticker {
    /**
     * These fields are overwritten on every instantiateItem call, so they hold only the page built
     * last, not the page on screen.
     */
    private LayoutInflater layoutInflater;
    private Context context;
    private RecyclerView rcvSticker;
    private ArrayList<String> listSticker;
    private View rootView;
    private StickerAdapter stickerAdapter;
    private onClickSticker clickSticker;

    public void setClickSticker(onClickSticker clickSticker) {
        this.clickSticker = clickSticker;
    }

    public StickerPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Object instantiateItem(// BẮT ĐẦU KHỞI TẠO MỘT ITEM NÀO ĐÓ.
                                  @NonNull ViewGroup container,
                                  // CONTAINER LÀ NƠI CHỨA CÁC CHILD ITEM CỦA VIEWPAGER
                                  final int position) // VỊ TRÍ CỦA ITEM MUỐN KHỞI TẠO
    {
        layoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        /*
            layoutInflater:
            - INFLATE: NẠP, ĐƯA VÀO
                + CLASS INFLTER VÀ NÓ CÓ MỘT VAI TRÒ LÀ ĐƯA KHUNG GIAO DIỆN XML
                VÀO BỘ NHỚ RAM
        */
        rootView = layoutInflater.inflate(// NÓ SẼ TRẢ VỀ CHO TA CON TRỎ TỚI ROOT_VIEW
                // CỦA LAYOUT ĐƯỢC LOAD LÊN RAM
                R.layout.layout_viewpager, // ID VIEW CẦN ĐƯA LÊN RAM
                container, // CHA CỦA KHUNG GIAO DIỆN XML
                false);
        // The asset folder is picked by position, so page order follows the order of
        // Common.sticker.
        listSticker = MethodUtils.getAllFileAssets(context, "custom_emoji/" + Common.sticker[position]);
        rcvSticker = rootView.findViewById(R.id.rcvEmoji);
        // SetLayoutManager
        rcvSticker.setLayoutManager(new GridLayoutManager(context, 6));
        // This adapter is the click target, so taps reach clickSticker through onClickSticker
        // below.
        stickerAdapter = new StickerAdapter(context,this);
        // setAdapter
        rcvSticker.setAdapter(stickerAdapter);
        // updateDataintoAdapter
        stickerAdapter.update(listSticker, position);
        // The same view is added and returned as the page key, and isViewFromObject depends on
        // that identity.
        container.addView(rootView);
        return rootView;
    }

    @Override
    public int getCount() {
        return Common.sticker.length; // SỐ PHẦN TỬ SẼ HIỆN THỊ
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, // CHA ITEM SẼ BỊ HỦY
                            int position, // VỊ TRÍ ITEM BỊ HỦY.
                            @NonNull Object object) // OBJECT ĐO CHÍNH LÀ ROOT VIEW
    {
        container.removeView((View) object);
    }

    @Override
    public void onClickSticker(int position, String path) {
        clickSticker.onClickSticker(position, path);
    }

    /**
     * POSITION_NONE makes every notifyDataSetChanged destroy and rebuild all pages.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view==object;
    }

    public interface onClickSticker {
        void onClickSticker(int position, String path);
    }
}
