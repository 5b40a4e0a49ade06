package com.zalralio.mall.huanxin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.UIProvider;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;

/**
 * Created eagerly when the class loads, so getInstance always returns the same object.
 */
public class HuanxinHelp {

    private static HuanxinHelp instance=new HuanxinHelp();
    protected ChatManager.MessageListener messageListener=null;//聊天消息监听对象

    public static synchronized HuanxinHelp getInstance(){
        return instance;
    }

    /**
     * 初始化环信
     * @param context
     */
    public void init(Context context) {
        // normal sdk 初始化代码
        ChatClient.Options options = new ChatClient.Options();
        options.setAppkey("YOUR_APP_KEY");
        options.setTenantId("YOUR_TENANT_ID");
        boolean initSuccess = ChatClient.getInstance().init(context, options);
        // UIProvider is set up only when ChatClient init reports success. On failure the helper UI
        // stays uninitialised.
        if (initSuccess){
            UIProvider.getInstance().init(context);
        }
    }

    /**
     * 创建账号
     */
    public void createAccount(final String username, final String userpwd) {
        // A successful registration, or an account that is there already, logs in straight away
        // with the same credentials. On any other error no login follows.
        ChatClient.getInstance().createAccount(username, userpwd, new Callback() {
            @Override public void onSuccess() {
                loginHunxin(username,userpwd);
            }

            @Override public void onError(int code, String errorMsg) {
                // 注册失败
                if (code == 203) {
                    loginHunxin(username, userpwd);
                }
            }

            @Override public void onProgress(int progress, String status) {

            }
        });
    }

    /**
     * 登录
     */
    public void loginHunxin(final String username, final String userpwd) {
        // Neither outcome is passed back, so the caller cannot tell whether login succeeded.
        ChatClient.getInstance().login(username, userpwd, new Callback() {
            @Override public void onSuccess() {
            }

            @Override public void onError(int code, String errorMsg) {
            }

            @Override public void onProgress(int progress, String status) {

            }
        });
    }

    /**
     * 判断是否登录了环信
     * @param context
     */
    public void isLogin(Context context){
        // An existing session opens the chat at once. Otherwise LoginActivity registers or logs in
        // the saved user and then opens the chat.
        if (ChatClient.getInstance().isLoggedInBefore()){
            //登陆直接去聊天页面
            toChatActivity(context);
        }else {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }

    /**
     * 跳转到聊天页面
     * @param context
     */
    public void toChatActivity(Context context){
        // The bundle stays empty. Unlike LoginActivity, no queue or selected image index goes to
        // the chat screen.
        Bundle bundle=new Bundle();
        Intent intent = new IntentBuilder(context)
                .setTargetClass(ChatActivity.class)
                .setVisitorInfo(MessageHelper.createVisitorInfo())
                .setServiceIMNumber(Preferences.getInstance().getCustomerAccount())
                .setShowUserNick(true)
                .setBundle(bundle)
                .build();
        context.startActivity(intent);
    }
}
