/*
 * Stand-in for JVerification's cn.jiguang.verifysdk.api.PrivacyBean (not served): one agreement link
 * (name, url, and the separator written before it) on the one-tap login page.
 */
package cn.jiguang.verifysdk.api;

public class PrivacyBean {
    private final String name;
    private final String url;
    private final String separator;

    public PrivacyBean(String name, String url, String separator) {
        this.name = name;
        this.url = url;
        this.separator = separator;
    }

    @Override
    public String toString() {
        return separator + name + "(" + url + ")";
    }
}
