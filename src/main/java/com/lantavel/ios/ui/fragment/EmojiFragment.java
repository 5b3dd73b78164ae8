package com.lantavel.ios.ui.fragment;

import android.content.Intent;
import android.net.Uri;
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
import com.lantavel.ios.adapter.EmojiInMainAdapter;
import com.lantavel.ios.utils.MethodUtils;

import java.io.File;

/**
 * "My emoji" page of the main pager: the pictures saved by CustomEmojiActivity. A tap shares one,
 * a long press deletes it.
 */
public class EmojiFragment extends Fragment implements EmojiInMainAdapter.onClickEmoji {
    private RecyclerView rcvMyEmoji;
    private EmojiInMainAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emoji, container, false);
        rcvMyEmoji = view.findViewById(R.id.rcvMyEmoji);
        rcvMyEmoji.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        adapter = new EmojiInMainAdapter(getActivity(), this);
        rcvMyEmoji.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read each time the page comes to the front, so an emoji saved meanwhile shows.
        adapter.update(MethodUtils.getAllEmoji(getActivity()));
    }

    @Override
    public void onClickEmoji(String path) {
        // The picture goes out as a file Uri, as the keyboard sends it.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/png");
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        startActivity(Intent.createChooser(share, "Share emoji"));
    }

    @Override
    public void onLongClickEmoji(String path) {
        new File(path).delete();
        adapter.update(MethodUtils.getAllEmoji(getActivity()));
    }
}
