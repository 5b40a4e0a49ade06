/*
 * Tests the profile screen of user 1002 against the TestServer's state: renaming, changing the
 * password, and adding a bank card. open() builds the screen and waits for the phone field to
 * load. answer() fills whichever dialog showed last, finding its text fields by walking the view
 * tree, and shown() returns the visible fragment of a given type. Each test checks the toast and
 * then the server record, so both the screen's answer and the stored value are covered.
 */
package com.zalralio.mall.ui.fourth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalralio.mall.R;
import com.zalralio.mall.TestServer;
import com.zalralio.mall.ui.fourth.child.AccountFragment;
import com.zalralio.mall.ui.fourth.child.NewBankCardFragment;
import com.zalralio.mall.utils.UserCenter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyinfoActivityTest extends TestServer {

    @Before
    public void logIn() {
        UserCenter.getInstance().setCurrentUserId("1002");
    }

    private static MyinfoActivity_ open() {
        MyinfoActivity_ a = Robolectric.buildActivity(MyinfoActivity_.class).setup().get();
        // The phone from the server shows the profile has loaded before a test taps anything.
        idleUntil(() -> a.mPhone.getText().toString().equals("13800000002"));
        return a;
    }

    /** The text fields of a view, in screen order. */
    private static List<EditText> fields(View v) {
        // The walk is depth-first in child order, so fields come out in layout order; answer() and
        // the bank card test match values to fields by that position.
        List<EditText> found = new ArrayList<>();
        if (v instanceof EditText) {
            found.add((EditText) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                found.addAll(fields(((ViewGroup) v).getChildAt(i)));
            }
        }
        return found;
    }

    /** Fills the latest dialog's fields and presses its OK button. */
    private static void answer(String... values) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Fields are found by walking the decor view rather than by id, so the first value goes to
        // the first field, and so on.
        List<EditText> fields = fields(d.getWindow().getDecorView());
        for (int i = 0; i < values.length; i++) {
            fields.get(i).setText(values[i]);
        }
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static <T extends Fragment> T shown(MyinfoActivity_ a, Class<T> type) {
        idleUntil(() -> true);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return type.cast(f);
            }
        }
        // Hidden fragments of the type are still in the manager but are skipped; if none is
        // visible, the test fails.
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void aChangedNameShowsWhenTheProfileIsOpenedAgain() {
        MyinfoActivity_ a = open();
        a.findViewById(R.id.onName).performClick();
        answer("李四");
        idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server copy changes at once; the fresh screen opened below shows the name is read
        // back from it.
        assertEquals("李四", server.state().user("1002").realname);
        a.finish();
        assertEquals("李四", open().mName.getText().toString());
    }

    @Test
    public void aWrongOldPasswordIsRefusedAndTheRightOneChangesIt() {
        MyinfoActivity_ a = open();
        a.findViewById(R.id.onPwd).performClick();
        // The first field takes the old password and the second the new one; 111111 is wrong, so
        // the stored 123456 stays.
        answer("111111", "654321");
        idleUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("123456", server.state().user("1002").password);

        a.findViewById(R.id.onPwd).performClick();
        answer("123456", "654321");
        idleUntil(() -> "密码已修改".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("654321", server.state().user("1002").password);
    }

    @Test
    public void aBankCardWithAnEmptyFieldIsRefusedAndAFullOneIsCountedOnTheAccount() {
        MyinfoActivity_ a = open();
        a.findViewById(R.id.onBalance).performClick();
        AccountFragment account = shown(a, AccountFragment.class);
        idleUntil(() -> text(account, R.id.mCardNum).equals("0张"));
        account.getView().findViewById(R.id.onBankCard).performClick();
        NewBankCardFragment card = shown(a, NewBankCardFragment.class);
        List<EditText> form = fields(card.getView());
        // The fifth value, the card number, is left empty so the screen refuses the card before
        // anything is stored.
        String[] values = {"张会员", "510104199001011234", "储蓄卡", "工商银行", "", "13800000002"};
        for (int i = 0; i < values.length; i++) {
            form.get(i).setText(values[i]);
        }
        card.getView().findViewById(R.id.onSubmit).performClick();
        assertEquals("请填写银行卡号", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state().ofUser("bankcards", "1002").isEmpty());

        form.get(4).setText("6222020000000000");
        card.getView().findViewById(R.id.onSubmit).performClick();
        idleUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful add, the same AccountFragment object is shown again, and its count
        // then rises to 1.
        assertTrue(account == shown(a, AccountFragment.class));
        idleUntil(() -> text(account, R.id.mCardNum).equals("1张"));
        assertEquals("6222020000000000", server.state().ofUser("bankcards", "1002").get(0).get("card_num").getAsString());
    }
}
