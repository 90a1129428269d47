/*
 * Shows one help article. The "id" extra is sent as help_id to the help info endpoint, and a 200
 * reply puts the title in tvName and renders the content HTML in the DWebView. Before rendering,
 * getNewContent rewrites every img tag so it scales to the view width and calls
 * window.decoObject.clickImage with its source when tapped. escapeJsString makes that source fit
 * inside a single-quoted JavaScript string.
 */
package com.allerex.yjzx2017.controller.user.controller;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.smtt.sdk.WebSettings;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.user.bean.CustomerServiceListBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.util.HashMap;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import wendu.dsbridge.DWebView;

public class CustomerServiceInfoActivity extends BaseActivity {
    @BindView(R.id.info_tv_title)
    TextView tvName;
    @BindView(R.id.iv_title_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitle;
    @BindView(R.id.webview)
    DWebView webView;

    private String id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_service_info;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v -> finish()));
    }

    @Override
    protected void initData() {
        // Read before getData because the request takes help_id from this field; a missing extra
        // leaves it null.
        id = getIntent().getStringExtra("id");
        getData();
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("帮助中心");
    }

    /**
     * Runs only when the network check passes; offline it just shows a toast and no dialog. Both
     * callbacks dismiss the loading dialog shown here, so either kind of reply closes it.
     */
    private void getData() {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("help_id", id);
            YJZXHttpUtils.getData(this, "https://appapi.example/api2020/help/info", map, new NetCallback() {
                @Override
                public void onSuccess(String object) {
                    loadingDialog.dismiss();
                    String code = JsonUtils.getReturnResultCode(object);
                    // Any other code, or a null bean, closes the dialog and changes nothing on
                    // screen.
                    if ("200".equals(code)) {
                        CustomerServiceListBean bean = JsonUtils.stringToBeanWithData(object, "info", CustomerServiceListBean.class);
                        if (bean != null){
                            tvName.setText(bean.title);
                            setWebView(bean.content);
                        }
                    }
                }

                @Override
                public void onError(String ex, int error_code) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(ex);
                }
            });
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * Applies the settings on every call, then loads the rewritten HTML as UTF-8 data with an
     * empty base URL.
     */
    private void setWebView(String string) {
        webView.getSettings().setJavaScriptEnabled(true);
        WebSettings webSettings2 = webView.getSettings();
        webSettings2.setJavaScriptEnabled(true);
        webSettings2.setUseWideViewPort(true);
        webSettings2.setLoadWithOverviewMode(true);
        webSettings2.setDomStorageEnabled(true);
        webSettings2.setSupportZoom(true);
        // 设置出现缩放工具
        webSettings2.setBuiltInZoomControls(true);
        webSettings2.setDisplayZoomControls(false);
        webSettings2.setMixedContentMode(0);
        webSettings2.setCacheMode(2);
        webSettings2.setAllowFileAccess(true);
        webSettings2.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings2.setLoadsImagesAutomatically(true);
        webSettings2.setDefaultTextEncodingName("utf-8");
        webSettings2.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings2.setTextZoom(100);
        webView.loadDataWithBaseURL("", getNewContent(string),"text/html", "utf-8", "");
    }

    //处理图片自适应屏幕
    private String getNewContent(String htmltext) {
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {

            // jsoup's get returns an empty string for an absent attribute, so an img without style
            // or src still gets the size rule and an empty click argument.
            String style = element.attributes().get("style");
            String src = element.attributes().get("src");
            // max-width:100% with height:auto shrinks wide images to the view width and keeps
            // their aspect ratio.
            style += "max-width:100%;height:auto;";
            element.attributes().put("style", style);
            // The src becomes a JavaScript string literal inside an HTML attribute, so it is
            // escaped first. Unescaped, a quote in the URL would end the literal and break the
            // handler.
            element.attributes().put("onClick", "window.decoObject.clickImage('" + escapeJsString(src) + "')");
        }

        // The viewport meta sets the layout width to the device width and turns off user scaling
        // of the page.
        return "<!DOCTYPE html><html lang=\"en\"><head><meta charset=\"UTF-8\"> <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <title></title> </head><body>"
                + doc.toString() + "</body></html>";
    }

    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\'' || c == '"' || c == '\\' || c == '<' || c == '>' || c == '&'
                    || c < 0x20 || c == 0x2028 || c == 0x2029) {
                // Locale.ROOT keeps the four lowercase hex digits in ASCII whatever the device
                // locale is.
                sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
