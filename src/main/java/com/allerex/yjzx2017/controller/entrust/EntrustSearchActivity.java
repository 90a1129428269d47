/*
 * Lets the user search entrust records by keyword and page through the results, all fetched from
 * one HTTP endpoint. The search button and the Enter key both start at page 1 through getData, and
 * the SmartRefreshLayout callbacks drive refresh and load-more through the same method, told apart
 * by its type argument (0 search, 1 load-more, 2 refresh). The fields canLoadData, current_page,
 * last_page and requestSeq are shared by these paths: they block pull gestures until a response
 * arrives, track paging and drop stale responses. Tapping a result that has debt rows opens a
 * bottom dialog listing them.
 */
package com.allerex.yjzx2017.controller.entrust;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.account.adapter.EntrustOrderInfoRecordAdapter;
import com.allerex.yjzx2017.controller.account.bean.AccountEntrustInfoBean;
import com.allerex.yjzx2017.controller.entrust.adapter.EntrustNewListAdapter;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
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
 * 逻辑:输入关键字搜索委托记录
 */
public class EntrustSearchActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.entrust_search_back)
    ImageView ivBack;
    @BindView(R.id.entrust_search_iv_clear)
    ImageView ivClear;
    @BindView(R.id.entrust_search_et_search)
    EditText etSearch;
    @BindView(R.id.entrust_search_tv_search)
    TextView tvSearch;
    @BindView(R.id.entrust_search_list_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.entrust_search_list_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.entrust_search_list_ll_empty)
    LinearLayout llEmpty;

    /**
     * Stays false until the first search has answered or failed, so pull gestures do nothing
     * before a search; getData also clears it for as long as a request is outstanding.
     */
    private boolean canLoadData = false;
    /**
     * Page last requested; it is raised before a load-more and lowered again when that page fails
     * or comes back empty, so it follows the last page actually shown.
     */
    private int current_page = 1;
    /**
     * Page count from the latest page-1 response; load-more stops once current_page reaches it,
     * e.g. last_page 3 with current_page 3 shows the bottom-reached toast and sends no request.
     */
    private int last_page = 1;
    /**
     * Number of the latest request. Responses to older requests are ignored.
     */
    private int requestSeq = 0;

    /**
     * Built in initData but attached to the RecyclerView only after the first non-empty page-1
     * response.
     */
    private EntrustNewListAdapter listAdapter;
    /**
     * Replaced by the parsed list on each page-1 result and appended to on load-more; the adapter
     * is handed this same reference.
     */
    private List<AccountEntrustInfoBean> dataList = new ArrayList<>();//搜索出来的列表
    /**
     * Holds the most recently built debt dialog so that its close handlers can dismiss it.
     */
    private Dialog noDialog;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v -> {
            finish();
        }));

        // Starts a new search at page 1 (type 0) only when the trimmed keyword is non-empty; a
        // keyword made only of spaces shows the toast instead.
        tvSearch.setOnClickListener(new ClickProxy(v -> {
            if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                loadingDialog.show();
                current_page = 1;
                getData(1, 0);
            } else {
                ToastUtil.showToast("请输入要查询的关键词");
            }
        }));

        // Clearing the text also hides this button, through the TextWatcher below.
        ivClear.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
            }
        }));

        // Focused on open so that typing can begin at once.
        etSearch.requestFocus();
        // Only ACTION_DOWN is handled, so a single Enter press, which also sends an ACTION_UP,
        // starts one search and not two.
        etSearch.setOnKeyListener((v, keyCode, event) -> {
            if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                //监听软键盘回车(Enter)键的按下事件
                if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    loadingDialog.show();
                    current_page = 1;
                    getData(1, 0);
                } else {
                    ToastUtil.showToast("请输入要查询的关键词");
                }

                // The keyboard is hidden on every Enter press, even when the keyword is empty.
                SoftInputUtil.hideSoftInput(this, v);
            }
            // Returning false leaves the key event unconsumed, so the field's own Enter handling
            // still runs.
            return false;
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            //动态监听编辑框中输入的内容
            @Override
            public void afterTextChanged(Editable s) {
                //控制清除键显示与否
                if (!TextUtils.isEmpty(s.toString())) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });
    }

    @Override
    protected void initData() {
        // Load-more starts disabled and is enabled only after a non-empty result, so an empty
        // screen can't be pulled up.
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //初始化列表适配器
        listAdapter = new EntrustNewListAdapter(mContext);
        //单个委托点击事件
        listAdapter.setOnItemClickListener((spotBeanInfoBean) -> {
            //弹出订单信息
            if (spotBeanInfoBean.debt.size() != 0) {
                // Reached only for entries with at least one debt row; taps on other entries do
                // nothing.
                showPriceDialog(spotBeanInfoBean.debt);
            }
        });
    }

    /**
     * Builds a new dialog on each call, replaces noDialog with it and fills its list with the
     * tapped entry's debt rows.
     */
    private void showPriceDialog(List<AccountEntrustInfoBean.Debt> gradeList) {
        noDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        noDialog.setContentView(R.layout.dialog_entust_order_info);
        // With MATCH_PARENT the dialog fills the window and tvBg acts as a full-screen
        // backdrop that closes it on tap.
        noDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        noDialog.setCanceledOnTouchOutside(true);

        ImageView ivClose = noDialog.findViewById(R.id.dialog_entrust_order_info_close);
        TextView tvBg = noDialog.findViewById(R.id.dialog_entrust_order_info_bg);
        RecyclerView recycler = noDialog.findViewById(R.id.dialog_entrust_order_info_recycler);

        ivClose.setOnClickListener(new ClickProxy(v -> noDialog.dismiss()));
        tvBg.setOnClickListener(new ClickProxy(v -> noDialog.dismiss()));

        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        EntrustOrderInfoRecordAdapter adapter = new EntrustOrderInfoRecordAdapter(mContext);
        adapter.setDataList(gradeList);
        recycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        noDialog.show();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Requests are sent only when no other request is pending, e.g. current_page 1 with
        // last_page 3 fetches page 2 as type 1.
        if (canLoadData) {
            if (current_page < last_page) {
                current_page++;
                getData(current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Reloads page 1 as type 2 using the current field text; if no request has finished yet,
        // the header is closed at once.
        if (canLoadData) {
            current_page = 1;
            getData(1, 2);
        } else {
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * 获取数据
     */
    private void getData(final int page, final int type) {
        // With no network no request is sent and the failure path runs directly: a load-more page
        // is rolled back and the empty view shown if no rows are held.
        if (NetWork.isNetworkAvailable(mContext)) {
            canLoadData = false;
            // Each sent request takes a new number, e.g. two quick searches take 1 and 2, and if
            // request 1 answers after request 2 was sent, its callbacks return early.
            final int seq = ++requestSeq;
            HashMap<String, String> map = new HashMap<>();
            map.put("page", String.valueOf(page));
            // The keyword is read from the field at request time, so paging and refresh use
            // whatever text it holds then, not the text of the first search.
            map.put("name", etSearch.getText().toString().trim());
            YJZXHttpUtils.getData(this, "https://appapi.sample-host.example/api2020/entrust/history", map, new NetCallback() {
                @Override
                public void onSuccess(String successJson) {
                    if (seq != requestSeq) {
                        return;
                    }
                    // Dismissed here and not when the request starts, so it stays up until the
                    // latest request settles.
                    loadingDialog.dismiss();
                    canLoadData = true;
                    onLoad();
                    String code = JsonUtils.getReturnResultCode(successJson);

                    // Any other code leaves the list and the empty view as they were, rolls back
                    // a load-more page, and shows no message.
                    if ("200".equals(code)) {
                        // Rows are taken from the "list" key of the response data.
                        List<AccountEntrustInfoBean> list = JsonUtils.stringToNormalListWithData(successJson, "list", AccountEntrustInfoBean.class);
                        if (list.size() != 0) {
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            // Type 1 appends; types 0 and 2 replace the list and read the page
                            // count again.
                            if (type == 1) {
                                //加载更多
                                dataList.addAll(list);
                                listAdapter.notifyDataSetChanged();
                            } else {
                                //刷新或初始化
                                last_page = JsonUtils.parseListPageAmount(successJson);
                                dataList.clear();
                                // From here on dataList is the newly parsed list, which the
                                // adapter then receives.
                                dataList = list;
                                listAdapter.setDataList(dataList);
                                // Setting the adapter here is what first attaches it to the
                                // RecyclerView.
                                recyclerView.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty load-more page rolls current_page back, so the next pull
                            // asks for the same page again.
                            if (type == 1) {
                                current_page--;
                            } else {
                                // An empty page-1 result drops the old rows and shows the empty
                                // view.
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    } else if (type == 1) {
                        current_page--;
                    }
                }

                @Override
                public void onError(String errorJson, int errorCode) {
                    if (seq != requestSeq) {
                        return;
                    }
                    loadingDialog.dismiss();
                    loadFail(type);
                    canLoadData = true;
                    onLoad();
                    // Code 999 opens the login screen instead of showing a message; any other code
                    // shows the error text as a toast.
                    if (errorCode == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(errorJson);
                    }
                }
            });
        } else {
            loadingDialog.dismiss();
            loadFail(type);
            canLoadData = true;
            onLoad();
        }
    }

    /**
     * Flag 1 marks a failed load-more, whose page number is undone; for any flag the empty view
     * appears only if no rows are held.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page--;
        }

        setEmptyAdapter();
    }

    /**
     * Does nothing while rows remain, so a failed refresh or load-more keeps the previous results
     * on screen.
     */
    private void setEmptyAdapter() {
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 数据加载完毕
     */
    private void onLoad() {
        // Both are called whatever gesture started the request, so whichever indicator is running
        // stops.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public int getLayoutId() {
        // This layout must hold every id named in the @BindView fields above.
        return R.layout.activity_entrust_search;
    }
}
