package com.zalralio.mall.huanxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zalralio.mall.R;
import com.zalralio.mall.utils.UserCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** Contacts customer service with message_to; returns the title of the chat screen it reaches. */
    private String contact(int messageTo) {
        // message_to picks the customer-service queue whose chat is opened.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("message_to", messageTo);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, in).setup().get();
        // LoginActivity does its work during setup and finishes, leaving only the started chat to
        // follow.
        assertTrue(a.isFinishing());
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        ChatActivity c = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        return ((TextView) c.findViewById(R.id.tiTitle)).getText().toString();
    }

    @Test
    public void afterSaleContactRegistersLogsInAndOpensTheAfterSaleChat() {
        // The current user id is set before the contact is made.
        UserCenter.getInstance().setCurrentUserId("1002");
        assertEquals("售后客服", contact(2));
    }

    @Test
    public void laterContactGoesStraightToTheChosenQueue() {
        // The first contact registers the account; the second must reuse it.
        contact(2);
        // a second registration of the same name would fail ("用户已经存在") and never reach the chat
        assertEquals("售前客服", contact(1));
    }

    @Test
    public void aUserWhoseChatSessionEndedLogsInToTheAccountAgain() {
        contact(2);
        // the session ends (a chat logout); the account and its saved password stay
        RuntimeEnvironment.getApplication().getSharedPreferences("chat_stand_in", 0).edit().remove("current").commit();
        assertEquals("售前客服", contact(1));
    }

    @Test
    public void theHelpersChatWithoutASessionGoesThroughTheChatLogin() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // Without a chat session, the helper's isLogin sends the user to LoginActivity instead of
        // the chat.
        HuanxinHelp.getInstance().isLogin(a);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
