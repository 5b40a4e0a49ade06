/*
 * Checks the login screen against the TestServer's accounts. login() fills the account and
 * password fields of a fresh screen and taps the login button, and each test then reads UserCenter
 * to see whether a user was kept. A right password closes the screen and stores user 1002 with
 * grade 会员, a wrong one is refused with a toast, and an empty password is refused straight away.
 */
package com.zalralio.mall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.zalralio.mall.R;
import com.zalralio.mall.TestServer;
import com.zalralio.mall.utils.UserCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends TestServer {

    private LoginActivity_ login(String account, String password) {
        LoginActivity_ a = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        ((EditText) a.findViewById(R.id.mAccount)).setText(account);
        ((EditText) a.findViewById(R.id.mPwd)).setText(password);
        a.findViewById(R.id.onLogin).performClick();
        return a;
    }

    @Test
    public void goodAccountIsKeptAndTheScreenCloses() {
        LoginActivity_ a = login("13800000002", "123456");
        // The server's answer comes later, so the test waits for the screen to close before
        // reading UserCenter.
        idleUntil(a::isFinishing);
        assertTrue(UserCenter.getInstance().isLoggin());
        assertEquals("1002", UserCenter.getInstance().getCurrentUserId());
        assertEquals("会员", UserCenter.getInstance().getCurrentUserGrade());
    }

    @Test
    public void wrongPasswordIsRefusedAndNothingKept() {
        LoginActivity_ a = login("13800000002", "654321");
        idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertFalse(UserCenter.getInstance().isLoggin());
    }

    @Test
    public void emptyFieldIsWarnedBeforeAnyRequest() {
        LoginActivity_ a = login("13800000002", "");
        // The toast is read straight after the click, with no idling, so the empty-field check
        // runs on the click itself.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertFalse(UserCenter.getInstance().isLoggin());
    }
}
