/*
 * Runs the screen where a user writes a community post with text, up to 18 images, up to three
 * topics and an optional linked coin entry. initData first restores state according to the launch
 * flag: topics passed in, a draft reopened from JSON, or a fixed coin entry. Nearly every edit
 * then calls saveDraftsData(0) behind a file-permission request, so the draft stored under
 * draftsId stays current. Posting uploads the selected images one by one through postImage, which
 * collects server keys in fileKeyList. postData then sends text, keys, topics and coin id in one
 * request. Leaving with unsent content offers to keep or discard the draft.
 */
package com.allerex.yjzx2017.community.controller;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonArray;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.community.adapter.CommunityAddPostImageAdapter;
import com.allerex.yjzx2017.controller.baike.bean.BaiKeRefreshBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellAddGoodsBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.necer.CoinSearchActivity;
import com.allerex.yjzx2017.necer.base.utils.CommonUtils;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideEngine;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.LuBanEngine;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.PermissionUtils;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Implements the adapter's add-picture listener, so the add tile inside the image grid calls
 * onAddPicClick, the same as the standalone ivAdd button.
 */
public class CommunityAddPostActivity extends BaseActivity implements CommunityAddPostImageAdapter.onAddPicClickListener {
    @BindView(R.id.community_add_iv_close)
    ImageView ivClose;
    @BindView(R.id.community_add_tv_title)
    TextView tvTitle;
    @BindView(R.id.community_add_tv_post)
    TextView tvPost;
    @BindView(R.id.community_add_post_et_content)
    EditText etContent;
    @BindView(R.id.community_add_post_ll_topic)
    LinearLayout llTopic;
    @BindView(R.id.community_add_post_tv_topic)
    TextView tvTopic;
    @BindView(R.id.community_add_post_ll_group)
    LinearLayout llGroup;
    @BindView(R.id.community_add_post_tv_group)
    TextView tvGroup;
    @BindView(R.id.community_add_post_iv_add)
    ImageView ivAdd;
    @BindView(R.id.community_add_post_image_recycler)
    RecyclerView imageRecycler;
    @BindView(R.id.community_add_post_tv_flow)
    TagFlowLayout flowLayout;
    @BindView(R.id.community_add_post_ll_baike)
    LinearLayout llBaike;
    @BindView(R.id.community_add_post_card_baike)
    CardView cardBaike;
    @BindView(R.id.community_add_post_card_baike_close)
    ImageView cardBaikeClose;
    @BindView(R.id.community_add_post_card_baike_pic)
    ImageView cardBaikePic;
    @BindView(R.id.community_add_post_card_baike_title)
    TextView cardBaikeTitle;
    @BindView(R.id.community_add_post_iv_baike_arrow)
    ImageView ivBaikeArrow;

    /**
     * Set in initData and cleared in onDestroy, so it is non-null only while this screen is alive.
     */
    public static CommunityAddPostActivity instance;
    private Context mContext;
    /**
     * Shared with imageAdapter through setList. The picker result replaces this reference, so the
     * adapter must be given the new list again, as onResult does.
     */
    List<LocalMedia> selectList = new ArrayList<>();
    CommunityAddPostImageAdapter imageAdapter;
    /**
     * Holds topic names as plain strings. They come from intent extras or the topic picker's
     * "name" extra, and postData sends them as topic_names.
     */
    private List<String> selectTopicIds = new ArrayList<>();
    /**
     * Server keys for uploaded images, in selection order. The post button clears it before each
     * attempt so keys from a failed attempt are not sent twice.
     */
    private List<String> fileKeyList = new ArrayList<>();
    /**
     * Index into selectList of the image currently being uploaded. The post button resets it to 0.
     */
    private int currentPosition = 0;
    /**
     * Launch mode read from the "flag" extra. It decides what initData restores, whether the coin
     * entry can be changed, and where the screen goes after a successful post.
     */
    private int mFlag;
    /**
     * coinId is the linked coin entry. When it is null or empty, postData leaves out coinbank_id.
     */
    private String coinId, pic, name;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell which
     * picker returned.
     */
    private final int RESULT_LOAD_TOPIC = 11;
    private final int RESULT_LOAD_USER = 12;
    private final int RESULT_CUT_VIDEO = 13;
    private final int RESULT_LOAD_GROUP = 14;
    private final int RESULT_LOAD_BAIKE = 15;

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_add_post;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initData() {
        // Published through the static field so other code can reach the open screen. onDestroy
        // sets it back to null.
        instance = this;
        mContext = this;
        // flag:0默认、1话题进入、2草稿箱进入、3百科发帖进入
        mFlag = getIntent().getIntExtra("flag", 0);
        // A new post gets a draft key from the current time in milliseconds. A reopened draft
        // overwrites it with its stored draftsId, so later saves replace that same draft instead
        // of creating a second one.
        draftsId = System.currentTimeMillis() + "";
        if (mFlag == 1) {
            String topicName = getIntent().getStringExtra("topicName");
            if (!TextUtils.isEmpty(topicName)) {
                // Several topics arrive comma-joined. '#' marks are stripped from each, so
                // "#a#,#b#" becomes the two entries "a" and "b".
                if (topicName.contains(",")) {
                    String[] array = topicName.split(",");
                    for (String s : array) {
                        selectTopicIds.add(s.replaceAll("#", ""));
                    }
                } else {
                    selectTopicIds.add(topicName.replaceAll("#", ""));
                }
                drawTopic();
            }
        } else if (mFlag == 2) {
            String saveJson = getIntent().getStringExtra("draftData");
            if (!TextUtils.isEmpty(saveJson)) {
                try {
                    JSONObject jsonObject = new JSONObject(saveJson);
                    if (jsonObject.has("draftsId")) {
                        draftsId = jsonObject.getString("draftsId");
                    }
                    if (jsonObject.has("content")) {
                        String content = jsonObject.getString("content");
                        etContent.setText(content);
                    }
                    if (jsonObject.has("topics")) {
                        String topics = jsonObject.getString("topics");
                        // saveDraftsData stores topics comma-joined and already without '#', so
                        // they are split back without stripping.
                        if (topics.contains(",")) {
                            String[] array = topics.split(",");
                            Collections.addAll(selectTopicIds, array);
                        } else {
                            selectTopicIds.add(topics);
                        }
                        drawTopic();
                    }
                    // Entries are separated by ';' and each holds "mimeType,path,compressPath".
                    // For example "image/jpeg,/x.jpg,/x_c.jpg;image/png,/y.png,/y_c.png" restores
                    // two LocalMedia items. An entry with fewer than three fields throws, the
                    // catch below handles it, and the rest of the draft is not read.
                    if (jsonObject.has("bitmapPath")) {
                        String bitmapPath = jsonObject.getString("bitmapPath");
                        if (bitmapPath.contains(";")) {
                            String[] paths = bitmapPath.split(";");
                            for (String path : paths) {
                                LocalMedia media = new LocalMedia();
                                media.setMimeType(path.split(",")[0]);
                                media.setPath(path.split(",")[1]);
                                media.setCompressPath(path.split(",")[2]);
                                selectList.add(media);
                            }
                        } else {
                            LocalMedia media = new LocalMedia();
                            media.setMimeType(bitmapPath.split(",")[0]);
                            media.setPath(bitmapPath.split(",")[1]);
                            media.setCompressPath(bitmapPath.split(",")[2]);
                            selectList.add(media);
                        }
                        // Once media exist, the grid replaces the standalone add button. The
                        // grid's own add tile takes over that role.
                        imageRecycler.setVisibility(View.VISIBLE);
                        ivAdd.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (mFlag == 3) {
            // In coin mode the entry comes from the intent and is fixed. The arrow and close icon
            // are hidden, and the llBaike listener ignores taps when mFlag is 3.
            coinId = getIntent().getStringExtra("id");
            pic = getIntent().getStringExtra("pic");
            name = getIntent().getStringExtra("name");
            cardBaike.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(mContext, pic, cardBaikePic);
            cardBaikeTitle.setText(name);
            ivBaikeArrow.setVisibility(View.GONE);
            cardBaikeClose.setVisibility(View.GONE);
        }
        // Three-column grid. The adapter cap of 18 matches the picker's setMaxSelectNum, and the
        // adapter gets this activity as its add-picture listener.
        imageRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
        imageAdapter = new CommunityAddPostImageAdapter(mContext, this);
        imageAdapter.setList(selectList);
        imageAdapter.setVideo(false);
        imageAdapter.setSelectMax(18);
        imageRecycler.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new CommunityAddPostImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Tapping an item acts only on video MIME types, opening VideoCutActivity with the
                // item's path. Taps on images do nothing here.
                String mimeType = selectList.get(position).getMimeType();
                if (PictureMimeType.isHasVideo(mimeType)) {
                    Intent intent = new Intent(mContext, VideoCutActivity.class);
                    intent.putExtra("videoPath", selectList.get(position).getPath());
                    startActivityForResult(intent, RESULT_CUT_VIDEO);
                }
            }

            @Override
            public void onDeleteClick(List<LocalMedia> mList) {
                String desc = "用于存储内容到草稿箱";
                PermissionUtils.requestFilePer(CommunityAddPostActivity.this, desc, () -> saveDraftsData(0));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    protected void initListener() {
        ivClose.setOnClickListener(new ClickProxy(v -> goBack()));
        // Posting needs non-empty trimmed text (checkValue). With media, the upload chain starts
        // at index 0 with an empty key list and ends in postData. Without media, postData runs
        // directly.
        tvPost.setOnClickListener(new ClickProxy(v -> {
            if (checkValue()) {
                if (selectList.size() != 0) {
                    fileKeyList.clear();
                    currentPosition = 0;
                    postImage();
                } else {
                    postData();
                }
            }
        }));
        ivAdd.setOnClickListener(new ClickProxy(v -> onAddPicClick()));
        llTopic.setOnClickListener(new ClickProxy(v -> {
            // The topic picker opens only when the count is not exactly three; otherwise a limit
            // toast shows. Since the picker adds one topic at a time, the limit is reached exactly
            // at three.
            if (selectTopicIds.size() != 3)
                startActivityForResult(new Intent(mContext, CommunityTopicListActivity.class), RESULT_LOAD_TOPIC);
            else
                ToastUtil.showToast(mContext.getString(R.string.select_topic_max));
        }));
        llGroup.setOnClickListener(new ClickProxy(v -> startActivityForResult(new Intent(mContext, CommunitySelectGroupActivity.class), RESULT_LOAD_GROUP)));
        // Opens the coin search in its "return selection" mode (flag 4). The chosen bean comes
        // back under RESULT_LOAD_BAIKE. In coin mode the tap does nothing, so the fixed entry
        // stays.
        llBaike.setOnClickListener(new ClickProxy(v -> {
            if (mFlag != 3) {
                Intent intent = new Intent(mContext, CoinSearchActivity.class);
                intent.putExtra("flag", 4); // 选择币种返回
                startActivityForResult(intent, RESULT_LOAD_BAIKE);
            }
        }));
        // Setting coinId to empty makes postData leave out coinbank_id, so hiding the card also
        // unlinks the entry.
        cardBaikeClose.setOnClickListener(new ClickProxy(v -> {
            coinId = "";
            cardBaike.setVisibility(View.GONE);
        }));
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String desc = "用于存储内容到草稿箱";
                PermissionUtils.requestFilePer(CommunityAddPostActivity.this, desc, () -> saveDraftsData(0));
            }
        });
    }

    /**
     * Kept as a field so the dialog's button handlers can dismiss it. showSaveDraftDialog builds a
     * new dialog each time.
     */
    private Dialog saveDraftDialog;
    /**
     * Replaced in initData before any save, with a timestamp or with the id of the reopened draft.
     */
    private String draftsId = "";

    @Override
    public void onBackPressed() {
        // The system back key follows the same path as the close icon, so unsaved content always
        // gets the draft prompt.
        goBack();
    }

    private void goBack() {
        // Trimmed text, any media or any topic counts as content worth prompting about. A linked
        // coin entry on its own does not, so such a screen just closes.
        if (!TextUtils.isEmpty(etContent.getText().toString().trim()) ||
                selectList.size() != 0 ||
                selectTopicIds.size() != 0) {
            showSaveDraftDialog();
        } else {
            finish();
        }
    }

    @Override
    protected void initTitle() {
        tvTitle.setText(R.string.post_title);
    }

    private boolean checkValue() {
        // Only the text is required. A post with images or topics but blank text is rejected with
        // a toast.
        if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            ToastUtil.showToast(mContext.getString(R.string.please_input_content));
            return false;
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing focus before hiding the soft keyboard keeps it from reopening when the screen
        // returns.
        etContent.clearFocus();
        CommonUtils.hideSoftInput(this);
    }

    private void showSaveDraftDialog() {
        saveDraftDialog = new BottomSheetDialog(this, R.style.BottomSheetStyle);
        View contentView = LayoutInflater.from(this).inflate(R.layout.save_draft_dialog, null);
        TextView tvDraft = contentView.findViewById(R.id.dialog_one_button);
        TextView tvDisCard = contentView.findViewById(R.id.dialog_second_button);
        TextView tvDisLine = contentView.findViewById(R.id.dialog_second_line);
        ImageView ivCancel = contentView.findViewById(R.id.dialog_cancel);
        tvDraft.setText("保存至草稿箱");
        tvDisCard.setVisibility(View.VISIBLE);
        tvDisLine.setVisibility(View.VISIBLE);
        tvDisCard.setText("不保存");
        saveDraftDialog.setContentView(contentView);
        // Saving with flag 1 makes saveDraftsData finish the activity afterwards. The finish
        // happens inside the permission callback, so it runs only if that callback runs.
        tvDraft.setOnClickListener(new ClickProxy(v -> {
            saveDraftDialog.dismiss();
            String desc = "用于存储内容到草稿箱";
            PermissionUtils.requestFilePer(CommunityAddPostActivity.this, desc, () -> saveDraftsData(1));
        }));
        tvDisCard.setOnClickListener(new ClickProxy(v -> {
            saveDraftDialog.dismiss();
            // Edits were already auto-saved under draftsId, so leaving without saving has to
            // delete that draft explicitly. A reopened draft is written back as it was stored.
            Util.discardDraftEdits(mContext, draftsId, mFlag == 2 ? getIntent().getStringExtra("draftData") : null);
            finish();
        }));
        ivCancel.setOnClickListener(new ClickProxy(v -> saveDraftDialog.dismiss()));
        saveDraftDialog.show();
    }

    /**
     * Builds the draft JSON only when text, media or topics exist. Otherwise an empty JSONObject
     * is passed to Util.saveToDrafts under the same draftsId. A flag of 1 finishes the screen
     * after the attempt, even when building the JSON threw.
     */
    final void saveDraftsData(int flag) {
        try {
            JSONObject inObject = new JSONObject();
            if (!TextUtils.isEmpty(etContent.getText().toString().trim()) ||
                    selectList.size() != 0 ||
                    selectTopicIds.size() != 0) {
                inObject.put("post_type", 1);
                if (!TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    inObject.put("content", etContent.getText().toString().trim());
                }
                if (selectTopicIds.size() != 0) {
                    StringBuilder topic = new StringBuilder();
                    // Joins topics with commas, e.g. "a" and "b" give "a,b", the format initData
                    // splits on when a draft is reopened.
                    for (int i = 0; i < selectTopicIds.size(); i++) {
                        if (i != 0) {
                            topic.append(",");
                        }
                        topic.append(selectTopicIds.get(i));
                    }
                    inObject.put("topics", topic.toString());
                }
                if (selectList.size() != 0) {
                    // Only the first item's MIME type is checked. When it is a video, bitmapPath
                    // is not written, so reopening the draft restores no media.
                    String mimeType = selectList.get(0).getMimeType();
                    if (!PictureMimeType.isHasVideo(mimeType)) {
                        StringBuilder path = new StringBuilder();
                        for (int i = 0; i < selectList.size(); i++) {
                            if (i != 0) {
                                path.append(";");
                            }
                            // Writes each item as "mimeType,path,compressPath", the three fields
                            // initData reads back by position.
                            path.append(selectList.get(i).getMimeType()).append(",")
                                    .append(selectList.get(i).getPath()).append(",")
                                    .append(selectList.get(i).getCompressPath());
                        }
                        inObject.put("bitmapPath", path.toString()); // 格式：mimeType,原路径,压缩路径，以";"隔开
                    }
                }

                inObject.put("time", System.currentTimeMillis());
                // draftsId is stored inside the JSON too, so a reopened draft can take back its
                // key in initData.
                inObject.put("draftsId", draftsId);
            }
            Util.saveToDrafts(mContext, inObject, draftsId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (flag == 1) {
            finish();
        }
    }

    @Override
    public void onAddPicClick() {
        // After photo permission, opens an image-only multi-select gallery with camera and GIFs,
        // pre-selects the current list, and allows 1 to 18 items. The Luban engine fills in
        // getCompressPath, which postImage uploads.
        PermissionUtils.requestPhotoPer(this, "用于拍照、访问相册、以及将拍摄图片存储到相册中，上传内容到社区",
                () -> {
                    PictureSelector.create(this)
                            .openGallery(SelectMimeType.ofImage())
                            .setImageEngine(GlideEngine.createGlideEngine())
                            .setSelectionMode(SelectModeConfig.MULTIPLE)
                            .isDisplayCamera(true)
                            .isGif(true)
                            .setSelectedData(selectList)
                            .setMaxSelectNum(18)
                            .setMinSelectNum(1)
                            .setImageSpanCount(4)
                            .isPreviewImage(true)
                            .setCompressEngine(LuBanEngine.createLuBanEngine())
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(ArrayList<LocalMedia> result) {
                                    // The picker returns the full new selection, not the
                                    // additions, so it replaces selectList outright. An empty
                                    // result brings back the standalone add button.
                                    selectList = result;
                                    if (selectList.size() == 0) {
                                        imageRecycler.setVisibility(View.GONE);
                                        ivAdd.setVisibility(View.VISIBLE);
                                    } else {
                                        imageAdapter.setVideo(false);
                                        imageRecycler.setVisibility(View.VISIBLE);
                                        ivAdd.setVisibility(View.GONE);
                                        imageAdapter.setList(selectList);
                                        imageAdapter.notifyDataSetChanged();
                                    }
                                    // The draft is rewritten after every picker result so it
                                    // matches the new selection.
                                    PermissionUtils.requestFilePer(CommunityAddPostActivity.this,
                                            "用于存储内容到草稿箱",
                                            () -> saveDraftsData(0));
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the presence of data is checked, not resultCode. A topic already in the list is not
        // added again, but the draft is still resaved.
        if (requestCode == RESULT_LOAD_TOPIC && data != null) {
            String topicName = data.getStringExtra("name");
            if (!selectTopicIds.contains(topicName)) {
                selectTopicIds.add(topicName);
                drawTopic();
            }
            String desc = "用于存储内容到草稿箱";
            PermissionUtils.requestFilePer(CommunityAddPostActivity.this, desc, () -> saveDraftsData(0));
        } else if (requestCode == RESULT_LOAD_GROUP && data != null) {

        } else if (requestCode == RESULT_LOAD_BAIKE && data != null) {
            // The returned bean provides the id to post as coinbank_id, an image URL for the card,
            // and a display name.
            BigSellAddGoodsBean bean = (BigSellAddGoodsBean) data.getSerializableExtra("bean");
            if (bean != null) {
                coinId = bean.id;
                cardBaike.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(mContext, bean.back_pattern, cardBaikePic);
                cardBaikeTitle.setText(bean.product_name);
            }
        }
        // Called after this screen's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void drawTopic() {
        // The adapter wraps the live selectTopicIds list. Additions call drawTopic again, while
        // removals only call flowLayout.onChanged to rebuild the tags.
        flowLayout.setAdapter(new TagAdapter<String>(selectTopicIds) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext)
                        .inflate(R.layout.activity_add_post_topic_item, null);
                TextView tvTopic = layout.findViewById(R.id.add_post_topic_item_text);
                ImageView ivClose = layout.findViewById(R.id.add_post_topic_item_delete);
                tvTopic.setText(s);
                ivClose.setOnClickListener(new ClickProxy(v -> {
                    // Removes by the position captured when this tag was built. onChanged rebuilds
                    // every tag, so the captured positions are fresh again for the next tap.
                    selectTopicIds.remove(position);
                    flowLayout.onChanged();
                    String desc = "用于存储内容到草稿箱";
                    PermissionUtils.requestFilePer(CommunityAddPostActivity.this, desc, () -> saveDraftsData(0));
                }));
                return layout;
            }
        });
    }

    /**
     * Uploads one image per call and chains to itself on success. With three images, indexes 0, 1
     * and 2 upload in order, fileKeyList becomes [k0, k1, k2], and postData runs. Any failure
     * stops the chain and dismisses the loading dialog, and the next post press starts again from
     * index 0.
     */
    private void postImage() {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            // The upload request carries no extra form fields, only the file.
            HashMap<String, String> head = new HashMap<>();
            // The compressed copy is uploaded, not the original. If that file no longer exists,
            // the chain stops with a toast asking the user to pick the images again.
            File file = new File(selectList.get(currentPosition).getCompressPath());
            if (file.exists()) {
                YJZXHttpUtils.postFileData(this, "https://community.example/api/upload/image",
                        head, file, new NetCallback() {
                            @Override
                            public void onSuccess(String response) {
                                String server_code = JsonUtils.getReturnResultCode(response);
                                if ("200".equals(server_code)) {
                                    String key = JsonUtils.parseStringFromData(response, "key");
                                    fileKeyList.add(key);
                                    // Advances while images remain. The last successful upload
                                    // hands over to postData, which keeps the loading dialog open.
                                    if (currentPosition < selectList.size() - 1) {
                                        currentPosition++;
                                        postImage();
                                    } else {
                                        postData();
                                    }
                                } else {
                                    loadingDialog.dismiss();
                                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(response));
                                }
                            }

                            @Override
                            public void onError(String errorMsg, int code) {
                                loadingDialog.dismiss();
                                // Error code 999 sends the user to LoginActivity instead of
                                // showing the message.
                                if (code == 999) {
                                    Intent intent = new Intent(mContext, LoginActivity.class);
                                    startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                                } else {
                                    ToastUtil.showToast(errorMsg);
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

    private void postData() {
        if (NetWork.isNetworkAvailable(mContext)) {
            // The dialog may already be showing from the upload chain, so it is shown only when it
            // is not.
            if (!loadingDialog.isShowing()) loadingDialog.show();
            HashMap<String, String> head = new HashMap<>();
            head.put("post_type", "1");
            // Resource fields are added only when keys were uploaded and media exist. The type is
            // judged from the first item. For images, resource_type is 1 and the keys go as a JSON
            // array, e.g. ["k0","k1"].
            if (fileKeyList.size() != 0 && selectList.size() != 0) {
                if (PictureMimeType.isHasVideo(selectList.get(0).getMimeType())) {
                    head.put("resource_type", "2");
                } else {
                    head.put("resource_type", "1");
                    JsonArray jsonArray = new JsonArray();
                    for (int i = 0; i < fileKeyList.size(); i++) {
                        jsonArray.add(fileKeyList.get(i));
                    }
                    head.put("resources", jsonArray.toString());
                }
            }
            if (selectTopicIds.size() != 0) {
                // Topics are sent as a JSON array of names, e.g. ["a","b"].
                JsonArray jsonArray = new JsonArray();
                for (int i = 0; i < selectTopicIds.size(); i++) {
                    jsonArray.add(selectTopicIds.get(i));
                }
                head.put("topic_names", jsonArray.toString());
            }
            if (!TextUtils.isEmpty(coinId)) {
                head.put("coinbank_id", coinId);
            }
            // Content is always sent, trimmed. checkValue has already made sure it is not empty.
            head.put("content", etContent.getText().toString().trim());
            YJZXHttpUtils.postData(this, "https://community.example/api/post/create", head, new NetCallback() {
                @Override
                public void onSuccess(String response) {
                    loadingDialog.dismiss();
                    String server_code = JsonUtils.getReturnResultCode(response);
                    if ("200".equals(server_code)) {
                        ToastUtil.showToast("帖子创建成功");
                        // On success the draft under draftsId is deleted. In coin mode, an
                        // EventBus BaiKeRefreshBean(1) event lets listeners refresh. Other modes
                        // open CommunityUserInfoActivity, and the screen closes in both cases.
                        Util.deleteToDrafts(mContext, draftsId);
                        if (mFlag == 3) {
                            EventBus.getDefault().post(new BaiKeRefreshBean(1));
                        } else {
                            Intent intent = new Intent(mContext, CommunityUserInfoActivity.class);
                            mContext.startActivity(intent);
                        }
                        finish();
                    } else {
                        // A non-200 result keeps the screen open with its content, so the user can
                        // press post again. That press clears fileKeyList and uploads the images
                        // again.
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(response));
                    }
                }

                @Override
                public void onError(String errorMsg, int code) {
                    loadingDialog.dismiss();
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(errorMsg);
                    }
                }
            });
        } else {
            loadingDialog.dismiss();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }

    }
}
