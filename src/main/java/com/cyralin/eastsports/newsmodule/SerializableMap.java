/*
 * Wraps a string map so it can travel as one Serializable intent extra; the map is kept by
 * reference.
 */
package com.cyralin.eastsports.newsmodule;

import java.io.Serializable;
import java.util.Map;

/**
 * 放进 Intent 的请求参数表
 */
public class SerializableMap implements Serializable {
    private final Map<String, String> maps;

    public SerializableMap(Map<String, String> maps) {
        this.maps = maps;
    }

    public Map<String, String> getMaps() {
        return maps;
    }
}
