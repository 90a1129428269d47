/*
 * Shows a user's gold-bean log as a paged list with pull-to-refresh and load-more. actionStart
 * passes a balance string that initData puts in the header, and initData then asks for page 1.
 * Later pages come from onLoadMore, and a refresh asks for page 1 again. Every request goes
 * through getData. Its callback uses the shared current_page, last_page and row list to append
 * rows, replace them or roll back a page, and it shows the empty card when no rows remain.
 */
package com.allerex.yjzx2017.controller.pointsmall.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.pointsmall.adapter.PersonalGoldBeanRecordAdapter;
import com.allerex.yjzx2017.controller.pointsmall.bean.GoldBeanRecordListItemBean;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MyRefreshFooter;
import com.allerex.yjzx2017.view.MyRefreshHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PersonalGoldBeanRecordList extends BaseActivity implements OnRefreshLoadMoreListener {
    @BindView(R.id.gold_bean_record_iv_back)
    ImageView ivBack;
    @BindView(R.id.gold_bean_record_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.gold_bean_record_empty)
    CardView tvEmpty;
    @BindView(R.id.gold_bean_record_num)
    TextView tvNum;
    @BindView(R.id.gold_bean_record_scroller)
    ConsecutiveScrollerLayout scrollerLayout;
    @BindView(R.id.gold_bean_record_recycler)
    RecyclerView recyclerView;
    private PersonalGoldBeanRecordAdapter adapter;
    /**
     * Stays false until the first response arrives, whether success or error. Refresh and
     * load-more gestures before that do nothing, so they can't start a second request for data
     * still on its way.
     */
    private boolean canLoadData = false;
    /**
     * Highest page whose rows are in the list. Load-more raises it before asking, and the callback
     * lowers it again when that page brings nothing. For example, with 2 of 3 pages shown, a
     * failed page-3 request leaves it at 2.
     */
    private int current_page = 1;
    /**
     * Read from the response only on a first load or refresh that returns rows. Until then
     * onLoadMore can't go past page 1.
     */
    private int last_page = 1;
    /**
     * Rows behind the adapter. On a first load or refresh the field is pointed at the new list
     * rather than filled in place.
     */
    private List<GoldBeanRecordListItemBean> scoreShopListBeanData = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_gold_bean_record;
    }

    @Override
    protected void initTitle() {
        ivBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initStatusBar() {
        // The light-status-bar flag needs API 23, so the whole block runs only from that level on.
        // Older devices keep the theme's bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // setSystemUiVisibility replaces the flags instead of adding to them, so this second
            // call sets the final state: content drawn behind a transparent bar, with dark icons.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(view -> finish());
    }

    @Override
    protected void initData() {
        String num = getIntent().getStringExtra("num");
        tvNum.setText(num);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        refreshLayout.setEnableRefresh(true);
        // Load-more stays off until a page with rows arrives, since before that there is nothing
        // to extend.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        refreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setHeaderHeight(60);
        refreshLayout.setFooterHeight(60);
        // The adapter is attached to the RecyclerView only when a first load or refresh returns
        // rows.
        adapter = new PersonalGoldBeanRecordAdapter(this);
        // Only the first load shows the dialog. Refresh and load-more rely on the header and
        // footer animations.
        loadingDialog.show();
        getData(current_page, 0);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Sends a request only while current_page < last_page. At the last page it shows a toast
        // and stops the footer, so with current_page 3 and last_page 3 nothing is sent.
        if (canLoadData) {
            if (current_page < last_page) {
                current_page++;
                getData(current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                refreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (canLoadData) {
            // A refresh requests page 1, and its result replaces the list instead of being
            // added to it. The counter goes back to 1 only when that result arrives.
            getData(1, 2);
        }
    }

    // type: 0 = first load, 1 = load more, 2 = refresh
    private void getData(int page, int type) {
        HashMap<String, String> map = new HashMap<>();
        // The page number goes out as a decimal string, for example "2".
        map.put("page", page + "");
        YJZXHttpUtils.getData(this, "https://appapi.pointsmall.example/api2020/beanslog/list", map, new NetCallback() {
            @Override
            public void onSuccess(String netData) {
                loadingDialog.dismiss();
                // Any reply, even one with a failing code, unlocks the gestures and stops
                // whichever animation is running.
                canLoadData = true;
                onLoad();
                String resultState = JsonUtils.getReturnResultCode(netData);
                // Only "200" is handled. With any other code the rows stay as they are and no
                // empty state is shown; a load-more's page is rolled back.
                if ("200".equals(resultState)) {
                    List<GoldBeanRecordListItemBean> list = JsonUtils.stringToNormalListWithData(netData, "list", GoldBeanRecordListItemBean.class);
                    if (list.size() != 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        tvEmpty.setVisibility(View.GONE);
                        refreshLayout.setEnableLoadMore(true);
                        if (type == 1) {
                            scoreShopListBeanData.addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            // First load and refresh both restart paging with the server's page
                            // count. After three pages were read, a refresh shows page 1 again and
                            // the next load-more asks for page 2.
                            current_page = 1;
                            last_page = JsonUtils.parseListPageAmount(netData);
                            scoreShopListBeanData.clear();
                            scoreShopListBeanData = list;
                            adapter.setData(scoreShopListBeanData);
                            // The adapter is set here rather than in initData, so the recycler has
                            // no adapter until real rows exist.
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        if (type == 1) {
                            // An empty later page undoes the increment made in onLoadMore, so the
                            // next pull asks for the same page again.
                            current_page--;
                        } else {
                            current_page = 1;
                            scoreShopListBeanData.clear();
                            setEmptyAdapter();
                        }
                    }
                } else if (type == 1) {
                    current_page--;
                }
            }

            @Override
            public void onError(String errorMsg, int code) {
                loadingDialog.dismiss();
                // loadFail rolls back a load-more's page. It shows the empty card only when no
                // rows are held, so a failed refresh keeps the old rows on screen.
                loadFail(type);
                canLoadData = true;
                onLoad();
                // 999: login expired
                if (code == 999) {
                    Intent tokenIntent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(tokenIntent, Constant.REQUESTCODE_LOGIN);
                } else {
                    ToastUtil.showToast(errorMsg);
                }
            }
        });
    }

    /**
     * Only a load-more (flag 1) advances current_page before its request, so only that case is
     * rolled back.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    private void setEmptyAdapter() {
        // The empty card replaces the list only when no rows are held; if rows are present they
        // stay visible.
        if (scoreShopListBeanData.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on every reply and stops both animations, because the callback doesn't track which
     * gesture started the request.
     */
    private void onLoad() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * num is stored under the "num" key, which initData reads back and shows in tvNum.
     */
    public static void actionStart(Context context, String num) {
        Intent intent = new Intent(context, PersonalGoldBeanRecordList.class);
        intent.putExtra("num", num);
        context.startActivity(intent);
    }

}
