/*
 * Serializable envelope for a server reply: a short status code, a message, a parsed body of any
 * Model type and a map of extra values.
 */
package com.selvavik.hotel.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Common response envelope: stat, msg and the parsed body. Result is the same envelope.
 */
public final class ApiResponse implements Model, Serializable {
    private short code;
    private String message;
    /**
     * Typed as the Model interface, so a caller has to cast it to the concrete body type to reach
     * that type's getters.
     */
    private Model data;
    private HashMap<String, Object> extras;

    public final short getCode() {
        return code;
    }

    public final void setCode(short code) {
        this.code = code;
    }

    public final String getMessage() {
        return message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final Model getData() {
        return data;
    }

    public final void setData(Model data) {
        this.data = data;
    }

    public final void setExtras(HashMap<String, Object> extras) {
        this.extras = extras;
    }
}
