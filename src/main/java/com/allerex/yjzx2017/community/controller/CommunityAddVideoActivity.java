/*
 * Runs the screen for composing a video post. It takes a trimmed video or a saved draft from the
 * launching intent, then lets the user edit text, pick topics and change the cover. After most
 * changes it autosaves the current state as a draft. Each autosave goes through saveDraftsData,
 * which writes the text, topics, paths and any uploaded cover key under one draftsId that stays
 * fixed for the activity's life. Posting runs checkValue, then postImage uploads the cover file,
 * and only after a 200 reply does prePostVideo hand the post as JSON to VideoUploadService and
 * close the screen. Leaving goes through goBack, which either finishes at once or asks whether to
 * keep the draft.
 */
package com.allerex.yjzx2017.community.controller;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.service.VideoUploadService;
import com.allerex.yjzx2017.controller.video.controller.ChooseVideoActivity;
import com.allerex.yjzx2017.controller.video.controller.VideoSelectCoverActivity;
import com.allerex.yjzx2017.necer.base.utils.CommonUtils;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.FileUtils;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.PermissionUtils;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.videocut.ProUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class CommunityAddVideoActivity extends BaseActivity{

    /**
     * Static handle to the live screen, set in initData and cleared in onDestroy, so it is null
     * before the first call and after the second.
     */
    public static CommunityAddVideoActivity instance;

    @BindView(R.id.community_add_iv_close) ImageView ivClose;
    @BindView(R.id.community_add_tv_title) TextView tvTitle;
    @BindView(R.id.community_add_tv_post) TextView tvPost;
    @BindView(R.id.community_add_post_et_content) EditText etContent;
    @BindView(R.id.community_add_post_iv_video_cover) ImageView videoCover;
    @BindView(R.id.community_add_post_ll_topic) LinearLayout llTopic;
    @BindView(R.id.community_add_post_tv_topic) TextView tvTopic;
    @BindView(R.id.community_add_post_ll_group) LinearLayout llGroup;
    @BindView(R.id.community_add_post_tv_group) TextView tvGroup;
    @BindView(R.id.community_add_post_iv_add) ImageView ivAdd;
    @BindView(R.id.community_add_post_tv_flow) TagFlowLayout flowLayout;

    /**
     * Selected topic names in display order. The adapter built in drawTopic wraps this same list,
     * so removals in the tag view and additions here change one list. It is saved joined by
     * commas, so ["a","b"] becomes "a,b".
     */
    private List<String> selectTopicIds = new ArrayList<>();
    /**
     * checkValue refuses to post while this path is empty, and postImage uploads the file it
     * names.
     */
    private String coverPath = "";
    private String videoPath = "";
    private final int RESULT_LOAD_TOPIC = 11;  //跳转话题选择页面
    private final int RESULT_CUT_VIDEO = 13;  //跳转视频封面选择页面
    private final int RESULT_LOAD_GROUP = 14;  //跳转圈子选择页面
    /**
     * Replaced in initData by the current time in milliseconds, or by the stored id when a draft
     * is reopened, so every autosave in one session writes to the same draft entry.
     */
    private String draftsId = "";  //草稿箱id
    /**
     * Launch mode read from the "flag" extra: 0 is a fresh video, 1 a fresh video with preset
     * topics, and 2 a draft to restore. It is 0 when the extra is absent.
     */
    private int mFlag;


    private Dialog saveDraftDialog;


    @Override
    protected void initTitle() {
        tvTitle.setText(R.string.post_title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_add_video;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    private Context mContext;

    /**
     * Server key of the uploaded cover. It stays empty until postImage succeeds; after that
     * saveDraftsData also records it and marks the draft with is_post 1.
     */
    private String image_key = "";

    @Override
    protected void initData() {
        instance = this;
        mContext = this;
        Intent intent = getIntent();
        mFlag = intent.getIntExtra("flag", 0);
        // Assigned before the branches so modes 0 and 1 get a new id; mode 2 overwrites it only
        // when the stored draft has a draftsId.
        draftsId = System.currentTimeMillis()+"";
        if(mFlag == 0){
            videoPath = getIntent().getStringExtra("crop_path");
            // The starting cover is whatever path ProUtils.getVideoBitmap derives from the video,
            // so checkValue can pass without the user ever opening the cover picker.
            coverPath = ProUtils.getVideoBitmap(mContext, videoPath);
            GlideUtils.loadImage(mContext, coverPath, videoCover);
            // Writes a first draft right away, from the callback handed to
            // PermissionUtils.requestFilePer.
            PermissionUtils.requestFilePer(this,"用于存储内容到草稿箱",()->{
                saveDraftsData(0);
            });
        }else if(mFlag==1){
            videoPath = getIntent().getStringExtra("crop_path");
            coverPath = ProUtils.getVideoBitmap(mContext, videoPath);
            GlideUtils.loadImage(mContext, coverPath, videoCover);

            // The extra may hold several comma-separated names, and every '#' is removed from each
            // one, so "#a#,b" yields "a" and "b".
            String topicName = getIntent().getStringExtra("topicName");
            if(!TextUtils.isEmpty(topicName)){
                if(topicName.contains(",")){
                    String[] split = topicName.split(",");
                    for(String topic:split){
                        topic = topic.replaceAll("#","");
                        selectTopicIds.add(topic);
                    }
                }else{
                    topicName = topicName.replaceAll("#","");
                    selectTopicIds.add(topicName);
                }

                drawTopic();
            }

            PermissionUtils.requestFilePer(this,"用于存储内容到草稿箱",()->{
                saveDraftsData(0);
            });
        }else if (mFlag == 2){  //草稿箱传递过来的参数
            // Restores a draft written by saveDraftsData. Every key is optional, and a JSON error
            // skips the fields after it while keeping those already applied.
            String draftData = getIntent().getStringExtra("draftData");
            if(!TextUtils.isEmpty(draftData)){
                JSONObject obj;
                try {
                    obj = new JSONObject(draftData);
                    if(obj.has("draftsId")){
                        draftsId = obj.getString("draftsId");
                    }
                    if(obj.has("content")){
                        String content = obj.getString("content");
                        etContent.setText(content);
                    }
                    if(obj.has("topics")){
                        String topic = obj.getString("topics");
                        // Topics are split on commas with no '#' stripping, matching how
                        // saveDraftsData joined them.
                        if(topic.contains(",")){
                            String[] split = topic.split(",");
                            Collections.addAll(selectTopicIds, split);
                        }else {
                            selectTopicIds.add(topic);
                        }

                        drawTopic();
                    }
                    // The videoPath key alone decides whether both paths are read, because
                    // saveDraftsData writes the two together.
                    if(obj.has("videoPath")){
                        coverPath = obj.getString("coverPath");
                        videoPath = obj.getString("videoPath");
                        if(!TextUtils.isEmpty(coverPath)){
                            GlideUtils.loadImage(mContext, coverPath, videoCover);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    protected void initListener() {

        ivClose.setOnClickListener(new ClickProxy(view -> {
            goBack();
        }));

        // Posting starts only when checkValue passes; the upload chain in postImage takes over
        // from there.
        tvPost.setOnClickListener(new ClickProxy(view -> {
            if(checkValue()){
                postImage();
            }
        }));

        // Both the add button and the cover image open the cover picker for the current video. The
        // chosen path comes back in onActivityResult under RESULT_CUT_VIDEO.
        ivAdd.setOnClickListener(new ClickProxy(view -> {
            Intent intent = new Intent(mContext, VideoSelectCoverActivity.class);
            intent.putExtra("videoUrl", videoPath);
            startActivityForResult(intent, RESULT_CUT_VIDEO);
        }));

        videoCover.setOnClickListener(new ClickProxy(view -> {
            Intent intent = new Intent(mContext, VideoSelectCoverActivity.class);
            intent.putExtra("videoUrl", videoPath);
            startActivityForResult(intent, RESULT_CUT_VIDEO);
        }));

        llTopic.setOnClickListener(new ClickProxy(view -> {
            // With exactly three topics selected, the picker is refused with a toast; any other
            // count opens it.
            if(selectTopicIds.size() != 3) {
                Intent intent = new Intent(mContext, CommunityTopicListActivity.class);
                startActivityForResult(intent, RESULT_LOAD_TOPIC);
            }else {
                ToastUtil.showToast(mContext.getString(R.string.select_topic_max));
            }
        }));

        llGroup.setOnClickListener(new ClickProxy(v -> {
            Intent groups = new Intent(mContext, CommunitySelectGroupActivity.class);
            startActivityForResult(groups, RESULT_LOAD_GROUP);
        }));

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Every edit triggers an autosave, so the draft follows the text change by change.
            @Override
            public void afterTextChanged(Editable s) {
                PermissionUtils.requestFilePer(CommunityAddVideoActivity.this,"用于存储内容到草稿箱",()->{
                    saveDraftsData(0);
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void goBack() {
        // Clears the directory given by FileUtils.getFilePath before deciding, whether the screen
        // then closes or shows the dialog.
        FileUtils.deleteAllFiles(new File(FileUtils.getFilePath(mContext)));
        // The screen closes silently only when the trimmed text, videoPath and the topic list are
        // all empty; anything else asks whether to keep a draft.
        if(TextUtils.isEmpty(etContent.getText().toString().trim()) && TextUtils.isEmpty(videoPath) &&
                selectTopicIds.size() == 0){
            finish();
        }else{
            showSaveDraftDialog();
        }
    }

    /**
     * Requires non-blank text and a cover path; the video path and topics are not checked here.
     */
    private boolean checkValue() {
        if(TextUtils.isEmpty(etContent.getText().toString().trim())){
            ToastUtil.showToast(mContext.getString(R.string.please_input_content));
            return false;
        }

        if(TextUtils.isEmpty(coverPath)){
            ToastUtil.showToast("请选择视频封面");
            return false;
        }

        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops focus and hides the keyboard so it does not stay up over the next screen.
        etContent.clearFocus();
        CommonUtils.hideSoftInput(this);
    }

    private void showSaveDraftDialog(){
        // Builds a fresh bottom sheet on each call from the save_draft_dialog layout, showing its
        // second button and divider for the discard choice.
        saveDraftDialog = new BottomSheetDialog(this, R.style.BottomSheetStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.save_draft_dialog, null);
        TextView oneBtn = view.findViewById(R.id.dialog_one_button);
        TextView btn1 = view.findViewById(R.id.dialog_second_button);
        TextView line = view.findViewById(R.id.dialog_second_line);
        ImageView cancel = view.findViewById(R.id.dialog_cancel);
        oneBtn.setText("保存至草稿箱");
        btn1.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        btn1.setText("不保存");
        saveDraftDialog.setContentView(view);
        oneBtn.setOnClickListener(new ClickProxy(v -> {
            saveDraftDialog.dismiss();
            // Saves with isFinish 1, so the screen closes once the permission-gated save actually
            // runs.
            PermissionUtils.requestFilePer(this,"用于存储内容到草稿箱",()->{
                saveDraftsData(1);
            });
        }));
        btn1.setOnClickListener(new ClickProxy(v -> {
            saveDraftDialog.dismiss();
            // Autosaves have already written a draft under draftsId, so this removes it before
            // closing. A reopened draft is written back as it was stored.
            Util.discardDraftEdits(mContext, draftsId, mFlag == 2 ? getIntent().getStringExtra("draftData") : null);
            finish();
        }));
        // Cancel only dismisses the sheet and leaves the editor open with its draft.
        cancel.setOnClickListener(new ClickProxy(v -> saveDraftDialog.dismiss()));
        saveDraftDialog.show();

    }

    /**
     * With isFinish 1 the screen closes after the attempt, even if building the JSON threw; with 0
     * the method only saves.
     */
    private void saveDraftsData(int isFinish){
        try {
            JSONObject obj = new JSONObject();
            // An empty screen still reaches saveToDrafts, but with an empty object. For example,
            // text "hi", topics ["a","b"], a video and no image key give post_type 3, content
            // "hi", topics "a,b", videoPath, coverPath, time and draftsId.
            if(!TextUtils.isEmpty(etContent.getText().toString().trim()) || !TextUtils.isEmpty(videoPath) ||
                    selectTopicIds.size() != 0){
                obj.put("post_type", 3);
                if(!TextUtils.isEmpty(etContent.getText().toString().trim())){
                    obj.put("content", etContent.getText().toString().trim());
                }
                if(selectTopicIds.size() != 0){
                    StringBuilder tp = new StringBuilder();
                    for(int i=0;i<selectTopicIds.size();i++){
                        if(i!=0){
                            tp.append(",");
                        }
                        tp.append(selectTopicIds.get(i));
                    }
                    obj.put("topics", tp.toString());
                }
                if(!TextUtils.isEmpty(videoPath)){
                    obj.put("videoPath", videoPath);
                    obj.put("coverPath", coverPath);
                }

                if(!TextUtils.isEmpty(image_key)){
                    obj.put("cover_img_key",image_key);
                    obj.put("is_post",1);
                }
                obj.put("time", System.currentTimeMillis());
                obj.put("draftsId", draftsId);
                obj.put("time", System.currentTimeMillis());
            }
            Util.saveToDrafts(mContext, obj, draftsId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(isFinish == 1) {
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A topic already in the list is not added again, but the autosave runs either way.
        if(requestCode == RESULT_LOAD_TOPIC && data != null){  //选择话题
            String name = data.getStringExtra("name");
            if(!selectTopicIds.contains(name)){
                selectTopicIds.add(name);
                drawTopic();
            }
            PermissionUtils.requestFilePer(this,"用于存储内容到草稿箱",()->{
                saveDraftsData(0);
            });
        }else if(requestCode == RESULT_LOAD_GROUP && data != null) { // 选择圈子

        }else if(requestCode == RESULT_CUT_VIDEO && data != null){
            // The picked cover replaces the old path and is shown at once, and the draft is saved
            // with it.
            coverPath = data.getStringExtra("coverPath");
            GlideUtils.loadImage(mContext, coverPath, videoCover);
            PermissionUtils.requestFilePer(this,"用于存储内容到草稿箱",()->{
                saveDraftsData(0);
            });
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void drawTopic() {
        // Installs a new adapter over selectTopicIds itself, so each call rebuilds every tag from
        // the current list.
        flowLayout.setAdapter(new TagAdapter<String>(selectTopicIds) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                ViewGroup mView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.activity_add_post_topic_item, null);
                TextView mTextView = mView.findViewById(R.id.add_post_topic_item_text);
                ImageView ivDelete = mView.findViewById(R.id.add_post_topic_item_delete);
                mTextView.setText(s);

                //删除话题
                ivDelete.setOnClickListener(new ClickProxy(v -> {
                    // Removes the entry at the position this tag was built for. onChanged then
                    // redraws the tags from the shorter list before the autosave.
                    selectTopicIds.remove(position);
                    flowLayout.onChanged();
                    PermissionUtils.requestFilePer(CommunityAddVideoActivity.this,"用于存储内容到草稿箱",()->{
                        saveDraftsData(0);
                    });
                }));
                return mView;
            }
        });
    }

    /**
     * Needs a network connection, then uploads the cover file with an empty field map. The loading
     * dialog stays up only on the success path into prePostVideo.
     */
    private void postImage(){
        if(NetWork.isNetworkAvailable(mContext)){
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            File file = new File(coverPath);
            if(file.exists()) {
                YJZXHttpUtils.postFileData(this, "https://community.example/api/upload/image", map,
                        file, new NetCallback() {
                            @Override
                            public void onSuccess(String result) {
                                // Only a result code of "200" continues. The key is read with
                                // JsonUtils.parseStringFromData2 under "resource" and "src", and
                                // the post moves on to prePostVideo.
                                String s = JsonUtils.getReturnResultCode(result);
                                if("200".equals(s)){
                                    image_key = JsonUtils.parseStringFromData2(result,"resource","src");
                                    Log.d("debuggg",image_key);
                                    prePostVideo();
                                }else{
                                    loadingDialog.dismiss();
                                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                                }
                            }

                            @Override
                            public void onError(String error, int errorCode) {
                                loadingDialog.dismiss();
                                // Error code 999 opens LoginActivity for a result instead of
                                // showing the error text.
                                if (errorCode == 999) {
                                    Intent login = new Intent(mContext, LoginActivity.class);
                                    startActivityForResult(login, Constant.REQUESTCODE_LOGIN);
                                    return;
                                }
                                ToastUtil.showToast(error);
                            }
                        });
            }else{
                // A cover file deleted since it was chosen stops the post with a prompt to pick it
                // again.
                loadingDialog.dismiss();
                ToastUtil.showToast("图片已被删除，请重新选择图片上传");
            }
        }else{
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    private void prePostVideo(){
        // Saves the draft first so it carries image_key. The JSON for the service then packs
        // content, topics, both paths, draftsId and the key.
        PermissionUtils.requestFilePer(this,"用于存储内容到草稿箱",()->{
            saveDraftsData(0);
        });

        JSONObject obj = new JSONObject();
        try {
            if(!TextUtils.isEmpty(etContent.getText().toString().trim())){
                obj.put("content", etContent.getText().toString().trim());
            }
            if(selectTopicIds.size() != 0){
                StringBuilder tp = new StringBuilder();
                for(int i=0;i<selectTopicIds.size();i++){
                    if(i!=0){
                        tp.append(",");
                    }
                    tp.append(selectTopicIds.get(i));
                }
                obj.put("topics", tp.toString());
            }
            obj.put("videoPath", videoPath);
            obj.put("coverPath", coverPath);
            obj.put("draftsId", draftsId);
            obj.put("cover_img_key",image_key);
            // Only one upload runs at a time. If VideoUploadService.mIsRunning is set, the post is
            // refused and the user stays here with the draft intact.
            if(!VideoUploadService.mIsRunning) {
                // Sets the isNewUpload preference to 1 before starting the service, then closes
                // the video chooser if it is still open, and this screen.
                PreferenceUtils.putInt(mContext,"isNewUpload",1);
                Intent intent = new Intent(mContext, VideoUploadService.class);
                intent.putExtra("videoValue", obj.toString());
                mContext.startService(intent);
                if(ChooseVideoActivity.instance !=null) {

                    ChooseVideoActivity.instance.finish();
                }
                finish();
            }else{
                loadingDialog.dismiss();
                ToastUtil.showToast("视频正在上传中，请稍后");
            }
        } catch (Exception e) {
            // A JSON failure keeps the screen open and shows a retry toast.
            e.printStackTrace();
            ToastUtil.showToast("上传失败，请重试");
        }


    }



}
