/*
 * A mutable record for one music entry, holding a name, a duration kept as text, a play flag and
 * two int values, uriMusic and avatar. Its five constructors fill different subsets of these, and
 * every field a constructor skips keeps Java's default of null, false or 0.
 */
package com.lantavel.ios.entity;

public class MusicFunny {

    private String name;

    private String duration;

    private boolean isPlay;

    private int uriMusic;

    private int avatar;

    public int getAvatar() {
        return avatar;
    }

    public void setAvatar(int avatar) {
        this.avatar = avatar;
    }

    public MusicFunny(String name, String duration, int uriMusic, int avatar) {
        this.name = name;
        this.duration = duration;
        this.uriMusic = uriMusic;
        this.avatar = avatar;
        this.isPlay = false;
    }

    /**
     * Leaves avatar at 0, so getAvatar returns 0 for entries built this way.
     */
    public MusicFunny(String name, String duration, int uriMusic) {
        this.name = name;
        this.duration = duration;
        this.uriMusic = uriMusic;
        this.isPlay = false;
    }

    public int getUriMusic() {
        return uriMusic;
    }

    public void setUriMusic(int uriMusic) {
        this.uriMusic = uriMusic;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }


    /**
     * The only constructor that can start isPlay as true; uriMusic and avatar stay 0 here.
     */
    public MusicFunny(String name, String duration, boolean isPlay) {
        this.name = name;
        this.duration = duration;
        this.isPlay = isPlay;
    }

    /**
     * duration stays null and uriMusic stays 0.
     */
    public MusicFunny(String name) {
        this.name = name;
    }

    public MusicFunny(String name, String duration) {
        this.name = name;
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
