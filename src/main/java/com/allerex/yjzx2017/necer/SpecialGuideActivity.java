/*
 * Shows a guide screen with a title, a back button, one tall image loaded from a remote address,
 * and a button that opens a web view. The four views are bound by ButterKnife from the ids in
 * activity_special_guide, and the overridden hooks below use them.
 */
package com.allerex.yjzx2017.necer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.activity.webview.WebViewActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.SystemUtil;

public class SpecialGuideActivity extends BaseActivity {


    @BindView(R.id.titlebar_btn_back)
    ImageView      ivBack;
    @BindView(R.id.titlebar_tv_title)
    TextView       tvTitle;
    @BindView(R.id.iv_image)
    ImageView      ivImage;
    @BindView(R.id.iv_go)
    ImageView      ivGo;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener(){
        // Both click listeners are wrapped in ClickProxy rather than set directly. The back button
        // only finishes this activity.
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));
        ivGo.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.actionStart(mContext,"","");
            }
        }));
    }



    @Override
    protected void initData() {
        // The image is loaded into ivImage through GlideUtils.loadLongImage, so it depends on the
        // network being available.
        GlideUtils.loadLongImage(mContext,"https://images.example/activity_picture/canpaizhinan_v2.png",ivImage);
    }

    @Override
    protected void initTitle() {

        tvTitle.setText("参拍指南");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_special_guide;
    }
}
