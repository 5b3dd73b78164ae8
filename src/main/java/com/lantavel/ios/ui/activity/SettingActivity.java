/*
 * Settings screen that restores and edits key-press feedback preferences held in TinyDB: a sound
 * switch with a volume bar, a vibration switch with a duration bar, and a popup switch. onCreate
 * loads the saved values into the widgets and only then attaches listeners, so restoring state
 * writes nothing back. After that, each switch change and each finished user drag is saved at
 * once. A drag also previews the new setting by playing a click sound or a vibration, and the back
 * image closes the screen.
 */
package com.lantavel.ios.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.lantavel.ios.R;
import com.lantavel.ios.ads.AdmCommon;
import com.lantavel.ios.utils.MethodUtils;
import com.lantavel.ios.utils.TinyDB;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView imgBack;
    private Switch swtichSound, swtichVibrate, switchPopup;
    private SeekBar seekBarSound, seekBarVibrate;
    private TinyDB tinyDB;

    private float volume;
    private long milis;

    /**
     * Record whether the latest progress change on each bar came from the user;
     * onStopTrackingTouch reads them to decide whether to preview and save.
     */
    private boolean fromUserSound = false;
    private boolean fromUserVibrate = false;
    private boolean isSound, isVibrate, isShowPopup;
    private boolean isShowPopupOneText;


    /**
     * Creates tinyDB as well as binding views, so it must run after setContentView and before
     * onCreate reads any preference.
     */
    private void findViews() {
        tinyDB = new TinyDB(this);
        imgBack = findViewById(R.id.imgBack);
        swtichSound = findViewById(R.id.swtichSound);
        seekBarSound = findViewById(R.id.seekBarSound);
        swtichVibrate = findViewById(R.id.swtichVibrate);
        seekBarVibrate = findViewById(R.id.seekBarVibrate);
        switchPopup = findViewById(R.id.swtichPopup);

        imgBack.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // The native ad takes views from the inflated layout, so this call must follow
        // setContentView.
        AdmCommon.getInstance().nativeAdLoad(this, findViewById(R.id.nativeAdView), findViewById(R.id.txtLoading), false);
        findViews();

        isSound = tinyDB.getBoolean("is_press_sound");
        isVibrate = tinyDB.getBoolean("is_press_vibrate");
        volume = tinyDB.getFloat("volume_sound");
        // Vibration length is kept in milliseconds as a long, with 0 passed as the default, and is
        // cast to int for the bar below.
        milis = tinyDB.getLong("vibrate_ms", 0);
        isShowPopup = tinyDB.getBoolean("is_show_popup");
        // The popup switch below takes its checked state from this value.
        isShowPopupOneText = tinyDB.getBoolean("is_show_popup");


        swtichSound.setChecked(isSound);
        swtichVibrate.setChecked(isVibrate);

        // Volume is stored as progress divided by 100, so a stored 0.5 shows as progress 50; the
        // listener divides by 100f to turn it back.
        seekBarSound.setProgress((int) (volume * 100));
        seekBarVibrate.setProgress((int) milis);

        // Each bar is usable only while its switch is on; the switch listeners keep this in step
        // afterwards.
        seekBarSound.setEnabled(isSound);
        seekBarVibrate.setEnabled(isVibrate);

        switchPopup.setChecked(isShowPopupOneText);

        // These listeners are attached after the initial setChecked and setProgress calls, so
        // restoring saved values fires none of them.
        seekBarSound.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                fromUserSound = fromUser;

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only a user drag is previewed and saved: releasing at 50 plays a click at volume
                // 0.5 and stores 0.5.
                if (fromUserSound) {

                    MethodUtils.playSoundClick(SettingActivity.this, seekBar.getProgress() / 100f);
                    tinyDB.putFloat("volume_sound", seekBar.getProgress() / 100f);
                }
            }
        });

        seekBarVibrate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                fromUserVibrate = fromUser;

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (fromUserVibrate) {
                    // Progress is used directly as milliseconds: releasing at 40 vibrates for 40
                    // ms and stores 40.
                    MethodUtils.vibrateClick(SettingActivity.this, seekBar.getProgress());
                    tinyDB.putLong("vibrate_ms", seekBar.getProgress());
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
                tinyDB.putBoolean("is_press_sound", isChecked);
            }
        });

        swtichVibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    seekBarVibrate.setEnabled(true);
                } else {
                    seekBarVibrate.setEnabled(false);
                }


                tinyDB.putBoolean("is_press_vibrate", isChecked);
            }
        });

        switchPopup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the stored flag changes; nothing else on this screen reads it after
                // onCreate.
                tinyDB.putBoolean("is_show_popup", isChecked);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // imgBack is the only view registered with this listener, in findViews.
        if (v == imgBack) {
            finish();
        }
    }
}
