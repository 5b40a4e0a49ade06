/*
 * Plain stand-in for the Hyphenate customer-service SDK's IntentBuilder
 * (com.hyphenate.helpdesk.easeui.util): builds the Intent that opens the chat screen, with what the
 * caller set as extras under the keys below.
 */
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hyphenate.helpdesk.model.QueueIdentityInfo;
import com.hyphenate.helpdesk.model.VisitorInfo;

public class IntentBuilder {

    public static final String VISITOR_INFO = "visitor_info";
    public static final String SERVICE_IM_NUMBER = "service_im_number";
    public static final String SCHEDULE_QUEUE = "schedule_queue";
    public static final String SHOW_USER_NICK = "show_user_nick";
    public static final String BUNDLE = "bundle";

    private final Context context;
    private final Intent intent = new Intent();

    public IntentBuilder(Context context) {
        this.context = context;
    }

    public IntentBuilder setTargetClass(Class<?> targetClass) {
        intent.setClass(context, targetClass);
        return this;
    }

    public IntentBuilder setVisitorInfo(VisitorInfo visitorInfo) {
        intent.putExtra(VISITOR_INFO, visitorInfo);
        return this;
    }

    public IntentBuilder setServiceIMNumber(String serviceIMNumber) {
        intent.putExtra(SERVICE_IM_NUMBER, serviceIMNumber);
        return this;
    }

    public IntentBuilder setScheduleQueue(QueueIdentityInfo queue) {
        intent.putExtra(SCHEDULE_QUEUE, queue);
        return this;
    }

    public IntentBuilder setShowUserNick(boolean showUserNick) {
        intent.putExtra(SHOW_USER_NICK, showUserNick);
        return this;
    }

    public IntentBuilder setBundle(Bundle bundle) {
        intent.putExtra(BUNDLE, bundle);
        return this;
    }

    public Intent build() {
        return intent;
    }
}
