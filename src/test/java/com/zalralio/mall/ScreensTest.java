package com.zalralio.mall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bigkoo.convenientbanner.ConvenientBanner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, as the README's start command runs it: the server stand-in, WelcomeActivity,
 * then MainActivity; what each screen shows is written to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest extends TestServer {

    static void shoot(Activity a, String name) throws IOException {
        // Runs pending main-looper work first, so that posted layout and answers show in the
        // picture.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = a.getWindow().getDecorView();
        // The bitmap takes the decor view's size, so the decor must already be laid out.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        File dir = new File("target/screens");
        // mkdirs creates the folder when it is missing and does nothing when it exists.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void startWelcomeThenMain() throws IOException {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shoot(welcome, "welcome");
        welcome.findViewById(R.id.onEnter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The enter tap only queues the start; the intent is taken from the shadow and used to
        // build MainActivity.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The home tab shows once the server's home answer has filled its banners.
        idleUntil(() -> ((ConvenientBanner<?>) main.findViewById(R.id.fh_banner_travel)).getCurrentItem() == 0);
        shoot(main, "main");
        main.findViewById(R.id.main_tab_sort).performClick();
        // The sort list may not exist until its tab is chosen, so the wait checks for the view
        // before its rows.
        idleUntil(() -> main.findViewById(R.id.rlv_sort_content) != null
                && ((RecyclerView) main.findViewById(R.id.rlv_sort_content)).getChildCount() > 0);
        shoot(main, "main_sort");
        main.findViewById(R.id.main_tab_me).performClick();
        // The me tab is shot with no wait; shoot runs the looper itself.
        shoot(main, "main_me");
    }
}
