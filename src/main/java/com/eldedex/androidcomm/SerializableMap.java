/*
 * A serializable holder that lets a Map travel in a Bundle or Intent. Writing it succeeds only if
 * the map implementation and every value are serializable.
 */
package com.eldedex.androidcomm;

import java.io.Serializable;
import java.util.Map;

/**
 * 用于在 Bundle/Intent 中传递 Map；放入的值也必须可序列化。
 */
public class SerializableMap implements Serializable {
    private static final long serialVersionUID = 1L;

    private Map<String, Object> map;

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}
