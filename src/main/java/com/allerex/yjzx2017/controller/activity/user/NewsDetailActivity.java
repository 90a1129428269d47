/*
 * Loads one message by id from the server and shows its time and content, turning links in the
 * content into spans that open the in-app web view. initData reads the id extra set by
 * actionStart, and getNewsDetailFromNet posts it behind a loading dialog. processNewsDetailData
 * parses the reply and branches on its state code: 50001 fills the views, 1001 to 1005 offer the
 * login screen or close this one, and any other code shows the server's message in a dialog.
 */
package com.allerex.yjzx2017.controller.activity.user;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.NewsDetailBean;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.activity.webview.WebViewSearchActivity;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.DataFormat;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.util.HashMap;

public class NewsDetailActivity extends BaseActivity{
    @BindView(R.id.tv_news_detail_time)
    TextView tvNewsDetailTime;
    @BindView(R.id.tv_news_detail_content)
    TextView tvNewsDetailContent;
    @BindView(R.id.tv_title_light)
    TextView tvTitleLight;
    @BindView(R.id.iv_back_light)
    ImageView ivBackLight;
    @BindView(R.id.tv_setting_light)
    TextView tvSettingLight;

    @Override
    protected void initListener() {
        ivBackLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // A missing extra yields -1, and that value is still posted as the id.
        int news_id = getIntent().getIntExtra("news_id",-1);
        getNewsDetailFromNet(news_id);
    }

    private void getNewsDetailFromNet(int news_id) {
        // Both callbacks dismiss the dialog. An empty success body is ignored with no message
        // shown.
        loadingDialog.show();
        HashMap<String,String>hashMap = new HashMap<>();
        hashMap.put("id",""+news_id);
        YJZXHttpUtils.postData(this, "https://appapi.app.example/api/user/getmessageinfo", hashMap, new NetCallback() {
            @Override
            public void onSuccess(String responseJson) {
                loadingDialog.dismiss();
                if(!TextUtils.isEmpty(responseJson)){
                    processNewsDetailData(responseJson);
                }
            }
            @Override
            public void onError(String errorMsg, int stateCode) {
                loadingDialog.dismiss();
                ToastUtil.showToast(errorMsg);
            }
        });

    }

    private void processNewsDetailData(String responseJson) {
        // A body that is not valid JSON only shows a message.
        NewsDetailBean newsDetailBean;
        try {
            newsDetailBean = new Gson().fromJson(responseJson,NewsDetailBean.class);
        } catch (JsonParseException e) {
            ToastUtil.showToast("数据解析失败");
            return;
        }
        // The state code alone picks the branch, and the data block is only read in the 50001
        // case.
        int state_code = newsDetailBean.getState_code();
        switch (state_code){
            case 50001:
                // With a null data block both text views keep whatever the layout set and nothing
                // else happens.
                if(newsDetailBean.getData()!=null){
                    // addtime is joined with an empty string, so DataFormat.timeText receives it
                    // as text whatever its declared type.
                    tvNewsDetailTime.setText(DataFormat.timeText(newsDetailBean.getData().getAddtime() + ""));
                    tvNewsDetailContent.setText(newsDetailBean.getData().getContent());
                    // The span check below works on the text as the TextView stores it, not on the
                    // string returned by getContent.
                    CharSequence text = tvNewsDetailContent.getText();
                    // Replace the URL spans with spans that open the links in the in-app web view
                    if (text instanceof Spannable) {
                        int end = text.length();
                        Spannable sp = (Spannable) text;
                        // Link positions are read from the original text before the copy's spans
                        // are cleared. clearSpans removes every span, not only links, so any other
                        // styling in the content is dropped.
                        URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                        SpannableStringBuilder style = new SpannableStringBuilder(text);
                        style.clearSpans();
                        for (URLSpan url : urls) {
                            MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                            // Each replacement covers the same range as the link it replaces; a
                            // link on characters 5 to 20 gets a new span on 5 to 20.
                            style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                        tvNewsDetailContent.setText(style);
                    }
                }

                break;
            case 1001:
            case 1002:
            case 1003:
            case 1004:
            case 1005:
                // Confirm opens the login screen and leaves this one open, cancel closes this
                // screen, and tapping outside does not dismiss the dialog.
                new MaterialDialog.Builder(this)
                        .title("提示信息")
                        .content(newsDetailBean.getMessage())
                        .positiveText("确认")
                        .canceledOnTouchOutside(false)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                LoginActivity.actionStart(NewsDetailActivity.this);
                            }
                        })
                        .negativeText("取消")
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                finish();
                            }
                        })
                        .show();
                break;
            default:
                // Any other code only shows the server message with a single confirm button, and
                // the screen stays open.
                new MaterialDialog.Builder(this)
                        .title("提示信息")
                        .content(newsDetailBean.getMessage())
                        .positiveText("确认")
                        .canceledOnTouchOutside(false)
                        .show();
                break;
        }
    }
    @Override
    protected void initTitle() {
        tvTitleLight.setText("消息详情");
    }

    /**
     * The extra key must match the one read in initData, or the request is sent with id -1.
     */
    public static void actionStart(Context context,int news_id){
        Intent intent = new Intent(context,NewsDetailActivity.class);
        intent.putExtra("news_id",news_id);
        context.startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_news_detail;
    }
    /**
     * Holds one link target. A tap opens it in WebViewSearchActivity with an empty second argument
     * instead of URLSpan's usual handling.
     */
    private class MyURLSpan extends ClickableSpan {
        private String url;

        public MyURLSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View view) {
            WebViewSearchActivity.actionStart(NewsDetailActivity.this, this.url, "");
        }

    }
}
