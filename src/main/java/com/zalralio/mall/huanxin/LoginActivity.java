/*
 * Opens the customer chat screen once the chat client has a logged-in user. If a session exists,
 * it goes straight to the chat. Otherwise it registers the saved user name and password, logs in
 * when registration succeeds or reports an existing account (code 203), and then opens the chat.
 * The intent extras img_selected and message_to are read at start and passed on, with message_to
 * choosing a service queue. One ProgressDialog serves every step, and the screen finishes after
 * opening the chat or after a failure.
 */
package com.zalralio.mall.huanxin;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.zalralio.mall.ui.base.BaseActivity;

public class LoginActivity extends BaseActivity {
    private static final String TAG = "LoginActivity";
    /**
     * Set true when login starts and false when the user cancels the dialog. The login callbacks
     * act only while it is true, so a cancel drops the login result.
     */
    private boolean progressShow ;
    private ProgressDialog progressDialog;
    private int selectedIndex=0;
    /**
     * Comes from the message_to extra: 1 and 2 pick a queue in toChatActivity, and any other
     * value, including the default 0, picks none.
     */
    private int messageToIndex=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        selectedIndex=intent.getIntExtra("img_selected",0);
        messageToIndex = intent.getIntExtra("message_to",0);
        // A stored session skips both registration and login.
        if (ChatClient.getInstance().isLoggedInBefore()) {
            // 直接跳转聊天界面
            progressDialog = getProgressDialog();
            progressDialog.setMessage("跳转聊天界面");
            progressDialog.show();
            toChatActivity();
        } else {
            // 用本地保存的用户名注册账号，成功后登录
            createRandomAccountThenLoginChatServer();
        }
    }
    private void createRandomAccountThenLoginChatServer() {
        final String account = Preferences.getInstance().getUserName();
        final String password = Preferences.getInstance().getPassword();
        progressDialog = getProgressDialog();
        progressDialog.setMessage("注册账号中。。");
        progressDialog.show();
        // Both branches post their work through runOnUiThread before they touch the dialog or call
        // login, which shows the dialog itself.
        ChatClient.getInstance().createAccount(account, password, new Callback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "demo register success");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        login(account, password);
                    }
                });
            }

            @Override
            public void onError(final int errorCode, final String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // An existing user logs in to the account. Each other known registration
                        // code gets its own message, any other code a generic one, and the screen
                        // closes without a login attempt.
                        if (errorCode == 2) {
                            Toast.makeText(getApplicationContext(), "网络不可用", Toast
                                    .LENGTH_SHORT).show();
                        } else if (errorCode == 203) {
                            login(account, password);
                            // The return skips the finish below, so the screen stays open while
                            // login runs; every other code falls through to finish.
                            return;
                        } else if (errorCode == 202) {
                            Toast.makeText(getApplicationContext(), "无开放注册权限", Toast
                                    .LENGTH_SHORT).show();
                        } else if (errorCode == 205) {
                            Toast.makeText(getApplicationContext(), "用户名非法", Toast
                                    .LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "失败", Toast
                                    .LENGTH_SHORT).show();
                        }
                        finish();
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    /**
     * Creates the dialog once and reuses it, so the cancel listener is attached a single time and
     * later setMessage calls change the same dialog. A touch outside does not cancel it, but the
     * back key can, and that clears progressShow.
     */
    private ProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    progressShow = false;
                }
            });
        }
        return progressDialog;
    }

    private void login(final String uname, final String upwd) {
        progressShow = true;
        progressDialog = getProgressDialog();
        progressDialog.setMessage("登录中");
        // On the 203 path the dialog was just dismissed, so it is shown again here. After a
        // successful registration it is still up, and only its message changes.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        ChatClient.getInstance().login(uname, upwd, new Callback() { //回调
            @Override
            public void onSuccess() {
                Log.d(TAG, "demo login success!");
                // toChatActivity posts its own work to the main thread, so it can be called
                // straight from this callback.
                if(progressShow) {
                    toChatActivity();
                }
            }

            @Override
            public void onError(final int code, final String error) {
                Log.e(TAG, "login fail,code:" + code + ",error:" + error);
                // A cancelled login shows nothing and leaves the screen open.
                if(progressShow) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            Toast.makeText(LoginActivity.this, "失败", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                }
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }


    private void toChatActivity() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dismiss is skipped once the activity is finishing, but the chat still
                // starts.
                if(!isFinishing()){
                    progressDialog.dismiss();
                }
                //此处以客户选择技能组的方式为例
                String queueName=null;
                // Example: message_to 1 gives the queue shouqian and 2 gives shouhou. An absent
                // extra reads as 0, which leaves queueName null and passes null to
                // createQueueIdentity.
                switch (messageToIndex){
                    case 1:
                        queueName="shouqian";
                        break;
                    case 2:
                        queueName="shouhou";
                        break;
                }

                Bundle bundle=new Bundle();
                // The chosen image index goes on to the chat screen inside the bundle, under the
                // same key it arrived with.
                bundle.putInt("img_selected", selectedIndex);

                //启动会话界面
                Intent intent = new IntentBuilder(LoginActivity.this)
                        .setTargetClass(ChatActivity.class)
                        .setVisitorInfo(MessageHelper.createVisitorInfo())
                        .setServiceIMNumber(Preferences.getInstance().getCustomerAccount())
                        .setScheduleQueue(MessageHelper.createQueueIdentity(queueName))
                        .setShowUserNick(true)
                        .setBundle(bundle)
                        .build();
                startActivity(intent);

                // Finishing removes this screen, so leaving the chat does not come back to it.
                finish();
            }
        });
    }
}
