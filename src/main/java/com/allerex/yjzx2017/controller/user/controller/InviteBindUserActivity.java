/*
 * First step of binding an invite code. The trimmed code from the text field is checked with the
 * invite info endpoint, and a 200 reply opens InviteBindUserConfirmActivity with the code plus
 * member_head_image and member_mobile from the reply's info object. This screen stays open
 * meanwhile; the confirm screen reaches it through the static instance and calls goBack after a
 * successful binding. When the intent carries flag 1, the ignore button and hint are hidden and
 * goBack also returns the phone as a result.
 */
package com.allerex.yjzx2017.controller.user.controller;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MediumTextView;

import java.util.HashMap;

public class InviteBindUserActivity extends BaseActivity {
    @BindView(R.id.tv_next)
    MediumTextView tvNext;
    @BindView(R.id.iv_title_back)
    ImageView ivBack;
    @BindView(R.id.tv_ignore)
    ImageView tvIgnore;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    /**
     * Taken from the intent and 0 when absent; only the value 1 changes behaviour.
     */
    private int flag;
    private String code;
    /**
     * Set in initData and cleared in onDestroy, so it is null once this screen is destroyed. The
     * confirm screen checks it for null before calling goBack.
     */
    public static InviteBindUserActivity instance;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_bind_user;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v -> finish()));
        tvIgnore.setOnClickListener(new ClickProxy(v -> finish()));
        tvNext.setOnClickListener(new ClickProxy(v -> {
            // Whitespace-only input counts as empty and only shows the toast. Otherwise the
            // trimmed text is kept in code for the request and its callback.
            if (!TextUtils.isEmpty(etCode.getText().toString().trim())) {
                code = etCode.getText().toString().trim();
                getData();
            } else {
                ToastUtil.showToast("请输入邀请码");
            }
        }));
    }

    @Override
    protected void initData() {
        instance = this;
        flag = getIntent().getIntExtra("flag", 0);
        if (flag == 1) {
            tvIgnore.setVisibility(View.GONE);
            tvHint.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    /**
     * With flag 1 it sets result code 11 with the phone under "name" before finishing; otherwise
     * it only finishes.
     */
    public void goBack(String phone) {
        if (flag==1){
            Intent intent = new Intent();
            intent.putExtra("name",phone);
            setResult(11,intent);
        }
        finish();
    }

    private void getData() {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("invite_code", code);
            YJZXHttpUtils.getData(this, "https://appapi.example/api2020/invite/info_by_code", map, new NetCallback() {
                @Override
                public void onSuccess(String object) {
                    loadingDialog.dismiss();
                    // This local shadows the field, which is why the intent below reads
                    // InviteBindUserActivity.this.code for the invite code.
                    String code = JsonUtils.getReturnResultCode(object);
                    if ("200".equals(code)) {
                        Intent intent = new Intent(mContext, InviteBindUserConfirmActivity.class);
                        intent.putExtra("code", InviteBindUserActivity.this.code);
                        intent.putExtra("photo", JsonUtils.parseStringFromData2(object, "info", "member_head_image"));
                        intent.putExtra("phone", JsonUtils.parseStringFromData2(object, "info", "member_mobile"));
                        mContext.startActivity(intent);
                    } else {
                        // Any non-200 reply shows the server's message and stays on this screen.
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(object));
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
}
