/*
 * Lets the user write a correction for the entry whose id arrives in the "id" intent extra, attach
 * up to 9 images from the picker, and submit both. Save either posts the text directly or first
 * starts a chain in which postImage uploads one image per call, collecting the returned file paths
 * in fileKeyList. Once the last image is uploaded, the chain calls postData, which sends the text,
 * the id and those paths. The fields selectList, currentImage and fileKeyList are shared across
 * the callbacks, and save resets the last two before each chain. The loading dialog stays open for
 * the whole chain and is dismissed on completion or on the first failure.
 */
package com.allerex.yjzx2017.controller.baike.controller;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.JsonArray;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.community.adapter.CommunityAddPostImageAdapter;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideEngine;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.LuBanEngine;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.PermissionUtils;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaiKeRecoveryActivity extends BaseActivity implements CommunityAddPostImageAdapter.onAddPicClickListener {

    @BindView(R.id.recovery_tv_cancel)
    TextView tvCancel;
    @BindView(R.id.recovery_tv_save)
    TextView tvSave;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.recovery_iv_add)
    ImageView ivAdd;
    @BindView(R.id.recovery_recycler_view)
    RecyclerView recyclerView;

    /**
     * Entry id read from the intent in initData and sent as coinbank_id.
     */
    private String id;

    /**
     * Images currently chosen. The picker's result replaces this list, and it is passed back to
     * the picker as preselection so reopening it shows the current choice.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Server file paths in upload order, collected by postImage and read by postData.
     */
    private List<String> fileKeyList = new ArrayList<>();
    private CommunityAddPostImageAdapter imageAdapter;
    /**
     * Index into selectList of the image postImage uploads next.
     */
    private int currentImage = 0;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initListener() {
        tvCancel.setOnClickListener(new ClickProxy(v -> {
            finish();
        }));
        // Trimmed text is required. With images, the upload chain runs first and ends in postData;
        // without images, postData is sent with no img_list.
        tvSave.setOnClickListener(new ClickProxy(v -> {
            if (!TextUtils.isEmpty(etContent.getText().toString().trim())) {
                if (selectList.size() != 0) {
                    // Reset so a retry after a failed chain starts over. For example, if 3 images
                    // fail on the second, one stale path and index 1 would otherwise remain.
                    fileKeyList.clear();
                    currentImage = 0;
                    postImage();
                } else {
                    postData();
                }
            } else {
                ToastUtil.showToast("请输入问题描述");
            }

        }));
        ivAdd.setOnClickListener(new ClickProxy(v -> {
            onAddPicClick();
        }));
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");

        // Three-column grid of thumbnails.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        imageAdapter = new CommunityAddPostImageAdapter(mContext, this);
        // The adapter starts with the initial selectList. Because the picker result replaces
        // selectList with a new list, onResult hands the new list to the adapter again.
        imageAdapter.setList(selectList);
        imageAdapter.setVideo(false);
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new CommunityAddPostImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {

            }

            @Override
            public void onDeleteClick(List<LocalMedia> selectList) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recovery;
    }

    @Override
    public void onAddPicClick() {
        // The picker opens only from permissionAllow, after photo permission is granted. The
        // string is the reason shown to the user.
        PermissionUtils.requestPhotoPer(this, "用于拍照、访问相册、以及将拍摄图片存储到相册中，进行百科内容的反馈", new PermissionUtils.PermissionListener() {
            @Override
            public void permissionAllow() {
                // Images only, multi-select with camera, capped at 9. The compress engine produces
                // the compressed path that postImage uploads.
                PictureSelector.create(BaiKeRecoveryActivity.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setSelectionMode(SelectModeConfig.MULTIPLE)
                        .isDisplayCamera(true)
                        .setMaxSelectNum(9)
                        .setSelectedData(selectList)
                        .setCompressEngine(LuBanEngine.createLuBanEngine())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                selectList = result;

                                // An empty result hides the grid and shows the add button again.
                                if (selectList.size() == 0) {
                                    recyclerView.setVisibility(View.GONE);
                                    ivAdd.setVisibility(View.VISIBLE);
                                } else {
                                    recyclerView.setVisibility(View.VISIBLE);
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
        });
    }

    /**
     * Uploads selectList[currentImage]. On success it appends the returned file_path, then either
     * advances the index and calls itself or calls postData after the last image. For example,
     * with 2 images: index 0 is uploaded, index 1 is uploaded, and since 1 == size-1, postData is
     * sent with two paths.
     */
    private void postImage() {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();

            HashMap<String, String> params = new HashMap<>();

            // The compressed file is uploaded, not the original. If that file no longer exists,
            // the chain stops with a toast.
            File file = new File(selectList.get(currentImage).getCompressPath());
            if (file.exists()) {
                YJZXHttpUtils.postFileData(this, "https://api.app.example/api2020/coinbank/imgupload", params, file, new NetCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // Any result code other than "200" stops the chain and shows the server
                        // message. Paths gathered so far are discarded on the next save.
                        if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                            fileKeyList.add(JsonUtils.parseStringFromData(result, "file_path"));

                            // upload the images one after another, then submit the form
                            if (currentImage < selectList.size() - 1) {
                                currentImage++;
                                postImage();
                            } else {
                                postData();
                            }

                        } else {
                            loadingDialog.dismiss();
                            ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                        }
                    }

                    @Override
                    public void onError(String result, int errorCode) {
                        loadingDialog.dismiss();
                        // Error code 999 opens LoginActivity for a result; any other error shows
                        // the returned text.
                        if (errorCode == 999) {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                        } else {
                            ToastUtil.showToast(result);
                        }
                    }
                });
            } else {
                loadingDialog.dismiss();
                ToastUtil.showToast("图片已被删除，请重新选择图片上传");
            }
        } else {
            loadingDialog.dismiss();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * Posts the trimmed text, the entry id and any uploaded paths. The activity closes only when
     * the server answers with code 200.
     */
    private void postData() {
        if (NetWork.isNetworkAvailable(mContext)) {

            // The dialog may already be open from the upload chain, so it is shown only when it is
            // not.
            if (!loadingDialog.isShowing()){
                loadingDialog.show();
            }

            HashMap<String, String> params = new HashMap<>();

            JsonArray imgList = null;
            // img_list is sent only when paths exist, as a JSON array string such as
            // ["a.jpg","b.jpg"].
            if (fileKeyList.size() != 0) {
                imgList = new JsonArray();
                for (int i = 0; i < fileKeyList.size(); i++) {
                    imgList.add(fileKeyList.get(i));
                }
                params.put("img_list", imgList.toString());
            }
            params.put("coinbank_id", id);
            params.put("eval_content", etContent.getText().toString().trim());
            YJZXHttpUtils.postData(this, "https://api.app.example/api2020/coinbank/createCorrection", params, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    // The server message is shown whether or not the call succeeded.
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));

                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        finish();
                    }
                }

                @Override
                public void onError(String result, int errorCode) {
                    loadingDialog.dismiss();
                    if (errorCode == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(result);
                    }
                }
            });
        } else {
            loadingDialog.dismiss();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

}
