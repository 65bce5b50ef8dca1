package com.netease.pomelo;

import java.util.EventObject;

import org.json.g;

/**
 * Event holding one message object; the message may be null and can be replaced after
 * construction.
 */
public class DataEvent extends EventObject {
    private g message = null;

    /**
     * The message is stored exactly as passed, null included.
     */
    public DataEvent(Object source, g msg) {
        super(source);
        this.message = msg;
    }

    public g getMessage() {
        return message;
    }

    public void setMessage(g message) {
        this.message = message;
    }
}
