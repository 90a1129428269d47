/*
 * Holds the notification id that Notify posts and cancels under.
 */
package com.allerex.yjzx2017.jpush;

public class NotifyUtil {
    //通知类型区分，目前只有一种消息通知
    public static final int MESSAGE_FLAG = 1;

}
