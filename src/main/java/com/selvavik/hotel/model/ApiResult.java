/*
 * Mutable record of one version check's outcome: an int code, a message, a success flag and a
 * loaded flag.
 */
package com.selvavik.hotel.model;

/**
 * State of one version check: whether it ran, and the code and message that UpdateLaterAction
 * keeps under "vertionCheckTime".
 */
public final class ApiResult {
    private int code;
    private String message;
    private boolean success;
    /**
     * Starts false, and markLoaded is its only writer, so once set it stays true for the life of
     * the object.
     */
    private boolean loaded;

    public final int getCode() {
        return code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final String getMessage() {
        return message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final boolean isSuccess() {
        return success;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }

    public final void markLoaded() {
        loaded = true;
    }
}
