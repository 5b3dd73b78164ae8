/*
 * A mutable pair of strings, mYTextPreViewThuong and mYTextPreViewHoa; a constructor or setter
 * fills each one and its getter returns it as stored.
 */
package com.lantavel.ios.common;

public class YTextPreView {

    private String mYTextPreViewThuong;

    private String mYTextPreViewHoa;

    /**
     * Leaves both fields null until their setters run.
     */
    public YTextPreView(){};

    /**
     * Leaves mYTextPreViewHoa null.
     */
    public YTextPreView(String mYTextPreViewThuong) {
        this.mYTextPreViewThuong = mYTextPreViewThuong;
    }

    /**
     * Takes Thuong first and Hoa second.
     */
    public YTextPreView(String mYTextPreViewThuong, String mYTextPreViewHoa) {
        this.mYTextPreViewThuong = mYTextPreViewThuong;
        this.mYTextPreViewHoa = mYTextPreViewHoa;
    }

    public String getmYTextPreViewThuong() {
        return mYTextPreViewThuong;
    }

    public void setmYTextPreViewThuong(String mYTextPreViewThuong) {
        this.mYTextPreViewThuong = mYTextPreViewThuong;
    }

    public String getmYTextPreViewHoa() {
        return mYTextPreViewHoa;
    }

    public void setmYTextPreViewHoa(String mYTextPreViewHoa) {
        this.mYTextPreViewHoa = mYTextPreViewHoa;
    }
}
