package com.zalralio.mall;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalralio.mall.utils.UserCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Base of the goods, cart and checkout tests: screens opened here are laid out as on a 480x800
 * phone and destroyed after the test, so that none stays subscribed to the app's events.
 */
public abstract class ShopTest extends TestServer {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
    }

    protected static void login(String id, String grade) {
        UserCenter.getInstance().setCurrentUserId(id);
        UserCenter.getInstance().setUserGrade(grade);
    }

    protected <A extends Activity> A open(Class<A> type, Intent intent) {
        ActivityController<A> c = Robolectric.buildActivity(type, intent == null ? null
                : intent.setClass(RuntimeEnvironment.getApplication(), type)).setup();
        opened.add(c);
        return c.get();
    }

    /** Lays the screen out and runs the main looper until done holds. */
    protected static void until(Activity a, BooleanSupplier done) {
        idleUntil(() -> {
            View decor = a.getWindow().getDecorView();
            decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 480, 800);
            return done.getAsBoolean();
        });
    }

    protected static String text(Activity a, int id) {
        View v = a.findViewById(id);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    /** The view of list row i, or null while the list has no such row. */
    protected static View row(Activity a, int list, int i) {
        RecyclerView rv = (RecyclerView) a.findViewById(list);
        return rv == null || rv.getChildCount() <= i ? null : rv.getChildAt(i);
    }
}
