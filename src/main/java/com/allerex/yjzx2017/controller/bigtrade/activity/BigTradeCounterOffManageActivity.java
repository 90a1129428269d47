/*
 * Reads the user's side and the start page from the intent, builds the two counter fragments in a
 * ViewPager and loads only the start page; the other page loads on its first selection. Tab clicks
 * and swipes both reach onPageSelected, which keeps currIndex and the underlines in step. The
 * unread badges come from one request, getRedNumber. It runs at start and again whenever a
 * fragment calls refreshNum1 or refreshNum2, and type decides which counts of its response go on
 * which tab.
 */
package com.allerex.yjzx2017.controller.bigtrade.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.AppNetConfig;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.community.adapter.MyFragmentPagerAdapter;
import com.allerex.yjzx2017.controller.notice.bean.NoticeMainMessageBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Bulk-trade bargaining sessions in two pages: page 0 the chats on sell listings (bargain_type 1,
 * BigTradeCounter1Fragment), page 1 the chats on buy asks (bargain_type 2,
 * BigTradeCounter2Fragment). Extra "type" is the user's side in the chats (2 = the listing's
 * owner, passed on as user_type 2; otherwise 1) and "index" the page to open on. Each tab shows
 * the unread count of its chats.
 */
public class BigTradeCounterOffManageActivity extends BaseActivity {

    private ImageView ivBack;
    private TextView tvTitle;
    private RelativeLayout relSell;
    private TextView tvSellLine;
    private TextView tvSellNum;
    private RelativeLayout relAsk;
    private TextView tvAskLine;
    private TextView tvAskNum;
    private ViewPager viewPager;

    /**
     * The shown page; the tab handlers compare against it to ignore a click on the tab already
     * shown.
     */
    public int currIndex = 0;
    /**
     * The user's side from the intent, 1 by default; it is passed to both fragments and picks the
     * badge counts.
     */
    private int type;
    private BigTradeCounter1Fragment counter1Fragment;
    private BigTradeCounter2Fragment counter2Fragment;
    private final ArrayList<BaseFragment> fragmentList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_trade_counter_off_manage;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("大宗议价");
    }

    @Override
    protected void initListener() {
        // initTitle writes tvTitle, which is only found here, so it depends on this method having
        // run first.
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        relSell = findViewById(R.id.big_trade_counter_manage_rel_sell);
        tvSellLine = findViewById(R.id.big_trade_counter_manage_tv_sell_line);
        tvSellNum = findViewById(R.id.big_trade_counter_manage_tv_sell_num);
        relAsk = findViewById(R.id.big_trade_counter_manage_rel_ask);
        tvAskLine = findViewById(R.id.big_trade_counter_manage_tv_ask_line);
        tvAskNum = findViewById(R.id.big_trade_counter_manage_tv_ask_num);
        viewPager = findViewById(R.id.big_trade_counter_manage_viewpager);
        ivBack.setOnClickListener(new ClickProxy(v -> finish()));
        relSell.setOnClickListener(new ClickProxy(v -> {
            if (currIndex != 0) {
                currIndex = 0;
                viewPager.setCurrentItem(0);
            }
        }));
        relAsk.setOnClickListener(new ClickProxy(v -> {
            if (currIndex != 1) {
                currIndex = 1;
                viewPager.setCurrentItem(1);
            }
        }));
    }

    @Override
    protected void initData() {
        type = getIntent().getIntExtra("type", 1);
        // Any index other than 1 opens page 0; for example, index 5 or a missing extra both give
        // 0.
        currIndex = getIntent().getIntExtra("index", 0) == 1 ? 1 : 0;

        // Only the page shown first loads at once; the other loads when first selected.
        counter1Fragment = BigTradeCounter1Fragment.getInstance(currIndex == 0, type);
        counter2Fragment = BigTradeCounter2Fragment.getInstance(currIndex == 1, type);
        fragmentList.add(counter1Fragment);
        fragmentList.add(counter2Fragment);

        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps both pages alive, so each keeps its list and isLoad flag across
        // switches.
        viewPager.setOffscreenPageLimit(2);
        adapter.notifyDataSetChanged();
        // The page is set before the listener is added, so the start page is not loaded a second
        // time through onPageSelected.
        viewPager.setCurrentItem(currIndex);
        showLine();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currIndex = position;
                showLine();
                // A page loads here only while its isLoad flag is false, that is, on its first
                // selection.
                if (position == 0 && !counter1Fragment.isLoad) {
                    counter1Fragment.refreshData();
                } else if (position == 1 && !counter2Fragment.isLoad) {
                    counter2Fragment.refreshData();
                }
            }
        });

        getRedNumber();
    }

    private void showLine() {
        tvSellLine.setVisibility(currIndex == 0 ? View.VISIBLE : View.INVISIBLE);
        tvAskLine.setVisibility(currIndex == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Called by BigTradeCounter1Fragment after an unread chat is opened.
     */
    public void refreshNum1() {
        getRedNumber();
    }

    /**
     * Called by BigTradeCounter2Fragment after an unread chat is opened.
     */
    public void refreshNum2() {
        getRedNumber();
    }

    /**
     * Reads the unread chat counts and shows the ones of this user's side on the two tabs.
     */
    private void getRedNumber() {
        // Offline, and on any failure below, the badges keep whatever they showed before.
        if (!NetWork.isNetworkAvailable(mContext)) {
            return;
        }
        // The request takes no parameters; one response carries the counts for both sides.
        YJZXHttpUtils.getData(this, AppNetConfig.NOTICE_MAIN_RED_NUMBER, new HashMap<>(), new NetCallback() {
            @Override
            public void onSuccess(String result) {
                if (!"200".equals(JsonUtils.getReturnResultCode(result))) {
                    return;
                }
                NoticeMainMessageBean bean = JsonUtils.stringToBeanByData(result, NoticeMainMessageBean.class);
                if (bean == null) {
                    return;
                }
                if (type == 2) {
                    // The owner sells on sell listings and buys on asks.
                    showNum(tvSellNum, bean.chat_sell);
                    showNum(tvAskNum, bean.chat_buy_ask);
                } else {
                    // The other side buys on sell listings and sells on asks, so it reads the
                    // mirror counts.
                    showNum(tvSellNum, bean.chat_buy);
                    showNum(tvAskNum, bean.chat_sell_ask);
                }
            }

            @Override
            public void onError(String error, int code) {
            }
        });
    }

    private static void showNum(TextView tvNum, int num) {
        // Example: 7 shows "7", 150 shows "99+", and 0 or less hides the badge.
        if (num > 0) {
            tvNum.setVisibility(View.VISIBLE);
            tvNum.setText(num > 99 ? "99+" : String.valueOf(num));
        } else {
            tvNum.setVisibility(View.GONE);
        }
    }
}
