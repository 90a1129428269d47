package com.allerex.yjzx2017.controller.notice.controller;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.AppNetConfig;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.community.controller.CommunityMessageSystemActivity;
import com.allerex.yjzx2017.controller.bigtrade.activity.BigTradeCounterOffManageActivity;
import com.allerex.yjzx2017.controller.notice.adapter.NoticeMainAdapter;
import com.allerex.yjzx2017.controller.notice.bean.NoticeMainBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MyRefreshHeader;

import java.util.HashMap;
import java.util.List;

/**
 * Message centre: one row per kind of message (from the notice centre), each with its latest text
 * and unread count; a row opens that kind's list. "All read" clears every count. The rows are
 * reloaded whenever the screen comes back, so counts follow what was read meanwhile.
 */
public class NoticeMainActivity extends BaseActivity {

    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvReadAll;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recycler;
    private NoticeMainAdapter listAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_main;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("消息中心");
    }

    @Override
    protected void initListener() {
        ivBack = findViewById(R.id.notice_main_iv_back);
        tvTitle = findViewById(R.id.notice_main_tv_title);
        tvReadAll = findViewById(R.id.notice_main_tv_read_all);
        smartRefreshLayout = findViewById(R.id.notice_main_refresh);
        recycler = findViewById(R.id.notice_main_recycler);

        ivBack.setOnClickListener(new ClickProxy(v -> finish()));
        tvReadAll.setOnClickListener(new ClickProxy(v -> clearRed()));
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> getData());
    }

    @Override
    protected void initData() {
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setHeaderHeight(60);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new NoticeMainAdapter(mContext);
        listAdapter.setOnItemClickListener((pos, bean) -> openType(bean));
        recycler.setAdapter(listAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    /**
     * The row's type is the name of its counter: message (assistant), sys (system notices), post
     * (community interactions), feedback, and the four bulk-trade chat kinds.
     */
    private void openType(NoticeMainBean bean) {
        if (bean.type == null) {
            return;
        }
        Intent intent = null;
        switch (bean.type) {
            case "message":
                intent = new Intent(mContext, NoticeAssistantActivity.class);
                break;
            case "sys":
                intent = new Intent(mContext, CommunityMessageSystemActivity.class);
                intent.putExtra("title", bean.title);
                break;
            case "post":
                intent = new Intent(mContext, NoticeReplyActivity.class);
                break;
            case "feedback":
                intent = new Intent(mContext, NoticeFeedBackActivity.class);
                intent.putExtra("number", bean.number);
                break;
            case "chat_sell":
            case "chat_buy":
            case "chat_buy_ask":
            case "chat_sell_ask":
                // The listing's owner sells on sell listings and buys on asks.
                boolean owner = bean.type.equals("chat_sell") || bean.type.equals("chat_buy_ask");
                intent = new Intent(mContext, BigTradeCounterOffManageActivity.class);
                intent.putExtra("type", owner ? 2 : 1);
                intent.putExtra("index", bean.type.endsWith("_ask") ? 1 : 0);
                break;
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    private void getData() {
        if (!NetWork.isNetworkAvailable(mContext)) {
            smartRefreshLayout.finishRefresh();
            return;
        }
        YJZXHttpUtils.getData(this, AppNetConfig.NOTICE_MAIN, new HashMap<>(), new NetCallback() {
            @Override
            public void onSuccess(String result) {
                smartRefreshLayout.finishRefresh();
                if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                    List<NoticeMainBean> list = JsonUtils.stringToNormalList(result, NoticeMainBean.class);
                    listAdapter.setDataList(list);
                    listAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String error, int code) {
                smartRefreshLayout.finishRefresh();
                ToastUtil.showToast(error);
            }
        });
    }

    private void clearRed() {
        if (!NetWork.isNetworkAvailable(mContext)) {
            return;
        }
        loadingDialog.show();
        YJZXHttpUtils.postData(this, AppNetConfig.NOTICE_MAIN_CLEAR_RED, new HashMap<>(), new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                    getData();
                }
            }

            @Override
            public void onError(String error, int code) {
                loadingDialog.dismiss();
                ToastUtil.showToast(error);
            }
        });
    }
}
