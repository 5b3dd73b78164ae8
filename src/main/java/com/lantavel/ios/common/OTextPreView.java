/*
 * A mutable pair of strings, mOTextPreViewThuong and mOTextPreViewHoa; a constructor or setter
 * fills each one and its getter returns it as stored.
 */
package com.lantavel.ios.common;

public class OTextPreView {

    private String mOTextPreViewThuong;

    private String mOTextPreViewHoa;

    /**
     * Leaves both fields null until their setters run.
     */
    public OTextPreView() {
    }

    /**
     * Leaves mOTextPreViewHoa null.
     */
    public OTextPreView(String mOTextPreViewThuong) {
        this.mOTextPreViewThuong = mOTextPreViewThuong;
    }

    /**
     * Takes Thuong first and Hoa second.
     */
    public OTextPreView(String mOTextPreViewThuong, String mOTextPreViewHoa) {
        this.mOTextPreViewThuong = mOTextPreViewThuong;
        this.mOTextPreViewHoa = mOTextPreViewHoa;
    }

    public String getmOTextPreViewThuong() {
        return mOTextPreViewThuong;
    }

    public void setmOTextPreViewThuong(String mOTextPreViewThuong) {
        this.mOTextPreViewThuong = mOTextPreViewThuong;
    }

    public String getmOTextPreViewHoa() {
        return mOTextPreViewHoa;
    }

    public void setmOTextPreViewHoa(String mOTextPreViewHoa) {
        this.mOTextPreViewHoa = mOTextPreViewHoa;
    }
}
