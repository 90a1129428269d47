/*
 * Shows the user's red packets as a swipeable pager of fragments, above a balance and a paged list
 * of records, all loaded from three HTTP endpoints. onResume reloads the packets and the first
 * record page whenever refreshType is 6, which it is at start, after an EventBus status-6 event,
 * and after a deferred notice. EventBus events with status 7 to 10 reload the records, drop one
 * packet, open a claim-record dialog or slide in a notice card. mHandler hides that card after
 * five seconds and then refetches the packets. canLoadData, current_page and last_page gate the
 * footer's load-more paging.
 */
package com.allerex.yjzx2017.controller.redpacket.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.community.adapter.MyFragmentPagerAdapter;
import com.allerex.yjzx2017.controller.activity.MainActivity;
import com.allerex.yjzx2017.controller.order.bean.OrderRefreshStatusBean;
import com.allerex.yjzx2017.controller.redpacket.adapter.RedPacketMainRecordAdapter;
import com.allerex.yjzx2017.controller.redpacket.bean.RedPacketBean;
import com.allerex.yjzx2017.controller.redpacket.bean.RedPacketMainRecordBean;
import com.allerex.yjzx2017.controller.redpacket.bean.RedPacketRecordBean;
import com.allerex.yjzx2017.controller.redpacket.bean.RedPacketRecordUseBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MediumTextView;
import com.allerex.yjzx2017.view.MyRefreshFooter;
import com.allerex.yjzx2017.view.MyRefreshHeader;
import com.allerex.yjzx2017.view.videocut.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的红包
 */
public class RedPacketMainActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.title_center_tv)
    TextView tvTitle;
    @BindView(R.id.title_left_iv)
    ImageView ivBack;
    @BindView(R.id.title_right_iv1)
    ImageView ivAdd;
    @BindView(R.id.nested_scroll)
    NestedScrollView nestedScrollView;
    @BindView(R.id.red_packet_main_tv_money)
    TextView tvMoney;
    @BindView(R.id.red_packet_main_tv_withdraw)
    MediumTextView tvWithdraw;
    @BindView(R.id.red_packet_main_viewpager)
    ViewPager mViewpager;
    @BindView(R.id.red_packet_main_record_recycler)
    RecyclerView recordRecycler;
    /**
     * Shown in place of recordRecycler when no record is loaded; setEmptyAdapter switches to it
     * only while dataList is empty.
     */
    @BindView(R.id.red_packet_main_record_empty)
    LinearLayout tvEmpty;
    @BindView(R.id.red_packet_main_empty)
    TextView tvRedPacketEmpty;
    @BindView(R.id.red_packet_main_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.red_packet_main_iv_look)
    ImageView ivLook;
    @BindView(R.id.red_packet_main_notice)
    CardView cardNotice;

    private MyFragmentPagerAdapter adapter;
    private int currentIndex = 0;
    /**
     * False while a record request is in flight and before the first one ends; onLoadMore returns
     * early until a callback or the no-network branch sets it true again.
     */
    private boolean canLoadData = false;
    //当前第几列表页
    private int current_page = 1;
    //总页码
    private int last_page = 1;
    private List<RedPacketBean> redPacketList = new ArrayList<>();
    private List<RedPacketMainRecordBean> dataList = new ArrayList<>();
    private RedPacketMainRecordAdapter recordAdapter;
    /**
     * A value of 6 means reload on the next onResume. It starts at 6 so the first resume loads
     * everything, and onResume resets it to 0 after starting the loads.
     */
    private int refreshType = 6;
    /**
     * Set by the first tap on ivLook and never cleared in this class, so later taps do nothing and
     * the reload after the notice hides is skipped.
     */
    private boolean isLook = false;
    /**
     * Lets the notice-hide callback defer its reload to onResume instead of fetching while the
     * screen is paused.
     */
    private boolean isPause = false;
    /**
     * True while the notice card is showing, so repeated status-10 events neither restart the
     * animation nor queue a second hide message.
     */
    private boolean isShow = false;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));
        ivAdd.setOnClickListener(new ClickProxy(view -> {
            Intent intent = new Intent(mContext, RedPacketSendActivity.class);
            mContext.startActivity(intent);
        }));
        tvWithdraw.setOnClickListener(new ClickProxy(view -> {
            // The balance is read back from the text that getRecord wrote from have_amount, so the
            // amount passed on is whatever the last record response showed.
            double money = Double.parseDouble(tvMoney.getText().toString());
            // Only an exact zero balance is stopped here with a toast; any other value opens the
            // withdraw screen with that value as the money extra.
            if (money == 0) {
                ToastUtil.showToast("暂无可提现余额");
            } else {
                Intent intent = new Intent(mContext, RedPacketWithdrawActivity.class);
                intent.putExtra("money", money);
                mContext.startActivity(intent);
            }
        }));
        ivLook.setOnClickListener(new ClickProxy(view -> {
            // Only the first tap fetches; getData's callback dismisses the loading dialog shown
            // here.
            if (!isLook) {
                isLook = true;
                loadingDialog.show();
                getData();
            }
        }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(OrderRefreshStatusBean bean) {
        // Status 6 only sets a flag. The actual reload happens in onResume, so an event received
        // while this screen is behind another waits until it returns.
        if (bean.status == 6) {         //标记需要刷新
            refreshType = 6;
        } else if (bean.status == 7) {  //刷新记录
            current_page = 1;
            // Resetting current_page and loading with type 0 replaces the list and rereads
            // last_page, so paging starts over.
            getRecord(1, 0);
        } else if (bean.status == 8) {  //移除红包并刷新数据
            refresh(bean.packet_id);
        } else if (bean.status == 9) {  //显示被领取记录信息
            getRecordData(bean.packet_id);
        } else if (bean.status == 10) { //显示悬浮窗
            if (!isShow) {
                isShow = true;
                // Message 0 is the hide request that mHandler handles after 5000 ms; onDestroy
                // removes it if it is still pending.
                mHandler.sendEmptyMessageDelayed(0, 5000);
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_top_in);
                cardNotice.startAnimation(animation);
                cardNotice.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    protected void initData() {
        // Registered here and unregistered only in onDestroy, so events still arrive while the
        // screen is paused.
        EventBus.getDefault().register(this);

        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load-more stays off until a record page with items arrives. Pull-to-refresh is never
        // enabled, which matches the empty onRefresh.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setHeaderHeight(60f);
        smartRefreshLayout.setFooterHeight(60f);

        mViewpager.setPageMargin(ScreenUtils.dipConvertPx(mContext, 15f));
        mViewpager.addOnPageChangeListener(new MyOnPageChangeListener());
        recordAdapter = new RedPacketMainRecordAdapter(mContext);
        recordRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        // Tapping a record opens the same claim dialog as a status-9 event.
        recordAdapter.setOnItemClick(bean -> getRecordData(bean.red_packet_id));
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        // Reloads the packets and the first record page only when flagged, then clears the flag so
        // a plain return to the screen does not refetch.
        if (refreshType == 6) {
            loadingDialog.show();
            getData();
            current_page = 1;
            getRecord(1, 0);
            refreshType = 0;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("我的红包");
        ivAdd.setImageResource(R.mipmap.icon_red_packet_add);
        ivAdd.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_red_packet_main;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Dropping the pending hide message stops mHandler from animating cardNotice after the
        // screen is destroyed.
        mHandler.removeMessages(0);
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(final int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // currentIndex is only read when getData first creates the adapter.
            currentIndex = (arg0);
        }
    }

    //刷新红包
    public void refresh(String id) {
        // Drops each packet whose id equals the given one, then rebuilds one fragment per
        // remaining packet in the existing adapter, which must already exist from a successful
        // getData. When no packet remains, getData refetches so that the empty state and the
        // hideRedPacket call happen.
        for (int i = 0; i < redPacketList.size(); i++) {
            if (redPacketList.get(i).id.equals(id)) {
                redPacketList.remove(i);
            }
        }
        ArrayList<BaseFragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < redPacketList.size(); i++) {
            fragmentList.add(RedPacketFragment.getInstance(redPacketList.get(i)));
        }
        adapter.setFragments(fragmentList, getSupportFragmentManager());
        // The offscreen limit equals the page count, so every packet's fragment is kept alive.
        mViewpager.setOffscreenPageLimit(fragmentList.size());
        if (redPacketList.size() == 0) {
            getData();
        }
    }

    /**
     * 分页获得列表数据
     */
    private void getRecord(final int page, final int type) {
        // type 0 replaces the list and reads last_page; type 1 appends the given page to dataList.
        // Each request asks for 8 records.
        if (NetWork.isNetworkAvailable(mContext)) {
            // Blocks onLoadMore from starting an overlapping page request until this one finishes.
            canLoadData = false;
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("page", String.valueOf(page));
            paramsMap.put("limit", "8");
            String url = "https://api.example/api2020/red_packet/get_packet_record";
            YJZXHttpUtils.getData(this, url, paramsMap, new NetCallback() {

                @Override
                public void onSuccess(String resultData) {
                    loadingDialog.dismiss();
                    canLoadData = true;
                    // onLoad closes both the footer and the header indicators whether or not the
                    // code is 200.
                    onLoad();
                    String returnCode = JsonUtils.getReturnResultCode(resultData);
                    if ("200".equals(returnCode)) {
                        // The balance is refreshed from every successful response, appended pages
                        // included.
                        tvMoney.setText(JsonUtils.parseStringFromData(resultData, "have_amount"));
                        List<RedPacketMainRecordBean> list = JsonUtils.stringToNormalListWithData(resultData, "list", RedPacketMainRecordBean.class);
                        if (list.size() != 0) {
                            tvEmpty.setVisibility(View.GONE);
                            recordRecycler.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            if (type == 1) {
                                dataList.addAll(list);
                                recordAdapter.notifyDataSetChanged();
                            } else {
                                // last_page is only read on a type-0 load. With last_page 3, two
                                // load-mores fetch pages 2 and 3, and a third only closes the
                                // footer.
                                last_page = JsonUtils.parseListPageAmount(resultData);
                                dataList.clear();
                                // dataList becomes the response list and the adapter is given that
                                // same list, so later type-1 addAll calls reach the adapter
                                // without another setDataList.
                                dataList = list;
                                recordAdapter.setDataList(dataList);
                                recordRecycler.setAdapter(recordAdapter);
                                recordAdapter.notifyDataSetChanged();
                                // Returns to the top so that a fresh first page is not shown
                                // mid-scroll.
                                nestedScrollView.scrollTo(0, 0);
                                nestedScrollView.smoothScrollTo(0, 0);
                            }
                        } else {
                            if (type == 1) {
                                // An empty appended page undoes the increment from onLoadMore, so
                                // the next load-more asks for the same page again.
                                current_page--;
                            } else {
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    }

                }

                @Override
                public void onError(String result, int errorCode) {
                    loadingDialog.dismiss();
                    // Rolls back the page and shows the empty view if needed before re-enabling
                    // paging.
                    loadFail(type);
                    canLoadData = true;
                    onLoad();
                    ToastUtil.showToast(result);
                }
            });
        } else {
            // Without network, the same failure handling runs but no toast is shown.
            loadingDialog.dismiss();
            loadFail(type);
            canLoadData = true;
            onLoad();
        }
    }

    private void loadFail(int type) {
        // Only an append advanced current_page, so only an append rolls it back.
        if (type == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    private void setEmptyAdapter() {
        // The empty view replaces the list only when nothing has been loaded, so a failed append
        // keeps the records already shown.
        if (dataList.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            recordRecycler.setVisibility(View.GONE);
        }
    }

    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    //被领取红包记录信息
    public void getRecordData(String id) {
        // Without network, no request is made and no dialog appears.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("packet_id", id);
            String url = "https://api.example/api2020/red_packet/get_open_info";
            YJZXHttpUtils.getData(this, url, paramsMap, new NetCallback() {

                @Override
                public void onSuccess(String resultData) {
                    loadingDialog.dismiss();
                    String returnCode = JsonUtils.getReturnResultCode(resultData);
                    if ("200".equals(returnCode)) {
                        List<RedPacketRecordBean> list = JsonUtils.stringToNormalListWithData(resultData, "list", RedPacketRecordBean.class);
                        RedPacketRecordUseBean bean = JsonUtils.stringToBeanWithData(resultData, "use_info", RedPacketRecordUseBean.class);
                        // A missing use_info block becomes an empty bean, so the dialog always
                        // receives an object.
                        if (bean == null) {
                            bean = new RedPacketRecordUseBean();
                        }
                        Util.showRedPacketRecordDialog(mContext, list, bean);
                    }
                }

                @Override
                public void onError(String result, int errorCode) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(result);
                }
            });
        }
    }

    private void getData() {
        if (NetWork.isNetworkAvailable(mContext)) {
            String url = "https://api.example/api2020/red_packet/get_packet_index";
            YJZXHttpUtils.getData(this, url, new HashMap<String, String>(), new NetCallback() {

                @Override
                public void onSuccess(String resultData) {
                    loadingDialog.dismiss();
                    String returnCode = JsonUtils.getReturnResultCode(resultData);
                    if ("200".equals(returnCode)) {
                        // The response replaces redPacketList, which refresh later edits in place.
                        redPacketList = JsonUtils.stringToNormalListWithData(resultData, "list", RedPacketBean.class);
                        if (redPacketList.size() != 0) {
                            ArrayList<BaseFragment> fragmentList = new ArrayList<>();
                            for (int i = 0; i < redPacketList.size(); i++) {
                                fragmentList.add(RedPacketFragment.getInstance(redPacketList.get(i)));
                            }
                            mViewpager.setOffscreenPageLimit(fragmentList.size());
                            mViewpager.setVisibility(View.VISIBLE);
                            tvRedPacketEmpty.setVisibility(View.GONE);
                            // An existing adapter is reused by swapping its fragments rather than
                            // setting a new adapter on the pager.
                            if (adapter != null) {
                                adapter.setFragments(fragmentList, getSupportFragmentManager());
                            } else {
                                adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
                                mViewpager.setAdapter(adapter);
                                // The remembered page is restored only here, when the adapter is
                                // first attached.
                                mViewpager.setCurrentItem(currentIndex);
                            }
                            nestedScrollView.scrollTo(0, 0);
                            nestedScrollView.smoothScrollTo(0, 0);
                        } else {
                            if (adapter != null) {
                                // With no packets, the pager gets an empty fragment set and is
                                // hidden behind the empty text.
                                adapter.setFragments(new ArrayList<BaseFragment>(), getSupportFragmentManager());
                            } else {
                                adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), new ArrayList<BaseFragment>());
                                mViewpager.setAdapter(adapter);
                            }
                            mViewpager.setVisibility(View.GONE);
                            tvRedPacketEmpty.setVisibility(View.VISIBLE);
                            // instance is null-checked before its hideRedPacket is called.
                            if (MainActivity.instance != null) {
                                MainActivity.instance.hideRedPacket();
                            }
                        }
                    }
                }

                @Override
                public void onError(String result, int errorCode) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(result);
                }
            });
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Ignores the footer while a record request is pending.
        if (!canLoadData) {
            return;
        }
        // Fetches the next page while pages remain; otherwise it only closes the footer so the
        // spinner stops.
        if (current_page < last_page) {
            current_page++;
            getRecord(current_page, 1);
        } else {
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread constructing the activity, the
     * main thread. Only message 0 is handled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Skips the hide animation once the activity is finishing.
                    if (!isFinishing()) {
                        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_top_out);
                        cardNotice.startAnimation(animation);
                        cardNotice.setVisibility(View.GONE);
                        // Clearing isShow here allows the next status-10 event to show the card
                        // again.
                        isShow = false;
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // While paused, the reload is deferred by flagging refreshType for
                                // onResume. Otherwise packets are refetched unless ivLook has
                                // already triggered a fetch.
                                if (isPause) {
                                    refreshType = 6;
                                } else {
                                    if (!isLook) {
                                        getData();
                                    }
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }
                    break;
            }
        }
    };
}
