/*
 * Confirms or refuses a login whose link was read from a scanned code. initData cuts the extension
 * off the scanned string and keeps the rest, plus a slash, in the substring field. It then sends a
 * GET to that base with a status/3.html segment and the stored yjzx_unique value, and ignores the
 * reply body. The confirm and cancel buttons pull the sign and addtime path values from the same
 * field. They POST these, with the stored account id and a status, to the part of the link before
 * sign. The parsed reply either opens the login screen or shows its message and closes this one.
 */
package com.allerex.yjzx2017.controller.login.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.YJZXApplication;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.login.bean.ScanLoginBean;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

public class ScanLoginActivity extends BaseActivity {

    @BindView(R.id.tv_setting_light)
    TextView tvSettingLight;
    @BindView(R.id.tv_title_light)
    TextView tvTitleLight;
    @BindView(R.id.iv_back_light)
    ImageView ivBackLight;
    @BindView(R.id.tv_scan_login_cancel)
    TextView tvScanLoginCancel;
    @BindView(R.id.tv_scan_login_confirm)
    TextView tvScanLoginConfirm;
    /**
     * The scanned link without its extension, ending in a slash; it is empty until initData runs,
     * and the buttons do nothing while it is empty.
     */
    private String substring;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_login;
    }

    @Override
    protected void initListener() {
        ivBackLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvScanLoginConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLoginInfoFromNet(1);
            }
        });
        tvScanLoginCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLoginInfoFromNet(2);
            }
        });
    }

    private void getLoginInfoFromNet(int status) {
        if (TextUtils.isEmpty(substring)) {
            return;
        }
        // The account id saved in preferences under user_zhid; it is sent as a string.
        int zhid = PreferenceUtils.getInt(this, "user_zhid");
        String sign = initParams(substring, "sign");
        String addtime = initParams(substring, "addtime");
        // The post URL is everything before the first occurrence of sign, so for
        // x/login/sign/ab/addtime/12/ it is x/login/.
        String sub = substring.substring(0, substring.indexOf("sign"));
        HashMap<String, String> params = new HashMap<>();
        params.put("sign", sign);
        params.put("addtime", addtime);
        params.put("zhid", zhid + "");
        params.put("status", status + "");
        //传入参数status为1时同意登录；status为2时拒绝登录
        YJZXHttpUtils.postData(this, sub, params, new NetCallback() {
            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    processData(s);
                }
            }

            @Override
            public void onError(String s, int i) {
                ToastUtil.showToast(s);
            }
        });
    }

    /**
     * 截取链接
     */
    private String initParams(String str, String s) {
        // Returns the path segment that follows the key and its slash, or an empty string when the
        // key is absent. For x/sign/ab/addtime/12/ with key addtime, it skips past addtime/ and
        // cuts at the next slash, giving 12. It relies on the trailing slash that initData adds to
        // close the last segment.
        if (str.contains(s)) {
            String substring = str.substring(str.indexOf(s) + s.length() + 1);
            return substring.substring(0, substring.indexOf("/"));
        }
        return "";
    }

    private void processData(String s) {
        Gson gson = new Gson();
        ScanLoginBean scanLoginBean = gson.fromJson(s, ScanLoginBean.class);
        // Codes 1001 to 1005 open the login screen without closing this one; any other code shows
        // the server's message and closes.
        switch (scanLoginBean.getState_code()) {
            case 1001:
            case 1002:
            case 1003:
            case 1004:
            case 1005:
                LoginActivity.actionStart(this);
                break;
            default:
                ToastUtil.showToast(scanLoginBean.getMessage());
                finish();
                break;
        }
    }

    @Override
    protected void initData() {
        String scanResult = getIntent().getStringExtra("scan_result");
        Log.d("debuggg", scanResult);
        // For example, x/sign/ab/addtime/12.html becomes x/sign/ab/addtime/12/ in the field, and
        // the request goes to x/sign/ab/addtime/12/status/3.html.
        String substring = scanResult.substring(0, scanResult.lastIndexOf("."));
        this.substring = substring + "/";
        substring = this.substring + "status/3.html";
        Log.d("debuggg", substring);
        OkHttpUtils
                .get()
                .url(substring)
                .addParams("yjzx_unique", PreferenceUtils.getString(YJZXApplication.getContext(), "yjzx_unique"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(getString(R.string.net_no_work));
                    }

                    // The reply body is not read; only a failed request is reported, as a toast.
                    @Override
                    public void onResponse(String response, int id) {

                    }
                });
    }

    @Override
    protected void initTitle() {
        tvTitleLight.setText("账户登录");
    }

    /**
     * Starts this screen with the scanned text under scan_result, which is the extra that initData
     * reads.
     */
    public static void actionStart(Context context, String scanResult) {
        Intent intent = new Intent(context, ScanLoginActivity.class);
        intent.putExtra("scan_result", scanResult);
        context.startActivity(intent);
    }

}
