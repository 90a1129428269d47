/* Stand-in for JShare's cn.jiguang.share.wechat.WechatMoments (not served): the name of the WeChat Moments target. */
package cn.jiguang.share.wechat;

public class WechatMoments {
    public static final String Name = "WechatMoments";
}
