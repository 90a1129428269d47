/*
 * Looks up a coin certificate number passed in the "ngcContent" extra and shows the returned
 * grading result. initData sends an asynchronous OkHttp GET and passes the response body as a
 * Message with what 1001 to a Handler. handleMessage calls processNGCData, which parses the JSON
 * with Gson and fills the views. A network failure, a read error or a parse error opens the
 * certificate web page in WebViewSearchActivity and closes this screen; a parsed result without a
 * coin ID shows a toast and closes. ngcSearchBean and imageUrl are filled by processNGCData and
 * read later by the click handlers set in initListener.
 */
package com.allerex.yjzx2017.controller.activity.tool;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.NGCSearchBean;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.activity.auction.PhotoViewActivity;
import com.allerex.yjzx2017.controller.activity.webview.WebViewSearchActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NGCSearchResultActivity extends BaseActivity {

    @BindView(R.id.iv_back_light)
    ImageView ivBackLight;
    @BindView(R.id.tv_title_light)
    TextView tvTitleLight;
    @BindView(R.id.tv_setting_light)
    TextView tvSettingLight;
    @BindView(R.id.ll_ngc_entrust)
    LinearLayout llNgcEntrust;
    @BindView(R.id.tv_result_num)
    TextView tvResultNum;
    @BindView(R.id.tv_result_desc)
    TextView tvResultDesc;
    @BindView(R.id.tv_result_grade)
    TextView tvResultGrade;
    @BindView(R.id.iv_ngc_result_first)
    ImageView ivNgcResultFirst;
    @BindView(R.id.iv_ngc_result_second)
    ImageView ivNgcResultSecond;
    @BindView(R.id.tv_ngc_total)
    TextView tvNgcTotal;
    @BindView(R.id.tv_ngc_total_desc)
    TextView tvNgcTotalDesc;
    @BindView(R.id.tv_ngc_better_num)
    TextView tvBetterNum;
    @BindView(R.id.go_gw)
    TextView goGw;
    private String ngcContent;
    private NGCSearchBean ngcSearchBean;
    /**
     * After a successful result it holds the full-size obverse image at index 0 and the reverse at
     * index 1; until then it is empty.
     */
    private ArrayList<String> imageUrl = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_ngcsearch_result;
    }


    @Override
    protected void initListener() {
        ivBackLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llNgcEntrust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.openCustomerService(mContext);
            }
        });

        ivNgcResultFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps made before a result has loaded find an empty list and are ignored.
                if (imageUrl.size() != 0) {
                    PhotoViewActivity.actionStart(NGCSearchResultActivity.this, imageUrl.get(0));
                }
            }
        });
        ivNgcResultSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imageUrl.size() != 0) {
                    PhotoViewActivity.actionStart(NGCSearchResultActivity.this, imageUrl.get(1));
                }
            }
        });

        goGw.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a grade, the link uses the certificate number from the response plus only
                // the digits of the grade; otherwise it falls back to the raw number the screen
                // was started with.
                if (ngcSearchBean != null && !TextUtils.isEmpty(ngcSearchBean.getGrade())) {
                    String grade = stringFilter(ngcSearchBean.getGrade());
                    // 网址格式: https://www.ngccoin.com/certlookup/证书编号/评级号/
                    WebViewSearchActivity.actionStart(mContext, "https://www.ngccoin.com/certlookup/" + ngcSearchBean.getCertNumber() + "/"+grade+"/", "NGC评级官网");
                } else {
                    WebViewSearchActivity.actionStart(mContext, "https://www.ngccoin.com/certlookup/" + ngcContent + "/", "NGC评级官网");
                }
            }
        }));
    }

    // 提取字符串中的数字
    public static String stringFilter(String str) throws PatternSyntaxException {
        // Removes every character that is not 0-9, so "MS 64" becomes "64" and a string with no
        // digits becomes empty.
        String regEx = "[^0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    @Override
    protected void initData() {
        // Read before the request because it is part of the query and of every fallback web link.
        ngcContent = getIntent().getStringExtra("ngcContent");
        loadingDialog.show();

        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url("https://api.collectiblesgroup.com/NGC/Certifications/?token=YOUR_API_TOKEN&certNumber=" + ngcContent)
                .addHeader("User-Agent", "NGC/32 CFNetwork/1335.0.3 Darwin/21.6.0")
                .build();
        // enqueue runs the call off the main thread, and the callbacks run there too, so
        // onResponse hands the body to handler for the view updates.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
                ToastUtil.showToast(getString(R.string.net_no_work));



                WebViewSearchActivity.actionStart(mContext, "https://www.ngccoin.com/certlookup/" + ngcContent + "/", "NGC评级官网");
                finish();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The whole body is read as one string and the status code is not examined, so
                    // any readable body goes to processNGCData.
                    String responseData = response.body().string();
                    Log.d("debuggg", responseData);
                    Message message = new Message();
                    message.what = 1001;
                    message.obj = responseData;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("debuggg", e.toString());
                    WebViewSearchActivity.actionStart(mContext, "https://www.ngccoin.com/certlookup/" + ngcContent + "/", "NGC评级官网");
                    finish();
                }
                // Sits after both try and catch, so the dialog closes once for every response.
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * A Handler built without a Looper uses the Looper of the thread that creates it, here the
     * activity's own thread, so handleMessage runs on the same thread as the views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                String json = (String) msg.obj;
                processNGCData(json);
            }
            super.handleMessage(msg);
        }
    };

    private void processNGCData(String json) {
        try {
            Gson gson = new Gson();
            ngcSearchBean = gson.fromJson(json, NGCSearchBean.class);
            // An empty coin ID counts as no coin matching the number: a toast shows and the screen
            // closes.
            if (!TextUtils.isEmpty(ngcSearchBean.getCoinID())) {
                tvResultNum.setText(ngcSearchBean.getCertNumber());
                tvResultDesc.setText(ngcSearchBean.getDateInfo() + " " + ngcSearchBean.getDenomination());
                tvResultGrade.setText(ngcSearchBean.getGrade());
                GlideUtils.loadImage(mContext, ngcSearchBean.getObverseImageThumb(), ivNgcResultFirst);
                GlideUtils.loadImage(mContext, ngcSearchBean.getReverseImageThumb(), ivNgcResultSecond);
                // Appending "" turns the counts into text before setText.
                tvNgcTotal.setText(ngcSearchBean.getTotalGraded() + "");
                tvBetterNum.setText(ngcSearchBean.getCensusAboveGradeBetter() + "");
                tvNgcTotalDesc.setText(ngcSearchBean.getGrade() + "：");
                // A fresh list replaces the old one, so a repeated result never piles up extra
                // images.
                imageUrl = new ArrayList<>();
                imageUrl.add(ngcSearchBean.getObverseImageFull());
                imageUrl.add(ngcSearchBean.getReverseImageFull());
            } else {
                ToastUtil.showToast("未发现与此编号相符的硬币");

                finish();
            }
        } catch (Exception e) {
            Log.d("debuggg", e.toString());
            e.printStackTrace();
            WebViewSearchActivity.actionStart(mContext, "https://www.ngccoin.com/certlookup/" + ngcContent + "/", "NGC评级官网");
            finish();
        }
    }

    @Override
    protected void initTitle() {
        tvTitleLight.setText("评级查询结果");
    }

    /**
     * Starts this screen with the certificate number stored under the "ngcContent" key that
     * initData reads.
     */
    public static void actionStart(Context context,String ngcContent) {
        Intent starter = new Intent(context, NGCSearchResultActivity.class);
        starter.putExtra("ngcContent", ngcContent);
        context.startActivity(starter);
    }
}
