/*
 * Shows paged search results over coin entries in a 4-column grid and lets the user run new
 * searches from the same screen. The initial keyword and the search history come from the intent.
 * Each search records the keyword in the history, persists the history, and loads page 1.
 * Load-more appends later pages. getSearchData takes a type that decides whether a response
 * replaces or extends dataList; current_page, last_page and canLoadData tie the paging callbacks
 * to it. Tapping a result opens the entry or returns it to CoinSearchActivity, depending on flag.
 * Leaving returns the updated history with result code 11.
 */
package com.allerex.yjzx2017.controller.baike.controller;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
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
import com.allerex.yjzx2017.controller.baike.bean.BaiKeCoinHistoryBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.necer.CoinSearchActivity;
import com.allerex.yjzx2017.necer.adapter.CoinSearchListAdapter;
import com.allerex.yjzx2017.necer.base.utils.CommonUtils;
import com.allerex.yjzx2017.necer.base.utils.SharePrefUtil;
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

public class BaiKeSearchResultActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.coin_search_result_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.coin_search_result_iv_back)
    ImageView ivBack;
    @BindView(R.id.coin_search_result_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.coin_search_result_et_content)
    EditText etContent;
    @BindView(R.id.coin_search_result_iv_clear)
    ImageView ivClear;
    @BindView(R.id.coin_search_result_tv_search)
    TextView tvSearch;
    @BindView(R.id.coin_search_result_tv_empty)
    TextView tvEmpty;
    @BindView(R.id.coin_search_result_tv_load)
    TextView tvLoad;

    private CoinSearchListAdapter adapter;

    /**
     * Items shown. A first-page load replaces the list, and a load-more appends to it.
     */
    private List<BaiKeCoinHistoryBean> dataList = new ArrayList<>();

    /**
     * Stays false until the first response or network failure, so onLoadMore and onRefresh do
     * nothing before then.
     */
    private boolean canLoadData = false;

    /**
     * last_page is read only from first-page responses; current_page is rolled back when a
     * load-more returns nothing or fails.
     */
    private int current_page = 1;
    private int last_page = 1;

    /**
     * 搜索内容
     */
    private String searchKey = "";
    /**
     * 历史搜索集合
     */
    private ArrayList<String> searchList = new ArrayList<>();

    /**
     * Item clicks treat 0 as opening the entry and any other value as returning the item.
     */
    private int flag;

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v -> {
            goBack();
        }));
        // The Enter key-down runs the same flow as the search button, except that empty input also
        // clears the shown results. Returning false lets the EditText still receive the key.
        etContent.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                String content = etContent.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    // A new keyword goes to the front, and a repeated one is neither added nor
                    // moved. For example, ["a","b"] plus "c" is stored under coinSearchKey as
                    // "c,a,b".
                    if (!searchList.contains(content)) {
                        searchList.add(0, content);
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < searchList.size(); i++) {
                            if (i == 0){
                                sb.append(searchList.get(i));
                            }else{
                                sb.append(",");
                                sb.append(searchList.get(i));
                            }
                        }
                        SharePrefUtil.putString("coinSearchKey",sb.toString());
                    }
                    searchKey = content;
                    current_page = 1;
                    loadingDialog.show();
                    tvEmpty.setVisibility(View.GONE);
                    // Type 0 marks a new search, which replaces the results and last_page.
                    getSearchData(current_page, 0);
                } else {
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                    searchKey = "";
                    ToastUtil.showToast("请输入藏品名称");
                }
                SoftInputUtil.hideSoftInput(BaiKeSearchResultActivity.this, v);
            }
            return false;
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
                // Emptying the field leaves searchKey, which is the keyword that later page
                // requests send, as it was.
                if (TextUtils.isEmpty(editable.toString())) {
                    ivClear.setVisibility(View.GONE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
        // The field is emptied; afterTextChanged then hides this icon. searchKey is unchanged.
        ivClear.setOnClickListener(new ClickProxy(v -> {
            etContent.setText("");
        }));
        // Same flow as Enter, except empty input keeps the current results on screen.
        tvSearch.setOnClickListener(new ClickProxy(v -> {
            String content = etContent.getText().toString().trim();
            if (!TextUtils.isEmpty(content)) {
                if (!searchList.contains(content)) {
                    searchList.add(0, content);
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < searchList.size(); i++) {
                        if (i == 0){
                            sb.append(searchList.get(i));
                        }else{
                            sb.append(",");
                            sb.append(searchList.get(i));
                        }
                    }
                    SharePrefUtil.putString("coinSearchKey",sb.toString());
                }
                searchKey = content;
                current_page = 1;
                loadingDialog.show();
                tvEmpty.setVisibility(View.GONE);
                getSearchData(current_page, 0);
            } else {
                searchKey = "";
                ToastUtil.showToast("请输入藏品名称");
            }
            SoftInputUtil.hideSoftInput(BaiKeSearchResultActivity.this, v);
        }));
    }

    @Override
    protected void initData() {
        //0:藏品百科  2:发起求购
        flag = getIntent().getIntExtra("flag",0);
        if (flag == 2){
            etContent.setHint("请输入您想求购的商品名称");
        }

        // Load-more is switched on after the first non-empty response; refresh stays off here.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setFooterHeight(60);

        adapter = new CoinSearchListAdapter(mContext);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        // 4dp spacing across 4 columns. The count check keeps this code from adding a second
        // decoration.
        GridSpacingItemDecoration  gridSpacingItemDecoration = new GridSpacingItemDecoration(4, (int) CommonUtils.dp2px(4f), false);
        if(recyclerView.getItemDecorationCount() == 0){
            recyclerView.addItemDecoration(gridSpacingItemDecoration);
        }
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((position, entity) -> {
            // With flag 0, the entry id is opened in BaiKeNewInfoActivity. Otherwise the bean goes
            // back through the static CoinSearchActivity instance with result code 11, and both
            // screens close.
            if (flag == 0){
                Intent intent = new Intent(mContext,BaiKeNewInfoActivity.class);
                intent.putExtra("id",entity.id);
                mContext.startActivity(intent);
            }else{
                Intent intent = new Intent();
                intent.putExtra("bean",entity);
                if (CoinSearchActivity.instance != null){
                    CoinSearchActivity.instance.setResult(11,intent);
                    CoinSearchActivity.instance.finish();
                }
                finish();
            }
        });

        // The intent's keyword and history replace the field defaults before the first page is
        // requested.
        searchKey = getIntent().getStringExtra("searchKey");
        searchList = getIntent().getStringArrayListExtra("list");

        etContent.setText(searchKey);

        current_page = 1;
        loadingDialog.show();
        getSearchData(current_page, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_baike_search_result;
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Both the back icon and the system back key return the current history list with result code
     * 11.
     */
    private void goBack() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("list", searchList);
        setResult(11, intent);
        finish();
    }

    /**
     * Requests the next page while one remains. For example, current 2 of last 3 requests page 3;
     * at 3 of 3, it shows a toast and stops the footer.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (canLoadData) {
            if (current_page < last_page) {
                current_page++;
                getSearchData(current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reloads page 1 with type 2, which, like type 0, replaces dataList and last_page.
        if (canLoadData) {
            current_page = 1;
            getSearchData(current_page, 2);
        }
    }

    /**
     * Type 0 is a new search, 1 is load-more (append), and 2 is refresh. It sends searchKey, not
     * the field's current text, so editing without searching keeps paging the old keyword.
     */
    private void getSearchData(final int page, int type) {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("keyword", searchKey);
            params.put("page", String.valueOf(page));
            YJZXHttpUtils.postData(this, "https://api.app.example/api2020/coinbank/coinBankSearch", params, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    // Paging is unlocked and both indicators are stopped before the response is
                    // inspected.
                    canLoadData = true;
                    onLoad();

                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        List<BaiKeCoinHistoryBean> list = JsonUtils.stringToNormalListWithData(result, "lists", BaiKeCoinHistoryBean.class);
                        if (list.size() != 0) {
                            tvEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            // Appends to the current list without changing last_page.
                            if (type == 1) {
                                dataList.addAll(list);
                                adapter.notifyDataSetChanged();
                            } else {
                                // dataList is replaced by the returned list, which is handed to
                                // the adapter along with the page count from this response.
                                last_page = JsonUtils.parseListPageAmount2(result);
                                dataList.clear();
                                dataList = list;
                                adapter.setData(dataList);
                                recyclerView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty load-more page undoes the increment, so page 3 empty puts
                            // current_page back to 2. An empty first page clears the list and
                            // shows the empty text.
                            if (type == 1) {
                                current_page--;
                            } else {
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    } else {
                        // Result codes other than "200" go through loadFail, which rolls back a
                        // load-more page and shows the empty view only when nothing is listed.
                        loadFail(type);
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                    }
                }

                @Override
                public void onError(String result, int errorCode) {
                    loadingDialog.dismiss();
                    loadFail(type);
                    canLoadData = true;
                    onLoad();
                    // Error code 999 opens LoginActivity for a result; any other error shows the
                    // returned text.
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
            loadFail(type);
            canLoadData = true;
            onLoad();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * Undoes the page increment only for load-more (type 1), then falls back to the empty view if
     * needed.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    /**
     * Switches to the empty text only when dataList is empty, so earlier results stay visible
     * after a failed load-more.
     */
    private void setEmptyAdapter() {
        if (dataList.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            tvLoad.setVisibility(View.GONE);
        }
    }

    /**
     * Called on every outcome of getSearchData so neither the header nor the footer keeps
     * spinning.
     */
    private void onLoad() {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }
}
