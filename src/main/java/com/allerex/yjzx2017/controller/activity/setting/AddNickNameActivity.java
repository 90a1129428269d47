/*
 * The add and edit paths share one form. initTitle reads the extras that decide the mode, initData
 * prefills the field when editing, and the confirm button validates the text and posts it. The
 * random-name button only fills the field, so nothing is saved until confirm succeeds. Each
 * network call shows the loading dialog and dismisses it in both the success and the error
 * callback.
 */
package com.allerex.yjzx2017.controller.activity.setting;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.AppNetConfig;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.util.HashMap;

/**
 * Adds a bidding nickname, or edits one when started with extras "modify" (the current name) and
 * "nickNameId" (its key). A random name can be fetched. On success the result is RESULT_OK, so
 * NickNameManagementActivity reloads its list.
 */
public class AddNickNameActivity extends BaseActivity {

    private ImageView ivBack;
    private TextView tvTitle;
    private EditText etName;
    private TextView tvRandom;
    private TextView tvConfirm;

    /**
     * Null when adding.
     */
    private String oldName;
    /**
     * Sent as "id" when editing. It defaults to 0 when the extra is absent and is not sent when
     * adding.
     */
    private int nickNameId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_nick_name;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack = findViewById(R.id.add_nick_name_iv_back);
        tvTitle = findViewById(R.id.add_nick_name_tv_title);
        etName = findViewById(R.id.add_nick_name_et_name);
        tvRandom = findViewById(R.id.add_nick_name_tv_random);
        tvConfirm = findViewById(R.id.add_nick_name_tv_confirm);

        ivBack.setOnClickListener(new ClickProxy(v -> finish()));
        tvRandom.setOnClickListener(new ClickProxy(v -> getRandomName()));
        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            // Trimmed first, so input of only spaces counts as empty and is rejected with a toast
            // before any request.
            String name = etName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showToast("请输入昵称");
                return;
            }
            postName(name);
        }));
    }

    @Override
    protected void initTitle() {
        // Read here because initData and postName both depend on oldName to decide the mode.
        oldName = getIntent().getStringExtra("modify");
        nickNameId = getIntent().getIntExtra("nickNameId", 0);
        tvTitle.setText(oldName == null ? "新增昵称" : "修改昵称");
    }

    @Override
    protected void initData() {
        if (oldName != null) {
            etName.setText(oldName);
            // Puts the cursor after the last character so the user can keep typing at the end.
            etName.setSelection(oldName.length());
        }
    }

    private void getRandomName() {
        // Without a network the call returns quietly, with no dialog and no toast.
        if (!NetWork.isNetworkAvailable(mContext)) {
            return;
        }
        loadingDialog.show();
        YJZXHttpUtils.getData(this, AppNetConfig.USER_RANDOM_NICK, new HashMap<>(), new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                // The result code is compared as a string. Calling equals on the literal also
                // treats a null code as failure.
                if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                    String name = JsonUtils.parseStringFromData(result, "nickname");
                    etName.setText(name);
                    etName.setSelection(name.length());
                } else {
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                }
            }

            @Override
            public void onError(String error, int code) {
                loadingDialog.dismiss();
                ToastUtil.showToast(error);
            }
        });
    }

    private void postName(String name) {
        if (!NetWork.isNetworkAvailable(mContext)) {
            return;
        }
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("nickname", name);
        // Adding posts only the nickname to USER_INFIXNICKNAME. Editing adds the id and switches
        // to USER_MODIFYNICKNAME.
        String url = AppNetConfig.USER_INFIXNICKNAME;
        if (oldName != null) {
            params.put("id", String.valueOf(nickNameId));
            url = AppNetConfig.USER_MODIFYNICKNAME;
        }
        YJZXHttpUtils.postData(this, url, params, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                // The server message is shown whether or not the code is 200. Only 200 sets
                // RESULT_OK and closes the screen, so a rejected name leaves the form open for
                // another try.
                ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(String error, int code) {
                loadingDialog.dismiss();
                ToastUtil.showToast(error);
            }
        });
    }
}
