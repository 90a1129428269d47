/*
 * Second step of invite binding. It shows the head image and phone passed from
 * InviteBindUserActivity and, on confirm, posts the invite code to the binding endpoint. On a 200
 * reply it calls goBack with the phone on the input screen, if that screen still exists, and then
 * finishes, so both screens close. Cancel and back close only this screen.
 */
package com.allerex.yjzx2017.controller.user.controller;

import android.widget.ImageView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MediumTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

public class InviteBindUserConfirmActivity extends BaseActivity {
    @BindView(R.id.tv_confirm)
    MediumTextView tvConfirm;
    @BindView(R.id.tv_cancel)
    MediumTextView tvCancel;
    @BindView(R.id.iv_title_back)
    ImageView ivBack;
    @BindView(R.id.ci_photo)
    CircleImageView ciPhoto;
    @BindView(R.id.tv_phone)
    MediumTextView tvPhone;
    /**
     * All three come from the extras set by InviteBindUserActivity and are null if the screen is
     * started without them.
     */
    private String code;
    private String photo;
    private String phone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_bind_user_confirm;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v -> finish()));
        tvCancel.setOnClickListener(new ClickProxy(v -> finish()));
        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            postData();
        }));
    }

    @Override
    protected void initData() {
        code = getIntent().getStringExtra("code");
        photo = getIntent().getStringExtra("photo");
        phone = getIntent().getStringExtra("phone");
        GlideUtils.loadImage(mContext, photo, ciPhoto);
        tvPhone.setText(phone);
    }

    @Override
    protected void initTitle() {

    }

    private void postData() {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("invite_code", code);
            YJZXHttpUtils.postData(this, "https://appapi.example/api2020/invite/binding", map, new NetCallback() {
                @Override
                public void onSuccess(String object) {
                    loadingDialog.dismiss();
                    // The server message is shown for every reply, success or not; only a 200 code
                    // goes on to close the screens.
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(object));
                    String code = JsonUtils.getReturnResultCode(object);
                    if ("200".equals(code)) {
                        // The input screen may already be destroyed; then instance is null and
                        // only this screen finishes.
                        if (InviteBindUserActivity.instance != null) {
                            // goBack finishes the input screen, setting result 11 with the phone
                            // first when that screen was opened with flag 1.
                            InviteBindUserActivity.instance.goBack(phone);
                        }
                        finish();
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
