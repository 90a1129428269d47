/*
 * Shows a QR code image built from a registration link that carries an invite code passed in the
 * launching intent. actionStart puts the code into an intent extra, and initData reads it back and
 * renders a 400 by 400 image with the app logo into the image view. The back arrow closes the
 * screen.
 */
package com.allerex.yjzx2017.controller.activity.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;

public class InviteFaceCodeActivity extends BaseActivity{

    @BindView(R.id.iv_invite_face_code)
    ImageView ivInviteFaceCode;
    @BindView(R.id.iv_back_light)
    ImageView ivBackLight;

    private Bitmap mBitmap;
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
        // -1 is the default when the extra is missing, and then the image view is left empty. A
        // real invite code of -1 would also show nothing.
        int invite = getIntent().getIntExtra("inviteCode",-1);
        if(invite!=-1){
            // The code is joined into the link as decimal text, and the logo bitmap is decoded
            // from resources on each call.
            mBitmap = CodeUtils.createImage("https://www.app.example/RegisterInvitation/activityRegister/invitercode/"+invite+".html",
                    400, 400, BitmapFactory.decodeResource(this.getResources(), R.mipmap.iv_share_logo));
            ivInviteFaceCode.setImageBitmap(mBitmap);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mBitmap!=null){
            mBitmap = null;
        }
    }

    @Override
    protected void initTitle() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_face_code;
    }

    /**
     * The extra key must match the one initData reads. Otherwise initData gets -1 and no image is
     * drawn.
     */
    public static void actionStart(Context context,int inviteCode){
        Intent intent = new Intent(context,InviteFaceCodeActivity.class);
        intent.putExtra("inviteCode",inviteCode);
        context.startActivity(intent);
    }
}
