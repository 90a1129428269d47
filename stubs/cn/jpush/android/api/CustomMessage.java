/*
 * Stand-in for JPush's cn.jpush.android.api.CustomMessage (not served): a custom (in-app) message as
 * handed to JPushMessageReceiver, read from the broadcast's extras.
 */
package cn.jpush.android.api;

import android.content.Intent;

public class CustomMessage {
    public String messageId;
    public String title;
    public String message;
    /** The JSON of the message's custom fields. */
    public String extra;

    public static CustomMessage from(Intent intent) {
        CustomMessage m = new CustomMessage();
        m.messageId = intent.getStringExtra(JPushInterface.EXTRA_MSG_ID);
        m.title = intent.getStringExtra(JPushInterface.EXTRA_TITLE);
        m.message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
        m.extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        return m;
    }

    @Override
    public String toString() {
        return "CustomMessage{messageId=" + messageId + ", title=" + title + ", message=" + message
                + ", extra=" + extra + "}";
    }
}
