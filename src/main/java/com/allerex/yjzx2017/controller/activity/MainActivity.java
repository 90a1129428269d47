/*
 * Hosts four bottom tabs as fragments in fl_main and switches between them by hiding and showing,
 * never replacing, so each tab keeps its state. show is the one place tabs change: it recovers
 * fragments by their "main_tab_" tag, creates missing ones through createFragment and updates the
 * bar's selected looks. onResume can pre-add the user tab hidden, and show later reuses it through
 * the same tag. Intents from both launch and onNewIntent go through handleIntent.
 */
package com.allerex.yjzx2017.controller.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.community.controller.CommunityNewFragment;
import com.allerex.yjzx2017.controller.baike.controller.BaiKeNewFragment;
import com.allerex.yjzx2017.controller.fragment.UserFragment;
import com.allerex.yjzx2017.controller.redpacket.activity.RedPacketMainActivity;
import com.allerex.yjzx2017.necer.HomeNewFragment;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.allerex.yjzx2017.utils.Util;
import com.gyf.immersionbar.ImmersionBar;
import com.microquation.linkedme.android.LinkedME;

/**
 * 主界面：首页、社区、百科、我的四个标签，中间的发布按钮，红包入口和社区引导。
 */
public class MainActivity extends BaseActivity {

    public static MainActivity instance;

    FrameLayout flMain;
    LinearLayout llHome;
    ImageView ivHome;
    TextView tvHome;
    LinearLayout llCommunity;
    ImageView ivCommunity;
    TextView tvCommunity;
    LinearLayout llFocus;
    ImageView ivBaiKe;
    TextView tvFocus;
    LinearLayout llMine;
    ImageView ivMine;
    TextView tvMine;
    RelativeLayout relCommunityGuide;
    ImageView communityGuide1;
    ImageView communityGuide2;
    ImageView communityGuide3;
    ImageView communityGuide4;
    ImageView communityGuide5;
    LinearLayout llBottom;
    RelativeLayout relSell;
    LinearLayout relRedPacket;
    ImageView ivRedPacket;
    ImageView ivRedPacketClose;

    /**
     * Indexed by tab number 0 to 3. Null means the tab has not been added yet, or has not been
     * looked up again since the activity was recreated.
     */
    private final Fragment[] fragments = new Fragment[4];
    /**
     * -1 means no tab is shown yet, so the first show(0) is not skipped as a repeat.
     */
    private int current = -1;
    /**
     * The guide picture being shown, counted from 1. Above 5 means the guide has closed.
     */
    private int guideStep;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initListener() {
        llHome.setOnClickListener(new ClickProxy(v -> show(0)));
        llCommunity.setOnClickListener(new ClickProxy(v -> show(1)));
        llFocus.setOnClickListener(new ClickProxy(v -> show(2)));
        llMine.setOnClickListener(new ClickProxy(v -> show(3)));
        relSell.setOnClickListener(new ClickProxy(v -> startActivity(new Intent(mContext, MainSellActivity.class))));
        ivRedPacket.setOnClickListener(new ClickProxy(v -> startActivity(new Intent(mContext, RedPacketMainActivity.class))));
        ivRedPacketClose.setOnClickListener(v -> hideRedPacket());
        // 社区引导：每点一次换下一张，最后一张点完关闭
        relCommunityGuide.setOnClickListener(v -> nextGuide());
    }

    @Override
    protected void initData() {
        instance = this;
        show(0);
        // Runs after show(0), so a launch intent with flag=1 finds tab 0 already current and
        // changes nothing.
        handleIntent(getIntent());
    }

    @Override
    public void onResume() {
        super.onResume();
        // 主界面起来了：等着的深度链接现在处理，之后的链接立即处理
        LinkedME.getInstance().setImmediate(true);
        // 已登录就先建好（隐藏的）"我的"：它取用户中心，存下社区和发布读的 can_add_post、can_vote 等权限，之后登录、退出时自己重取
        if (fragments[3] == null && !TextUtils.isEmpty(PreferenceUtils.getString(this, "user_token"))) {
            // Tagged the way show expects, so a later show(3) finds and shows this fragment
            // instead of adding a second copy.
            fragments[3] = createFragment(3);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_main, fragments[3], "main_tab_3")
                    .hide(fragments[3]).commitNowAllowingStateLoss();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * deepLink=1：冷启动的深度链接，按 type/info 跳到对应页面；flag=1：回到首页
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.getIntExtra("deepLink", 0) == 1) {
            // Removed first, so the same intent, read again through getIntent, does not repeat the
            // jump.
            intent.removeExtra("deepLink");
            try {
                // A missing or non-numeric type makes parseInt throw. The catch only prints the
                // error, so the link is dropped.
                Util.goToAppInfo(this, Integer.parseInt(intent.getStringExtra("type")), intent.getStringExtra("info"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (intent.getIntExtra("flag", 0) == 1) {
            show(0);
        }
    }

    /**
     * 切换底部标签：0 首页，1 社区，2 百科，3 我的
     */
    public void show(int tab) {
        // tab must be 0 to 3, since it indexes fragments. Re-selecting the current tab returns
        // here, which also skips the guide check.
        if (tab == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] == null) {
                // After recreation the fragment manager still holds the tabs while this array
                // starts empty. Finding them by tag avoids adding duplicates.
                fragments[i] = getSupportFragmentManager().findFragmentByTag("main_tab_" + i);
            }
            if (i != tab && fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        if (current >= 0 && fragments[current] != null) {
            transaction.hide(fragments[current]);
        }
        if (fragments[tab] == null) {
            fragments[tab] = createFragment(tab);
            transaction.add(R.id.fl_main, fragments[tab], "main_tab_" + tab);
        } else {
            transaction.show(fragments[tab]);
        }
        // Applied at once, even after state save, so the switch is done before current and the bar
        // states change.
        transaction.commitNowAllowingStateLoss();
        current = tab;
        ivHome.setSelected(tab == 0);
        tvHome.setSelected(tab == 0);
        ivCommunity.setSelected(tab == 1);
        tvCommunity.setSelected(tab == 1);
        ivBaiKe.setSelected(tab == 2);
        tvFocus.setSelected(tab == 2);
        ivMine.setSelected(tab == 3);
        tvMine.setSelected(tab == 3);
        if (tab == 1 && !PreferenceUtils.getBoolean(this, "community_guide")) {
            guideStep = 0;
            relCommunityGuide.setVisibility(View.VISIBLE);
            // Resetting to 0 and then calling nextGuide shows picture 1. Four taps on the overlay
            // step through pictures 2 to 5, and a fifth tap closes it.
            nextGuide();
        }
    }

    private Fragment createFragment(int tab) {
        switch (tab) {
            case 1:
                return new CommunityNewFragment();
            case 2:
                BaiKeNewFragment baiKe = new BaiKeNewFragment();
                baiKe.isLoad = true; // 百科首页：视图建好即加载（initData 只在 isLoad 时取数据）
                return baiKe;
            case 3:
                return new UserFragment();
            default:
                return new HomeNewFragment();
        }
    }

    private void nextGuide() {
        // Example: at step 5 the last picture shows. The next call makes the step 6, past the five
        // pictures, so the overlay hides and community_guide is saved as true.
        ImageView[] guides = {communityGuide1, communityGuide2, communityGuide3, communityGuide4, communityGuide5};
        guideStep++;
        if (guideStep > guides.length) {
            relCommunityGuide.setVisibility(View.GONE);
            PreferenceUtils.putBoolean(this, "community_guide", true);
            return;
        }
        for (int i = 0; i < guides.length; i++) {
            guides[i].setVisibility(i == guideStep - 1 ? View.VISIBLE : View.GONE);
        }
    }

    public void hideRedPacket() {
        relRedPacket.setVisibility(View.GONE);
    }

    /**
     * 百科标题栏不透明时：浅色状态栏、深色文字
     */
    public void setStatusBarLight() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    /**
     * 百科标题栏透明时：深色文字取消
     */
    public void setStatusBarLight1() {
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if it still points here, so destroying an older instance does not wipe out
        // a newer one.
        if (instance == this) {
            instance = null;
        }
    }
}
