/*
 * Lets the user write a community article that mixes text and images, then autosaves it as a draft
 * and publishes it. The editor text carries images as <img…img> markup, and the upload path
 * depends on that form. When the user posts, initDataList splits the editor text into an ordered
 * list of text and image segments. postImage then uploads the image files one after another,
 * writing each server key and URL back into its segment, and postData sends the title, topics,
 * mentioned users and segments in one request. Title, content, topic and user changes each call
 * saveDraftsData under the draftsId kept for the whole screen, and initData can rebuild a screen
 * from such a draft.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.community.adapter.CommunityAddArticleItemAdapter;
import com.allerex.yjzx2017.community.bean.CommentBean;
import com.allerex.yjzx2017.community.bean.CommunityFocusUserBean;
import com.allerex.yjzx2017.community.bean.FileBean;
import com.allerex.yjzx2017.community.bean.PostArticleImageBean;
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
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.RichEditText;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class CommunityAddArticleActivity extends BaseActivity {
    @BindView(R.id.community_add_iv_close)
    ImageView ivClose; //关闭

    @BindView(R.id.community_add_tv_title)
    TextView tvTitle; //标题

    @BindView(R.id.community_add_tv_post)
    TextView tvPost; //发布按钮

    @BindView(R.id.community_add_article_et_title)
    EditText etTitle; //输入标题

    @BindView(R.id.community_add_article_iv_pic)
    ImageView ivPic; //P图按钮

    @BindView(R.id.community_add_article_iv_at)
    ImageView ivAt; //@按钮

    @BindView(R.id.community_add_article_iv_topic)
    ImageView ivTopic; //话题按钮

    @BindView(R.id.community_add_article_recycler)
    RecyclerView contentRecycler; //文字、图片结合显示

    @BindView(R.id.community_add_article_flow)
    TagFlowLayout tagFlowLayout;//话题

    @BindView(R.id.community_add_article_et_content)
    RichEditText etContent; //输入正文

    @BindView(R.id.community_add_article_ll_topic)
    LinearLayout llTopic; //话题

    @BindView(R.id.community_add_article_tv_topic)
    TextView tvTopic;

    @BindView(R.id.community_add_article_ll_group)
    LinearLayout llGroup; //分享吧名

    @BindView(R.id.community_add_article_tv_group)
    TextView tvGroup; //要分享的吧名

    @BindView(R.id.community_add_article_tv_title_num)
    TextView tvTitleNum; //发布标题字数

    /**
     * Mode read from the "flag" extra in initData: 1 preloads topics from "topicName", 2 restores
     * the editor from the "draftData" JSON, and any other value opens an empty editor.
     */
    private int mFlag;
    private Context mContext;
    /**
     * Ordered article segments rebuilt from the editor on each post: type 0 is a trimmed text run
     * and type 1 holds an image path, later replaced by the uploaded URL, with the upload key
     * beside it.
     */
    private List<CommentBean> dataList = new ArrayList<>();//图文整合

    /**
     * One entry per image segment, holding its index in dataList and its local path, so upload
     * results can be written back to the right segment.
     */
    private List<PostArticleImageBean> filePathList = new ArrayList<>();//需要上传的文件
    /**
     * Index into filePathList of the image currently uploading; postImage and its callback move it
     * forward one step at a time.
     */
    private int currentImage;
    private CommunityAddArticleItemAdapter itemAdapter;
    private Dialog saveDraftDialog;

    /**
     * Topic names in the order they were picked; drawTopic's adapter reads this same list, and the
     * topic buttons refuse new picks once it holds three.
     */
    private List<String> selectTopicIds = new ArrayList<>(); //已选话题
    /**
     * Users to mention; passed to the picker and replaced by whatever list the picker returns.
     */
    private List<CommunityFocusUserBean> selectUserList = new ArrayList<>();

    private final int RESULT_LOAD_TOPIC = 11; //话题
    private final int RESULT_LOAD_USER = 12; //@某人
    private final int RESULT_LOAD_GROUP = 13; //选择要分享的吧
    /**
     * Points at the live activity from initData until onDestroy clears it.
     */
    public static CommunityAddArticleActivity instance = null;
    /**
     * Draft key. It starts as the current time in milliseconds so a new article gets its own
     * draft, and a restored draft replaces it with the stored id so saves go to the same entry.
     */
    private String draftsId = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_add_article;
    }


    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivClose.setOnClickListener(new ClickProxy(v -> goBack()));
        // Clearing dataList and filePathList and resetting currentImage before rebuilding means a
        // retry after a failed post starts fresh instead of adding to the last attempt's segments.
        // The button stays disabled until a network callback or the offline branch turns it back
        // on, which blocks double posts.
        tvPost.setOnClickListener(new ClickProxy(v -> {
            if (checkValue()) {
                tvPost.setEnabled(false);
                dataList.clear();
                initDataList();
                filePathList.clear();
                currentImage = 0;
                // Example: segments [text, img a, text, img b] give filePathList [(1, a), (3, b)],
                // so uploads run for a, then b, then postData.
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).type == 1) {
                        filePathList.add(new PostArticleImageBean(i, dataList.get(i).content));
                    }
                }
                if (filePathList.size() != 0) {
                    postImage();
                } else {
                    postData();
                }
            }
        }));

        // The gallery runs only after the photo permission callback. Each picked image's
        // compressed path is inserted into the editor in order, and the content watcher below then
        // autosaves the draft.
        ivPic.setOnClickListener(new ClickProxy(v -> PermissionUtils.requestPhotoPer(this, "用于拍照、访问相册、以及将拍摄图片存储到相册中，上传内容到社区", () -> {
                    PictureSelector.create(this)
                            .openGallery(SelectMimeType.ofImage())
                            .setImageEngine(GlideEngine.createGlideEngine())
                            .setSelectionMode(2)
                            .isDisplayCamera(true)
                            .isGif(true)
                            .setCompressEngine(LuBanEngine.createLuBanEngine())
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(ArrayList<LocalMedia> result) {
                                    if (result.size() != 0) {
                                        for (int i = 0; i < result.size(); i++) {
                                            etContent.setImg(result.get(i).getCompressPath());
                                        }
                                    }
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                })
        ));
        ivTopic.setOnClickListener(new ClickProxy(v -> {
            // The limit of three is checked here and again in the topic row handler below. A topic
            // added from a draft or the "topicName" extra is not checked against it.
            if (selectTopicIds.size() == 3) {
                ToastUtil.showToast(mContext.getString(R.string.select_topic_max));
            } else {
                Intent intent = new Intent(mContext, CommunityTopicListActivity.class);
                startActivityForResult(intent, RESULT_LOAD_TOPIC);
            }

        }));
        llTopic.setOnClickListener(new ClickProxy(v -> {
            if (selectTopicIds.size() == 3) {
                ToastUtil.showToast(mContext.getString(R.string.select_topic_max));
            } else {
                Intent intent = new Intent(mContext, CommunityTopicListActivity.class);
                startActivityForResult(intent, RESULT_LOAD_TOPIC);
            }

        }));

        ivAt.setOnClickListener(new ClickProxy(v -> {
            Intent intent = new Intent(mContext, CommunityMyFocusUserActivity.class);
            // The current selection goes to the picker, which returns the full list handled in
            // onActivityResult.
            intent.putExtra("list", (Serializable) selectUserList);
            startActivityForResult(intent, RESULT_LOAD_USER);
        }));

        llGroup.setOnClickListener(new ClickProxy(v -> {
            Intent intent = new Intent(mContext, CommunitySelectGroupActivity.class);
            startActivityForResult(intent, RESULT_LOAD_GROUP);
        }));

        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows the current length against a fixed 32; this watcher sets no
                // limit itself.
                tvTitleNum.setText(editable.length() + "/32");
                // Each edit to the title calls an autosave without finishing the screen, once the
                // file permission callback runs.
                PermissionUtils.requestFilePer(CommunityAddArticleActivity.this, "用于存储内容到草稿箱", () -> {
                    saveDraftsData(0);
                });
            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
                                             @Override
                                             public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                             }

                                             @Override
                                             public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                             }

                                             @Override
                                             public void afterTextChanged(Editable editable) {
                                                 // Each edit to the content, including images added
                                                 // through setImg, calls the same autosave as the
                                                 // title.
                                                 PermissionUtils.requestFilePer(CommunityAddArticleActivity.this, "用于存储内容到草稿箱", () -> {
                                                     saveDraftsData(0);
                                                 });
                                             }
                                         }
        );
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so it does not outlive the screen.
        instance = null;
    }

    @Override
    protected void initData() {
        instance = this;
        this.mContext = this;
        mFlag = getIntent().getIntExtra("flag", 0);
        // This timestamp id is kept unless a restored draft supplies its own "draftsId".
        draftsId = System.currentTimeMillis() + "";

        if (mFlag == 1) {
            String topicName = getIntent().getStringExtra("topicName");
            if (!TextUtils.isEmpty(topicName)) {
                tagFlowLayout.setVisibility(View.VISIBLE);
                // Topic names arrive comma separated, with every '#' stripped. For example
                // "#a#,#b#" gives the topics "a" and "b", and "#c#" alone gives "c".
                if (topicName.contains(",")) {
                    String[] split = topicName.split(",");
                    for (String s : split) {
                        String replace = s.replaceAll("#", "");
                        selectTopicIds.add(replace);
                    }
                } else {
                    String replace = topicName.replaceAll("#", "");
                    selectTopicIds.add(replace);
                }

                drawTopic();
            }
        } else if (mFlag == 2) {
            // Draft JSON uses the keys written by saveDraftsData: draftsId, title, users, topics
            // and content. Any missing key is skipped, and any parse or split failure stops the
            // restore at that point and leaves the fields already filled.
            String draftData = getIntent().getStringExtra("draftData");
            if (!TextUtils.isEmpty(draftData)) {
                try {
                    JSONObject jsonObject = new JSONObject(draftData);
                    if (jsonObject.has("draftsId")) {
                        draftsId = jsonObject.getString("draftsId");
                    }
                    if (jsonObject.has("title")) {
                        String title = jsonObject.getString("title");
                        etTitle.setText(title);
                    }
                    if (jsonObject.has("users")) {
                        // Users are stored as "id,name" pairs joined by ';'. For example
                        // "7,Ann;9,Bo" restores two users, id 7 named Ann and id 9 named Bo. Each
                        // piece needs a comma, or indexing [1] throws and the restore stops.
                        String users = jsonObject.getString("users");
                        if (users.contains(";")) {
                            String[] split = users.split(";");
                            for (String s : split) {
                                CommunityFocusUserBean communityFocusUserBean = new CommunityFocusUserBean();
                                communityFocusUserBean.user.id = s.split(",")[0];
                                communityFocusUserBean.user.name = s.split(",")[1];
                                selectUserList.add(communityFocusUserBean);
                            }
                        } else {
                            CommunityFocusUserBean communityFocusUserBean = new CommunityFocusUserBean();
                            communityFocusUserBean.user.id = users.split(",")[0];
                            communityFocusUserBean.user.name = users.split(",")[1];
                            selectUserList.add(communityFocusUserBean);
                        }
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < selectUserList.size(); i++) {
                            if (i != 0) {
                                builder.append(",");
                            }
                            builder.append("@");
                            builder.append(selectUserList.get(i).user.name);
                        }
                    }

                    if (jsonObject.has("topics")) {
                        String topics = jsonObject.getString("topics");
                        // Topics come back in their saved order from the comma-joined string, with
                        // no '#' stripping and no three-topic check.
                        if (topics.contains(",")) {
                            String[] split = topics.split(",");
                            Collections.addAll(selectTopicIds, split);
                        } else {
                            selectTopicIds.add(topics);
                        }
                        tagFlowLayout.setVisibility(View.VISIBLE);
                        drawTopic();
                    }
                    if (jsonObject.has("content")) {
                        String content = jsonObject.getString("content");
                        // The raw text, markup included, is set first. Each <img…img> match is
                        // then passed to setTT with the image path inside the tags and the match's
                        // start and end offsets in that same text, so the offsets line up with the
                        // new content.
                        etContent.setText(content);
                        if (content.contains("<img")) {
                            //使用正则表达式筛选
                            String parent = "(<img([^\\s@#]+?)img>)";
                            Pattern pattern = Pattern.compile(parent);
                            Matcher matcher = pattern.matcher(content);
                            while (matcher.find()) {
                                String name = matcher.group();
                                String replace = name.replace("<img", "").replace("img>", "");
                                Log.d("debuggg", matcher.start() + ",," + matcher.end());
                                etContent.setTT(replace, matcher.start(), matcher.end());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        itemAdapter = new CommunityAddArticleItemAdapter(mContext);
        contentRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter gets the same list object, so later edits to dataList show up after
        // notifyDataSetChanged.
        itemAdapter.setData(dataList);
        contentRecycler.setAdapter(itemAdapter);
        itemAdapter.notifyDataSetChanged();

        // Removes a tapped segment only when another segment comes after it; tapping the last one
        // changes nothing. Past the first position, if the next segment is empty text and the one
        // before is text, both the tapped and the next segment go, removing the higher index first
        // so the lower index stays valid. For example, in [text, img, empty] a tap on 1 leaves
        // [text].
        itemAdapter.setOnItemClickListener((position, o) -> {
            if (dataList.size() > position + 1) {
                if (position == 0) {
                    dataList.remove(position);
                } else {
                    String content = dataList.get(position + 1).content;
                    if (TextUtils.isEmpty(content) && dataList.get(position - 1).type == 0) {
                        dataList.remove(position + 1);
                        dataList.remove(position);
                    } else {
                        dataList.remove(position);
                    }
                }
            }
            itemAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void initTitle() {
        tvTitle.setText(R.string.article_title);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void goBack() {
        boolean showContent = false;
        // Same emptiness test as saveDraftsData: any non-blank title or content, or any topic or
        // user, counts as something worth offering to save.
        if (!TextUtils.isEmpty(etTitle.getText().toString().trim())
                || !TextUtils.isEmpty(etContent.getText().toString().trim())
                || selectTopicIds.size() != 0 || selectUserList.size() != 0) {
            showContent = true;
        }
        if (showContent) {
            showSaveDraftDialog();
        } else {
            finish();
        }

    }

    /**
     * Appends segments to dataList and never clears it, so callers clear it first. Blank text
     * between images is dropped and kept text is trimmed. For example "hi<img/p.jpgimg> yo" gives
     * text "hi", image "/p.jpg" and text "yo". Content with no markup becomes a single text
     * segment, even when blank.
     */
    private void initDataList() {
        String string = etContent.getText().toString();
        if (string.contains("<img")) {
            //使用正则表达式筛选
            String parent = "(<img([^\\s@#]+?)img>)";
            Pattern pattern = Pattern.compile(parent);
            Matcher matcher = pattern.matcher(string);
            // End offset of the previous match, so each text run is taken from between two images.
            int lastend = 0;
            while (matcher.find()) {
                String name = matcher.group();
                int start = matcher.start();
                int end = matcher.end();

                String replace = name.replace("<img", "").replace("img>", "");

                String substring = string.substring(lastend, start);
                if (!TextUtils.isEmpty(substring.trim())) {
                    CommentBean textData = new CommentBean();
                    textData.type = 0;
                    textData.content = substring.trim();
                    dataList.add(textData);
                }

                CommentBean picData = new CommentBean();
                picData.type = 1;
                picData.content = replace;
                dataList.add(picData);

                lastend = end;
            }

            // Adds any text after the last image. When the content ends with an image, lastend
            // equals the length and nothing is added.
            if (lastend < string.length()) {
                //最后一段文字
                String substring = string.substring(lastend);
                if (!TextUtils.isEmpty(substring.trim())) {
                    CommentBean textData = new CommentBean();
                    textData.type = 0;
                    textData.content = substring.trim();
                    dataList.add(textData);
                }
            }

        } else {
            CommentBean textData = new CommentBean();
            textData.type = 0;
            textData.content = string.trim();
            dataList.add(textData);
        }
    }


    /**
     * A new bottom sheet is built on each call. Saving dismisses the sheet, then saves with finish
     * flag 1 so the activity closes after the write. "Don't save" discards and closes. The cancel
     * icon only dismisses and keeps the editor open.
     */
    private void showSaveDraftDialog() {
        saveDraftDialog = new BottomSheetDialog(this, R.style.BottomSheetStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.save_draft_dialog, null);
        TextView firstBtn = view.findViewById(R.id.dialog_one_button);
        TextView secondBtn = view.findViewById(R.id.dialog_second_button);
        TextView secondLine = view.findViewById(R.id.dialog_second_line);
        ImageView ivCancel = view.findViewById(R.id.dialog_cancel);
        firstBtn.setText("保存至草稿箱");
        secondBtn.setVisibility(View.VISIBLE);
        secondLine.setVisibility(View.VISIBLE);
        secondBtn.setText("不保存");
        saveDraftDialog.setContentView(view);
        firstBtn.setOnClickListener(new ClickProxy(v -> {
            saveDraftDialog.dismiss();
            PermissionUtils.requestFilePer(CommunityAddArticleActivity.this, "用于存储内容到草稿箱", () -> {
                saveDraftsData(1);
            });
        }));

        secondBtn.setOnClickListener(new ClickProxy(v -> {
            saveDraftDialog.dismiss();
            // A reopened draft is written back as it was stored.
            Util.discardDraftEdits(mContext, draftsId, mFlag == 2 ? getIntent().getStringExtra("draftData") : null);
            finish();
        }));
        ivCancel.setOnClickListener(new ClickProxy(v -> {
            saveDraftDialog.dismiss();
        }));
        saveDraftDialog.show();
    }

    /**
     * A finish value of 1 closes the activity after the write, even if building the JSON threw; 0
     * leaves it open. When title, content, topics and users are all empty, an empty JSON object is
     * still passed to Util.saveToDrafts under draftsId.
     */
    private void saveDraftsData(int finish) {
        try {
            boolean showContent = false;
            JSONObject jsonData = new JSONObject();
            if (!TextUtils.isEmpty(etTitle.getText().toString().trim())
                    || !TextUtils.isEmpty(etContent.getText().toString().trim())
                    || selectTopicIds.size() != 0 || selectUserList.size() != 0) {
                showContent = true;
            }
            if (showContent) {
                jsonData.put("post_type", 2);
                if (!TextUtils.isEmpty(etTitle.getText().toString().trim())) {
                    jsonData.put("title", etTitle.getText().toString().trim());
                }
                if (selectUserList.size() != 0) {
                    // Writes users as "id,name" joined by ';', the format initData splits when
                    // restoring a draft.
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < selectUserList.size(); i++) {
                        if (i != 0) {
                            builder.append(";");
                        }
                        builder.append(selectUserList.get(i).user.id);
                        builder.append(",");
                        builder.append(selectUserList.get(i).user.name);

                    }
                    jsonData.put("users", builder.toString());
                }

                if (selectTopicIds.size() != 0) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < selectTopicIds.size(); i++) {
                        if (i != 0) {
                            builder.append(",");
                        }
                        builder.append(selectTopicIds.get(i));
                    }
                    jsonData.put("topics", builder.toString());
                }

                // Content is stored untrimmed with its <img…img> markup, so a restored draft can
                // map images back by offset.
                jsonData.put("content", etContent.getText().toString());
                jsonData.put("time", System.currentTimeMillis());
                jsonData.put("draftsId", draftsId);
            }
            Util.saveToDrafts(mContext, jsonData, draftsId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (finish == 1) {
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A topic already in the list is ignored, so no duplicate tag appears and no autosave runs
        // for it. A result with no data, such as a cancelled picker, changes nothing.
        if (requestCode == RESULT_LOAD_TOPIC && data != null) {
            String topicName = data.getStringExtra("name");
            if (!selectTopicIds.contains(topicName)) {
                selectTopicIds.add(topicName);
                tagFlowLayout.setVisibility(View.VISIBLE);
                drawTopic();
                PermissionUtils.requestFilePer(CommunityAddArticleActivity.this, "用于存储内容到草稿箱", () -> {
                    saveDraftsData(0);
                });
            }
        } else if (requestCode == RESULT_LOAD_USER && data != null) {
            // The picker hands back the whole selection, the users passed in included.
            selectUserList = (List<CommunityFocusUserBean>) data.getSerializableExtra("list");
            PermissionUtils.requestFilePer(CommunityAddArticleActivity.this, "用于存储内容到草稿箱", () -> {
                saveDraftsData(0);
            });
        }
    }


    private void drawTopic() {
        // The adapter wraps selectTopicIds itself, so removing by the row's position and calling
        // onChanged redraws from the updated list. The layout is hidden once the last topic goes,
        // and each removal autosaves.
        tagFlowLayout.setAdapter(new TagAdapter<String>(selectTopicIds) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.activity_add_post_topic_item, null);
                TextView text = layout.findViewById(R.id.add_post_topic_item_text);
                ImageView ivClear = layout.findViewById(R.id.add_post_topic_item_delete);
                text.setText(s);
                ivClear.setOnClickListener(new ClickProxy(view -> {
                    selectTopicIds.remove(position);
                    tagFlowLayout.onChanged();
                    if (selectTopicIds.size() == 0) {
                        tagFlowLayout.setVisibility(View.GONE);
                    }
                    PermissionUtils.requestFilePer(CommunityAddArticleActivity.this, "用于存储内容到草稿箱", () -> {
                        saveDraftsData(0);
                    });
                }));
                return layout;
            }
        });
    }


    /**
     * Only title and content are required, both after trimming. Topics, users and images are
     * optional.
     */
    private boolean checkValue() {
        if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
            ToastUtil.showToast("请输入文章标题");
            return false;
        }
        if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            ToastUtil.showToast("请输入文章内容");
            return false;
        }

        return true;
    }


    //上传图片
    private void postImage() {
        // Uploads one image per call. The success callback calls postImage again for the next
        // index, so uploads run in order and never overlap, and postData runs only after the last
        // one. A network, server or callback failure stops the chain, re-enables posting and
        // leaves the rest unsent.
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            // The request map stays empty; only the file is sent.
            File file = new File(filePathList.get(currentImage).path);
            // A local file that no longer exists blanks its segment's key and content, so postData
            // leaves it out, and the chain moves straight on to the next image or to postData.
            if (!file.exists()) {
                dataList.get(filePathList.get(currentImage).pos).key = "";
                dataList.get(filePathList.get(currentImage).pos).content = "";

                if (currentImage < filePathList.size() - 1) {
                    currentImage++;
                    postImage();
                } else {
                    postData();
                }

            } else {
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                YJZXHttpUtils.postFileData(CommunityAddArticleActivity.this, "https://community.example/api/upload/image", map, file, new NetCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                            FileBean fileBean = JsonUtils.stringToBeanWithData(result, "resource", FileBean.class);
                            // The upload key goes into the resources list and the returned
                            // "resource" src replaces the local path as the segment's content.
                            dataList.get(filePathList.get(currentImage).pos).key = JsonUtils.parseStringFromData(result, "key");
                            dataList.get(filePathList.get(currentImage).pos).content = fileBean.src;
                            if (currentImage < filePathList.size() - 1) {
                                currentImage++;
                                postImage();
                            } else {
                                postData();
                            }
                        } else {
                            tvPost.setEnabled(true);
                            loadingDialog.dismiss();
                            ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                        }
                    }

                    @Override
                    public void onError(String e, int failCode) {
                        tvPost.setEnabled(true);
                        loadingDialog.dismiss();
                        // Fail code 999 opens the login screen instead of showing a message;
                        // posting is already re-enabled, so the user can tap post again after
                        // logging in.
                        if (failCode == 999) {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                        } else {
                            ToastUtil.showToast(e);
                        }
                    }
                });
            }
        } else {
            tvPost.setEnabled(true);
            loadingDialog.dismiss();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }


    private void postData() {
        if (NetWork.isNetworkAvailable(mContext)) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("post_type", 2 + "");
            map.put("title", etTitle.getText().toString().trim());
            // resource_type is sent as "1" whenever images were found in the content, even if
            // every image file was missing and skipped.
            if (filePathList.size() != 0) {
                map.put("resource_type", 1 + "");
            }

            JsonArray content = new JsonArray();
            JsonArray resources = new JsonArray();

            // Topic names and user ids are sent as JSON array strings inside the form map, each
            // only when its list is non-empty.
            if (selectTopicIds.size() != 0 || selectUserList.size() != 0) {
                if (selectTopicIds.size() != 0) {
                    JsonArray topic_names = new JsonArray();
                    for (int i = 0; i < selectTopicIds.size(); i++) {
                        topic_names.add(selectTopicIds.get(i));
                    }
                    map.put("topic_names", topic_names.toString());
                }
                if (selectUserList.size() != 0) {
                    JsonArray user_ids = new JsonArray();
                    for (int i = 0; i < selectUserList.size(); i++) {
                        user_ids.add(selectUserList.get(i).user.id);
                    }
                    map.put("user_ids", user_ids.toString());
                }
            }

            // Text segments become type "1" and image segments type "3", both with their content,
            // and empty segments are skipped. Each kept image also adds its upload key to
            // resources, so resources follows the order of images in content.
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).type == 0) {
                    if (!TextUtils.isEmpty(dataList.get(i).content)) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("type", 1 + "");
                        jsonObject.addProperty("content", dataList.get(i).content);
                        content.add(jsonObject);
                    }
                } else {
                    if (!TextUtils.isEmpty(dataList.get(i).content)) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("type", 3 + "");
                        jsonObject.addProperty("content", dataList.get(i).content);
                        resources.add(dataList.get(i).key);
                        content.add(jsonObject);
                    }
                }
            }
            map.put("resources", resources.toString());
            map.put("content", content.toString());
            YJZXHttpUtils.postData(this, "https://community.example/api/post/create", map, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    tvPost.setEnabled(true);
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        ToastUtil.showToast("文章创建成功");
                        // Only a 200 result removes the draft for draftsId and opens the user info
                        // screen. Any other result shows the server message and keeps the editor
                        // and its draft.
                        Util.deleteToDrafts(mContext, draftsId);

                        Intent intent = new Intent(mContext, CommunityUserInfoActivity.class);
                        mContext.startActivity(intent);
                        finish();

                    } else {
                        String message = JsonUtils.getReturnResultMessage(result);
                        ToastUtil.showToast(message);
                    }
                }

                @Override
                public void onError(String e, int failCode) {
                    tvPost.setEnabled(true);
                    loadingDialog.dismiss();
                    // Same handling as the upload failure: code 999 sends the user to log in, and
                    // any other code shows the error text.
                    if (failCode == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(e);
                    }
                }
            });
        } else {
            tvPost.setEnabled(true);
            loadingDialog.dismiss();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

}
