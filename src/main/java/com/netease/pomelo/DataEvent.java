/*
 * EventObject that carries a JSON message along with its source. The message may be null and can
 * be replaced through setMessage.
 */
package com.netease.pomelo;

import java.util.EventObject;

import org.json.JSONObject;

public class DataEvent extends EventObject {
    private JSONObject message = null;

    public DataEvent(Object source, JSONObject msg) {
        super(source);
        this.message = msg;
    }

    public JSONObject getMessage() {
        return message;
    }

    public void setMessage(JSONObject message) {
        this.message = message;
    }
}
