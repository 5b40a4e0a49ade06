/*
 * Checks that opening system messages from the message popup shows them and marks them read, using
 * the same count request the home screens make. unread() is called before and after the screen, so
 * the change in counts shows what the screen sent. The popup's text tap gives the intent that
 * MessageActivity is then built from. A second test answers the message route with an empty body
 * and expects the error toast.
 */
package com.zalralio.mall.inkotlin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalralio.mall.R;
import com.zalralio.mall.TestServer;
import com.zalralio.mall.bean.MsgBean;
import com.zalralio.mall.inkotlin.utils.MessageWindows;
import com.zalralio.mall.model.Http;
import com.zalralio.mall.model.MeModel;
import com.zalralio.mall.utils.KV;
import com.zalralio.mall.utils.UserCenter;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest extends TestServer {

    /** The unread counts as the home screens fetch them: {system, cue}. */
    private static int[] unread() {
        // A one-element array lets the anonymous callback hand its parsed result back to this
        // method.
        final MsgBean[] bean = {null};
        MeModel.getMessageCount(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                bean[0] = Http.model(MsgBean.class, response);
            }
        });
        idleUntil(() -> bean[0] != null);
        return new int[] {bean[0].getData().getSystem(), bean[0].getData().getCue()};
    }

    @Test
    public void systemMessagesFromThePopupShowWithTheirCountAndAreThenRead() {
        UserCenter.getInstance().setCurrentUserId("1002");
        int[] before = unread();
        // User 1002 starts with two unread system messages and one cue message.
        assertEquals(2, before[0]);
        assertEquals(1, before[1]);

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Passing 2 system and 0 cue makes the popup show only the system dot.
        new MessageWindows().showDialog(home, home.getWindow().getDecorView(), before[0], 0);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(View.VISIBLE, pop.getContentView().findViewById(R.id.sysDot).getVisibility());
        assertEquals(View.GONE, pop.getContentView().findViewById(R.id.cueDot).getVisibility());
        // Tapping the popup text starts the message screen, and its intent is reused to build
        // MessageActivity.
        pop.getContentView().findViewById(R.id.text).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();

        MessageActivity a = Robolectric.buildActivity(MessageActivity.class, open).setup().get();
        TextView title = (TextView) a.findViewById(R.id.tiTitle);
        // The title carries the count, "系统消息(2)" for the two system messages.
        idleUntil(() -> title.getText().toString().equals("系统消息(2)"));
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.recycleview_message);
        // Idling lays out the rows so that the first view holder exists.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder first = rv.findViewHolderForAdapterPosition(0);
        assertNotNull(first);
        assertEquals("系统将于今晚0点至2点维护升级",
                ((TextView) first.itemView.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("系统消息", ((TextView) first.itemView.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, rv.getAdapter().getItemCount());

        int[] after = unread();
        // Only the system count drops to zero; the cue message stays unread.
        assertEquals(0, after[0]);
        assertEquals(1, after[1]);
    }

    @Test
    public void anEmptyAnswerIsReportedAsAFailure() {
        // The message route answers with an empty body, which the screen opened below must report
        // with the network-error toast.
        server.path("index.php/api/returngoods/message/*", r -> "");
        Robolectric.buildActivity(MessageActivity.class, new Intent().putExtra(KV.DATA, "系统消息")
                .putExtra(KV.URL, "http://www.mall.example/index.php/Api/ReturnGoods/message/action/1")).setup();
        idleUntil(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
