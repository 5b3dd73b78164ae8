/*
 * A mutable pair of strings, mDTextViewThuong and mDTextViewHoa, stored and returned as given with
 * no checks.
 */
package com.lantavel.ios.common;

public class DTextPreView {

    private String mDTextViewThuong;

    private String mDTextViewHoa;

    /**
     * Takes the Hoa value first and the Thuong value second, so swapping the two arguments stores
     * each string in the other field.
     */
    public DTextPreView(String mDTextViewHoa, String mDTextViewThuong) {
        this.mDTextViewHoa = mDTextViewHoa;
        this.mDTextViewThuong = mDTextViewThuong;
    }

    public DTextPreView(String mDTextViewThuong) {
        this.mDTextViewThuong = mDTextViewThuong;
    }

    public DTextPreView() {
    }

    public String getmDTextViewHoa() {
        return mDTextViewHoa;
    }

    public void setmDTextViewHoa(String mDTextViewHoa) {
        this.mDTextViewHoa = mDTextViewHoa;
    }

    public String getmDTextViewThuong() {
        return mDTextViewThuong;
    }

    public void setmDTextViewThuong(String mDTextViewThuong) {
        this.mDTextViewThuong = mDTextViewThuong;
    }
}
