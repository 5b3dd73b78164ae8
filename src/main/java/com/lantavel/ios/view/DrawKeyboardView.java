/*
 * Draws a custom soft keyboard by painting every key of the attached Keyboard itself: a background
 * drawable chosen per key code, then either a tinted icon bitmap or the key's label text. The
 * setters store drawable resource ids, bitmaps, colors and a typeface in fields and call
 * invalidate, and onDraw reads those fields on each pass. Background ids start at -1, meaning "not
 * set", and onDraw falls back to another background when one is still -1. A local "setup_popup"
 * broadcast turns key previews on or off. A long press on the cancel key is turned into an options
 * key code for the action listener.
 */
package com.lantavel.ios.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class DrawKeyboardView extends KeyboardView {

    /**
     * Callback slot filled by setOnLongClick; setting it again replaces the earlier one.
     */
    private onLongClick longClick;

    public void setOnLongClick(onLongClick longClick) {
        this.longClick = longClick;
    }

    /**
     * Turns a long press on the cancel key into a single KEYCODE_OPTIONS event; every other key
     * keeps KeyboardView's default long-press handling.
     */
    @Override
    public boolean onLongPress(Keyboard.Key popupKey) {
        // Only the first code of the key decides the case; any other codes the key has are
        // ignored.
        int primaryCode = popupKey.codes[0];
        if (primaryCode == Keyboard.KEYCODE_CANCEL) {
            // The key-codes array passed is null, so a listener handling KEYCODE_OPTIONS must not
            // read it. Returning true tells KeyboardView the press was consumed.
            getOnKeyboardActionListener().onKey(KEYCODE_OPTIONS, null);
            return true;
        } else {
            return super.onLongPress(popupKey);
        }
    }

    /**
     * Shared paints, reconfigured at the start of every onDraw. paint is passed only to drawBitmap
     * for icons, so its text size and typeface have no effect there; paint2 draws letter, space
     * and dot labels, paint123 draws the mode-change label.
     */
    Paint paint, paintButton, paint2, paintTextSpace, paint123;

    /**
     * Recomputed in each onDraw from the display density and used as the text size of paint.
     */
    int GestureThreshold;
    public static final int KEYCODE_EMOJI_8 = -1306;
    /**
     * Sent to the action listener by onLongPress when the cancel key is held.
     */
    public static final int KEYCODE_OPTIONS = -100;
    public static final int KEYCODE_LANGUAGE_SWITCH = -101;
    /**
     * Field initializers run after the super constructor returns, so getContext() is already set
     * here. Density is the dp-to-pixel factor, for example 2.75 on a high-density screen.
     */
    final float scale = getContext().getResources().getDisplayMetrics().density;
    private static final float GESTURE_THRESHOLD_DIP = 10.0f;
    private Context mContext;
    private int colorIconDam, colorBgButton, colorIcon, colorKey, colorTextSpace, transIcon, colorIconDamId, colorButton, colorBgButtonDam;
    private int drawableShift, drawableDelete, drawableEnter, drawableEmoji, drawableMicro;
    /**
     * -1 marks a background that has not been set; onDraw checks these against -1 to pick a
     * fallback. bgKeyNomal starts at 0, so a setBackgroundKey call must come before the first
     * draw, because every fallback path loads it as a drawable id.
     */
    private int bgKeyNomal, bgKeyPress, bgSpaceNomal, bgSpacePress,
            bgABC = -1, bgDelete = -1, bgDot = -1, bgEmoji = -1, bgEnter = -1, bgMicro = -1, bgShift = -1, bgSpace = -1, mId = -1;
    private Typeface mTypeface;
    /**
     * Icon bitmaps decoded by setImageButton. They must be set before any icon key is drawn, since
     * changeColorBitmap reads their width and height.
     */
    private Bitmap bmShift, bmEmoji, bmDelete, bmEnter, bmMicro;

    /**
     * Registers setupPopUp, loads the Roboto asset font and creates the five anti-aliased paints;
     * the two constructors run the same steps.
     */
    public DrawKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Both constructors register the same receiver, and onDetachedFromWindow releases it. A
        // local "setup_popup" broadcast toggles key previews, and it can come only from inside
        // this app's process.
        LocalBroadcastManager.getInstance(context).registerReceiver(setupPopUp,
                new IntentFilter("setup_popup"));
        // Loads the default label font; setTypeface can replace it later.
        mTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintButton = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintTextSpace = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint123 = new Paint(Paint.ANTI_ALIAS_FLAG);

    }

    /**
     * Same setup as the two-argument constructor, with a default style applied by the super
     * constructor.
     */
    public DrawKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // setupPopUp is already initialized at this point, because field initializers run before
        // the constructor body.
        LocalBroadcastManager.getInstance(context).registerReceiver(setupPopUp,
                new IntentFilter("setup_popup"));
        mTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintButton = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintTextSpace = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint123 = new Paint(Paint.ANTI_ALIAS_FLAG);

    }

    /**
     * Reads the "setup_popup" string extra: "on" in any letter case enables key previews, and any
     * other value disables them.
     */
    BroadcastReceiver setupPopUp = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra("setup_popup").equalsIgnoreCase("on")) {
                setPreviewEnabled(true);
            } else {
                setPreviewEnabled(false);
            }
        }
    };

    /**
     * The view leaves its window only when it is thrown away (a new input view, or the theme
     * maker closing), so the receiver the constructor registered is released here.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(setupPopUp);
    }

    /**
     * Sets the six small function-key backgrounds (delete, emoji, micro, ABC, space, dot) to one
     * id; shift and enter are left as they are. A later setBackgroundKey call overwrites all six,
     * so call this one after it.
     */
    public void setBackgroundButton(int bgKey) {
        this.bgDelete = bgKey;
        this.bgEmoji = bgKey;
        this.bgMicro = bgKey;
        this.bgABC = bgKey;
        this.bgSpace = bgKey;
        this.bgDot = bgKey;
        invalidate();
    }

    /**
     * Sets the two wide keys separately from the others. Note that when bgABC is not -1, onDraw
     * paints the shift key with bgABC instead of bgShift.
     */
    public void setBackgroundButtonBig(int bgShift, int bgEnter) {
        this.bgShift = bgShift;
        this.bgEnter = bgEnter;
        invalidate();
    }


    /**
     * Gives every key, including space, shift, enter and dot, the normal background id, so no
     * background field stays at -1 after this call. Any per-button backgrounds set earlier are
     * overwritten.
     */
    public void setBackgroundKey(int bgKeyNomal, int bgKeyPress) {
        this.bgKeyNomal = bgKeyNomal;
        this.bgKeyPress = bgKeyPress;
        this.bgSpaceNomal = bgKeyNomal;
        this.bgSpacePress = bgKeyPress;
        this.bgDelete = bgKeyNomal;
        this.bgEmoji = bgKeyNomal;
        this.bgMicro = bgKeyNomal;
        this.bgABC = bgKeyNomal;
        this.bgSpace = bgKeyNomal;
        this.bgShift = bgKeyNomal;
        this.bgEnter = bgKeyNomal;
        this.bgDot = bgKeyNomal;
        invalidate();
    }

    /**
     * Three-group theme variant: enter shares the space background, dot shares the micro
     * background, and delete, ABC and shift all use other. For example, setBackgroundKey(a, b, s,
     * e, m, o) gives bgEnter = s, bgDot = m and bgShift = o.
     */
    public void setBackgroundKey(int bgKeyNomal, int bgKeyPress, int space, int bgEmoji, int bgMicro, int other) {
        this.bgKeyNomal = bgKeyNomal;
        this.bgKeyPress = bgKeyPress;
        this.bgSpaceNomal = bgKeyNomal;
        this.bgSpacePress = bgKeyPress;
        this.bgDelete = other;
        this.bgEmoji = bgEmoji;
        this.bgMicro = bgMicro;
        this.bgABC = other;
        this.bgSpace = space;
        this.bgShift = other;
        this.bgEnter = space;
        this.bgDot = bgMicro;
        invalidate();
    }


    /**
     * Decodes all five icons right away from resource ids. The bitmaps, not the ids, are what
     * onDraw paints, after tinting them each time.
     */
    public void setImageButton(int drawableShift, int drawableDelete, int drawableEmoji, int drawableMicro, int drawableEnter) {
        this.bmEnter = BitmapFactory.decodeResource(getResources(), drawableEnter);
        this.bmShift = BitmapFactory.decodeResource(getResources(), drawableShift);
        this.bmDelete = BitmapFactory.decodeResource(getResources(), drawableDelete);
        this.bmEmoji = BitmapFactory.decodeResource(getResources(), drawableEmoji);
        this.bmMicro = BitmapFactory.decodeResource(getResources(), drawableMicro);
        this.drawableShift = drawableShift;
        invalidate();
    }

    /**
     * One color for letter labels, function-key text and space text; colorTextSpace can be set
     * apart afterwards with setColorTextSpace.
     */
    public void colorText(int color) {
        this.colorKey = color;
        this.colorButton = color;
        this.colorTextSpace = color;
        invalidate();
    }

    /**
     * Does not call invalidate, so the new values show only on the next redraw caused by something
     * else.
     */
    public void setBackgroundSpace(int bgSpaceNomal, int bgSpacePress) {
        this.bgSpaceNomal = bgSpaceNomal;
        this.bgSpacePress = bgSpacePress;
    }

    public void setTypeface(Typeface typeface) {
        this.mTypeface = typeface;
        invalidate();
    }


    /**
     * No invalidate here either; the space and dot labels pick up the color on the next onDraw.
     */
    public void setColorTextSpace(int colorTextSpace) {
        this.colorTextSpace = colorTextSpace;
    }

    public void setColorIcon(int colorIcon) {
        this.colorIcon = colorIcon;
        invalidate();
    }


    public void setTransIcon(int transIcon) {
        this.transIcon = transIcon;
    }

    public void setColorBgButton(int colorBgButton) {
        this.colorBgButton = colorBgButton;
        invalidate();
    }

    public void setColorBgButtonDam(int colorBgButtonDam) {
        this.colorBgButtonDam = colorBgButtonDam;
        invalidate();
    }

    public void setColorIconDam(int colorIconDam) {
        this.colorIconDam = colorIconDam;
        invalidate();
    }

    /**
     * Stores a second icon color together with an id. onDraw uses colorIconDamId for the space and
     * dot labels only when that id is 1, 2 or 6; for any other id, including the default -1, they
     * use colorTextSpace.
     */
    public void setColorIconDamID(int colorIconDam, int mId) {
        this.colorIconDamId = colorIconDam;
        this.mId = mId;
        invalidate();
    }

    /**
     * Paints every key without calling super.onDraw, so keys look only as drawn here. Keys with an
     * icon are drawn by code, keys with a label get a background plus centered text, and keys with
     * neither are skipped. Icon keys whose code matches none of the six cases are not drawn at
     * all.
     */
    @Override
    public void onDraw(Canvas canvas) {
        paint.setTextAlign(Paint.Align.CENTER);
        // Rounds dp to pixels: 10 dp at density 2.75 gives (int)(27.5 + 0.5) = 28 px.
        GestureThreshold = (int) ((GESTURE_THRESHOLD_DIP * scale) + 0.5f);
        paint.setTextSize(GestureThreshold);
        paint.setTypeface(mTypeface);
        paint.setColor(colorKey);

        paint2.setTextAlign(Paint.Align.CENTER);
        // 19 dp label size, for example (int)(19 * 2.75 + 0.5) = (int)52.75 = 52 px at density
        // 2.75.
        paint2.setTextSize((int) ((19 * scale) + 0.5f));
        paint2.setTypeface(mTypeface);
        paint2.setColor(colorKey);

        paintButton.setTextAlign(Paint.Align.CENTER);
        paintButton.setTextSize((int) ((19 * scale) + 0.5f));
        paintButton.setTypeface(mTypeface);
        paintButton.setColor(colorKey);

        paint123.setTextAlign(Paint.Align.CENTER);
        paint123.setTextSize((int) ((19 * scale) + 0.5f));
        paint123.setTypeface(mTypeface);
        // The mode-change label is drawn in the icon color, not the text color, so it matches the
        // icon keys.
        paint123.setColor(colorIconDam);

        paintTextSpace.setTextAlign(Paint.Align.CENTER);
        paintTextSpace.setTextSize((int) ((19 * scale) + 0.5f));
        paintTextSpace.setTypeface(mTypeface);
        paintTextSpace.setColor(colorTextSpace);

        // Keys are painted in list order, and later keys draw over earlier ones where bounds
        // overlap.
        for (Keyboard.Key k : getKeyboard().getKeys()) {
            if (k.icon != null) {
                // Codes matched: 10 is newline (enter), Keyboard.KEYCODE_MODE_CHANGE is -2,
                // KEYCODE_SHIFT is -1 and KEYCODE_DELETE is -5; -10 and -111 are the emoji and
                // micro keys handled below.
                switch (k.codes[0]) {
                    // Enter uses the space background when one is set, otherwise bgEnter. After
                    // setBackgroundKey neither is -1, so the first branch is the one normally
                    // taken.
                    case 10: {
                        if (bgSpace != -1) {
                            Drawable drawable = ContextCompat.getDrawable(mContext, bgSpace);
                            if (k.pressed) {
                                // A pressed key's background is inset 5 px at the left and top and
                                // 10 px at the right and bottom. For a key at x = 0 with width
                                // 100, it spans 5 to 90 instead of 0 to 100.
                                drawable.setBounds(k.x + 5, k.y + 5, k.x + k.width - 10, k.y + k.height - 10);
                                drawable.draw(canvas);
                            } else {
                                drawable.setBounds(k.x, k.y, k.x + k.width, k.y + k.height);
                                drawable.draw(canvas);
                            }
                            // The icon's top-left corner is placed relative to the key: width 260
                            // gives an x offset of 100, and an int height of 150 gives a y offset
                            // of 50 by integer division. The bitmap is not scaled to the key.
                            canvas.drawBitmap(changeColorBitmap(bmEnter, colorIconDam), k.x + k.width / 2.6f, k.y + k.height / 3, paint);
                        } else {
                            Drawable drawable = ContextCompat.getDrawable(mContext, bgEnter);
                            if (k.pressed) {
                                drawable.setBounds(k.x + 5, k.y + 5, k.x + k.width - 10, k.y + k.height - 10);
                                drawable.draw(canvas);
                            } else {
                                drawable.setBounds(k.x, k.y, k.x + k.width, k.y + k.height);
                                drawable.draw(canvas);
                            }
                            canvas.drawBitmap(changeColorBitmap(bmEnter, colorIconDam), k.x + k.width / 2.6f, k.y + k.height / 3, paint);
                        }
                        break;
                    }
                    // Icon mode-change key: uses bgDelete, falling back to the normal key
                    // background, and paints the bmEnter bitmap.
                    case Keyboard.KEYCODE_MODE_CHANGE: {
                        if (bgDelete != -1) {
                            Drawable drawable = ContextCompat.getDrawable(mContext, bgDelete);
                            if (k.pressed) {
                                drawable.setBounds(k.x + 5, k.y + 5, k.x + k.width - 10, k.y + k.height - 10);
                                drawable.draw(canvas);
                            } else {
                                drawable.setBounds(k.x, k.y, k.x + k.width, k.y + k.height);
                                drawable.draw(canvas);
                            }
                            canvas.drawBitmap(changeColorBitmap(bmEnter, colorIconDam), k.x + k.width / 2.6f, k.y + k.height / 3, paint);
                        } else {
                            Drawable drawable = ContextCompat.getDrawable(mContext, bgKeyNomal);
                            if (k.pressed) {
                                drawable.setBounds(k.x + 5, k.y + 5, k.x + k.width - 10, k.y + k.height - 10);
                                drawable.draw(canvas);
                            } else {
                                drawable.setBounds(k.x, k.y, k.x + k.width, k.y + k.height);
                                drawable.draw(canvas);
                            }
                            canvas.drawBitmap(changeColorBitmap(bmEnter, colorIconDam), k.x + k.width / 2.6f, k.y + k.height / 3, paint);
                        }
                        break;
                    }
                    // Emoji key: bgEmoji with a normal-key fallback; the icon sits at width / 3.6
                    // from the left edge.
                    case -10: {
                        if (bgEmoji != -1) {
                            Drawable drawable = ContextCompat.getDrawable(mContext, bgEmoji);
                            if (k.pressed) {
                                drawable.setBounds(k.x + 5, k.y + 5, k.x + k.width - 10, k.y + k.height - 10);
                                drawable.draw(canvas);
                            } else {
                                drawable.setBounds(k.x, k.y, k.x + k.width, k.y + k.height);
                                drawable.draw(canvas);
                            }
                            canvas.drawBitmap(changeColorBitmap(bmEmoji, colorIconDam), k.x + k.width / 3.6f, k.y + k.height / 3, paint);
                        } else {
                            Drawable drawable = ContextCompat.getDrawable(mContext, bgKeyNomal);
                            if (k.pressed) {
                                drawable.setBounds(k.x + 5, k.y + 5, k.x + k.width - 10, k.y + k.height - 10);
                                drawable.draw(canvas);
                            } else {
                                drawable.setBounds(k.x, k.y, k.x + k.width, k.y + k.height);
                                drawable.draw(canvas);
                            }
                            canvas.drawBitmap(changeColorBitmap(bmEmoji, colorIconDam), k.x + k.width / 3.6f, k.y + k.height / 3, paint);
                        }
                        break;
                    }
                    // Micro key: bgMicro with a normal-key fallback; the icon sits at width / 3.4
                    // from the left edge.
                    case -111: {
                        if (bgMicro != -1) {
                            Drawable drawable = ContextCompat.getDrawable(mContext, bgMicro);
                            if (k.pressed) {
                                drawable.setBounds(k.x + 5, k.y + 5, k.x + k.width - 10, k.y + k.height - 10);
                                drawable.draw(canvas);
                            } else {
                                drawable.setBounds(k.x, k.y, k.x + k.width, k.y + k.height);
                                drawable.draw(canvas);
                            }
                            canvas.drawBitmap(changeColorBitmap(bmMicro, colorIconDam), k.x + k.width / 3.4f, k.y + k.height / 3, paint);
                        } else {
                            Drawable drawable = ContextCompat.getDrawable(mContext, bgKeyNomal);
                            if (k.pressed) {
                                drawable.setBounds(k.x + 5, k.y + 5, k.x + k.width - 10, k.y + k.height - 10);
                                drawable.draw(canvas);
                            } else {
                                drawable.setBounds(k.x, k.y, k.x + k.width, k.y + k.height);
                                drawable.draw(canvas);
                            }
                            canvas.drawBitmap(changeColorBitmap(bmMicro, colorIconDam), k.x + k.width / 3.4f, k.y + k.height / 3, paint);
                        }
                        break;
                    }
                    // When bgABC is set it takes precedence over bgShift.
                    case Keyboard.KEYCODE_SHIFT: {
                        if (bgABC != -1) {
                            Drawable drawable = ContextCompat.getDrawable(mContext, bgABC);
                            if (k.pressed) {
                                drawable.setBounds(k.x + 5, k.y + 5, k.x + k.width - 10, k.y + k.height - 10);
                                drawable.draw(canvas);
                            } else {
                                drawable.setBounds(k.x, k.y, k.x + k.width, k.y + k.height);
                                drawable.draw(canvas);
                            }
                            canvas.drawBitmap(changeColorBitmap(bmShift, colorIconDam), k.x + k.width / 2.9f, k.y + k.height / 3.1f, paint);
                        } else {
                            Drawable drawable = ContextCompat.getDrawable(mContext, bgShift);
                            if (k.pressed) {
                                drawable.setBounds(k.x + 5, k.y + 5, k.x + k.width - 10, k.y + k.height - 10);
                                drawable.draw(canvas);
                            } else {
                                drawable.setBounds(k.x, k.y, k.x + k.width, k.y + k.height);
                                drawable.draw(canvas);
                            }
                            canvas.drawBitmap(changeColorBitmap(bmShift, colorIconDam), k.x + k.width / 2.9f, k.y + k.height / 3.1f, paint);
                        }
                        break;
                    }
                    // Delete also takes bgABC first when it is set, and bgDelete only when bgABC
                    // is -1.
                    case Keyboard.KEYCODE_DELETE: {
                        if (bgABC != -1) {
                            Drawable drawable = ContextCompat.getDrawable(mContext, bgABC);
                            if (k.pressed) {
                                drawable.setBounds(k.x + 5, k.y + 5, k.x + k.width - 10, k.y + k.height - 10);
                                drawable.draw(canvas);
                            } else {
                                drawable.setBounds(k.x, k.y, k.x + k.width, k.y + k.height);
                                drawable.draw(canvas);
                            }
                            canvas.drawBitmap(changeColorBitmap(bmDelete, colorIconDam), k.x + k.width / 3.6f, k.y + k.height / 3, paint);
                        } else {
                            Drawable drawable = ContextCompat.getDrawable(mContext, bgDelete);
                            if (k.pressed) {
                                drawable.setBounds(k.x + 5, k.y + 5, k.x + k.width - 10, k.y + k.height - 10);
                                drawable.draw(canvas);
                            } else {
                                drawable.setBounds(k.x, k.y, k.x + k.width, k.y + k.height);
                                drawable.draw(canvas);
                            }
                            canvas.drawBitmap(changeColorBitmap(bmDelete, colorIconDam), k.x + k.width / 3.6f, k.y + k.height / 3, paint);
                        }
                        break;
                    }
                }
            } else if (k.label != null) {
                // A labelled mode-change key, such as a "123" key, always uses bgDelete with no -1
                // fallback, so bgDelete must have been set by the time it is drawn.
                if (k.codes[0] == Keyboard.KEYCODE_MODE_CHANGE) {
                    {
                        Drawable drawable = ContextCompat.getDrawable(mContext, bgDelete);
                        if (k.pressed) {
                            drawable.setBounds(k.x + 5, k.y + 5, k.x + k.width - 10, k.y + k.height - 10);
                            drawable.draw(canvas);
                        } else {
                            drawable.setBounds(k.x, k.y, k.x + k.width, k.y + k.height);
                            drawable.draw(canvas);
                        }
                        // The x position is the key center by integer division, and height / 1.7
                        // sets the text baseline a little below the middle.
                        canvas.drawText(k.label.toString(), k.x + k.width / 2, k.y + k.height / 1.7f, paint123);
                    }
                } else if (k.codes[0] != 46 && k.codes[0] != 32) {
                    // Ordinary character keys; every code except 46 ('.') and 32 (space) lands
                    // here.
                    Drawable drawable = ContextCompat.getDrawable(mContext, bgKeyNomal);
                    if (k.pressed) {
                        drawable.setBounds(k.x + 5, k.y + 5, k.x + k.width - 10, k.y + k.height - 10);
                        drawable.draw(canvas);
                    } else {
                        drawable.setBounds(k.x, k.y, k.x + k.width, k.y + k.height);
                        drawable.draw(canvas);
                    }
                    // paint2's color may have been changed by an earlier space or dot key in this
                    // same pass, because it is reset to colorKey only at the top of onDraw.
                    canvas.drawText(k.label.toString(), k.x + k.width / 2, k.y + k.height / 1.5f, paint2);
                } else {
                    // Space and dot each use their own background when it is set, otherwise the
                    // normal background, and their label color depends on mId.
                    if (k.codes[0] == 32) {
                        if (bgSpace != -1) {
                            Drawable drawable = ContextCompat.getDrawable(mContext, bgSpace);
                            if (k.pressed) {
                                drawable.setBounds(k.x + 5, k.y + 5, k.x + k.width - 10, k.y + k.height - 10);
                                drawable.draw(canvas);
                            } else {
                                drawable.setBounds(k.x, k.y, k.x + k.width, k.y + k.height);
                                drawable.draw(canvas);
                            }
                            // The color set here stays on paint2 for the label keys drawn after
                            // this one in the same pass.
                            if (mId == 2 || mId == 6 || mId == 1) {
                                paint2.setColor(colorIconDamId);
                                canvas.drawText(k.label.toString(), k.x + k.width / 2, k.y + k.height / 1.5f, paint2);
                            } else {
                                paint2.setColor(colorTextSpace);
                                canvas.drawText(k.label.toString(), k.x + k.width / 2, k.y + k.height / 1.5f, paint2);
                            }
                        } else {
                            Drawable drawable = ContextCompat.getDrawable(mContext, bgKeyNomal);
                            if (k.pressed) {
                                drawable.setBounds(k.x + 5, k.y + 5, k.x + k.width - 10, k.y + k.height - 10);
                                drawable.draw(canvas);
                            } else {
                                drawable.setBounds(k.x, k.y, k.x + k.width, k.y + k.height);
                                drawable.draw(canvas);
                            }
                            if (mId == 2 || mId == 6 || mId == 1) {
                                paint2.setColor(colorIconDamId);
                                canvas.drawText(k.label.toString(), k.x + k.width / 2, k.y + k.height / 1.5f, paint2);
                            } else {
                                paint2.setColor(colorTextSpace);
                                canvas.drawText(k.label.toString(), k.x + k.width / 2, k.y + k.height / 1.5f, paint2);
                            }
                        }
                    } else if (k.codes[0] == 46) {
                        // Dot key: same color rule as space, but with bgDot as its own background.
                        if (bgDot != -1) {
                            Drawable drawable = ContextCompat.getDrawable(mContext, bgDot);
                            if (k.pressed) {
                                drawable.setBounds(k.x + 5, k.y + 5, k.x + k.width - 10, k.y + k.height - 10);
                                drawable.draw(canvas);
                            } else {
                                drawable.setBounds(k.x, k.y, k.x + k.width, k.y + k.height);
                                drawable.draw(canvas);
                            }
                            if (mId == 2 || mId == 6 || mId == 1) {
                                paint2.setColor(colorIconDamId);
                                canvas.drawText(k.label.toString(), k.x + k.width / 2, k.y + k.height / 1.5f, paint2);
                            } else {
                                paint2.setColor(colorTextSpace);
                                canvas.drawText(k.label.toString(), k.x + k.width / 2, k.y + k.height / 1.5f, paint2);
                            }
                        } else {
                            Drawable drawable = ContextCompat.getDrawable(mContext, bgKeyNomal);
                            if (k.pressed) {
                                drawable.setBounds(k.x + 5, k.y + 5, k.x + k.width - 10, k.y + k.height - 10);
                                drawable.draw(canvas);
                            } else {
                                drawable.setBounds(k.x, k.y, k.x + k.width, k.y + k.height);
                                drawable.draw(canvas);
                            }
                            if (mId == 2 || mId == 6 || mId == 1) {
                                paint2.setColor(colorIconDamId);
                                canvas.drawText(k.label.toString(), k.x + k.width / 2, k.y + k.height / 1.5f, paint2);
                            } else {
                                paint2.setColor(colorTextSpace);
                                canvas.drawText(k.label.toString(), k.x + k.width / 2, k.y + k.height / 1.5f, paint2);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a new bitmap of the same size and config, with every visible pixel changed to color
     * and its alpha kept. SRC_IN keeps the source's alpha and fills it with the filter color, so
     * an icon's shape survives and only its color changes.
     */
    private Bitmap changeColorBitmap(Bitmap sourceBitmap, int color) {
        Paint p = new Paint();
        ColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        p.setColorFilter(filter);
        // A fresh bitmap is made on each call, so the decoded source bitmaps stay untouched and
        // can be tinted again with another color.
        Bitmap resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(sourceBitmap, new Matrix(), p);
        return resultBitmap;
    }

    /**
     * Hardware-key long presses get no special handling here; only onLongPress above remaps a key.
     */
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return super.onKeyLongPress(keyCode, event);
    }

    /**
     * Callback type stored through setOnLongClick.
     */
    public interface onLongClick {
        void onLongLickDelete();

    }
}
