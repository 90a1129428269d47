/*
 * Shows a chooser with four kinds of community content (vote, article, post and video) plus a
 * close button; each choice opens its editing screen and finishes this one. getLayoutId names the
 * layout whose views fill the @BindView fields. The vote entry is shown or hidden from the stored
 * can_vote preference. The video entry is refused while VideoUploadService reports an upload
 * running. Close and the back key both leave through goBack with a custom animation.
 */
package com.allerex.yjzx2017.community.controller;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.service.VideoUploadService;
import com.allerex.yjzx2017.controller.video.controller.ChooseVideoActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.PermissionUtils;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;

public class CommunityAddActivity extends BaseActivity {

    @BindView(R.id.community_add_ll_vote)
    LinearLayout llVote;
    @BindView(R.id.community_add_rel_close)
    RelativeLayout relClose;
    @BindView(R.id.community_add_iv_article)
    ImageView ivArticle;
    @BindView(R.id.community_add_iv_post)
    ImageView ivPost;
    @BindView(R.id.community_add_iv_video)
    ImageView ivVideo;


    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initListener() {
        relClose.setOnClickListener(new ClickProxy(v -> goBack()));

        // Each entry starts its editor and then calls finish(), so going back from the editor
        // skips this chooser.
        llVote.setOnClickListener(new ClickProxy(v -> {
            Intent intent = new Intent(mContext, CommunityAddVoteActivity.class);
            mContext.startActivity(intent);
            finish();
        }));

        ivArticle.setOnClickListener(new ClickProxy(v -> {
            Intent intent = new Intent(mContext, CommunityAddArticleActivity.class);
            mContext.startActivity(intent);
            finish();
        }));

        ivPost.setOnClickListener(new ClickProxy(v -> {
            Intent intent = new Intent(mContext, CommunityAddPostActivity.class);
            mContext.startActivity(intent);
            finish();
        }));

        ivVideo.setOnClickListener(new ClickProxy(v -> {
            // mIsRunning is a static flag read straight from the service class; while it is true
            // no video picker opens and only a toast is shown.
            if (!VideoUploadService.mIsRunning) {
                // Starting the picker and finishing happen inside the callback handed to
                // requestVideoPer, not right after the call, so this screen stays open until that
                // callback runs.
                PermissionUtils.requestVideoPer(this, "用于上传视频到社区", () -> {
                    Intent intent = new Intent(mContext, ChooseVideoActivity.class);
                    mContext.startActivity(intent);
                    finish();
                });
            } else {
                ToastUtil.showToast("视频正在上传中，请稍后");
            }
        }));
    }

    @Override
    protected void initData() {
        // Value 0 hides the vote entry and 1 shows it; any other value, including whatever getInt
        // yields for a missing key, leaves the visibility set by the layout.
        int canVote = PreferenceUtils.getInt(mContext, "can_vote");
        if (canVote == 0) {
            llVote.setVisibility(View.GONE);
        } else if (canVote == 1) {
            llVote.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Routes the back key through goBack so it leaves with the same animation as the close
        // button.
        goBack();
    }

    private void goBack() {
        finish();
        // Called right after finish() so the pop animations replace the default exit transition of
        // this activity.
        overridePendingTransition(R.anim.popshow_anim, R.anim.pophidden_anim);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_add;
    }
}
