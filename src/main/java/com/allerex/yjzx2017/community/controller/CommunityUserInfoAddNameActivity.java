/*
 * Lets the user edit either their nickname or their profile description, with the mode picked by
 * the int "flag" intent extra (0 for name, any other value for description). initData reads the
 * flag and shows the matching input row, prefilled from the intent. The confirm button checks the
 * trimmed text, and postData sends it as a one-field form to the edit endpoint. On a "200" result
 * code the trimmed value goes back to the caller with result code 11 and the screen closes; error
 * code 999 opens the login screen instead. Text watchers keep a clear icon and a character counter
 * in step with each field.
 */
package com.allerex.yjzx2017.community.controller;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.util.HashMap;

/**
 * 用户信息添加昵称页面
 */

public class CommunityUserInfoAddNameActivity extends BaseActivity {

    @BindView(R.id.community_user_info_add_name_et_desc)
    EditText etDesc;
    @BindView(R.id.community_user_info_add_name_et_name)
    EditText etName;
    @BindView(R.id.tx_back)
    ImageView ivBack;
    @BindView(R.id.tx_title)
    TextView tvTitle;
    @BindView(R.id.tx_r)
    TextView tvConfirm;
    @BindView(R.id.community_user_info_add_name_ll_name)
    LinearLayout llName;
    @BindView(R.id.community_user_info_add_name_ll_desc)
    LinearLayout llDesc;
    @BindView(R.id.community_user_info_add_name_tv_name_text_hint)
    TextView tvNameText;
    @BindView(R.id.community_user_info_add_name_iv_name_clear)
    ImageView ivNameClear;
    @BindView(R.id.community_user_info_add_name_tv_desc_text_hint)
    TextView tvDescText;
    @BindView(R.id.community_user_info_add_name_iv_desc_clear)
    ImageView ivDescClear;
    
    /**
     * Hold the values passed in by the intent, and the clear buttons reset them to "". The request
     * and the returned result read the EditText text, not these fields.
     */
    private String name;
    private String desc;
    /**
     * 0 selects nickname mode and any other value selects description mode. It is read from the
     * "flag" extra and defaults to 0 when the extra is absent.
     */
    private int flag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_user_info_add_name;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));
        tvConfirm.setOnClickListener(new ClickProxy(view -> {
            // The click handler reads flag at click time, so only the field for the mode set in
            // initData is checked. For example, a name of " A " trims to "A", which has length 1,
            // below the minimum of 2, so it shows the prompt instead of posting.
            if (flag == 0){
                if (TextUtils.isEmpty(etName.getText().toString().trim()) || etName.getText().toString().trim().length() < 2){
                    ToastUtil.showToast(getResources().getString(R.string.please_input_name));
                }else {
                    postData(0);
                }
            }else {
                // The description only needs some non-whitespace text; no minimum length is
                // checked.
                if (TextUtils.isEmpty(etDesc.getText().toString().trim())){
                    ToastUtil.showToast(getResources().getString(R.string.please_input_desc));
                }else {
                    postData(1);
                }
            }
        }));

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())){
                    ivNameClear.setVisibility(View.VISIBLE);
                }else {
                    ivNameClear.setVisibility(View.GONE);
                }
                // The counter shows the untrimmed length, so typing "Tom" gives "3/15". The
                // watcher only displays the count; it does not shorten the text.
                tvNameText.setText(editable.length() + "/15");
            }
        });

        ivNameClear.setOnClickListener(new ClickProxy(view -> {
            // Setting the text to "" fires afterTextChanged, which hides this icon and resets the
            // counter to "0/15".
            etName.setText("");
            name = "";
        }));

        etDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())){
                    ivDescClear.setVisibility(View.VISIBLE);
                }else {
                    ivDescClear.setVisibility(View.GONE);
                }
                // Same counter as the name field, shown against 50. For example, 12 characters
                // shows "12/50".
                tvDescText.setText(editable.length() + "/50");
            }
        });

        ivDescClear.setOnClickListener(new ClickProxy(view -> {
            etDesc.setText("");
            desc = "";
        }));
    }

    @Override
    protected void initData() {
        flag = getIntent().getIntExtra("flag", 0);
        // Only the row for the chosen mode is made visible here; the other row's visibility is not
        // touched.
        if (flag == 0){
            name = getIntent().getStringExtra("name");
            llName.setVisibility(View.VISIBLE);
            etName.setText(name);
            tvTitle.setText(R.string.input_name_title);
        }else {
            desc = getIntent().getStringExtra("desc");
            llDesc.setVisibility(View.VISIBLE);
            etDesc.setText(desc);
            tvTitle.setText(R.string.input_desc_title);
        }
    }

    @Override
    protected void initTitle() {
        tvConfirm.setText(R.string.save_post);
        tvConfirm.setVisibility(View.VISIBLE);
    }

    /** 提交修改的个人信息 */
    private void postData(int type) {
        // Without a network, nothing is sent and only the toast is shown.
        if (NetWork.isNetworkAvailable(mContext)) {
            // Guards against calling show on a dialog that is already visible.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            HashMap<String, String> map = new HashMap<>();
            // The request body carries exactly one key, "name" or "desc", matching the mode.
            if (type == 0){
                map.put("name", etName.getText().toString().trim());
            }else {
                map.put("desc", etDesc.getText().toString().trim());
            }

            YJZXHttpUtils.postData(this, "https://community.example/api/user/edit", map, new NetCallback() {
                @Override
                public void onSuccess(String data) {
                    // Dismissing first closes the dialog for every response. Any code other than
                    // "200" then leaves the user on this screen with no message.
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(data))) {
                        ToastUtil.showToast("编辑成功");
                        if (type == 0){
                            Intent intent = new Intent();
                            intent.putExtra("name", etName.getText().toString().trim());
                            // The caller receives result code 11 with the trimmed value under the
                            // same key used in the request. The value is read again from the
                            // EditText when the callback runs.
                            setResult(11, intent);
                            finish();

                        }else {
                            Intent intent = new Intent();
                            intent.putExtra("desc", etDesc.getText().toString().trim());
                            setResult(11, intent);
                            finish();

                        }
                    }
                }

                @Override
                public void onError(String msg, int code) {
                    loadingDialog.dismiss();
                    // Code 999 opens LoginActivity for a result with Constant.REQUESTCODE_LOGIN
                    // instead of showing msg. Any other code shows msg as a toast.
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(msg);
                    }
                }
            });
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }
}
