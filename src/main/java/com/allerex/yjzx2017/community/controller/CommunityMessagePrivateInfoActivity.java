/*
 * Shows one private chat thread with the user whose id arrives in the intent's userId extra, lets
 * the user send text through a bottom-sheet dialog or a single picked image, and polls for
 * incoming messages. getData fetches 20 messages per page. Page 1 fills the list and starts
 * polling, and each pull-down refresh asks for the next page and puts it above the current rows. A
 * Handler drives the poll: getNewData appends any new messages and reschedules itself every 10
 * seconds while the activity is not finishing, and onDestroy clears the queue. Every path writes
 * to dataList, which the adapter displays.
 */
package com.allerex.yjzx2017.community.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonArray;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.community.adapter.CommunityMessagePrivateInfoAdapter;
import com.allerex.yjzx2017.community.bean.CommonUserBean;
import com.allerex.yjzx2017.community.bean.CommunityMessageNewInfoBean;
import com.allerex.yjzx2017.community.bean.CommunityMessagePrivateListBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.DataFormat;
import com.allerex.yjzx2017.utils.GlideEngine;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.LuBanEngine;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.PermissionUtils;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.ImageTextView;
import com.allerex.yjzx2017.view.MyRefreshFooter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class CommunityMessagePrivateInfoActivity extends BaseActivity implements OnRefreshLoadMoreListener {


    @BindView(R.id.community_message_private_info_input)
    ImageTextView itvInput;
    @BindView(R.id.community_message_private_info_iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.community_message_private_info_recycler)
    RecyclerView recycler;
    @BindView(R.id.community_message_private_info_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Peer id from the intent, sent as to_user_id when listing or sending and as from_user_id when
     * polling.
     */
    private String userId;
    private String name;
    private Context mContext;
    private BottomSheetDialog dialog;
    /**
     * Stays false until the first getData call reaches a callback or the offline branch, so a
     * pull-down before then fetches nothing.
     */
    private boolean canLoadData = false;
    /**
     * Highest page requested so far. onRefresh raises it before a request, and failure paths lower
     * it again so the same page can be retried.
     */
    private int current_page = 1;
    private CommunityMessagePrivateInfoAdapter infoAdapter;
    private List<CommunityMessagePrivateListBean> dataList = new ArrayList<>();
    /**
     * Ids of the batch returned by the previous poll, sent back as chat_arr on the next poll. Each
     * 200 response clears it and refills it with the ids just received.
     */
    private List<String> newIdsList = new ArrayList<>();
    /**
     * Message code the handler reacts to. Any other code posted to it is ignored.
     */
    private final int LOAD_NEW_MESSAGE = 1011;
    /**
     * Poll delay in milliseconds passed to sendEmptyMessageDelayed, so 10 seconds between the end
     * of one poll and the start of the next.
     */
    private final int TIME_INTERVAL = 10000;

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_message_private_info;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        // Back arrow and the system back key both go through goBack, so the result is set on
        // either path.
        ivBack.setOnClickListener(new ClickProxy(v -> goBack()));
        itvInput.setOnClickListener(new ClickProxy(v -> showCommentDialog()));
        ivPhoto.setOnClickListener(new ClickProxy(view -> PermissionUtils.requestPhotoPer(this, "用于拍照、访问相册、以及将拍摄图片存储到相册中，进行内容回复", new PermissionUtils.PermissionListener() {
            @Override
            public void permissionAllow() {
                PictureSelector
                        .create(CommunityMessagePrivateInfoActivity.this)
                        .openGallery(SelectMimeType.ofImage()) // 全部类型SelectMimeType.ofAll() 音频SelectMimeType.ofAudio() 视频SelectMimeType.ofVideo() 图片SelectMimeType.ofImage()
                        .setImageEngine(GlideEngine.createGlideEngine()) // 图片加载引擎
                        .setSelectionMode(1) // 单选
                        .isDisplayCamera(true) // 选择页是否显示拍照按钮
                        .isPreviewImage(true) // 是否支持预览图片
                        .isGif(true) // 是否显示gif图
                        .setCompressEngine(LuBanEngine.createLuBanEngine()) // 压缩方式
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            public void onResult(ArrayList<LocalMedia> localMediaList) {
                                // Reset first so a picker result with no items leaves no earlier
                                // path behind. An upload only starts when at least one item came
                                // back, and it uses the compressed file of the first one.
                                picPath = "";
                                if (localMediaList.size() != 0) {
                                    picPath = localMediaList.get(0).getCompressPath();
                                    addPicFromNet();
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
            }
        })));
    }

    @Override
    protected void initData() {
        mContext = this;
        // Refresh (pull-down) is used to page into older messages, while load-more stays off,
        // which leaves onLoadMore with nothing to do.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycler.setLayoutManager(manager);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setFooterHeight(60);
        infoAdapter = new CommunityMessagePrivateInfoAdapter(mContext);
        infoAdapter.setData(dataList);
        recycler.setAdapter(infoAdapter);
        infoAdapter.notifyDataSetChanged();
        loadingDialog.show();
        // Page 1 with type 0 replaces the whole list and starts the poll loop once it succeeds.
        getData(current_page, 0);
    }

    @Override
    protected void initTitle() {
        userId = getIntent().getStringExtra("userId");
        name = getIntent().getStringExtra("name");
        tvTitle.setText(name);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {

    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void goBack() {
        // With no messages no result is set, so the caller receives the default canceled result.
        // Otherwise result code 11 carries the last row: its text under content when type is 0, or
        // isPic=1 for any other type.
        if (dataList.size() != 0) {
            Intent intent = new Intent();
            if (dataList.get(dataList.size() - 1).type == 0) {
                intent.putExtra("content", dataList.get(dataList.size() - 1).content);
            } else {
                intent.putExtra("isPic", 1);
            }
            setResult(11, intent);
        }
        finish();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Example: current_page 2 and last_page 3 asks for page 3 with type 1. If that page comes
        // back empty, getData lowers current_page to 2 and the next pull asks for page 3 again.
        // When current_page has reached last_page, a toast appears and the spinner is stopped
        // here, because no request will stop it.
        if (canLoadData) {
            if (current_page < last_page) {
                current_page = current_page + 1;
                getData(current_page, 1);
            } else {
                ToastUtil.showToast("没有更多内容了~");
                smartRefreshLayout.finishRefresh();
            }
        }
    }

    /**
     * Compressed path of the picked image, read by addPicFromNet when it builds the upload file.
     */
    private String picPath;

    private void showCommentDialog() {
        dialog = new BottomSheetDialog(this, R.style.BottomSheetStyle);
        final View commentView = LayoutInflater.from(this)
                .inflate(R.layout.comment_dialog_layout, null);
        final EditText commentText = commentView.findViewById(R.id.dialog_comment_et);
        final Button mCommentBtn = commentView
                .findViewById(R.id.dialog_comment_bt);
        mCommentBtn.setText(R.string.send);
        final ImageView mCommentAddPicIv = commentView.findViewById(R.id.mCommentAddPicIv);
        // The add-picture button in the shared dialog layout is hidden here, because images are
        // sent through ivPhoto instead.
        mCommentAddPicIv.setVisibility(View.GONE);
        dialog.setContentView(commentView);
        commentText.requestFocus();
        final BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) commentView
                .getParent());
        // Measuring with unspecified specs gives the content's natural height. Using it as the
        // peek height opens the sheet at full height, so the input and button are visible at once.
        commentView.measure(0, 0);
        mDialogBehavior.setPeekHeight(commentView.getMeasuredHeight());
        mCommentBtn.setOnClickListener(new ClickProxy(v -> {
            // The check uses trimmed text, so whitespace-only input gives a toast even though the
            // watcher below has enabled the button. The untrimmed text is what gets sent.
            if (!TextUtils.isEmpty(commentText.getText().toString().trim())) {
                dialog.dismiss();
                addCommentFromNet(commentText.getText().toString());
            } else {
                ToastUtil.showToast("内容不能为空");
            }
        }));
        commentText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void afterTextChanged(Editable s) {
                // Controls only whether the button is enabled. The empty-content check on click is
                // separate.
                if (!TextUtils.isEmpty(s.toString())) {
                    mCommentBtn.setEnabled(true);
                } else {
                    mCommentBtn.setEnabled(false);
                }
            }
        });
        dialog.show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending poll so the handler no longer calls getNewData for this screen after
        // it is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    private void addCommentFromNet(String comment) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> params = new HashMap<>();
            params.put("to_user_id", userId);
            // type 0 marks a text message, matching the row type that goBack and the adapter read.
            params.put("type", "0");
            params.put("content", comment);
            YJZXHttpUtils.postData(this, "https://community.example/api/chat/send", params, new NetCallback() {
                @Override
                public void onSuccess(String s) {
                    loadingDialog.dismiss();
                    // The server response is not appended as it arrives. A local row is built from
                    // the sent text, the user object in the response and the current time, and is
                    // flagged as the user's own with is_owner=1.
                    if ("200".equals(JsonUtils.getReturnResultCode(s))) {
                        CommonUserBean commonUserBean = JsonUtils.stringToBeanWithData(s, "user", CommonUserBean.class);
                        CommunityMessagePrivateListBean bean = new CommunityMessagePrivateListBean();
                        bean.content = comment;
                        bean.type = 0;
                        bean.is_owner = 1;
                        bean.created_at = DataFormat.now();
                        bean.from_user = commonUserBean;
                        dataList.add(bean);
                        // A size of 1 means the list was empty before this send, and
                        // setEmptyAdapter may have hidden the recycler. It is shown again and the
                        // adapter is reattached instead of inserting a single item.
                        if (dataList.size() == 1) {
                            recycler.setVisibility(View.VISIBLE);
                            //setAdapter
                            infoAdapter.setData(dataList);
                            recycler.setAdapter(infoAdapter);
                            infoAdapter.notifyDataSetChanged();
                        } else {
                            infoAdapter.notifyItemInserted(dataList.size() - 1);
                            recycler.scrollToPosition(dataList.size() - 1);
                        }
                    } else {
                        // A non-200 code in the body shows the generic no-network text here, while
                        // the image path shows the server's message.
                        ToastUtil.showToast(mContext.getString(R.string.net_no_work));
                    }
                }

                @Override
                public void onError(String error, int code) {
                    loadingDialog.dismiss();
                    // Code 999 from the callback opens LoginActivity for a result with
                    // Constant.REQUESTCODE_LOGIN. Any other code shows the error text.
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(error);
                    }
                }
            });
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }


    private void addPicFromNet() {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> params = new HashMap<>();
            params.put("to_user_id", userId);
            // type 1 marks an image. The file goes up with the request, and the row's content
            // becomes the img_url from the response.
            params.put("type", "1");
            YJZXHttpUtils.postFileData(this, "https://community.example/api/chat/send", params, new File(picPath), new NetCallback() {
                @Override
                public void onSuccess(String s) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(s))) {
                        CommonUserBean commonUserBean = JsonUtils.stringToBeanWithData(s, "user", CommonUserBean.class);
                        CommunityMessagePrivateListBean bean = new CommunityMessagePrivateListBean();
                        bean.content = JsonUtils.parseStringFromData(s, "img_url");
                        bean.type = 1;
                        bean.is_owner = 1;
                        bean.created_at = DataFormat.now();
                        bean.from_user = commonUserBean;
                        dataList.add(bean);
                        if (dataList.size() == 1) {
                            recycler.setVisibility(View.VISIBLE);
                            //setAdapter
                            infoAdapter.setData(dataList);
                            recycler.setAdapter(infoAdapter);
                            infoAdapter.notifyDataSetChanged();
                        } else {
                            infoAdapter.notifyItemInserted(dataList.size() - 1);
                            recycler.scrollToPosition(dataList.size() - 1);
                        }
                    } else {
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(s));
                    }
                }

                @Override
                public void onError(String error, int code) {
                    loadingDialog.dismiss();
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(error);
                    }
                }
            });
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * Built with no Looper argument, so it uses the looper of the thread that creates the
     * activity, and getNewData runs there each time LOAD_NEW_MESSAGE comes due.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == LOAD_NEW_MESSAGE) {
                getNewData();
            }
            super.handleMessage(msg);
        }
    };

    private void getNewData() {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("from_user_id", userId);
            // send_status 1 with chat_arr asks for messages from the peer, and passes along the
            // ids of the batch received last time.
            params.put("send_status", "1");
            JsonArray jsonElements = new JsonArray();
            for (int i = 0; i < newIdsList.size(); i++) {
                jsonElements.add(newIdsList.get(i));
            }
            params.put("chat_arr", jsonElements.toString());
            YJZXHttpUtils.getData(this, "https://community.example/api/chat/new/msg", params, new NetCallback() {
                @Override
                public void onSuccess(String s) {
                    if ("200".equals(JsonUtils.getReturnResultCode(s))) {
                        // A response that arrives after the activity starts finishing is dropped
                        // without touching the list or newIdsList.
                        if (!isFinishing()) {
                            List<CommunityMessageNewInfoBean> list = JsonUtils.stringToNormalListWithData(s, "list", CommunityMessageNewInfoBean.class);
                            newIdsList.clear();
                            if (list.size() != 0) {
                                List<CommunityMessagePrivateListBean> tempBean = new ArrayList<>();
                                for (int i = 0; i < list.size(); i++) {
                                    newIdsList.add(list.get(i).chat_id);
                                    CommunityMessagePrivateListBean bean = new CommunityMessagePrivateListBean();
                                    bean.content = list.get(i).message;
                                    bean.created_at = list.get(i).sent;
                                    bean.type = list.get(i).type;
                                    // is_owner 0 marks these rows as received, while rows built by
                                    // the send methods use 1.
                                    bean.is_owner = 0;
                                    bean.from_user = list.get(i).from_user;
                                    tempBean.add(bean);
                                }
                                // Reversed in the same way as in getData, so the whole batch is
                                // appended below the existing rows in the opposite order to the
                                // response.
                                Collections.reverse(tempBean);
                                dataList.addAll(tempBean);
                                infoAdapter.notifyDataSetChanged();
                                // Scrolls to the first appended row. Example: 20 rows plus 3 new
                                // gives size 23, so the list scrolls to position 20.
                                recycler.scrollToPosition(dataList.size() - tempBean.size());
                            }
                        }
                    }
                    // Every outcome (success with any code, error, or no network) posts the next
                    // poll unless the activity is finishing, which keeps the loop going until the
                    // screen closes.
                    if (!isFinishing()) {
                        handler.sendEmptyMessageDelayed(LOAD_NEW_MESSAGE, TIME_INTERVAL);
                    }
                }

                @Override
                public void onError(String error, int code) {
                    if (!isFinishing()) {
                        handler.sendEmptyMessageDelayed(LOAD_NEW_MESSAGE, TIME_INTERVAL);
                    }
                }
            });
        } else {
            if (!isFinishing()) {
                handler.sendEmptyMessageDelayed(LOAD_NEW_MESSAGE, TIME_INTERVAL);
            }
        }
    }

    private void disConnectData() {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("from_user_id", userId);
            params.put("send_status", "2");
            YJZXHttpUtils.getData(this, "https://community.example/api/chat/new/msg", params, new NetCallback() {
                @Override
                public void onSuccess(String s) {

                }

                @Override
                public void onError(String error, int code) {
                }
            });
        }
    }

    private int last_page = 1;

    /**
     * page is the page number to request. type 0 replaces the list and sets last_page, while type
     * 1 puts an older page above the current rows.
     */
    private void getData(final int page, final int type) {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("to_user_id", userId);
            // Fixed page size of 20. last_page comes from the first page's response and is not
            // updated by later pages.
            params.put("limit", "20");
            params.put("page", String.valueOf(page));
            YJZXHttpUtils.getData(this, "https://community.example/api/chat/list", params, new NetCallback() {
                @Override
                public void onSuccess(String s) {
                    loadingDialog.dismiss();
                    // Set before the body is checked, so even a bad code makes pull-down refresh
                    // available.
                    canLoadData = true;
                    onLoad();
                    // The first page's successful response queues a poll 10 seconds later, before
                    // the body is checked. Older pages leave the running poll loop alone.
                    if (type == 0) {
                        handler.sendEmptyMessageDelayed(LOAD_NEW_MESSAGE, TIME_INTERVAL);
                    }
                    // Both 200 and 201 count as success for the list call.
                    if ("200".equals(JsonUtils.getReturnResultCode(s)) || "201".equals(JsonUtils.getReturnResultCode(s))) {
                        List<CommunityMessagePrivateListBean> list = JsonUtils.stringToNormalListWithData(s, "data", CommunityMessagePrivateListBean.class);
                        if (list.size() != 0) {
                            recycler.setVisibility(View.VISIBLE);
                            // Each page is reversed before use, so rows appear in the opposite
                            // order to the response and page 1 scrolls to its last row.
                            Collections.reverse(list);
                            if (type == 1) {
                                // Copies the current rows, then rebuilds dataList in place as the
                                // new page followed by the copy. The adapter keeps the same list
                                // object, and scrolling to list.size() keeps the row that was on
                                // top before in view.
                                List<CommunityMessagePrivateListBean> tempBean = new ArrayList<>(dataList);
                                dataList.clear();
                                dataList.addAll(list);
                                dataList.addAll(tempBean);
                                infoAdapter.notifyDataSetChanged();
                                recycler.scrollToPosition(list.size());
                            } else {
                                last_page = JsonUtils.parseListPageAmount(s);
                                dataList.clear();
                                // The field now points to the parsed list, so setData and
                                // setAdapter are repeated so that the adapter and later appends
                                // share this list.
                                dataList = list;
                                //setAdapter
                                infoAdapter.setData(dataList);
                                recycler.setAdapter(infoAdapter);
                                infoAdapter.notifyDataSetChanged();
                                recycler.scrollToPosition(dataList.size() - 1);
                            }
                        } else {
                            if (type == 1) {
                                // An empty older page undoes the increment from onRefresh. An
                                // empty first page clears the list and hides the recycler.
                                current_page = current_page - 1;
                            } else {
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    } else if (type == 1) {
                        current_page = current_page - 1;
                    }
                }

                @Override
                public void onError(String error, int code) {
                    loadingDialog.dismiss();
                    // Rolls back a type 1 increment and hides the recycler if no rows exist. The
                    // spinners are stopped either way.
                    loadFail(type);
                    canLoadData = true;
                    onLoad();
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(error);
                    }
                }
            });
        } else {
            // The offline branch does the same cleanup as onError. It does not start polling, so
            // the poll loop only begins after page 1 gets a response through onSuccess.
            loadingDialog.dismiss();
            loadFail(type);
            canLoadData = true;
            onLoad();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    private void loadFail(int listViewFlag) {
        // Only a type 1 request has raised current_page, so only that case is rolled back.
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    private void setEmptyAdapter() {
        // Rows that are already there stay visible on failure. Only an empty list hides the
        // recycler.
        if (dataList.size() == 0) {
            recycler.setVisibility(View.GONE);
        }
    }

    /**
     * Stops both indicators whichever one started, so callers need not know whether a refresh or
     * load-more was running.
     */
    private void onLoad() {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }
}
