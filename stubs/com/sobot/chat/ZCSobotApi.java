/*
 * Stand-in for the Sobot SDK's com.sobot.chat.ZCSobotApi (not served). The Sobot chat servers are not
 * reachable here, so openZCChat opens the stand-in's own SobotChatActivity, which lists the passed
 * settings and says that customer service cannot be reached.
 */
package com.sobot.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sobot.chat.activity.SobotChatActivity;
import com.sobot.chat.api.model.Information;

public class ZCSobotApi {
    public static void openZCChat(Context context, Information information) {
        Intent intent = new Intent(context, SobotChatActivity.class);
        intent.putExtra(SobotChatActivity.EXTRA_INFORMATION, information);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
