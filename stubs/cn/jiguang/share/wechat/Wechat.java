/* Stand-in for JShare's cn.jiguang.share.wechat.Wechat (not served): the name of the WeChat chat target. */
package cn.jiguang.share.wechat;

public class Wechat {
    public static final String Name = "Wechat";
}
