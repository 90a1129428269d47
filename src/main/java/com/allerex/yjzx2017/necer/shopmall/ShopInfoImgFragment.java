/*
 * Shows one banner image loaded with GlideUtils from a URL stored in its arguments, and reports
 * taps with its index to the hosting ShopInfoActivity. getInstance must be used to create it,
 * since onCreate reads both values back from the arguments bundle.
 */
package com.allerex.yjzx2017.necer.shopmall;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;

public class ShopInfoImgFragment extends BaseFragment {

    /**
     * Stays -1 when the fragment was created without arguments.
     */
    private int pos=-1;
    private String url;
    @BindView(R.id.item_img)
    ImageView ivPic;

    public static ShopInfoImgFragment getInstance(String url, int pos){
        ShopInfoImgFragment photoFragment = new ShopInfoImgFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", pos);
        bundle.putString("url", url);
        photoFragment.setArguments(bundle);
        return photoFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_info_img;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pos = getArguments().getInt("pos");
            url = getArguments().getString("url");
        }
    }

    @Override
    protected void initListener() {
        ivPic.setOnClickListener(new ClickProxy(view -> {
            // The cast requires the host to be a ShopInfoActivity; the null check skips taps after
            // the fragment has detached.
            if(getLifecycleActivity()!=null){
                ((ShopInfoActivity)getLifecycleActivity()).clickImg(pos);
            }
        }));
    }

    @Override
    public void initData() {
        super.initData();
        GlideUtils.loadImage(mContext,url,ivPic);
    }
}
