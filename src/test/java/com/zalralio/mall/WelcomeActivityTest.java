/*
 * Tests WelcomeActivity's guide pages. It always builds three pages. It saves the server's guide
 * image paths under "welcome", and later starts build their pages from that saved list.
 * MainActivity is reached by the enter button, and also a second after the last page is shown.
 * Robolectric's getNextStartedActivity takes each start off the queue, so a following null proves
 * no second start.
 */
package com.zalralio.mall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.zalralio.mall.utils.SharedPreferencesUtil;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest extends TestServer {

    @Test
    public void showsGuidePagesSavesImagesAndEntersMain() {
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = (ViewPager) a.findViewById(R.id.showwelom_page);
        // Three pages are there at once, before any server answer has been saved.
        assertEquals(3, pager.getAdapter().getCount());

        // The paths are saved only when the server's answer arrives, so the test polls for them.
        TestServer.idleUntil(() -> SharedPreferencesUtil.getStrArray("welcome") != null);
        assertArrayEquals(new String[]{"/Public/Uploads/ad/lead_1.png", "/Public/Uploads/ad/lead_2.png",
                "/Public/Uploads/ad/lead_3.png"}, SharedPreferencesUtil.getStrArray("welcome"));

        ((TextView) a.findViewById(R.id.onEnter)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Entering also finishes the welcome screen.
        assertTrue(a.isFinishing());

        // The next start builds its pages from the saved list; the last page opens MainActivity after a second.
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager2 = (ViewPager) again.findViewById(R.id.showwelom_page);
        assertEquals(3, pager2.getAdapter().getCount());
        pager2.setCurrentItem(2);
        // Half a second after the last page shows, nothing has started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(null, shadowOf(again).getNextStartedActivity());
        // Another 600 ms makes 1.1 s in total, past the one second, and MainActivity has started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aShortSavedListStillGivesThreePagesAndMainOpensOnce() {
        // A saved list of a single path still gives three pages.
        SharedPreferencesUtil.saveStrList("welcome", List.of("/Public/Uploads/ad/lead_1.png"));
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = (ViewPager) a.findViewById(R.id.showwelom_page);
        assertEquals(3, pager.getAdapter().getCount());

        // The last page, back and to it again, then enter: one start of MainActivity.
        pager.setCurrentItem(2);
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        ((TextView) a.findViewById(R.id.onEnter)).performClick();
        // The two arrivals on the last page and the tap together start MainActivity once; the null
        // read next shows no second start is queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
