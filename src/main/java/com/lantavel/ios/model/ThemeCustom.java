/*
 * Describes one theme as a Realm object, so Realm stores each field here, and renaming or retyping
 * a field changes the stored schema. It holds an id, a name, a default flag, a preview path, and
 * background settings made of a type code, a path and a drawable int. It also holds the button
 * type, color and transparency, a text color, and five ints: bgShift, bgEmoji, bgMicro, bgABC and
 * bgSpace. Every constructor first sets those five to -1, only the fifteen-argument one replaces
 * them, and no constructor sets transBgButton.
 */
package com.lantavel.ios.model;

import io.realm.RealmObject;

/**
 * Model cho việc cài theme.
 */
public class ThemeCustom extends RealmObject {

    /*
    * Id của theme
    * */
    private long id;


    /*
    * Tên của Theme
    * */
    private String name;

    /*
    * Có phải đây là theme mẫu hay không
    * */
    private boolean isDefault;


    /*
    * Đường dẫn của ảnh cho Theme
    * */
    private String preview;


    /*
    * Loại của background
    * */
    private int typeBackground;

    /*
    * Đường dẫn của ảnh nền
    * */
    private String pathBackgournd;

    /*
    * Thuộc tính này là thuộc tính của drawable
    * */
    private int drawableBackground;

    /**
     * Stays 0 on every constructed theme until setTransBgButton is called, since no constructor
     * assigns it.
     */
    private int transBgButton;

    /*
    * Loại nút (Mấy cục nút)
    * */
    private int typeBgButton;


    /*
    * Màu của nút
    * */
    private int colorBgButton;


    /*
    * Màu của text
    * */
    private int textColor;

    /**
     * Starts at -1 along with bgEmoji, bgMicro, bgABC and bgSpace. A fresh theme therefore reports
     * -1 rather than Java's 0 for each of them, until a setter or the fifteen-argument constructor
     * gives another value.
     */
    private int bgShift;

    private int bgEmoji;

    private int bgMicro;

    private int bgABC;

    private int bgSpace;

    /*
    * Getter cho bgShift
    * */
    public int getBgShift() {
        return bgShift;
    }

    /*
    * Setter cho bgShift
    * */
    public void setBgShift(int bgShift) {
        this.bgShift = bgShift;
    }

    /*
    * Lấy bgEmoji
    * */
    public int getBgEmoji() {
        return bgEmoji;
    }

    /*
    * Gán bgEmoji
    * */
    public void setBgEmoji(int bgEmoji) {
        this.bgEmoji = bgEmoji;
    }

    /*
    * Lấy bgMicro
    * */
    public int getBgMicro() {
        return bgMicro;
    }

    /*
    * Gán bgMicro
    * */
    public void setBgMicro(int bgMicro) {
        this.bgMicro = bgMicro;
    }

    /*
    * Lấy bgABC
    * */
    public int getBgABC() {
        return bgABC;
    }

    /*
    * Gán bgABC
    * */
    public void setBgABC(int bgABC) {
        this.bgABC = bgABC;
    }

    /*
    * Lấy bgSpace
    * */
    public int getBgSpace() {
        return bgSpace;
    }

    /*
    * Gán bgSpace
    * */
    public void setBgSpace(int bgSpace) {
        this.bgSpace = bgSpace;
    }

    /**
     * Realm creates instances through a public no-argument constructor, so this one must stay. It
     * sets the five per-key ints to -1 and leaves the rest at null, 0 or false, which gives
     * isDefault false and name null.
     */
    public ThemeCustom() {
        this.bgShift = -1;
        this.bgEmoji = -1;
        this.bgMicro = -1;
        this.bgABC   = -1;
        this.bgSpace = -1;
    }

    /**
     * Fills the ten core fields but not the five per-key ints, which stay at -1. For example, a
     * theme built as new ThemeCustom(1, name, ...) returns -1 from getBgEmoji and 0 from
     * getTransBgButton.
     */
    public ThemeCustom(long id, String name, int typeBackground, String pathBackgournd, int drawableBackground, int typeBgButton, int colorBgButton, int textColor, boolean isDefault, String preview) {
        this.bgShift = -1;
        this.bgEmoji = -1;
        this.bgMicro = -1;
        this.bgABC   = -1;
        this.bgSpace = -1;
        this.id = id;
        this.name = name;
        this.typeBackground = typeBackground;
        this.pathBackgournd = pathBackgournd;
        this.drawableBackground = drawableBackground;
        this.typeBgButton = typeBgButton;
        this.colorBgButton = colorBgButton;
        this.textColor = textColor;
        this.isDefault = isDefault;
        this.preview = preview;
    }

    /**
     * Writes -1 to the five per-key ints and then overwrites them with the last five arguments, so
     * the final values are always those arguments. Passing -1 keeps a key at the same value the
     * other constructors give.
     */
    public ThemeCustom(long id, String name, int typeBackground, String pathBackgournd, int drawableBackground, int typeBgButton, int colorBgButton, int textColor, boolean isDefault, String preview,
                       int bgShift, int bgEmoji, int bgMicro, int bgABC, int bgSpace) {
        this.bgShift = -1;
        this.bgEmoji = -1;
        this.bgMicro = -1;
        this.bgABC   = -1;
        this.bgSpace = -1;
        this.id = id;
        this.name = name;
        this.typeBackground = typeBackground;
        this.pathBackgournd = pathBackgournd;
        this.drawableBackground = drawableBackground;
        this.typeBgButton = typeBgButton;
        this.colorBgButton = colorBgButton;
        this.textColor = textColor;
        this.isDefault = isDefault;
        this.preview = preview;
        this.bgShift = bgShift;
        this.bgEmoji = bgEmoji;
        this.bgMicro = bgMicro;
        this.bgABC   = bgABC;
        this.bgSpace = bgSpace;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getTypeBackground() {
        return typeBackground;
    }

    public void setTypeBackground(int typeBackground) {
        this.typeBackground = typeBackground;
    }

    public String getPathBackgournd() {
        return pathBackgournd;
    }

    public void setPathBackgournd(String pathBackgournd) {
        this.pathBackgournd = pathBackgournd;
    }

    public int getDrawableBackground() {
        return drawableBackground;
    }

    public void setDrawableBackground(int drawableBackground) {
        this.drawableBackground = drawableBackground;
    }

    public int getTypeBgButton() {
        return typeBgButton;
    }

    public void setTypeBgButton(int typeBgButton) {
        this.typeBgButton = typeBgButton;
    }

    public int getColorBgButton() {
        return colorBgButton;
    }

    public void setColorBgButton(int colorBgButton) {
        this.colorBgButton = colorBgButton;
    }

    public int getTransBgButton() {
        return transBgButton;
    }

    public void setTransBgButton(int transBgButton) {
        this.transBgButton = transBgButton;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
