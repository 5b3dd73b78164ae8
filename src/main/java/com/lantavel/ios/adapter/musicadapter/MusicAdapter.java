/*
 * Shows a fixed list of sound clips, each with a name, duration text, raw sound resource and
 * avatar image, and tracks which one is flagged as playing. Tapping the play button moves the
 * playing flag to that row, redraws the list and hands the clip to the item listener. Tapping the
 * row or its setMusic area first goes through the interstitial ad helper and then hands the clip
 * to the layout listener. prePos links successive play taps so the flag set by the previous tap is
 * cleared. Both listeners are supplied through setters after construction.
 */
package com.lantavel.ios.adapter.musicadapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavel.ios.R;
import com.lantavel.ios.ads.AdmCommon;
import com.lantavel.ios.ads.AdsCallBack;
import com.lantavel.ios.entity.MusicFunny;

import java.util.ArrayList;

public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.MusicFunnyHolder>
{
    private ArrayList<MusicFunny> musicFunnyArrayList;
    private Activity activity;
    private OnClickLayoutMusicFunnyListner layoutMusicFunnyListner;
    private OnClickItemMusicFunnyListner musicFunnyListner;
    /**
     * Index of the row whose play flag was last set, or -1 before any play tap; the next tap uses
     * it to clear that flag.
     */
    private int prePos = -1;

    public void setLayoutMusicFunnyListner(OnClickLayoutMusicFunnyListner layoutMusicFunnyListner) {
        this.layoutMusicFunnyListner = layoutMusicFunnyListner;
    }

    public void setMusicFunnyListner(OnClickItemMusicFunnyListner musicFunnyListner) {
        this.musicFunnyListner = musicFunnyListner;
    }

    /**
     * The list is built here, so bindings and getItemCount have data as soon as the adapter
     * exists.
     */
    public MusicAdapter(Activity activity) {
        this.activity = activity;
        initData();
    }

    /**
     * Twenty-one entries in fixed order; the position the listeners receive is the index in this
     * list, so reordering these lines changes which clip each row reports.
     */
    private void initData() {
        musicFunnyArrayList = new ArrayList<>();
        musicFunnyArrayList.add(new MusicFunny("Laughing", "00:01", R.raw.ak47, R.drawable.a1));
        musicFunnyArrayList.add(new MusicFunny("Angry Message", "00:01", R.raw.ancientstonecrane, R.drawable.a2));
        musicFunnyArrayList.add(new MusicFunny("Answer Me", "00:01", R.raw.aug, R.drawable.a3));
        musicFunnyArrayList.add(new MusicFunny("Baby Laugh", "00:01", R.raw.bom, R.drawable.a4));
        musicFunnyArrayList.add(new MusicFunny("Baby Remix DJ", "00:01", R.raw.desert, R.drawable.a5));
        musicFunnyArrayList.add(new MusicFunny("Funny Boy", "00:01", R.raw.die, R.drawable.a6));
        musicFunnyArrayList.add(new MusicFunny("Cartoon Sound", "00:01", R.raw.done, R.drawable.a7));
        musicFunnyArrayList.add(new MusicFunny("Cat Dog Song", "00:01", R.raw.elephant, R.drawable.a8));
        musicFunnyArrayList.add(new MusicFunny("Cell Phone Rap", "00:01", R.raw.farm, R.drawable.a9));
        musicFunnyArrayList.add(new MusicFunny("Funny Chicken", "00:01", R.raw.fast, R.drawable.a10));
        musicFunnyArrayList.add(new MusicFunny("Cock Song ", "00:01", R.raw.headshot, R.drawable.a11));
        musicFunnyArrayList.add(new MusicFunny("Toy Disco", "00:01", R.raw.no, R.drawable.a12));
        musicFunnyArrayList.add(new MusicFunny("Baby Crying", "00:01", R.raw.nomal, R.drawable.a13));
        musicFunnyArrayList.add(new MusicFunny("Dogs Singing", "00:01", R.raw.owl, R.drawable.a14));
        musicFunnyArrayList.add(new MusicFunny("Door Bell", "00:01", R.raw.pl_shell2, R.drawable.a15));
        musicFunnyArrayList.add(new MusicFunny("Error Occurred", "00:01", R.raw.pl_shell3, R.drawable.a16));
        musicFunnyArrayList.add(new MusicFunny("Snoring", "00:01", R.raw.seigewrk, R.drawable.a17));
        musicFunnyArrayList.add(new MusicFunny("Your Mother", "00:01", R.raw.temple, R.drawable.a18));
        musicFunnyArrayList.add(new MusicFunny("Cartoon Fail", "00:01", R.raw.tower, R.drawable.a19));
        musicFunnyArrayList.add(new MusicFunny("Funny Ending", "00:01", R.raw.yes, R.drawable.a20));
        musicFunnyArrayList.add(new MusicFunny("Sms", "00:01", R.raw.sms, R.drawable.a21));
    }

    @NonNull
    @Override
    public MusicFunnyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MusicFunnyHolder(LayoutInflater
                .from(activity).inflate(R.layout.item_music, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MusicFunnyHolder holder, final int position) {
        // Every field is read from the list on each bind, so the redraw after a play tap picks up
        // the changed isPlay flag and swaps between the pause and play icons.
        holder.tvTime.setText(musicFunnyArrayList.get(position).getDuration());
        holder.tvTitle.setText(musicFunnyArrayList.get(position).getName());
        holder.imageAvatar.setImageResource(musicFunnyArrayList.get(position).getAvatar());
        if (musicFunnyArrayList.get(position).isPlay()) {
            holder.imvStart.setImageResource(R.drawable.pause);
        } else {
            holder.imvStart.setImageResource(R.drawable.playbutton);
        }
        holder.imvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: after playing row 1, tapping row 3 clears row 1's flag, sets row 3's,
                // redraws all rows and stores 3 in prePos. Tapping row 3 again clears and resets
                // the same flag, so it stays marked; nothing here turns the last clip off.
                if (prePos != -1) {
                    musicFunnyArrayList.get(prePos).setPlay(false);
                }
                musicFunnyArrayList.get(position).setPlay(true);
                notifyDataSetChanged();
                prePos = position;

                // The listener gets the clip after the flags change and the redraw is requested;
                // the position is the one captured when this row was bound.
                musicFunnyListner.onClickItem(musicFunnyArrayList.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 when no list exists instead of reading its size.
        if (musicFunnyArrayList != null) {
            return musicFunnyArrayList.size();
        }
        return 0;
    }

    public class MusicFunnyHolder extends RecyclerView.ViewHolder {
        private ImageView imageAvatar;
        private TextView tvTitle;
        private TextView tvTime;
        private ImageView imvStart;
        private LinearLayout setMusic;
        private LinearLayout llItemAudio;

        public MusicFunnyHolder(@NonNull View itemView) {
            super(itemView);
            setMusic = itemView.findViewById(R.id.setMusic);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.time);
            imageAvatar = itemView.findViewById(R.id.imv_icon_audio);
            llItemAudio = itemView.findViewById(R.id.ll_item_audio);
            imvStart = itemView.findViewById(R.id.imv_start);
            // These listeners are set once per holder, not on each bind, so they look up the row
            // with getAdapterPosition when the ad callback runs rather than using a captured
            // index.
            llItemAudio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both callbacks deliver the same clip to the layout listener, so it is told
                    // on either ad path.
                    AdmCommon.getInstance().loadOrShowAdmInterstial(activity, new AdsCallBack() {
                        @Override
                        public void onAdsClose() {
                            layoutMusicFunnyListner.onClickItem(musicFunnyArrayList
                                            .get(getAdapterPosition()),
                                    getAdapterPosition());
                        }

                        @Override
                        public void onLoading() {
                            layoutMusicFunnyListner
                                    .onClickItem(musicFunnyArrayList
                                            .get(getAdapterPosition()), getAdapterPosition());
                        }
                    });
                }
            });
            // The setMusic area behaves like the whole row: same ad step, same listener, same
            // clip.
            setMusic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdmCommon.getInstance().loadOrShowAdmInterstial(activity, new AdsCallBack() {
                        @Override
                        public void onAdsClose() {
                            layoutMusicFunnyListner.onClickItem(musicFunnyArrayList
                                            .get(getAdapterPosition()),
                                    getAdapterPosition());
                        }

                        @Override
                        public void onLoading() {
                            layoutMusicFunnyListner
                                    .onClickItem(musicFunnyArrayList
                                            .get(getAdapterPosition()), getAdapterPosition());
                        }
                    });
                }
            });
        }
    }

    /**
     * Receives the clip from row and setMusic taps, after the ad step.
     */
    public interface OnClickLayoutMusicFunnyListner {
        void onClickItem(MusicFunny musicFunny, int pos);
    }

    /**
     * Receives the clip from play-button taps, with no ad step.
     */
    public interface OnClickItemMusicFunnyListner {
        void onClickItem(MusicFunny musicFunny, int pos);
    }

}
