/* Stand-in of the app's backend: a successful answer with its own message (the envelope's status is 1). */
package com.branetra.shangmenguser.server;

public final class Reply {
    final Object data;
    final String message;
    final int status;

    private Reply(int status, String message, Object data) {
        this.status = status;
        this.message = message;
        this.data = data;
    }

    public static Reply ok(String message, Object data) {
        return new Reply(1, message, data);
    }

    /** An answer with another status than 1 that still carries data (e.g. -1 "cannot edit"). */
    public static Reply status(int status, String message, Object data) {
        return new Reply(status, message, data);
    }
}
