/*
 * Stand-in for JShare's cn.jiguang.share.android.api.Platform (not served): names the share target
 * (Wechat.Name, WechatMoments.Name) in PlatActionListener callbacks.
 */
package cn.jiguang.share.android.api;

public class Platform {
    /** The action code reported with share results. */
    public static final int ACTION_SHARE = 9;

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
