package com.lantavel.ios.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lantavel.ios.R;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

/**
 * Text page of CustomThemeActivity: a colour bar for the key text and icons. Each change is
 * broadcast on "broadcast_send_text" with the colour in "color_text".
 */
public class TextCustomFragment extends Fragment implements ColorSeekBar.OnColorChangeListener {

    private ColorSeekBar colorSeekBar;
    private Intent intent;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_custom, container, false);
        intent = new Intent("broadcast_send_text");
        colorSeekBar = view.findViewById(R.id.colorSeekBar);
        // No alpha bar: text stays opaque so it can be read on any key.
        colorSeekBar.setMaxPosition(100);
        colorSeekBar.setThumbHeight(30);
        colorSeekBar.setColorSeeds(R.array.material_colors);
        colorSeekBar.setOnColorChangeListener(this);
        return view;
    }

    @Override
    public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
        intent.putExtra("color_text", colorSeekBar.getColor());
        getActivity().sendBroadcast(intent);
    }
}
