/*
 * Renders the activity's own ll_create layout into a Bitmap through Util.view2Bitmap and shows
 * that Bitmap in the image view, with a back button that closes the screen.
 */
package com.allerex.yjzx2017.controller.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.Util;

public class BitmapCreateActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView tvTitle;

    @BindView(R.id.back)
    ImageView ivBack;

    @BindView(R.id.ll_create)
    LinearLayout llCreate;

    @BindView(R.id.image)
    ImageView ivImage;

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initListener() {
        // Back closes the activity, with the lambda wrapped in ClickProxy rather than set
        // directly.
        ivBack.setOnClickListener(new ClickProxy(v -> finish()));
    }

    @Override
    protected void initData() {
        try {
            // Any exception from the conversion is caught and logged, so the screen still opens
            // and the image view simply shows no rendered bitmap.
            Bitmap bitmap = Util.view2Bitmap(mContext, llCreate);
            ivImage.setImageBitmap(bitmap);
        } catch (Exception e) {
            Log.d("debuggg", e.toString());
            e.printStackTrace();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bitmap_create;
    }
}
