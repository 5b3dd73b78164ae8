/*
 * A mutable pair of strings, mUTextPreViewThuong and mUTextPreViewHoa, with plain getters and
 * setters and no checks on either value.
 */
package com.lantavel.ios.common;

public class UTextPreView {

    private String mUTextPreViewThuong;

    private String mUTextPreViewHoa;

    public String getmUTextPreViewThuong() {
        return mUTextPreViewThuong;
    }

    public void setmUTextPreViewThuong(String mUTextPreViewThuong) {
        this.mUTextPreViewThuong = mUTextPreViewThuong;
    }

    public String getmUTextPreViewHoa() {
        return mUTextPreViewHoa;
    }

    public void setmUTextPreViewHoa(String mUTextPreViewHoa) {
        this.mUTextPreViewHoa = mUTextPreViewHoa;
    }

    /**
     * Leaves both fields null.
     */
    public UTextPreView(){};

    /**
     * Stores the one argument as the Thuong value and leaves Hoa null.
     */
    public UTextPreView(String textThuong){
        this.mUTextPreViewThuong = textThuong;
    }

    public UTextPreView(String textThuong,String textHoa){
        this.mUTextPreViewThuong = textThuong;
        this.mUTextPreViewHoa = textHoa;
    }

}
