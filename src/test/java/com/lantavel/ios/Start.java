package com.lantavel.ios;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.lantavel.ios.ui.activity.MainActivity;
import com.lantavel.ios.view.MyKeyBoard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start: the app as a new user meets it, with Robolectric as the phone. It writes
 * target/start-main.png and target/start-keyboard.png and checks nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        MainActivity main = Host.firstStart().get();
        // Glide decodes the theme previews on its own threads, then hands them to the main looper.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            Host.idle(10);
        }
        View screen = main.getWindow().getDecorView();
        save(screen, "target/start-main.png");

        EditText field = new EditText(main);
        MyKeyBoard keyboard = Host.showKeyboard(field).get();
        View input = Host.inputView(keyboard);
        Host.layout(input, 720, 1280);
        save(input, "target/start-keyboard.png");
    }

    private static void save(View view, String path) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + path);
    }
}
