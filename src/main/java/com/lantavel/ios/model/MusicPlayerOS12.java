/*
 * Drives one MediaPlayer through a lazily created shared instance and an int state that moves
 * between idle (-1), play (0) and pause (1). setUP builds a player from a raw resource opened via
 * the application context and prepares it synchronously. After that, play, pause, resume and stop
 * each act only when the state allows that move, and otherwise do nothing. stop releases the
 * player and sets the state back to idle, so setUP must run again before play can start sound.
 */
package com.lantavel.ios.model;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.lantavel.ios.AppMain;

import java.io.IOException;

public class MusicPlayerOS12 {

    public static MusicPlayerOS12 instance;

    private MediaPlayer mediaPlayer;

    private int state = -1;
    public static final int PLAYER_IDLE = -1;
    public static final int PLAYER_PLAY = 0;
    public static final int PLAYER_PAUSE = 1;
    public static final int PLAYER_STOP = 2;

    public void setState(int state){
        this.state = state;
    }

    public static MusicPlayerOS12 getInstance(){
        if (instance==null){
            instance = new MusicPlayerOS12();
        }
        return instance;
    }

    private MusicPlayerOS12(){
    }

    /**
     * Leaves state untouched; if an IOException occurs it is printed and the player may be left
     * unprepared.
     */
    public void setUP(int resId){
        try {
            mediaPlayer = new MediaPlayer();
            AssetFileDescriptor afd = AppMain.getmContext().getResources().openRawResourceFd(resId);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    play();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void play(){
        // Starts only from idle. With state -1 the player starts and state becomes 0; a second
        // call while playing is ignored, and after pause only resume restarts it.
        if (state == PLAYER_IDLE){
            mediaPlayer.start();
            state = PLAYER_PLAY;
        }
    }

    public void pause(){
        if (state == PLAYER_PLAY){
            mediaPlayer.pause();
            state = PLAYER_PAUSE;
        }
    }

    public void resume(){
        if (state==PLAYER_PAUSE){
            mediaPlayer.start();
            state = PLAYER_PLAY;
        }
    }

    public void stop(){
        if (state==PLAYER_PLAY || state == PLAYER_PAUSE){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer=null;
            state = PLAYER_IDLE;
        }
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public int getState() {
        return state;
    }
}
