// Stand-in for the Getui push SDK, which can't be had here: a command result; the stand-in never sends one.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
