/*
 * Shows a paged list of community topics, 20 per page, with a search box that filters the same
 * list endpoint by name. initData sets up the refresh layout and adapter and fetches page 1. After
 * that, user input drives requests through getListData when searchKey is empty and through
 * getSearchData when it is not; both share current_page, last_page, dataList and canLoadData.
 * Typing is debounced through the Handler, Enter searches at once, and emptying the box reloads
 * the unfiltered list. Each response either replaces dataList (initial load or refresh) or appends
 * to it (load more), and a failure rolls back current_page.
 */
package com.allerex.yjzx2017.community.controller;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.community.adapter.CommentTopicListAdapter;
import com.allerex.yjzx2017.community.bean.CommunityTopicListBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.necer.base.utils.CommonUtils;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SoftInputUtil;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.UTFUtils;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MyRefreshFooter;
import com.allerex.yjzx2017.view.MyRefreshHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own pull-to-refresh and load-more listener, and both callbacks repeat whichever
 * request searchKey selects.
 */
public class CommunityHotTopicListActivity extends BaseActivity implements OnRefreshLoadMoreListener {


    @BindView(R.id.community_hot_topic_list_tv_cancel)
    TextView tvClose;
    @BindView(R.id.community_hot_topic_list_et_search)
    EditText etSearch;

    @BindView(R.id.community_hot_topic_list_iv_clear)
    ImageView ivClear;


    @BindView(R.id.community_hot_topic_list_empty)
    TextView tvEmpty;

    @BindView(R.id.community_hot_topic_list_recycler)
    RecyclerView recycler;
    @BindView(R.id.community_hot_topic_list_refresh)
    SmartRefreshLayout smartRefreshLayout;

    private CommentTopicListAdapter listAdapter;

    /**
     * Stays false until the first response or failure arrives, so refresh and load-more gestures
     * made while the initial request is pending do nothing.
     */
    private boolean canLoadData = false;

    /**
     * current_page is the last page requested, and last_page is the page count read from the most
     * recent replacing response; load more only advances while current_page < last_page.
     */
    private int current_page = 1;
    private int last_page = 1;

    /**
     * Rows shown by listAdapter. A replacing response swaps in the parsed list, so this reference
     * changes, while load more appends to it.
     */
    private List<CommunityTopicListBean> dataList = new ArrayList<>();

    private long lastTime;//是以毫秒为单位
    /**
     * Empty means the unfiltered list is shown; otherwise refresh and load more repeat the search
     * with this key.
     */
    private String searchKey = "";

    /**
     * Checked by the debounce handler before it starts a search, and cleared whenever a search
     * response or error arrives.
     */
    private boolean isSearch = false;
    //搜索间隔
    private final int SEARCH_TIME = 1000;

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);

    }

    @Override
    protected void initListener() {

        tvClose.setOnClickListener(new ClickProxy(view -> {

            finish();
        }));

        // Enter searches right away with page 1 replacing the list (type 0). An empty query only
        // clears searchKey and prompts for a topic name, and the keyboard is hidden in both cases.
        etSearch.setOnKeyListener((view, i, keyEvent) -> {

            if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

                String searchStr = etSearch.getText().toString().trim();

                if (!TextUtils.isEmpty(searchStr)) {

                    dataList.clear();
                    listAdapter.notifyDataSetChanged();
                    searchKey = searchStr;
                    current_page = 1;

                    getSearchData(current_page, 0, searchStr);

                } else {
                    searchKey = "";

                    ToastUtil.showToast("请输入话题名称");
                }
                SoftInputUtil.hideSoftInput(CommunityHotTopicListActivity.this, view);
            }
            // Returning false leaves the key event unconsumed, so the EditText still handles it.
            return false;
        });


        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text, whether typed away or set by the clear button, drops the search and
                // reloads page 1 of the unfiltered list.
                if (TextUtils.isEmpty(s.toString())) {

                    ivClear.setVisibility(View.GONE);
                    searchKey = "";
                    dataList.clear();
                    listAdapter.notifyDataSetChanged();
                    current_page = 1;
                    getListData(current_page, 0);
                } else {

                    ivClear.setVisibility(View.VISIBLE);
                    // Each change records its time and posts another delayed 101 message, and the
                    // handler acts only for the last change in a burst.
                    lastTime = System.currentTimeMillis();
                    handler.sendEmptyMessageDelayed(101, SEARCH_TIME);

                }
            }
        });


        // Setting the text to empty also fires afterTextChanged above, which runs the same reset.
        ivClear.setOnClickListener(new ClickProxy(view -> {
            etSearch.setText("");
            searchKey = "";
            dataList.clear();
            listAdapter.notifyDataSetChanged();
            current_page = 1;
            getListData(current_page, 0);
        }));

    }


    @Override
    protected void initData() {

        smartRefreshLayout.setEnableRefresh(true);
        // Load more stays off until a response returns a non-empty page, so an empty first page
        // leaves only pull-to-refresh.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setHeaderHeight(60f);
        smartRefreshLayout.setFooterHeight(60f);


        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new CommentTopicListAdapter(mContext);
        // Tapping a row opens the topic detail screen and passes the topic name as the topicName
        // extra.
        listAdapter.setOnItemClickListener((position, bean) -> {

            Intent intent = new Intent(mContext, CommunityTopicInfoActivity.class);
            intent.putExtra("topicName", bean.name);
            mContext.startActivity(intent);
        });


        // The dialog is dismissed by whichever callback or offline branch getListData reaches.
        loadingDialog.show();
        getListData(current_page, 0);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_hot_topic_list;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground.
        CommonUtils.hideSoftInput(this);
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example: with last_page 3, pulls load pages 2 and 3. At current_page 3 the toast shows
        // and the footer is stopped without sending a request.
        if (canLoadData) {
            if (current_page < last_page) {
                // The page is advanced before the request. A failure or an empty page decrements
                // it again, so the next pull retries the same page.
                current_page++;
                if (!TextUtils.isEmpty(searchKey)) {
                    getSearchData(current_page, 1, searchKey);
                } else {
                    getListData(current_page, 1);
                }

            } else {
                ToastUtil.showToast("已经到底啦~");
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (canLoadData) {
            // Refresh restarts at page 1 with type 2, which replaces dataList and rereads
            // last_page.
            current_page = 1;
            if (!TextUtils.isEmpty(searchKey)) {
                getSearchData(current_page, 2, searchKey);
            } else {
                getListData(current_page, 2);
            }

        }
    }


    //获取话题列表 type: 0 初始加载, 1 加载更多, 2 刷新
    private void getListData(final int page, final int type) {
        // When offline the failure path runs at once: the spinner and indicators stop, a load-more
        // page number is rolled back and a toast is shown.
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("limit", "20");
            map.put("page", String.valueOf(page));

            YJZXHttpUtils.getData(this, "https://community.app.example/api/topic/list", map, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    canLoadData = true;
                    onLoad();

                    // Both 200 and 201 count as success. Any other code leaves the list as it is
                    // and only rolls back current_page for load more.
                    if ("200".equals(JsonUtils.getReturnResultCode(result)) || "201".equals(JsonUtils.getReturnResultCode(result))) {

                        List<CommunityTopicListBean> list = JsonUtils.stringToNormalListWithData(result, "list", CommunityTopicListBean.class);

                        if (list.size() != 0) {
                            tvEmpty.setVisibility(View.GONE);
                            recycler.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);

                            if (type == 1) {
                                dataList.addAll(list);
                                listAdapter.notifyDataSetChanged();
                            } else {

                                //获取到总的页数
                                last_page = JsonUtils.parseListPageAmount(result);
                                // Only replacing responses reread the page count, so last_page
                                // stays fixed while appending. dataList then refers to the parsed
                                // list itself, which setData hands to the adapter before the
                                // adapter is reattached to the RecyclerView.
                                dataList.clear();
                                dataList = list;
                                listAdapter.setData(dataList);
                                recycler.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                            }


                        } else {
                            // An empty load-more page undoes the increment, and an empty replacing
                            // page clears the rows and shows the empty view.
                            if (type == 1) {
                                current_page--;
                            } else {
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    } else if (type == 1) {
                        current_page--;
                    }

                }

                @Override
                public void onError(String ex, int code) {
                    loadingDialog.dismiss();

                    loadFail(type);
                    canLoadData = true;
                    onLoad();

                    //登录失效
                    if (code == 999) {
                        // Error code 999 opens the login screen for a result under
                        // Constant.REQUESTCODE_LOGIN instead of showing the error text.
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(ex);
                    }

                }
            });
        } else {
            loadingDialog.dismiss();
            loadFail(type);
            canLoadData = true;
            onLoad();

            ToastUtil.showToast(mContext.getString(R.string.net_no_work));

        }
    }

    private void getSearchData(final int page, final int type, String searchKey) {

        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            // The key goes through UTFUtils before being sent as the name parameter, with the same
            // limit and page as the unfiltered request.
            map.put("name", UTFUtils.INSTANCE.stringToUtf8(searchKey));
            map.put("limit", "20");
            map.put("page", String.valueOf(page));
            YJZXHttpUtils.getData(this, "https://community.app.example/api/topic/list", map, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    // Every branch checks isFinishing, so a response that arrives after the screen
                    // closes touches no views.
                    if (!isFinishing()) {
                        isSearch = false;

                        loadingDialog.dismiss();
                        canLoadData = true;
                        onLoad();

                        if ("200".equals(JsonUtils.getReturnResultCode(result)) || "201".equals(JsonUtils.getReturnResultCode(result))) {
                            List<CommunityTopicListBean> searchList = JsonUtils.stringToNormalListWithData(result, "list", CommunityTopicListBean.class);

                            if (searchList.size() != 0) {
                                tvEmpty.setVisibility(View.GONE);
                                recycler.setVisibility(View.VISIBLE);
                                smartRefreshLayout.setEnableLoadMore(true);

                                if (type == 1) {
                                    dataList.addAll(searchList);
                                    listAdapter.notifyDataSetChanged();

                                } else {
                                    //获取到总的页数
                                    last_page = JsonUtils.parseListPageAmount(result);
                                    dataList.clear();
                                    dataList = searchList;
                                    listAdapter.setData(dataList);
                                    recycler.setAdapter(listAdapter);
                                    listAdapter.notifyDataSetChanged();

                                }

                            } else {
                                if (type == 1) {
                                    current_page--;
                                } else {
                                    dataList.clear();
                                    setEmptyAdapter();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(String ex, int code) {
                    if (!isFinishing()) {
                        isSearch = false;
                        loadingDialog.dismiss();

                        loadFail(type);

                        canLoadData = true;
                        onLoad();

                        //登录失效
                        if (code == 999) {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                        } else {
                            ToastUtil.showToast(ex);
                        }
                    }
                }
            });
        } else {
            if (!isFinishing()) {
                loadingDialog.dismiss();
                loadFail(type);
                canLoadData = true;
                onLoad();

                ToastUtil.showToast(mContext.getString(R.string.net_no_work));

            }
        }
    }

    /**
     * For load more (flag 1) the page number is rolled back. The empty view appears only if no
     * rows are listed, so rows already shown survive a failed request.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();

    }

    //设置空布局
    private void setEmptyAdapter() {

        if (dataList.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
        }
    }

    /**
     * Stops both the refresh header and the load-more footer, whichever is running, so every
     * completion path can call it.
     */
    private void onLoad() {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }


    /**
     * Handles message 101, the debounce message posted by afterTextChanged.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    if (!isFinishing()) {

                        // With keystrokes at 0 ms and 400 ms, the first message fires at 1000 ms,
                        // when only 600 ms have passed since lastTime, so it is skipped. The
                        // second fires at 1400 ms, 1000 ms after lastTime, and searches.
                        if (System.currentTimeMillis() - lastTime >= SEARCH_TIME && !isSearch) {

                            String searchStr = etSearch.getText().toString().trim();

                            if (!TextUtils.isEmpty(searchStr)) {
                                dataList.clear();
                                listAdapter.notifyDataSetChanged();
                                searchKey = searchStr;
                                current_page = 1;
                                // A debounced search uses type 2, so it replaces the list and
                                // rereads last_page.
                                getSearchData(current_page, 2, searchStr);

                            } else {
                                searchKey = "";
                                dataList.clear();
                                listAdapter.notifyDataSetChanged();
                                current_page = 1;
                                // Text that is blank once trimmed falls back to page 1 of the
                                // unfiltered list.
                                getListData(current_page, 0);

                            }
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
