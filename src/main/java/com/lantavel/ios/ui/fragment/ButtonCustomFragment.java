/*
 * Button style page that broadcasts the user's choices on broadcast_send_button. Picking a style
 * in the four-column grid sends its position, and moving the color bar sends the chosen color. The
 * type_send_button extra tells receivers which of the two a broadcast carries.
 */
package com.lantavel.ios.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavel.ios.R;
import com.lantavel.ios.adapter.ButtonCustomAdapter;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

public class ButtonCustomFragment extends Fragment implements ButtonCustomAdapter.onListenerButtonCustom, ColorSeekBar.OnColorChangeListener {

    private RecyclerView rcvStyleButton;
    private ButtonCustomAdapter adapter;
    private ColorSeekBar colorSeekBar;
    private Intent intent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_button, container, false);
        rcvStyleButton = view.findViewById(R.id.rcvStyleButton);
        rcvStyleButton.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        adapter = new ButtonCustomAdapter(getActivity(), this);
        rcvStyleButton.setAdapter(adapter);
        // Built once and reused, so position_button and color_button both stay on it once set;
        // receivers tell them apart by type_send_button.
        intent = new Intent("broadcast_send_button");
        colorSeekBar = view.findViewById(R.id.colorSeekBar);
        // Positions run from 0 to 100, with an alpha bar shown and colors seeded from the
        // material_colors array.
        colorSeekBar.setMaxPosition(100);
        colorSeekBar.setShowAlphaBar(true);
        colorSeekBar.setThumbHeight(30);
        colorSeekBar.setColorSeeds(R.array.material_colors);
        colorSeekBar.setOnColorChangeListener(this);
        return view;
    }

    @Override
    public void onClickItem(int pos) {
        // The type is set on every send because the same Intent also carries color broadcasts.
        intent.putExtra("type_send_button", "type_bg_button");
        intent.putExtra("position_button", pos);
        getActivity().sendBroadcast(intent);
        adapter.setClick(pos);
    }

    @Override
    public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
        // The color sent is read from colorSeekBar.getColor() rather than taken from the
        // callback's color argument.
        int colorBar = colorSeekBar.getColor();
        intent.putExtra("type_send_button", "type_color_button");
        intent.putExtra("color_button", colorBar);
        getActivity().sendBroadcast(intent);
    }
}
