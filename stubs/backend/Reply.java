/*
 * Stand-in for the app's backend, which can't be had here: one reply of the test/try server (stubs/backend).
 * The core sends {status, msg, result} encrypted with StringCipher, or raw PNG bytes for an image.
 */
package backend;

public final class Reply {
    final boolean status;
    final String msg;
    final Object result;
    final byte[] png;

    private Reply(boolean status, String msg, Object result, byte[] png) {
        this.status = status;
        this.msg = msg;
        this.result = result;
        this.png = png;
    }

    /** result: a String, or a fastjson JSONObject/JSONArray that the app reads back as JSON text. */
    public static Reply ok(String msg, Object result) {
        return new Reply(true, msg, result, null);
    }

    public static Reply fail(String msg) {
        return new Reply(false, msg, null, null);
    }

    static Reply png(byte[] png) {
        return new Reply(true, "", null, png);
    }

    /** Thrown anywhere in a handler to answer status false with this message. */
    public static final class Refused extends RuntimeException {
        public Refused(String msg) {
            super(msg);
        }
    }
}
