/*
 * Plain stand-in for the Hyphenate customer-service SDK's ChatManager (com.hyphenate.chat): there is
 * no chat server, so no message arrives. This project only names the listener type.
 */
package com.hyphenate.chat;

public class ChatManager {

    public interface MessageListener {
    }
}
