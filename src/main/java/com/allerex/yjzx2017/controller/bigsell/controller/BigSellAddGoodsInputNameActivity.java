/*
 * Lets the user type a product name and either pick a suggestion from a server search or submit
 * the typed text as it is. Typing posts delayed handler messages, and a search runs only when 1000
 * ms have passed with no further non-empty change; the keyboard search action searches at once
 * instead. getSearchData sends the key, a mall or material type, classify_ids and a page number,
 * then fills a four-column grid. It also manages paging through current_page, last_page and the
 * SmartRefreshLayout footer. Picking a grid item or tapping done returns a BigSellAddGoodsBean
 * under "bean" with result code 11 and closes the screen.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellAddGoodsSearchAdapter;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellAddGoodsBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.necer.base.utils.CommonUtils;
import com.allerex.yjzx2017.necer.base.view.GridSpacingItemDecoration;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SoftInputUtil;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MyRefreshFooter;
import com.allerex.yjzx2017.view.MyRefreshHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 网上交易所-新增商品 —— 输入名称 页面
 */

public class BigSellAddGoodsInputNameActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.add_goods_input_name_iv_back)
    ImageView ivBack;
    @BindView(R.id.big_sell_add_goods_input_name_et_content)
    EditText etContent;
    @BindView(R.id.big_sell_add_goods_input_name_tv_done)
    TextView tvDone;
    @BindView(R.id.big_sell_add_goods_input_name_recycler)
    RecyclerView recyclerView;//搜索列表
    @BindView(R.id.big_sell_add_goods_input_name_empty)
    TextView tvEmpty;
    @BindView(R.id.big_sell_add_goods_input_name_ic_clear)
    ImageView ivClear;
    @BindView(R.id.big_sell_add_goods_input_name_refresh)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * 0：商城的商品新增   2：期现的商品新增
     */
    private int flag;

    private BigSellAddGoodsSearchAdapter adapter;
    /**
     * Set in initData from the "searchKey" extra, then overwritten by each search that is actually
     * sent.
     */
    private String searchKey = "";//搜索的关键字
    /**
     * Time of the most recent non-empty text change. The handler compares against it to drop stale
     * search messages.
     */
    private long lastTime;
    /**
     * The quiet period in milliseconds; it is used both as the message delay and as the
     * elapsed-time threshold.
     */
    private final int SEARCH_TIME = 1000;
    /**
     * Replaced by the response list on every first-page load, which is why the adapter is handed
     * the new list again each time.
     */
    private List<BigSellAddGoodsBean> dataList = new ArrayList<>();
    private String classify_ids;
    /**
     * Stays false until the first request finishes or fails. Until then, refresh and load-more
     * gestures are ignored.
     */
    private boolean canLoadData = false;

    /**
     * Incremented before a load-more request is sent, and rolled back when that page comes back
     * empty or fails.
     */
    private int current_page = 1;
    /**
     * Updated from the response only on new-search and refresh loads; appended pages leave it
     * unchanged.
     */
    private int last_page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_sell_add_goods_input_name;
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
        // The keyboard search action skips the debounce and searches immediately from page 1.
        // Returning true consumes the action whether or not the key was empty.
        etContent.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String key = etContent.getText().toString().trim();
                if (!TextUtils.isEmpty(key)) {
                    this.searchKey = key;
                    this.current_page = 1;
                    // The loading dialog is shown only on this path; every outcome of
                    // getSearchData dismisses it.
                    loadingDialog.show();
                    tvEmpty.setVisibility(View.GONE);
                    getSearchData(current_page, 0);
                } else {
                    ToastUtil.showToast("请输入名称关键字");
                }
                return true;
            }
            return false;
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing "abc" quickly posts three delayed messages. Only a message handled at
                // least 1000 ms after the last keystroke passes the elapsed-time check, so one
                // search runs.
                if (!TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    ivClear.setVisibility(View.VISIBLE);
                    lastTime = System.currentTimeMillis();
                    handler.sendEmptyMessageDelayed(101, SEARCH_TIME);
                } else {
                    // Hides the list but does not remove queued messages. A message from earlier
                    // typing will later find the text empty and take the clearing branch in
                    // handleMessage.
                    recyclerView.setVisibility(View.GONE);
                    ivClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Returns a new bean that carries only the typed name. Picking from the list also uses
        // result code 11, so the caller reads "bean" in both cases.
        tvDone.setOnClickListener(new ClickProxy(v -> {
            SoftInputUtil.hideSoftInput(BigSellAddGoodsInputNameActivity.this,v);
            Intent intent = new Intent();
            BigSellAddGoodsBean bean = new BigSellAddGoodsBean();
            bean.product_name = etContent.getText().toString().trim();
            intent.putExtra("bean", bean);
            setResult(11, intent);
            finish();
        }));

        ivClear.setOnClickListener(new ClickProxy(v -> {
            // setText("") also triggers onTextChanged, which hides the clear icon and the list.
            etContent.setText("");
            recyclerView.setVisibility(View.GONE);
        }));

        ivBack.setOnClickListener(new ClickProxy(v -> finish()));
    }

    @Override
    protected void initData() {
        // Defaults to 0, the mall search, when the caller passes no "flag".
        flag = getIntent().getIntExtra("flag", 0);
        searchKey = getIntent().getStringExtra("searchKey");
        classify_ids = getIntent().getStringExtra("classify_ids");
        // Both gestures start disabled. Load-more is enabled only after a non-empty result
        // arrives.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setFooterHeight(60);

        adapter = new BigSellAddGoodsSearchAdapter(mContext);
        adapter.setDataList(dataList);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,4));
        // The count check stops a second spacing decoration from being added to the same
        // RecyclerView.
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(4, (int) CommonUtils.dp2px(4), false);
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(itemDecoration);
        }
        recyclerView.setAdapter(adapter);
        // A picked search result is returned unchanged, with all the fields the server sent.
        adapter.setOnItemClickListener((position, bean) -> {
            Intent intent = new Intent();
            intent.putExtra("bean", bean);
            setResult(11, intent);
            finish();
        });
        etContent.requestFocus();
        // Setting the initial key fires the TextWatcher, so a non-empty key passed by the caller
        // starts the debounced search after 1000 ms.
        etContent.setText(searchKey);
    }

    // 输入停止 SEARCH_TIME 毫秒后才发起联想搜索
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Skips work once the activity is finishing, because messages can still arrive after
            // finish().
            if (msg.what == 101 && !isFinishing()) {
                // For example, with keystrokes at t=0 and t=600, the message from t=0 is handled
                // at t=1000. Only 400 ms have passed since lastTime, so it is ignored, and the
                // message handled at t=1600 runs the search.
                if (System.currentTimeMillis() - lastTime >= SEARCH_TIME) {
                    String key = etContent.getText().toString().trim();
                    if (!TextUtils.isEmpty(key)) {
                        searchKey = key;
                        current_page = 1;
                        getSearchData(current_page, 0);
                    } else {
                        // Reached when the text was cleared after the message was posted. The list
                        // is emptied and the key reset instead of searching.
                        dataList.clear();
                        adapter.notifyDataSetChanged();
                        searchKey = "";
                        ToastUtil.showToast("请输入商品名称");
                    }
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (canLoadData) {
            // With current_page 2 and last_page 3, page 3 is requested. When the two are equal,
            // the footer is simply closed with a toast.
            if (current_page < last_page) {
                // The pre-increment sends the new page number. loadFail or an empty response
                // undoes it.
                getSearchData(++current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh reloads from page 1 and replaces the list.
        if (canLoadData) {
            current_page = 1;
            getSearchData(current_page, 2);
        }
    }

    /**
     * type 0 is a new search, 1 a load-more that appends, and 2 a refresh that replaces. Any flag
     * other than 0 or 2 sends only query and page.
     */
    private void getSearchData(final int page, int type) {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("query", searchKey);
            if (flag == 0) {
                //商城
                map.put("type", "mall");
                map.put("classify_ids", classify_ids);
            } else if (flag == 2) {
                //期现
                map.put("type", "material");
                map.put("classify_ids", classify_ids);
            }
            map.put("page", String.valueOf(page));
            YJZXHttpUtils.getData(this, "https://api.shop.example/api2020/history/linkage", map, new NetCallback() {
                @Override
                public void onSuccess(String content) {
                    // Any completed response enables the gestures and stops both indicators before
                    // the body is read.
                    canLoadData = true;
                    onLoad();
                    loadingDialog.dismiss();
                    String code = JsonUtils.getReturnResultCode(content);
                    if ("200".equals(code)) {
                        List<BigSellAddGoodsBean> list = JsonUtils.stringToNormalListWithData(content, "list", BigSellAddGoodsBean.class);
                        if (list.size() != 0) {
                            tvEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            if (type == 1) {
                                dataList.addAll(list);
                                adapter.notifyDataSetChanged();
                            } else {
                                // last_page is read only here, so it reflects the latest replacing
                                // load.
                                last_page = JsonUtils.parseListPageAmount(content);
                                dataList.clear();
                                // clear() empties the old list before dataList points to the
                                // response list, so the adapter is given the new list and
                                // reattached.
                                dataList = list;
                                adapter.setDataList(dataList);
                                recyclerView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty load-more page only rolls back the page count and keeps the
                            // existing items. An empty new search or refresh clears the list and
                            // shows the empty view.
                            if (type == 1) {
                                current_page = current_page - 1;
                            } else {
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    } else {
                        // A result code other than "200" is handled like a network failure.
                        loadFail(type);
                        ToastUtil.showToast("加载失败");
                    }
                }

                @Override
                public void onError(String error, int errorCode) {
                    loadingDialog.dismiss();
                    loadFail(type);
                    canLoadData = true;
                    onLoad();
                    // Error code 999 opens the login screen for a result instead of showing the
                    // error text.
                    if (errorCode == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(error);
                    }
                }
            });
        }else{
            // With no network, no request is sent, but the same cleanup as onError runs so the
            // dialog and indicators do not stay open.
            loadingDialog.dismiss();
            loadFail(type);
            canLoadData = true;
            onLoad();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * Rolls back the page count only for a load-more. The empty view appears only if no items
     * remain, so a failed load-more keeps the items already shown.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    private void setEmptyAdapter() {
        if (dataList.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Stops both indicators, because the caller does not track which gesture started the request.
     */
    private void onLoad() {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }
}
