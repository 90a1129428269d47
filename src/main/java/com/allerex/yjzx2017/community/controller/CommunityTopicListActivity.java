/*
 * Shows a topic picker. On start it loads one list of popular topics, and a paged search list
 * replaces it while the search box holds text. Typing is debounced through the handler, while
 * pressing Enter searches at once; both call getSearchData. That method fills searchList and, when
 * no result matches the key exactly, puts an entry with the typed name first so a new topic can be
 * chosen. The refresh layout drives refresh and load-more through current_page and last_page, and
 * picking any row returns its name as the activity result.
 */
package com.allerex.yjzx2017.community.controller;

import android.content.Context;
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
 * Acts as the refresh/load-more listener of the layout and as the item-click listener of both
 * adapters, so one onItemClick serves popular and search rows alike.
 */
public class CommunityTopicListActivity extends BaseActivity implements OnRefreshLoadMoreListener, CommentTopicListAdapter.OnItemClickListener {

    @BindView(R.id.community_topic_list_tv_cancel)
    TextView tvClose;        //取消按钮
    @BindView(R.id.community_topic_list_et_search)
    EditText etSearch;       //输入框

    @BindView(R.id.community_topic_list_iv_clear)
    ImageView ivClear;      //清空

    @BindView(R.id.community_topic_list_search_recycler)
    RecyclerView searchRecycler;    //搜索列表

    @BindView(R.id.community_topic_list_top_recycler)
    RecyclerView topRecycler;           //最热列表

    /**
     * Shown in place of topRecycler while a search key is active; the two visibilities are always
     * switched together.
     */
    @BindView(R.id.community_topic_list_refresh)
    SmartRefreshLayout smartRefreshLayout;

    private Context mContext;
    /**
     * Stays false until the first search request succeeds or fails, so refresh and load-more
     * gestures before any search do nothing.
     */
    private boolean canLoadData = false;
    /**
     * Page of search results last requested; it starts at 1 and is rolled back by one when an
     * appended page comes back empty or fails.
     */
    private int current_page = 1;
    /**
     * Total page count read from a replacing response; load-more stops once current_page reaches
     * it.
     */
    private int last_page = 1;
    private List<CommunityTopicListBean> topList = new ArrayList<>();
    private List<CommunityTopicListBean> searchList = new ArrayList<>();
    private CommentTopicListAdapter searchListAdapter;
    private CommentTopicListAdapter topListAdapter;
    /**
     * Key used for paging and for the typed-name entry; it is cleared whenever the box is emptied.
     */
    private String searchKey = "";                    // 搜索关键字
    /**
     * True while a search request is in flight, so a debounced message waits instead of starting a
     * second request.
     */
    private boolean isSearch = false;   //搜索中
    private final int SEARCH_TIME = 1000;         //1秒
    /**
     * Time of the latest text change, which the handler compares against to debounce typing.
     */
    private long lastTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_topic_list;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        tvClose.setOnClickListener(new ClickProxy(v -> {
            finish();
        }));

        // Enter searches page 1 at once, skipping the debounce; an empty trimmed key only shows a
        // hint. Returning false leaves the key event unconsumed.
        etSearch.setOnKeyListener((v, keyCode, event) -> {
            if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                String key = etSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(key)) {
                    topRecycler.setVisibility(View.GONE);
                    smartRefreshLayout.setVisibility(View.VISIBLE);
                    searchKey = key;
                    current_page = 1;
                    getSearchData(current_page, 0, key);
                } else {
                    searchKey = "";
                    ToastUtil.showToast("请输入话题名称");
                }
                SoftInputUtil.hideSoftInput(CommunityTopicListActivity.this, v);
            }
            return false;
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty box restores the popular list and drops all search rows.
                if (TextUtils.isEmpty(editable.toString())) {
                    ivClear.setVisibility(View.GONE);
                    searchKey = "";
                    topRecycler.setVisibility(View.VISIBLE);
                    smartRefreshLayout.setVisibility(View.GONE);
                    searchList.clear();
                    searchListAdapter.notifyDataSetChanged();
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                    // Each change posts its own delayed message; only the one arriving a full
                    // SEARCH_TIME after the last change passes the check in handleMessage.
                    lastTime = System.currentTimeMillis();
                    handler.sendEmptyMessageDelayed(101, SEARCH_TIME);
                }
            }
        });

        ivClear.setOnClickListener(new ClickProxy(v -> {
            // setText("") also fires afterTextChanged, which performs the same reset as the steps
            // below.
            etSearch.setText("");
            searchKey = "";
            topRecycler.setVisibility(View.VISIBLE);
            smartRefreshLayout.setVisibility(View.GONE);
            searchList.clear();
            searchListAdapter.notifyDataSetChanged();
        }));
    }

    @Override
    protected void initData() {
        mContext = this;
        topRecycler.setLayoutManager(new LinearLayoutManager(this));
        searchRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        smartRefreshLayout.setEnableRefresh(true);
        // Load-more starts disabled and is enabled only once a search returns rows.
        smartRefreshLayout.setEnableLoadMore(false);

        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);

        smartRefreshLayout.setFooterHeight(60);

        topListAdapter = new CommentTopicListAdapter(mContext);
        searchListAdapter = new CommentTopicListAdapter(mContext);
        topListAdapter.setOnItemClickListener(this);
        searchListAdapter.setOnItemClickListener(this);

        // The popular list is fetched once here; it is never paged or refreshed.
        getTopData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // With current_page 2 and last_page 3 this requests page 3 as an append (type 1); at page
        // 3 it only shows the end-of-list toast and stops the footer.
        if (canLoadData) {
            if (current_page < last_page) {
                current_page = current_page + 1;
                getSearchData(current_page, 1, searchKey);
            } else {
                ToastUtil.showToast("已经到底啦~");
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh restarts at page 1 with type 2, which replaces the whole list.
        if (canLoadData) {
            current_page = 1;
            getSearchData(current_page, 2, searchKey);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        CommonUtils.hideSoftInput(this);
    }

    @Override
    public void onItemClick(int position, CommunityTopicListBean bean) {
        // Result code 11 with extra "name" carries the chosen name back to the caller, including
        // the typed-name entry.
        Intent intent = new Intent();
        intent.putExtra("name", bean.name);
        setResult(11, intent);
        finish();
    }

    /**
     * Debounce: typing at 0 ms and 400 ms posts messages due at 1000 and 1400 ms; the first sees
     * only 600 ms since lastTime and is dropped, the second sees 1000 ms and searches.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:       //搜索
                    if (!isFinishing()) {
                        if (System.currentTimeMillis() - lastTime >= SEARCH_TIME) {
                            // While a request is running, the message is posted again and
                            // rechecked after another SEARCH_TIME.
                            if (!isSearch) {
                                String key = etSearch.getText().toString().trim();
                                if (!TextUtils.isEmpty(key)) {
                                    topRecycler.setVisibility(View.GONE);
                                    smartRefreshLayout.setVisibility(View.VISIBLE);
                                    searchKey = key;
                                    current_page = 1;
                                    getSearchData(current_page, 2, key);
                                } else {
                                    searchKey = "";
                                    topRecycler.setVisibility(View.VISIBLE);
                                    smartRefreshLayout.setVisibility(View.GONE);
                                }
                            } else {
                                sendEmptyMessageDelayed(101, SEARCH_TIME);
                            }
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Requests page 1 with 20 rows; on code "200" non-empty results are appended to topList and
     * the adapter is attached. Error code 999 opens LoginActivity for a result, other errors are
     * toasted.
     */
    private void getTopData() {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("limit", "20");
            params.put("page", "1");
            YJZXHttpUtils.getData(this, "https://community.app.example/api/topic/list", params, new NetCallback() {
                @Override
                public void onSuccess(String response) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                        List<CommunityTopicListBean> newList = JsonUtils.stringToNormalListWithData(response, "list", CommunityTopicListBean.class);
                        if (newList.size() != 0) {
                            topList.addAll(newList);
                            topListAdapter.setData(topList);
                            topRecycler.setAdapter(topListAdapter);
                            topListAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onError(String error, int code) {
                    loadingDialog.dismiss();
                    if (code == 999) {
                        Intent intentMine = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intentMine, Constant.REQUESTCODE_LOGIN);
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
     * Type 1 appends the page to searchList; any other type (0 from Enter, 2 from refresh or
     * debounce) replaces the list. isSearch is set before the request and cleared in both
     * callbacks.
     */
    private void getSearchData(final int page, final int type, String key) {
        if (NetWork.isNetworkAvailable(mContext)) {
            isSearch = true;
            HashMap<String, String> params = new HashMap<>();
            // The key passes through UTFUtils before it is sent as the name parameter.
            params.put("name", UTFUtils.INSTANCE.stringToUtf8(key));
            params.put("limit", "20");
            params.put("page", String.valueOf(page));
            YJZXHttpUtils.getData(this, "https://community.app.example/api/topic/list", params, new NetCallback() {
                @Override
                public void onSuccess(String response) {
                    //因为中途可能出现界面销毁,但是请求还是成功
                    if (!isFinishing()) {
                        isSearch = false;
                        loadingDialog.dismiss();
                        canLoadData = true;
                        // Stops both the refresh and the load-more indicator, whichever one
                        // started this request.
                        onLoad();
                        // Codes "200" and "201" are both treated as success.
                        if ("200".equals(JsonUtils.getReturnResultCode(response)) || "201".equals(JsonUtils.getReturnResultCode(response))) {
                            List<CommunityTopicListBean> newList = JsonUtils.stringToNormalListWithData(response, "list", CommunityTopicListBean.class);
                            if (newList.size() != 0) {
                                smartRefreshLayout.setEnableLoadMore(true);
                                if (type == 1) {    //  追加
                                    searchList.addAll(newList);
                                    searchListAdapter.notifyDataSetChanged();
                                } else {              //刷新、或者第一次加载
                                    // last_page is read only on a replacing load, so appends reuse
                                    // the count from page 1.
                                    last_page = JsonUtils.parseListPageAmount(response);
                                    // The match is an exact, case-sensitive equals: for key "cat"
                                    // with results "cats" and "Cat", an entry named "cat" with
                                    // post_num 0 is inserted at index 0.
                                    boolean hasSame = false;
                                    for (int i = 0; i < newList.size(); i++) {
                                        if (newList.get(i).name.equals(key)) {
                                            hasSame = true;
                                        }
                                    }
                                    if (!hasSame) {      //没有同名话题，添加新话题
                                        CommunityTopicListBean bean = new CommunityTopicListBean();
                                        bean.image = "";
                                        bean.name = searchKey;
                                        bean.post_num = 0;
                                        newList.add(0, bean);
                                    }

                                    searchList.clear();
                                    // searchList now points at the new list object, so setData
                                    // must hand it to the adapter again.
                                    searchList = newList;
                                    searchListAdapter.setData(searchList);
                                    searchRecycler.setAdapter(searchListAdapter);
                                    searchListAdapter.notifyDataSetChanged();
                                }
                            } else {
                                if (type == 1) {    //  追加没有更多了
                                    // An empty append rolls the page back, so the next load-more
                                    // asks for the same page number again.
                                    current_page--;
                                } else {              //刷新、或者第一次加载  - 没有新数据，提示添加
                                    searchList.clear();
                                    // An empty replacing load leaves only the typed-name entry.
                                    setEmptyAdapter();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(String error, int code) {
                    if (!isFinishing()) {
                        isSearch = false;
                        loadingDialog.dismiss();
                        // A failed append rolls back current_page inside loadFail before the
                        // indicators are stopped.
                        loadFail(type);
                        canLoadData = true;
                        onLoad();
                        if (code == 999) {
                            Intent intentMine = new Intent(mContext, LoginActivity.class);
                            startActivityForResult(intentMine, Constant.REQUESTCODE_LOGIN);
                        } else {
                            ToastUtil.showToast(error);
                        }
                    }
                }
            });
        } else {
            // The offline path does the same cleanup as onError without sending anything, so
            // isSearch is not changed here.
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
     * Rolls back the page only for appends (flag 1), then falls back to the typed-name entry.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    /*
    * 没有相同搜索的，让它添加。
    *
    * */
    private void setEmptyAdapter() {
        // Acts only when searchList is empty, so a failed append keeps the rows already shown;
        // otherwise the list becomes the single searchKey entry.
        if (searchList.size() == 0) {
            CommunityTopicListBean bean = new CommunityTopicListBean();
            bean.image = "";
            bean.name = searchKey;
            bean.post_num = 0;
            searchList.add(bean);
            searchListAdapter.setData(searchList);
            searchRecycler.setAdapter(searchListAdapter);
            searchListAdapter.notifyDataSetChanged();
        }
    }

    private void onLoad() {
        // Skipped once the activity is finishing, so late callbacks do not touch the layout.
        if (!isFinishing()) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }
}
