/*
 * Collects a wine listing's fields and photos, validates them, and hands them to
 * WineAddConfirmActivity. The intent extra "flag" picks the mode: 0 starts an empty form with two
 * fixed photo slots; any other value shows the edit-only count rows and reads "goodsId". A flag of
 * exactly 1 also fetches the existing listing, then fills the form and photo list from it.
 * PictureSelector results land in mList, the list the grid adapter renders, and server images the
 * user removes collect in deleteList. On confirm, checkValue gates postData, which flattens
 * non-square crops onto 375dp white squares, saves them, and sends the text fields plus the first
 * photo's path by intent.
 */
package com.allerex.yjzx2017.controller.wine.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.yalantis.ucrop.UCrop;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellAddGoodsImageAdapter;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellAddGoodsImageBean;
import com.allerex.yjzx2017.controller.wine.bean.WineInfoBean;
import com.allerex.yjzx2017.necer.base.utils.CommonUtils;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.FileUtils;
import com.allerex.yjzx2017.utils.GlideEngine;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.ImageCropEngine;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.LuBanEngine;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.PermissionUtils;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.videocut.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 名酒-添加商品
 */

public class WineAddActivity extends BaseActivity {

    /**
     * Four-column photo grid. Its adapter is attached in initData in add mode, or by showView once
     * an existing listing has loaded.
     */
    @BindView(R.id.wine_add_image_recycler)
    RecyclerView imageRecycler;
    @BindView(R.id.wine_add_et_name)
    EditText etName;
    @BindView(R.id.wine_add_et_price)
    EditText etPrice;
    @BindView(R.id.wine_add_et_num)
    EditText etNum;
    @BindView(R.id.wine_add_et_goods_desc)
    EditText etDesc;
    @BindView(R.id.wine_add_tv_desc_num)
    TextView tvDescNum;
    @BindView(R.id.wine_add_tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.wine_add_ll_num1)
    LinearLayout llNum1;
    @BindView(R.id.wine_add_ll_num2)
    LinearLayout llNum2;
    @BindView(R.id.wine_add_tv_num1)
    TextView tvNum1;
    @BindView(R.id.wine_add_tv_num2)
    TextView tvNum2;
    @BindView(R.id.wine_add_tv_num3)
    TextView tvNum3;
    @BindView(R.id.wine_add_tv_num4)
    TextView tvNum4;
    @BindView(R.id.wine_add_tv_num_hint)
    TextView tvNumHint;
    /**
     * Divider made visible together with the two count rows, only in edit mode.
     */
    @BindView(R.id.wine_add_ll_num_line)
    TextView tvNumLine;
    @BindView(R.id.wine_add_et_year)
    EditText etYear;
    @BindView(R.id.wine_add_et_ds)
    EditText etDs;
    @BindView(R.id.wine_add_et_weight)
    EditText etWeight;

    /**
     * Renders mList, and its click callbacks drive picking and deleting; initData calls setFlag(1)
     * on it before any data is set.
     */
    private BigSellAddGoodsImageAdapter mAdapter;
    /**
     * Photo rows in display order. Index 0 is the type 1 slot and index 1 the type 2 slot, and
     * checkValue demands both: the back and the front image. Later rows are extra photos appended
     * by picks.
     */
    private List<BigSellAddGoodsImageBean> mList = new ArrayList<>();
    /**
     * Row the pending pick targets. A type 0 value makes the result append a new row; any other
     * type fills this row in place.
     */
    private BigSellAddGoodsImageBean mBean;

    /**
     * 0 means add and anything else means edit; only the value 1 also triggers getInfoData.
     */
    private int mFlag;
    /**
     * First item of the latest picker result, reused by onActivityResult when a crop result
     * arrives.
     */
    private LocalMedia mMedia;
    /**
     * Adapter position of the tapped slot, used for notifyItemChanged. Only onAddPic updates it.
     */
    private int clickPos;
    /**
     * Assigned in initData and cleared in onDestroy, so it points at this screen only while the
     * screen exists.
     */
    public static WineAddActivity instance;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * Read from the intent only in edit mode. It is sent with the info request and forwarded to
     * the confirm screen, where it stays null in add mode.
     */
    private String goodsId;
    /**
     * Listing loaded by getInfoData; showView reads it to fill the form.
     */
    private WineInfoBean bean;


    @Override
    protected void initTitle() {

    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {

        ivBack.setOnClickListener(new ClickProxy(view -> finish()));

        etDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length over 100, e.g. 37 characters gives "37/100". The
                // counter only displays the length; nothing here blocks longer text.
                tvDescNum.setText(editable.length() + "/100");
            }
        });

        tvConfirm.setOnClickListener(new ClickProxy(view -> {
            // postData runs only after every check passes, because it parses price and count as
            // integers.
            if (checkValue()) postData();
        }));


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wine_add;
    }

    @Override
    protected void initData() {
        // Published first, so the form's state can be reached through instance as soon as the
        // screen is set up.
        instance = this;

        // A missing extra falls back to 0, which is add mode.
        mFlag = getIntent().getIntExtra("flag", 0);
        if (mFlag == 0) {
            tvTitle.setText("添加商品信息");
        } else {
            tvTitle.setText("修改商品信息");
            goodsId = getIntent().getStringExtra("goodsId");
            // In edit mode the quantity hint changes to "quantity available after the change".
            tvNumHint.setText("改后可售数量");
            llNum1.setVisibility(View.VISIBLE);
            llNum2.setVisibility(View.VISIBLE);
            tvNumLine.setVisibility(View.VISIBLE);
        }

        imageRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
        mAdapter = new BigSellAddGoodsImageAdapter(mContext);
        mAdapter.setFlag(1);
        // In add mode the grid starts with two empty fixed slots, type 1 then type 2, matching the
        // index 0 and 1 checks in checkValue. In edit mode no rows are added here; showView builds
        // them from the loaded images.
        if (mFlag == 0) {
            BigSellAddGoodsImageBean bean1 = new BigSellAddGoodsImageBean();
            bean1.type = 1;
            mList.add(bean1);
            BigSellAddGoodsImageBean bean2 = new BigSellAddGoodsImageBean();
            bean2.type = 2;
            mList.add(bean2);
            mAdapter.setData(mList);
            imageRecycler.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }

        mAdapter.setOnItemClickListener(new BigSellAddGoodsImageAdapter.OnItemClickListener() {

            @Override
            public void onAddPic(int pos, BigSellAddGoodsImageBean bean) {
                // Saved before the asynchronous permission and picker flow, so the result knows
                // which row and position to update.
                mBean = bean;
                clickPos = pos;
                UCrop.Options options = new UCrop.Options();
                options.withAspectRatio(1f, 1f);
                // The picker opens only after photo permission is granted. The rationale text
                // names camera, album and saving to the album.
                PermissionUtils.requestPhotoPer(WineAddActivity.this, "用于拍照、访问相册、以及将拍摄图片存储到相册中，添加商品到名酒", new PermissionUtils.PermissionListener() {
                    @Override
                    public void permissionAllow() {
                        // Allows up to nine images, with a camera entry, Luban compression,
                        // cropping and preview, but onResult uses only the first item.
                        PictureSelector.create(WineAddActivity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setSelectionMode(2)
                                .setMaxSelectNum(9)
                                .setMinSelectNum(1)
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .isDisplayCamera(true)//是否显示拍照图片
                                .setCompressEngine(LuBanEngine.createLuBanEngine())
                                .setCropEngine(new ImageCropEngine())
                                .isPreviewImage(true)
                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(ArrayList<LocalMedia> result) {
                                        // An empty result leaves the list untouched.
                                        if (result.size() == 0) return;
                                        mMedia = result.get(0);

                                        ImageView imageView = null;
                                        // A square crop needs no extra view, so imageView stays
                                        // null. Any other shape gets a 375dp square ImageView
                                        // loading the crop path, which postData later draws into a
                                        // square file. E.g. an 800x600 crop gets the view; a
                                        // 600x600 crop does not.
                                        if (result.get(0).getCropImageWidth() == result.get(0).getCropImageHeight()) {
                                            //裁剪图是正方形则正常展示
                                        } else {
                                            //否则用375dp的正方形ImageView加载裁剪图
                                            imageView = new ImageView(mContext);
                                            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ScreenUtils.dipConvertPx(mContext, 375), ScreenUtils.dipConvertPx(mContext, 375));
                                            imageView.setLayoutParams(params);
                                            GlideUtils.loadImage(mContext, mMedia.getCutPath(), imageView);
                                        }

                                        // A type 0 target appends a new row holding the media and
                                        // refreshes the whole grid. A fixed slot is overwritten in
                                        // place and only its position is redrawn.
                                        if (mBean.type == 0) {
                                            List<BigSellAddGoodsImageBean> temp = new ArrayList<>();
                                            BigSellAddGoodsImageBean item1 = new BigSellAddGoodsImageBean();
                                            item1.operate = 1;
                                            item1.localMedia = mMedia;
                                            item1.imageView = imageView;
                                            temp.add(item1);
                                            mList.addAll(temp);

                                            mAdapter.setData(mList);
                                            mAdapter.notifyDataSetChanged();
                                        } else {
                                            mBean.operate = 1;
                                            mBean.localMedia = mMedia;
                                            mBean.imageView = imageView;
                                            mAdapter.notifyItemChanged(clickPos);
                                        }
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }
                });
            }

            @Override
            public void onAddPic1() {
                // Targets a new bean that is not in mList rather than a tapped row, and clickPos
                // keeps whatever value it had before.
                mBean = new BigSellAddGoodsImageBean();
                UCrop.Options options = new UCrop.Options();
                options.withAspectRatio(1f, 1f);
                PermissionUtils.requestPhotoPer(WineAddActivity.this, "用于拍照、访问相册、以及将拍摄图片存储到相册中，添加商品到名酒", new PermissionUtils.PermissionListener() {
                    @Override
                    public void permissionAllow() {
                        // Same picker setup as onAddPic, except image preview is not enabled.
                        PictureSelector.create(WineAddActivity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setCropEngine(new ImageCropEngine())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setSelectionMode(2)
                                .setMaxSelectNum(9)
                                .setMinSelectNum(1)
                                .isDisplayCamera(true)//是否显示拍照图片
                                .setCompressEngine(LuBanEngine.createLuBanEngine())
                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(ArrayList<LocalMedia> result) {
                                        // Handles the result exactly like onAddPic: an empty
                                        // result is ignored, and a non-square crop gets the 375dp
                                        // helper view.
                                        if (result.size() == 0) return;
                                        mMedia = result.get(0);

                                        ImageView imageView = null;
                                        if (result.get(0).getCropImageWidth() == result.get(0).getCropImageHeight()) {
                                            //裁剪图是正方形则正常展示
                                        } else {
                                            //否则用375dp的正方形ImageView加载裁剪图
                                            imageView = new ImageView(mContext);
                                            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ScreenUtils.dipConvertPx(mContext, 375), ScreenUtils.dipConvertPx(mContext, 375));
                                            imageView.setLayoutParams(params);
                                            GlideUtils.loadImage(mContext, mMedia.getCutPath(), imageView);
                                        }

                                        if (mBean.type == 0) {
                                            List<BigSellAddGoodsImageBean> temp = new ArrayList<>();
                                            BigSellAddGoodsImageBean item1 = new BigSellAddGoodsImageBean();
                                            item1.operate = 1;
                                            item1.localMedia = mMedia;
                                            item1.imageView = imageView;
                                            temp.add(item1);
                                            mList.addAll(temp);

                                            mAdapter.setData(mList);
                                            mAdapter.notifyDataSetChanged();
                                        } else {
                                            mBean.operate = 1;
                                            mBean.localMedia = mMedia;
                                            mBean.imageView = imageView;
                                            mAdapter.notifyItemChanged(clickPos);
                                        }
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }
                });
            }

            @Override
            public void deleteItem(int pos, BigSellAddGoodsImageBean bean) {
                // Only rows loaded from the server carry a url. Their url and key are copied into
                // deleteList; local-only picks just disappear.
                if (!TextUtils.isEmpty(bean.url)) {
                    BigSellAddGoodsImageBean deleteBean = new BigSellAddGoodsImageBean();
                    deleteBean.url = bean.url;
                    deleteBean.key = bean.key;
                    deleteList.add(deleteBean);
                }
                // Extra rows are removed outright. Fixed slots stay in the grid with media, url
                // and key cleared, so checkValue will ask for them again.
                if (bean.type == 0) {
                    mList.remove(pos);
                    mAdapter.notifyDataSetChanged();
                } else {
                    bean.localMedia = null;
                    bean.url = "";
                    bean.key = "";
                    mAdapter.notifyItemChanged(pos);
                }
            }
        });

        // The fetch starts after the click listener is set, so the grid that showView builds
        // already responds to taps.
        if (mFlag == 1) {
            getInfoData();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground.
        CommonUtils.hideSoftInput(this);
    }

    /**
     * Copies the raw form text into the caller's map under the request field names. Only the
     * description is trimmed here, while postData trims every extra.
     */
    public void initParams(HashMap<String, String> params) {
        params.put("title", etName.getText().toString());
        params.put("year", etYear.getText().toString());
        params.put("strength", etDs.getText().toString());
        params.put("weight", etWeight.getText().toString());
        params.put("sell_num", etNum.getText().toString());
        params.put("price", etPrice.getText().toString());
        params.put("description", etDesc.getText().toString().trim());
    }

    /**
     * Appends every row of mList, fixed and extra, to the caller's list. The rows themselves are
     * shared references, not copies.
     */
    public void initImage(List<BigSellAddGoodsImageBean> imageList) {
        imageList.addAll(mList);
    }

    /**
     * Server images the user removed, each holding only url and key. Kept public so it can be read
     * through instance.
     */
    public List<BigSellAddGoodsImageBean> deleteList = new ArrayList<>();

    /**
     * Checks fields in order and stops at the first failure with a toast: name, year, strength,
     * count, price, description, then the two fixed photos. Weight is never checked.
     */
    private boolean checkValue() {

        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            ToastUtil.showToast("请输入商品名称");
            return false;
        }

        if (TextUtils.isEmpty(etYear.getText().toString().trim())) {
            ToastUtil.showToast("请输入年份");
            return false;
        } else {
            // The trimmed year must be exactly four characters, e.g. "98" fails and "1998" passes.
            // The characters themselves are not checked.
            if (etYear.getText().toString().trim().length() != 4) {
                ToastUtil.showToast("请输入正确的年份");
                return false;
            }
        }

        if (TextUtils.isEmpty(etDs.getText().toString().trim())) {
            ToastUtil.showToast("请输入酒精度数");
            return false;
        }

        if (TextUtils.isEmpty(etNum.getText().toString().trim())) {
            ToastUtil.showToast("请输入数量");
            return false;
        }

        if (TextUtils.isEmpty(etPrice.getText().toString().trim())) {
            ToastUtil.showToast("请输入出售单价");
            return false;
        } else {
            // Rejects prices under 200, e.g. "150" fails and "200" passes.
            if (Integer.parseInt(etPrice.getText().toString()) < 200) {
                ToastUtil.showToast("不得上传价值低于200元的商品！");
                return false;
            }
        }

        if (TextUtils.isEmpty(etDesc.getText().toString().trim())) {
            ToastUtil.showToast("请输入商品描述");
            return false;
        }

        // Slot 0 counts as filled if it has either a local pick or a server url.
        if (mList.size() < 1 || (mList.get(0).localMedia == null && TextUtils.isEmpty(mList.get(0).url))) {
            ToastUtil.showToast("请上传商品背面图片");
            return false;
        }

        // Slot 1 follows the same rule, and a list with fewer than two rows fails here.
        if (mList.size() < 2 || (mList.get(1).localMedia == null && TextUtils.isEmpty(mList.get(1).url))) {
            ToastUtil.showToast("请上传商品正面图片");
            return false;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results that carry data are handled; the superclass still receives every
        // result afterward.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case UCrop.REQUEST_CROP:
                    // When crop output is present, the stored media is marked as cut and given the
                    // output path. Without output, the media is assigned to the target row
                    // unchanged.
                    final Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        mMedia.setCut(true);
                        mMedia.setCutPath(resultUri.getPath());
                        // Uses the same append-or-overwrite rule as the picker callbacks, but sets
                        // no imageView.
                        if (mBean.type == 0) {
                            List<BigSellAddGoodsImageBean> temp = new ArrayList<>();
                            BigSellAddGoodsImageBean item1 = new BigSellAddGoodsImageBean();
                            item1.operate = 1;
                            item1.localMedia = mMedia;
                            temp.add(item1);
                            mList.addAll(temp);

                            mAdapter.setData(mList);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mBean.operate = 1;
                            mBean.localMedia = mMedia;
                            mAdapter.notifyItemChanged(clickPos);
                        }

                    } else {
                        mBean.operate = 1;
                        mBean.localMedia = mMedia;
                        mAdapter.notifyItemChanged(clickPos);
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void postData() {
        // Builds the confirm-screen intent. back ends up as the first row's image path or url.
        Intent intent = new Intent(mContext, WineAddConfirmActivity.class);
        String back = "";

        for (int i = 0; i < mList.size(); i++) {
            // Only non-square crops have an imageView. Each one is measured and laid out
            // off-screen at exactly 375dp square, drawn over white into an ARGB_8888 bitmap, and
            // saved under a millisecond timestamp name. The saved path then replaces the media's
            // cut path. Any exception is printed and leaves that row's path as it was.
            if (mList.get(i).imageView != null) {
                try {
                    // 按375dp的正方形测量
                    ImageView imageView = mList.get(i).imageView;
                    imageView.measure(View.MeasureSpec.makeMeasureSpec(
                            ScreenUtils.dipConvertPx(mContext, 375), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(
                                    ScreenUtils.dipConvertPx(mContext, 375), View.MeasureSpec.EXACTLY));
                    // 设置布局位置
                    imageView.layout(0, 0, imageView.getMeasuredWidth(),
                            imageView.getMeasuredHeight());
                    // 白底绘制成图片并保存到相册
                    Bitmap bm = Bitmap.createBitmap(imageView.getWidth(),
                            imageView.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bm);
                    // White is painted before the image so any area the image does not cover comes
                    // out white rather than transparent.
                    canvas.drawColor(Color.WHITE);
                    imageView.draw(canvas);

                    String fileName = System.currentTimeMillis() + ".jpg";
                    String url = FileUtils.saveImageToGallery(mContext, bm, fileName);

                    mList.get(i).localMedia.setCutPath(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Only the first row's image is passed on. For a local pick: cut and uncompressed gives
        // the cut path, uncut and uncompressed gives the original path, and any compressed media
        // gives the compressed path, e.g. cut=true with compressed=true yields the compressed
        // path. A server row passes its url.
        if (mList.get(0).localMedia != null) {
            LocalMedia media = mList.get(0).localMedia;
            back = (media.isCut() && !media.isCompressed()) ? media.getCutPath() :
                    (!media.isCompressed() && !(media.isCut() && media.isCompressed())) ?
                            media.getPath() : media.getCompressPath();
        } else {
            back = mList.get(0).url;
        }

        intent.putExtra("flag", mFlag);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("pic", back);
        intent.putExtra("name", etName.getText().toString().trim());
        intent.putExtra("year", etYear.getText().toString().trim());
        intent.putExtra("ds", etDs.getText().toString().trim());
        intent.putExtra("weight", etWeight.getText().toString().trim());
        intent.putExtra("desc", etDesc.getText().toString().trim());
        // Price and count travel as ints; checkValue has already confirmed they are not empty.
        intent.putExtra("price", Integer.parseInt(etPrice.getText().toString().trim()));
        intent.putExtra("num", Integer.parseInt(etNum.getText().toString().trim()));
        mContext.startActivity(intent);
    }

    /**
     * Fills the form from the loaded listing and appends its images to mList after any rows
     * already there.
     */
    private void showView() {
        etName.setText(bean.title);
        etPrice.setText(String.valueOf(bean.price));
        etNum.setText(String.valueOf(bean.sell_num));
        etDesc.setText(bean.description);
        etYear.setText(bean.year);
        etDs.setText(bean.strength);
        etWeight.setText(bean.weight);

        // Read-only order counts shown in the edit-mode rows.
        tvNum1.setText(String.valueOf(bean.unshipped_num));
        tvNum2.setText(String.valueOf(bean.sell_num));
        tvNum3.setText(String.valueOf(bean.unpaid_num));
        tvNum4.setText(String.valueOf(bean.shipped_num));

        // Image 0 becomes the type 1 slot and image 1 the type 2 slot; later images keep the
        // bean's initial type. Each row stores the image url and uses the image id as its key, so
        // deleting it queues both in deleteList.
        for (int i = 0; i < bean.images.size(); i++) {
            BigSellAddGoodsImageBean bean1 = new BigSellAddGoodsImageBean();
            if (i == 0) {
                bean1.type = 1;
            } else if (i == 1) {
                bean1.type = 2;
            }
            bean1.localMedia = null;
            bean1.url = bean.images.get(i).img;
            bean1.key = bean.images.get(i).id;
            mList.add(bean1);
            mAdapter.setData(mList);
            imageRecycler.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }

    }

    private void getInfoData() {
        // The loading dialog is dismissed in both the success and error callbacks.
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", "" + goodsId);
        YJZXHttpUtils.getData(this, "https://api.example/api2020/batch_mall/manage/info", map, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                String code = JsonUtils.getReturnResultCode(result);
                // The form is filled only for code "200" with parseable data. Any other code just
                // closes the dialog without a message.
                if ("200".equals(code)) {
                    bean = JsonUtils.stringToBeanByData(result, WineInfoBean.class);
                    if (bean != null) {
                        showView();
                    }
                }
            }

            @Override
            public void onError(String errMsg, int errId) {
                loadingDialog.dismiss();
                // Network failures show the error message as a toast.
                ToastUtil.showToast(errMsg);
            }
        });
    }

}
