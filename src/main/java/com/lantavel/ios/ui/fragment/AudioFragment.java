/*
 * Audio settings page with its own sound switch and volume bar, stored under the _music keys in
 * TinyDB apart from the settings screen's keys, plus a list of MusicFunny items. onViewCreated
 * restores the switch and bar before attaching their listeners, then builds the list. Tapping an
 * item plays it through the shared MusicPlayerOS12 instance. Tapping its layout stores its
 * getUriMusic() value in the nammusic preferences and shows a confirmation toast.
 */
package com.lantavel.ios.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavel.ios.R;
import com.lantavel.ios.adapter.musicadapter.MusicAdapter;
import com.lantavel.ios.entity.MusicFunny;
import com.lantavel.ios.model.MusicPlayerOS12;
import com.lantavel.ios.utils.MethodUtils;
import com.lantavel.ios.utils.TinyDB;

public class AudioFragment extends Fragment {
    private View view;
    private Switch swtichSound;
    private SeekBar seekBarSound;
    private TinyDB tinyDB;
    private float volume;
    private boolean fromUserSound = false;

    private RecyclerView rlListMuiscFunny;
    private MusicAdapter musicAdapter;


    private boolean isSound;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout; all lookups and listeners are set in onViewCreated, which
        // receives this view.
        view = inflater.inflate(R.layout.fragment_audio, container, false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // TinyDB is built from getContext(), which is available here because the fragment is
        // attached while its view is being created.
        tinyDB = new TinyDB(getContext());

        volume = tinyDB.getFloat("volume_sound_music");

        swtichSound = v.findViewById(R.id.swtichSound_music);
        seekBarSound = v.findViewById(R.id.seekBarSound_music);

        isSound = tinyDB.getBoolean("is_press_sound_music");

        swtichSound.setChecked(isSound);

        // Volume is kept as progress divided by 100, so a stored 0.5 shows as 50.
        seekBarSound.setProgress((int) (volume * 100));

        seekBarSound.setEnabled(isSound);

        // Listeners are attached after the initial setChecked and setProgress, so restoring saved
        // state writes nothing back.
        seekBarSound.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                fromUserSound = fromUser;
                Log.d("sssssssss", "onProgressChanged: " + fromUserSound);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only a user drag is previewed and saved: releasing at 80 plays a click at 0.8
                // and stores 0.8 under volume_sound_music.
                if (fromUserSound) {


                    MethodUtils.playSoundClick(getActivity(), seekBar.getProgress() / 100f);
                    tinyDB.putFloat("volume_sound_music", seekBar.getProgress() / 100f);
                }
            }
        });


        swtichSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                if (isChecked) {
                    seekBarSound.setEnabled(true);
                } else {
                    seekBarSound.setEnabled(false);
                }

                // The flag is saved on both on and off, and turning sound off leaves the stored
                // volume untouched.
                tinyDB.putBoolean("is_press_sound_music", isChecked);
            }
        });


        rlListMuiscFunny = v.findViewById(R.id.rl_item_show);
        musicAdapter = new MusicAdapter(getActivity());
        rlListMuiscFunny.setItemAnimator(new DefaultItemAnimator());
        rlListMuiscFunny.setLayoutManager(new LinearLayoutManager(getActivity()));
        rlListMuiscFunny.setAdapter(musicAdapter);
        musicAdapter.setMusicFunnyListner(new MusicAdapter.OnClickItemMusicFunnyListner() {
            @Override
            public void onClickItem(MusicFunny musicFunny, int postion) {
                // The current track is stopped before the new one is set up, so the shared player
                // moves on to the tapped item.
                MusicPlayerOS12.getInstance().stop();
                MusicPlayerOS12.getInstance().setUP(musicFunny.getUriMusic());
            }
        });

        musicAdapter.setLayoutMusicFunnyListner(new MusicAdapter.OnClickLayoutMusicFunnyListner() {
            @Override
            public void onClickItem(MusicFunny musicFunny, int postion) {
                Toast.makeText(getActivity(), "Installed as a keyboard music"
                        , Toast.LENGTH_SHORT).show();
                // apply() writes the choice asynchronously, and a tap on another layout replaces
                // the single name entry.
                SharedPreferences.Editor editor = getActivity()
                        .getSharedPreferences("nammusic", Context.MODE_PRIVATE).edit();
                editor.putInt("name", musicFunny.getUriMusic());
                editor.apply();
            }
        });
    }
}
