package com.lantavel.ios.ui.fragment;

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
import com.lantavel.ios.adapter.ThemeAdapter;
import com.lantavel.ios.realm.RealmController;
import com.lantavel.ios.utils.TinyDB;

/**
 * Themes page of the main pager: every stored theme, the current one ticked. The list is read
 * each time the view is made, and MainActivity rebuilds its pager on every resume, so a theme
 * saved in CustomThemeActivity shows on return.
 */
public class ThemeFragment extends Fragment implements ThemeAdapter.onListenerTheme {
    private RecyclerView rcvTheme;
    private ThemeAdapter adapter;
    private TinyDB tinyDB;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_theme, container, false);
        tinyDB = new TinyDB(getActivity());
        rcvTheme = view.findViewById(R.id.rcvTheme);
        rcvTheme.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new ThemeAdapter(getActivity(), this);
        // The list is given before the adapter is set, because ThemeAdapter reads it without a
        // null check.
        adapter.update(RealmController.with(getActivity()).getAllTheme(), tinyDB.getInt("current_theme"));
        rcvTheme.setAdapter(adapter);
        return view;
    }

    @Override
    public void onItemClickTheme(int position) {
        // The position in getAllTheme is what MyKeyBoard reads back as "current_theme".
        tinyDB.putInt("current_theme", position);
        adapter.setSelected(position);
    }

    @Override
    public void onItemLongClickTheme(int position) {
        tinyDB.putInt("current_theme", position);
        adapter.setSelected(position);
    }
}
