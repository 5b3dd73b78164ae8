package com.lantavel.ios;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lantavel.ios.ui.activity.MainActivity;
import com.lantavel.ios.ui.activity.SplashActivity;
import com.lantavel.ios.view.MyKeyBoard;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Collections;

/**
 * The host's part of a run: what the launcher, the system's input method settings and picker, and
 * the text field's window do on a phone.
 */
public class Host {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The launcher starts SplashActivity, which starts MainActivity (returned, not yet created). */
    public static Intent launch() {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        idle(100);
        return shadowOf(splash.get()).getNextStartedActivity();
    }

    public static void grantMicrophone() {
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /** What the input method settings screen does when the user switches MyKeyBoard on. */
    public static void enableKeyboard() {
        InputMethodInfo info = new InputMethodInfo(app().getPackageName(), MyKeyBoard.class.getName(), "MyKeyBoard", null);
        InputMethodManager imm = (InputMethodManager) app().getSystemService(InputMethodManager.class);
        shadowOf(imm).setInputMethodInfoList(Collections.singletonList(info));
        shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(info));
    }

    /** What the input method picker does when the user picks MyKeyBoard. */
    public static void selectKeyboard() {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                new ComponentName(app(), MyKeyBoard.class).flattenToString());
    }

    /** A new user's first start: permission, enable, select while MainActivity polls. */
    public static ActivityController<MainActivity> firstStart() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launch()).setup();
        grantMicrophone();
        enableKeyboard();
        main.pause().resume();
        selectKeyboard();
        idle(200);
        return main;
    }

    /** The system binds MyKeyBoard to a text field and shows its input view. */
    public static ServiceController<MyKeyBoard> showKeyboard(EditText field) throws Exception {
        ServiceController<MyKeyBoard> controller = bindKeyboard(field);
        showWindow(controller.get());
        return controller;
    }

    /** The view MyKeyBoard made in onCreateInputView, inside its window's input area. */
    public static View inputView(MyKeyBoard keyboard) {
        View view = keyboard.getWindow().findViewById(R.id.keyboard);
        while (((View) view.getParent()).getId() != android.R.id.inputArea) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Lays a view out at the given size, as its window would. */
    public static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * The system binds MyKeyBoard to a text field and starts input there, before any view exists;
     * showWindow then makes the input view in the order the system does.
     */
    public static ServiceController<MyKeyBoard> bindKeyboard(EditText field) {
        ServiceController<MyKeyBoard> controller = Robolectric.buildService(MyKeyBoard.class).create();
        EditorInfo editorInfo = new EditorInfo();
        InputConnection connection = field.onCreateInputConnection(editorInfo);
        InputMethod method = (InputMethod) controller.get().onCreateInputMethodInterface();
        method.bindInput(new InputBinding(connection, null, Process.myUid(), Process.myPid()));
        method.startInput(connection, editorInfo);
        return controller;
    }

    /**
     * The system shows the keyboard's window for the bound text field: the window gets its token
     * once, then the keyboard is asked to show, as for an explicit request.
     */
    public static void showWindow(MyKeyBoard keyboard) throws Exception {
        Dialog window = keyboard.getWindow();
        if (window.getWindow().getAttributes().token == null) {
            Method setToken = window.getClass().getDeclaredMethod("setToken", IBinder.class);
            setToken.setAccessible(true);
            setToken.invoke(window, new Binder());
        }
        if (keyboard.onShowInputRequested(InputMethod.SHOW_EXPLICIT, false)) {
            keyboard.showWindow(true);
        }
        idle(200);
    }
}
