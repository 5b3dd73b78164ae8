package com.lantavel.ios.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lantavel.ios.R;

/**
 * One page of the getting-started pager: a single picture, passed as a drawable id in the
 * arguments so the page survives being recreated.
 */
public class IntroFragment extends Fragment {
    private static final String KEY_IMAGE = "image";

    public static IntroFragment newInstance(int image) {
        IntroFragment fragment = new IntroFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_IMAGE, image);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro, container, false);
        ImageView imgIntro = view.findViewById(R.id.imgIntro);
        imgIntro.setImageResource(getArguments().getInt(KEY_IMAGE));
        return view;
    }
}
