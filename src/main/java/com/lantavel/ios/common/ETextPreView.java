/*
 * A mutable pair of strings, mETextPreViewThuong and mETextPreViewHoa; a constructor or setter
 * sets each one and its getter returns it unchanged.
 */
package com.lantavel.ios.common;

public class ETextPreView {

    private String mETextPreViewThuong;

    private String mETextPreViewHoa;

    /**
     * Leaves mETextPreViewHoa null until setmETextPreViewHoa is called.
     */
    public ETextPreView(String mETextPreViewThuong) {
        this.mETextPreViewThuong = mETextPreViewThuong;
    }

    /**
     * Takes Thuong first and Hoa second.
     */
    public ETextPreView(String mETextPreViewThuong, String mETextPreViewHoa) {
        this.mETextPreViewThuong = mETextPreViewThuong;
        this.mETextPreViewHoa = mETextPreViewHoa;
    }

    /**
     * Leaves both fields null.
     */
    public ETextPreView() {
    }

    public String getmETextPreViewThuong() {
        return mETextPreViewThuong;
    }

    public void setmETextPreViewThuong(String mETextPreViewThuong) {
        this.mETextPreViewThuong = mETextPreViewThuong;
    }

    public String getmETextPreViewHoa() {
        return mETextPreViewHoa;
    }

    public void setmETextPreViewHoa(String mETextPreViewHoa) {
        this.mETextPreViewHoa = mETextPreViewHoa;
    }
}
