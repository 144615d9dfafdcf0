// Stand-in for the Hyphenate (Easemob) IM SDK, which can't be had here: base of the message bodies.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
