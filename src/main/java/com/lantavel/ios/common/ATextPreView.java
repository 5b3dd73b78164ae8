/*
 * A mutable pair of strings, mATextThuong and mATextHoa; a constructor or setter fills each one
 * and its getter returns it as stored, with no checks on either value.
 */
package com.lantavel.ios.common;

public class ATextPreView {

    private String mATextThuong;

    private String mATextHoa;

    public ATextPreView(String mATextThuong, String mATextHoa) {
        this.mATextThuong = mATextThuong;
        this.mATextHoa = mATextHoa;
    }

    /**
     * Leaves mATextHoa null until setmATextHoa runs.
     */
    public ATextPreView(String mATextThuong) {
        this.mATextThuong = mATextThuong;
    }

    public ATextPreView() {
    }

    public String getmATextThuong() {
        return mATextThuong;
    }

    public void setmATextThuong(String mATextThuong) {
        this.mATextThuong = mATextThuong;
    }

    public String getmATextHoa() {
        return mATextHoa;
    }

    public void setmATextHoa(String mATextHoa) {
        this.mATextHoa = mATextHoa;
    }
}
