/*
 * Plain stand-in for the Hyphenate customer-service SDK's visitor details (com.hyphenate.helpdesk.model),
 * handed to the chat screen through IntentBuilder: the visitor's name.
 */
package com.hyphenate.helpdesk.model;

import java.io.Serializable;

public class VisitorInfo implements Serializable {

    private final String name;

    public VisitorInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
