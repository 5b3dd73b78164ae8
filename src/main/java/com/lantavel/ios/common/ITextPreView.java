/*
 * A mutable pair of strings, mITextPreViewThuong and mITextPreViewHoa, read and written through
 * plain getters and setters.
 */
package com.lantavel.ios.common;

public class ITextPreView {

    private String mITextPreViewThuong;

    private String mITextPreViewHoa;

    public String getmITextPreViewThuong() {
        return mITextPreViewThuong;
    }

    public void setmITextPreViewThuong(String mITextPreViewThuong) {
        this.mITextPreViewThuong = mITextPreViewThuong;
    }


    public String getmITextPreViewHoa() {
        return mITextPreViewHoa;
    }

    public void setmITextPreViewHoa(String mITextPreViewHoa) {
        this.mITextPreViewHoa = mITextPreViewHoa;
    }

    /**
     * Leaves both fields null, so each getter returns null until its setter runs.
     */
    public ITextPreView(){};

    /**
     * Leaves mITextPreViewHoa null.
     */
    public ITextPreView(String mITextPreViewThuong){
        this.mITextPreViewThuong = mITextPreViewThuong;
    }

    /**
     * Takes Thuong first and Hoa second.
     */
    public ITextPreView(String textThuong,String textHoa){
        this.mITextPreViewThuong = textThuong;
        this.mITextPreViewHoa = textHoa;
    }

}
