package com.zalralio.mall.huanxin;

import com.hyphenate.helpdesk.model.QueueIdentityInfo;
import com.hyphenate.helpdesk.model.VisitorInfo;

/**
 * Builds what the chat screen is opened with: who the visitor is and which queue serves them.
 */
public class MessageHelper {

    public static VisitorInfo createVisitorInfo() {
        return new VisitorInfo(Preferences.getInstance().getUserName());
    }

    /**
     * queueName "shouqian" (pre-sale), "shouhou" (after-sale), or null for no chosen queue.
     */
    public static QueueIdentityInfo createQueueIdentity(String queueName) {
        return new QueueIdentityInfo(queueName);
    }
}
