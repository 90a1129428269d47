/*
 * A paged grid of auction goods for one special id, shown four per row. getList requests the page
 * number and special_id. On a "200" result it replaces the items for page 1 or appends them for
 * later pages, and advances page only when items came back. The first load runs in initData only
 * if the isLoad argument is true. Later loads come from the refresh layout's load-more callback or
 * from refresh(), which posts message 101 to reset page to 1 and reload one second later.
 */
package com.allerex.yjzx2017.necer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellUpIngBean;
import com.allerex.yjzx2017.necer.base.adapter.NAdapter;
import com.allerex.yjzx2017.necer.base.utils.CommonUtils;
import com.allerex.yjzx2017.necer.base.view.GridSpacingItemDecoration;
import com.allerex.yjzx2017.utils.ImageLoadUtils;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MyRefreshFooter;

import java.util.HashMap;
import java.util.List;

public class HomeAucFragment extends BaseFragment implements NAdapter.OnItemClickListener {

    @BindView(R.id.fragment_home_auc2_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.fragment_home_auc2_recyclerView)
    RecyclerView recyclerView;

    /**
     * Taken from the arguments; decides whether initData fetches page 1 immediately.
     */
    public boolean isLoad = false;

    private NAdapter adapter;
    /**
     * The next page to request. It starts at 1, goes up after each non-empty success, and is reset
     * by message 101.
     */
    private int page = 1;
    public String aucId;
    /**
     * Built without a Looper argument, so it is tied to the looper of the thread that creates the
     * fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 101) {
                page = 1;
                getList();
            }
        }
    };

    /**
     * Puts the id and load flag in the arguments, which onCreate reads back.
     */
    public static HomeAucFragment newIntance(String id, boolean isLoad) {
        HomeAucFragment fragment = new HomeAucFragment();
        Bundle bundle = new Bundle();
        bundle.putString("aucId", id);
        bundle.putBoolean("isLoad", isLoad);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            aucId = getArguments().getString("aucId");
            isLoad = getArguments().getBoolean("isLoad");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_auc2;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initData() {
        super.initData();

        refreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        refreshLayout.setFooterHeight(120f);
        // Each cell shows the first picture only when it is non-null, plus the name and the
        // current price after a yuan sign; the second price label is always hidden.
        adapter = new NAdapter<BigSellUpIngBean>(mContext, R.layout.activity_baike_coin_info_hisoty_item, this) {
            @Override
            public void onBindViewHolder(NViewHolder holder, BigSellUpIngBean item, int position) {
                ImageView ivImage = holder.getView(R.id.baiKe_coin_info_history_item_image);
                if (item.product_goods_picture_list != null) {
                    ImageLoadUtils.Companion.display(mContext, ivImage, item.product_goods_picture_list);
                }

                TextView tvName = holder.getView(R.id.baiKe_coin_info_history_item_name);
                tvName.setText(item.product_goods_name);
                TextView tvPrice = holder.getView(R.id.baiKe_coin_info_history_item_price);
                tvPrice.setText("￥" + item.product_goods_current_price);
                TextView tvPrice2 = holder.getView(R.id.baiKe_coin_info_history_item_price_text);
                tvPrice2.setVisibility(View.GONE);
            }
        };
        // Four spans, the same as the count given to the spacing decoration below.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        GridSpacingItemDecoration gridSpacingItemDecoration =
                new GridSpacingItemDecoration(4, (int) CommonUtils.dp2px(6), false);
        // Adds the decoration only once, so running initData again does not stack spacing.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(gridSpacingItemDecoration);
        }
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getList();
            }
        });
        if (isLoad) {
            getList();
        }
    }

    /**
     * Each call queues its own delayed message, so two quick calls cause two reloads of page 1.
     */
    public void refresh() {
        mHandler.sendEmptyMessageDelayed(101, 1000);
    }

    @Override
    public void onItemClick(View itemView, Object t, int position) {

    }

    private void getList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("special_id", aucId);
        YJZXHttpUtils.getData(this, "https://api.auction.example/api2020/home/auction/goods", map, new NetCallback() {
            @Override
            public void onSuccess(String response) {
                // Both indicators are stopped on any server reply, before the result code is
                // checked.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                    List<BigSellUpIngBean> dataList = JsonUtils.stringToNormalListWithData(response, "list", BigSellUpIngBean.class);
                    // An empty page leaves page unchanged, so the next load-more asks for the same
                    // page again.
                    if (dataList.size() != 0) {
                        recyclerView.setVisibility(View.VISIBLE);

                        if (page == 1) {
                            adapter.replaceData(dataList);
                        } else {
                            adapter.addData(dataList);
                        }
                        page++;
                    } else {
                        if (page == 1) {
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onError(String response, int errorCode) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

            }
        });
    }
}
