/*
 * Lists ThemeCustom entries from a Realm result as preview cards with a name, marks the entry at
 * index selected and shows an extra icon on non-default themes. Default themes load their preview
 * from the theme_default assets folder; others load it from a folder under the external cache
 * directory named by the folderTheme string. getItemCount and onBindViewHolder read list directly,
 * so update has to supply a list before the RecyclerView asks for rows. A tap passes through the
 * interstitial ad helper before the listener hears of it, while a long press reaches the listener
 * at once.
 */
package com.lantavel.ios.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantavel.ios.R;
import com.lantavel.ios.ads.AdmCommon;
import com.lantavel.ios.ads.AdsCallBack;
import com.lantavel.ios.model.ThemeCustom;

import io.realm.RealmResults;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ViewHolder> {
    private Activity activity;
    /**
     * Index in list of the theme marked as current; it is 0 until setSelected or update changes
     * it.
     */
    private int selected = 0;
    private onListenerTheme listenerTheme;
    private RealmResults<ThemeCustom> list;

    public ThemeAdapter(Activity activity, onListenerTheme listenerTheme) {
        this.activity = activity;
        this.listenerTheme = listenerTheme;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list and the selected index together and redraws every row, so the marker
     * always matches the data just supplied.
     */
    public void update(RealmResults<ThemeCustom> list, int selected) {
        this.list = list;
        this.selected = selected;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_theme, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        ThemeCustom themeCustom = list.get(position);
        if (themeCustom.isDefault()) {
            holder.imgCustom.setVisibility(View.GONE);
            Glide.with(activity).load(Uri.parse("file:///android_asset/theme_default/" + themeCustom.getPreview()))
                    .into(holder.imgPreView);
        } else {
            holder.imgCustom.setVisibility(View.VISIBLE);
            // The path is plain concatenation of the cache dir's absolute path, the folderTheme
            // string as is, a slash and the preview file name, so any separator between the cache
            // dir and the folder has to come from folderTheme.
            Glide.with(activity).load(activity.getExternalCacheDir().getAbsolutePath()
                    + activity.getResources().getString(R.string.folderTheme)
                    + "/" + themeCustom.getPreview())
                    .into(holder.imgPreView);
        }
        if (position == selected) {
            holder.imgSelect.setVisibility(View.VISIBLE);
        } else {
            holder.imgSelect.setVisibility(View.GONE);
        }
        holder.tvName.setText(themeCustom.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both ad callbacks run the same check, so the listener is told on either path,
                // and a tap on the theme already selected reports nothing. selected is only read
                // here, so it keeps its value until setSelected or update is called.
                AdmCommon.getInstance().loadOrShowAdmInterstial(activity, new AdsCallBack() {
                    @Override
                    public void onAdsClose() {
                        if (selected!=position) {
                            listenerTheme.onItemClickTheme(position);
                        }
                    }

                    @Override
                    public void onLoading() {
                        if (selected!=position) {
                            listenerTheme.onItemClickTheme(position);
                        }
                    }
                });
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listenerTheme.onItemLongClickTheme(position);
                // Returning true consumes the long press, so it is not also delivered as a normal
                // click.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPreView;
        ImageView imgSelect;
        ImageView imgCustom;
        TextView tvName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgPreView = itemView.findViewById(R.id.imgPreView);
            imgSelect = itemView.findViewById(R.id.imgSelect);
            imgCustom = itemView.findViewById(R.id.imgCustom);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }

    public interface onListenerTheme {
        void onItemClickTheme(int position);

        void onItemLongClickTheme(int position);
    }
}
