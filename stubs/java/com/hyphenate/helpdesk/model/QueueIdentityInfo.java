/*
 * Plain stand-in for the Hyphenate customer-service SDK's queue choice (com.hyphenate.helpdesk.model),
 * handed to the chat screen through IntentBuilder: the name of the agents' queue (skill group).
 */
package com.hyphenate.helpdesk.model;

import java.io.Serializable;

public class QueueIdentityInfo implements Serializable {

    private final String queueName;

    public QueueIdentityInfo(String queueName) {
        this.queueName = queueName;
    }

    public String getQueueName() {
        return queueName;
    }
}
