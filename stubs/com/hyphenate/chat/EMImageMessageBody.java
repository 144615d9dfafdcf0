// Stand-in for the Hyphenate (Easemob) IM SDK, which can't be had here: only a type for instanceof checks; the
// in-memory chat service never makes this kind of body.
package com.hyphenate.chat;

public class EMImageMessageBody extends EMMessageBody {
}
