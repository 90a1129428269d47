/*
 * Builds a screen for sending either a new feedback message or a reply to an existing one,
 * depending on whether an "id" extra arrives in the launching intent. A new message needs a
 * category picked from a list fetched from the server; a reply hides the category picker. On
 * submit, the chosen images are uploaded one at a time, each response key is collected, and only
 * after the last upload is the JSON message or reply posted. A successful post broadcasts an
 * AuthStatusBean on EventBus and closes the screen. The shared fields selectList, fileKeyList and
 * currentImage carry this upload chain from one callback to the next.
 */
package com.allerex.yjzx2017.controller.notice.controller;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.SandboxTransformUtils;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.AuthStatusBean;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.community.adapter.CommunityAddPostImageAdapter;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.notice.bean.NoticeAssistantBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideEngine;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.LuBanEngine;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.PermissionUtils;
import com.allerex.yjzx2017.utils.SoftInputUtil;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Also acts as the image adapter's add-picture listener, so both the adapter and the standalone
 * add icon open the same picker flow.
 */
public class NoticeFeedbackAddActivity extends BaseActivity implements CommunityAddPostImageAdapter.onAddPicClickListener {

    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.feedback_add_tv_type) TextView tvType;//分类

    @BindView(R.id.feedback_add_et_content) EditText etContent;
    @BindView(R.id.feedback_add_tv_content_num) TextView tvContentNum;

    @BindView(R.id.feedback_add_image_recycler) RecyclerView imageRecycler;
    @BindView(R.id.feedback_add_iv_add) ImageView ivAdd;

    @BindView(R.id.feedback_add_tv_post) TextView tvPost;


    private CommunityAddPostImageAdapter imageAdapter;
    /**
     * Images picked in the gallery; the picker result replaces this reference, so the adapter is
     * handed the new list each time.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Server keys returned by the image uploads, in upload order; cleared before each submit so a
     * retried submit does not send keys twice.
     */
    private List<String> fileKeyList = new ArrayList<>();
    /**
     * Index into selectList of the image being uploaded; reset to 0 before each upload chain
     * starts.
     */
    private int currentImage = 0;

    /**
     * Categories as returned by the server; its order must match types, because the picker index
     * selects from both.
     */
    private List<NoticeAssistantBean> typeList = new ArrayList<>();
    /**
     * type holds the chosen category id and stays empty until one is picked; id is the record
     * being replied to, and empty or null means a new message.
     */
    private  String type =  "",
                            id = "";
    /**
     * Category titles shown in the picker, built from typeList in the same order.
     */
    private List<String> types = new ArrayList<>();



    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
       ivBack.setOnClickListener(new ClickProxy(view -> finish()));

        tvType.setOnClickListener(new ClickProxy(view -> {
            SoftInputUtil.hideSoftInput(this);
            // The category list is fetched only once it is still empty; after a non-empty fetch,
            // later taps show the picker straight away.
            if(typeList.size()!= 0){
                showType();
            }else {
                getType();
            }


        }));

        // Blank or whitespace-only content is rejected in both modes because the text is trimmed
        // before the check; only a new message also needs a category.
        tvPost.setOnClickListener(new ClickProxy(view -> {
            //无id为添加留言，有id为添加回复留言
            if(TextUtils.isEmpty(id)){//留言
                if(TextUtils.isEmpty(type)){
                    ToastUtil.showToast("请选择类型");
                }else {
                    if( !TextUtils.isEmpty(etContent.getText().toString().trim())){
                        if(selectList.size() != 0){
                            // Resetting the key list and index here lets postImage start from the
                            // first image, and its final callback then calls postData or
                            // postReplyData.
                            fileKeyList.clear();
                            currentImage = 0;
                            postImage();
                        }else {
                            postData();
                        }
                    }else {
                        ToastUtil.showToast("请输入留言内容");
                    }
                }
            }else {//回复
                if( !TextUtils.isEmpty(etContent.getText().toString().trim())){
                    if(selectList.size() != 0){
                        fileKeyList.clear();
                        currentImage = 0;
                        postImage();
                    }else {
                        postReplyData();
                    }
                }else {
                    ToastUtil.showToast("请输入回复内容");
                }
            }



        }));

        ivAdd.setOnClickListener(new ClickProxy(view -> onAddPicClick()));

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // For example, after 12 characters the counter reads "12/500"; the 500 is only
            // displayed here, not enforced by this watcher.
            @Override
            public void afterTextChanged(Editable s) {
                //显示已输入字数
                tvContentNum.setText(s.length() + "/500");
            }
        });
    }

    @Override
    protected void initData() {

        // getStringExtra returns null when the extra is absent, and TextUtils.isEmpty treats null
        // and "" alike, so both mean a new message.
        id = getIntent().getStringExtra("id");

        imageRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
        imageAdapter = new CommunityAddPostImageAdapter(mContext, this);
        imageAdapter.setList(selectList);
        imageAdapter.setVideo(false);
        // Caps the grid at 6 images, the same as the gallery's maximum selection.
        imageAdapter.setSelectMax(6);
        imageAdapter.setType(1);
        imageRecycler.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new CommunityAddPostImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {

            }

            @Override
            public void onDeleteClick(List<LocalMedia> selectListTmp) {
            }
        });


        // In reply mode the category picker is hidden, since postReplyData sends no type.
        if(!TextUtils.isEmpty(id)){
            tvType.setVisibility(View.GONE);
        }

    }

    /**
     * Shows a single-column wheel of the titles in types, starting at the first entry; confirming
     * stores the matching id in type and its title in tvType.
     */
    private void showType(){
        OptionsPickerView build = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // options1 indexes both typeList and types, which is valid only while the
                        // two lists keep the same order.
                        String career = typeList.get(options1).title;
                        type = typeList.get(options1).id;
                        tvType.setText(career);

                    }
                })
                .setCancelText("取消")
                .setSubmitText("完成")
                .setContentTextSize(17)
                .setTextColorCenter(getResources().getColor(R.color.colorText))
                .setLineSpacingMultiplier(2f)
                .setDividerColor(getResources().getColor(R.color.community_line_color))
                .setSelectOptions(0)
                .setCancelColor(getResources().getColor(R.color.colorGray))
                .setSubmitColor(getResources().getColor(R.color.home_auction_week_color))
                .build();
        // The picker is rebuilt on each call, so it always shows the current contents of types.
        build.setPicker(types);//一级选择器
        build.show();

    }

    @Override
    protected void initTitle() {
        tvTitle.setText("留言");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_feedback_add;
    }

    @Override
    public void onAddPicClick() {
        // The gallery opens only after photo permission is granted; the string is the reason text
        // passed to the permission helper.
        PermissionUtils.requestPhotoPer(
                this,
                "用于拍照、访问相册、以及将拍摄图片存储到相册中，进行内容反馈",
                new PermissionUtils.PermissionListener() {
                    @Override
                    public void permissionAllow() {
                        PictureSelector.create(NoticeFeedbackAddActivity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setSelectionMode(SelectModeConfig.MULTIPLE)
                                .isDisplayCamera(true)
                                .setMaxSelectNum(6)
                                .setMinSelectNum(1)
                                .setCompressEngine(LuBanEngine.createLuBanEngine())
                                .isGif(true)
                                .isPreviewImage(true)
                                .setSandboxFileEngine(((context, srcPath, mineType, call) -> {
                                    // Copies the chosen file into the app sandbox and hands the
                                    // new path back through the callback; a null callback skips
                                    // the copy.
                                    if (call != null) {
                                        call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType));
                                    }
                                }))
                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(ArrayList<LocalMedia> result) {
                                        // An empty result brings back the add icon and hides the
                                        // grid; otherwise the grid shows the new list and the add
                                        // icon is hidden.
                                        selectList = result;
                                        if(selectList.size() == 0){
                                            imageRecycler.setVisibility(View.GONE);
                                            ivAdd.setVisibility(View.VISIBLE);
                                        }else {
                                            imageRecycler.setVisibility(View.VISIBLE);
                                            ivAdd.setVisibility(View.GONE);
                                            imageAdapter.setList(selectList);
                                            imageAdapter.notifyDataSetChanged();
                                        }
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }
                }
        );
    }


    /**
     * 获取所有留言类型
     * */
    private void getType() {

        // With no network this method does nothing and shows no message, unlike the post methods.
        if(NetWork.isNetworkAvailable(mContext)){
            loadingDialog.show();
            NetCallback netCallback = new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        // The list is replaced only on a "200" result code; an empty list leaves
                        // types unchanged and the picker is not shown.
                        typeList = JsonUtils.stringToNormalList(result, NoticeAssistantBean.class);
                        if(typeList.size() != 0){
                            int i = 0;
                            // Appends each title to types in typeList order, which keeps the
                            // picker index in line with typeList.
                            while (i < typeList.size()){
                                types.add(typeList.get(i).title);
                                i++;
                            }
                            showType();
                        }
                    }
                }

                @Override
                public void onError(String errMsg, int errorType) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(errMsg);
                }
            };
            YJZXHttpUtils.getData(NoticeFeedbackAddActivity.this,"https://api.feedback-app.example/api2020/feedback/types",new HashMap<String,String>(),netCallback);
        }
    }


    /**
      上传图片
     */
    private void postImage() {
        // Uploads selectList[currentImage], and on success calls itself for the next index. For
        // three images: index 0 uploads, 0 < 2 so it moves to 1, then to 2, and since 2 < 2 is
        // false the message or reply is posted with three keys.
        if(NetWork.isNetworkAvailable(mContext)){
            loadingDialog.show();

            HashMap<String, String> map = new HashMap<>();
            // Stays "" if reading the path throws, which sends control down the branch that posts
            // without further uploads.
            String pathTmp = "";
            try {
                pathTmp = selectList.get(currentImage).getAvailablePath();
                // Falls back to the real path when the available path is empty.
                if(TextUtils.isEmpty(pathTmp)){
                    pathTmp = selectList.get(currentImage).getRealPath();
                }
            }catch (Exception e){
                ToastUtil.showToast("图片选择功能出错，请联系客服进行处理");
                e.printStackTrace();

            }
            if(!TextUtils.isEmpty(pathTmp)){
                File file = new File(pathTmp);
                // When the file no longer exists, the remaining images are not uploaded and the
                // post goes ahead with the keys collected so far.
                if (file.exists()) {



                    NetCallback netCallback =new NetCallback() {
                        @Override
                        public void onSuccess(String result) {
                            if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                                String key = JsonUtils.parseStringFromData(result, "key");
                                fileKeyList.add(key);
                                // More images remain, so the loading dialog stays open and the
                                // next upload starts; the final post reuses that dialog.
                                if(currentImage < selectList.size() - 1){
                                    currentImage ++;
                                    postImage();
                                }else {

                                    //无id为添加留言，有id为添加回复留言
                                    if(TextUtils.isEmpty(id)){
                                        postData();
                                    }else {
                                        postReplyData();
                                    }
                                }
                            }else {
                                // A non-"200" code stops the chain; keys already collected stay in
                                // fileKeyList until the next submit clears them.
                                loadingDialog.dismiss();
                                ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));

                            }
                        }

                        @Override
                        public void onError(String errMsg, int errorType) {
                            loadingDialog.dismiss();
                            // An errorType of 999 opens the login screen for a result instead of
                            // showing the error text.
                            if(errorType == 999){
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                            }else {
                                ToastUtil.showToast(errMsg);
                            }
                        }
                    };
                    YJZXHttpUtils.postFileData(NoticeFeedbackAddActivity.this,"https://api.feedback-app.example/api2020/upload/public/image",map,file,netCallback);

                } else {
                    //无id为添加留言，有id为添加回复留言
                    if(TextUtils.isEmpty(id)){
                        // Same new-message or reply choice as after the last upload.
                        postData();
                    }else {
                        postReplyData();
                    }
                }
            }else {
                //无id为添加留言，有id为添加回复留言
                if(TextUtils.isEmpty(id)){
                    postData();
                }else {
                    postReplyData();
                }
            }



        }else {
            // Dismissing here also closes a dialog left open by an earlier step of the upload
            // chain.
            loadingDialog.dismiss();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }


    /**
     * 添加回复
     * */
    private void postReplyData() {
        if (NetWork.isNetworkAvailable(mContext)) {
            // The dialog may already be open from the upload chain, so it is shown only when it is
            // not.
            if(!loadingDialog.isShowing()){
                loadingDialog.show();
            }

            JSONObject jsonObject = new JSONObject();
            // images_keys is included only when at least one upload succeeded; with no images the
            // key is left out entirely.
            if(fileKeyList.size()!= 0){
                JSONArray jsonArray = new JSONArray();
                int j = 0;
                while (j < fileKeyList.size()){
                    jsonArray.add(fileKeyList.get(j));
                    j++;
                }
                jsonObject.put("images_keys", jsonArray);
            }
            // The reply is tied to the record id passed in the intent.
            jsonObject.put("id", id);
            jsonObject.put("content", etContent.getText().toString().trim());

            NetCallback netCallback = new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                    // The server message is shown whatever the code; only "200" posts the EventBus
                    // event and closes the screen.
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        EventBus.getDefault().post(new AuthStatusBean(1));
                        finish();
                    }
                }

                @Override
                public void onError(String errMsg, int errorType) {
                    loadingDialog.dismiss();
                    if(errorType == 999){
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    }else {
                        ToastUtil.showToast(errMsg);
                    }

                }
            };
            YJZXHttpUtils.postJsonData(NoticeFeedbackAddActivity.this,"https://api.feedback-app.example/api2020/feedback/reply/create",jsonObject,netCallback);
        }else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }


    /**
     * 添加内容
     * */
    private void postData() {
        if (NetWork.isNetworkAvailable(mContext)) {
            // Same check as in postReplyData, for when this runs at the end of the upload chain.
            if(!loadingDialog.isShowing()){
                loadingDialog.show();
            }
            JSONObject jsonObject = new JSONObject();

            if(fileKeyList.size()!= 0){
                JSONArray jsonArray = new JSONArray();
                int j = 0;
                while (j < fileKeyList.size()){
                    jsonArray.add(fileKeyList.get(j));
                    j++;
                }
                jsonObject.put("images_keys", jsonArray);
            }
            // Each new message is sent with the status "1" together with the chosen category id.
            jsonObject.put("status", "1");
            jsonObject.put("type", type);
            jsonObject.put("content", etContent.getText().toString().trim());

            NetCallback netCallback = new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                    // Only a "200" code broadcasts AuthStatusBean(1) and finishes; any other code
                    // leaves the form filled in so the user can retry.
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        EventBus.getDefault().post(new AuthStatusBean(1));
                        finish();
                    }

                }

                @Override
                public void onError(String errMsg, int errorType) {
                    loadingDialog.dismiss();
                    if(errorType == 999){
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    }else {
                        ToastUtil.showToast(errMsg);
                    }

                }
            };
            YJZXHttpUtils.postJsonData(NoticeFeedbackAddActivity.this,"https://api.feedback-app.example/api2020/feedback/create",jsonObject,netCallback);
        }else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }


}
