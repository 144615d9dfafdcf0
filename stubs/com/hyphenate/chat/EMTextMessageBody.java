// Stand-in for the Hyphenate (Easemob) IM SDK, which can't be had here: text body, the only kind the in-memory
// chat service makes.
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {

    private final String message;

    EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
