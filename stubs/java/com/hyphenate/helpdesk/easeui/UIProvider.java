/*
 * Plain stand-in for the Hyphenate customer-service SDK's UIProvider (com.hyphenate.helpdesk.easeui):
 * the chat screens are the project's own, so there is nothing to set up.
 */
package com.hyphenate.helpdesk.easeui;

import android.content.Context;

public class UIProvider {

    private static final UIProvider INSTANCE = new UIProvider();

    public static UIProvider getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // the chat screens are the project's own: nothing to set up
    }
}
