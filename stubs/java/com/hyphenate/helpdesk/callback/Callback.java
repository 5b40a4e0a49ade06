/*
 * Plain stand-in for the Hyphenate customer-service SDK's Callback (com.hyphenate.helpdesk.callback):
 * the outcome of a ChatClient call.
 */
package com.hyphenate.helpdesk.callback;

public interface Callback {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
