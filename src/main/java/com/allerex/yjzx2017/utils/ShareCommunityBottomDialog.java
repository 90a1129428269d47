/*
 * Shows a bottom sheet of share actions for a community post and carries each one out. It can send
 * a link, mini-program card or rendered image to a WeChat chat or to Moments, render a poster and
 * save it, or hand delete, manage and complaint taps back to the caller. ShareBottomDialogBuilder
 * collects the content and options, and build() copies them into the dialog. bindView fills the
 * grid according to shareType and flag and routes the adapter's item clicks by entry type. When a
 * step depends on a Glide image load, it computes imgHeight in the load callback and then posts
 * message 1001 or 1002 to the handler, which renders bitView1 at that height.
 */
package com.allerex.yjzx2017.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.community.adapter.ShareCommunityAdapter;
import com.allerex.yjzx2017.community.bean.ShareCommunityTypeBean;
import com.allerex.yjzx2017.view.videocut.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.shaohui.bottomdialog.BaseBottomDialog;

/**
 * The constructor is private, so instances come only from ShareBottomDialogBuilder.build. The
 * builder settings are copied once; the menu list, adapter, WeChat handle, preview, poster bitmap
 * and imgHeight are set later, in bindView or while handling taps.
 */
public class ShareCommunityBottomDialog extends BaseBottomDialog {
    Context mContext;
    /**
     * Created and registered in bindView and used for the direct WeChat image requests that do not
     * go through JShare.
     */
    private IWXAPI iwxapi;
    /**
     * Passed to every JShare share call; if the builder supplied none, bindView installs a
     * listener whose methods do nothing.
     */
    private PlatActionListener actionListener;
    /**
     * Menu entries shown in the grid. They are built in bindView and replaced by a single type 7
     * entry once message 1001 renders a poster.
     */
    private List<ShareCommunityTypeBean> list;
    /**
     * Poster preview, made visible only after message 1001 produces a non-null bitmap.
     */
    private ImageView ivHbShow;
    /**
     * Controls the column count (3 gives 5 columns, 1 gives 4, anything else 3) and which entries
     * are added. With 2, chat and Moments taps send a rendered bitView1 image instead of a link or
     * mini-program share.
     */
    private int shareType;
    private ShareCommunityAdapter adapter;
    private String mTitle;
    private String mSummary;
    private String mTargetUrl;
    /**
     * Rendered into the mini-program cover image when a chat share has no mBitmap.
     */
    private View bitView;
    private String miniPath;
    /**
     * When non-null, both the chat and Moments taps send a JShare share of type 3 carrying this
     * bitmap, the title, the summary and the target url.
     */
    private Bitmap mBitmap;
    /**
     * A value of 2 also leaves out the save/download entry.
     */
    private int flag = 0; // flag 是否显示删除，1是
    private OnItemClickListener onItemClickListener;
    /**
     * When non-empty, a started share reports postId through postShareNum and sets the isShare
     * preference to 1.
     */
    private String postId = "";
    /**
     * Image loaded with Glide only to measure it for the poster height; when empty, the handler
     * renders with whatever imgHeight already holds.
     */
    private String picPath;
    /**
     * Source view for the poster (messages 1001 and 1002) and for the view2Bitmap3 renders used
     * when shareType is 2.
     */
    private View bitView1;
    int imgHeight;

    /**
     * Callbacks for entry types 4, 5 and 6; each one runs before the dialog dismisses itself.
     */
    public interface OnItemClickListener {
        void clickDelete();

        void clickManager();

        void clickComplaint();
    }

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the dialog. Message 1001 renders the poster for preview and saving; message 1002
     * renders it and posts it to Moments.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Renders the poster and, if Util.isOverSize reports it over 128, shrinks it with
                // Util.imageZoom. It then replaces the menu with the lone save entry and shows the
                // preview. The dialog stays open so the user can tap that entry next.
                case 1001:
                    hbBitmap = Util.view2Bitmap2(mContext, bitView1, imgHeight);
                    if (Util.isOverSize(hbBitmap, 128)) {
                        hbBitmap = Util.imageZoom(hbBitmap);
                    }
                    if (hbBitmap != null) {
                        list.clear();
                        list.add(new ShareCommunityTypeBean(7, "保存海报"));
                        adapter.notifyDataSetChanged();
                        ivHbShow.setVisibility(View.VISIBLE);
                        ivHbShow.setImageBitmap(hbBitmap);
                    }
                    break;
                case 1002:
                    // Repeats the render without the size check and writes the image under a
                    // millisecond-timestamp file name. The saved path goes to Moments (the
                    // Timeline scene) through the WeChat SDK; any failure is only logged.
                    try {
                        hbBitmap = Util.view2Bitmap2(mContext, bitView1, imgHeight);
                        String savePicPath2 = System.currentTimeMillis() + ".jpg";
                        String picPath2 = FileUtils.saveImageToShare(mContext, hbBitmap, savePicPath2);
                        WXImageObject wxImageObject = new WXImageObject();
                        wxImageObject.setImagePath(picPath2);
                        WXMediaMessage wxMsg = new WXMediaMessage();
                        wxMsg.mediaObject = wxImageObject;
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = String.valueOf(System.currentTimeMillis());
                        req.message = wxMsg;
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        iwxapi.sendReq(req);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("debuggg", e.toString());
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Last poster rendered by the handler. Entry type 7 saves it, and that entry is only added
     * after message 1001 has set it.
     */
    private Bitmap hbBitmap = null;

    /**
     * Copies every builder setting; the views, bitmap and listeners are shared with the caller,
     * not duplicated.
     */
    private ShareCommunityBottomDialog(ShareBottomDialogBuilder builder, Context context) {
        this.mTitle = builder.title;
        this.mSummary = builder.summary;
        this.mTargetUrl = builder.targetUrl;
        this.bitView = builder.view;
        this.bitView1 = builder.view1;
        this.miniPath = builder.miniPath;
        this.mBitmap = builder.mBitmap;
        this.flag = builder.flag;
        this.shareType = builder.type;
        this.postId = builder.postId;
        this.picPath = builder.picPath;
        this.onItemClickListener = builder.onItemClickListener;
        this.actionListener = builder.platActionListener;
        this.mContext = context;
    }

    @Override
    public void bindView(final View v) {
        // The handle must be registered before sendReq is used by the chat and Moments image
        // paths.
        iwxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        ivHbShow = v.findViewById(R.id.share_community_hb_show);
        v.findViewById(R.id.share_community_cancel).setOnClickListener(new ClickProxy(view -> {
            // Cancel resets the share_type preference to 0 before closing.
            PreferenceUtils.putInt(mContext, "share_type", 0);
            dismiss();
        }));
        list = new ArrayList<>();
        RecyclerView recyclerView = v.findViewById(R.id.share_community_recycler);
        if (shareType == 3) {
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
        } else if (shareType == 1) {
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        }
        // For example, shareType 1, flag 1 and can_dodo 1 give six entries (chat, Moments,
        // download poster 3, delete 4, manage 5, complaint 6) in four columns.
        list.add(new ShareCommunityTypeBean(1, "微信"));
        list.add(new ShareCommunityTypeBean(2, "朋友圈"));
        if (flag != 2) {
            if (shareType == 2) {
                list.add(new ShareCommunityTypeBean(8, "保存图片"));
            } else {
                list.add(new ShareCommunityTypeBean(3, "下载海报"));
            }
        }
        if (flag == 1) {
            list.add(new ShareCommunityTypeBean(4, "删除"));
        }
        if (shareType == 1 || shareType == 3) {
            // The manage entry appears only when the can_dodo preference is 1; the complaint entry
            // is always added for types 1 and 3.
            if (PreferenceUtils.getInt(mContext, "can_dodo") == 1) {
                list.add(new ShareCommunityTypeBean(5, "管理"));
            }
            list.add(new ShareCommunityTypeBean(6, "投诉"));
        }

        adapter = new ShareCommunityAdapter(mContext);
        adapter.setData(list);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Clicks arrive as the bean type number; every case except 3 (on success) and the default
        // closes the dialog.
        adapter.setOnItemClickListener(type -> {
                switch (type) {
                    case 1:
                        try {
                            // Image chat share: renders bitView1 through view2Bitmap3 with the
                            // arguments 375 and 812, writes it with a timestamp name and sends the
                            // path to a WeChat chat (the Session scene). This branch neither
                            // writes share_type nor counts the share.
                            if (shareType == 2) {
                                if (PermissionUtils.haveFilePer(mContext, 11)) {
                                    Bitmap bitmap = Util.view2Bitmap3(mContext, bitView1, 375, 812);
                                    String savePicPath = System.currentTimeMillis() + ".jpg";
                                    String picPath = FileUtils.saveImageToShare(mContext, bitmap, savePicPath);
                                    WXImageObject wxImageObject = new WXImageObject();
                                    wxImageObject.setImagePath(picPath);
                                    WXMediaMessage wxMsg = new WXMediaMessage();
                                    wxMsg.mediaObject = wxImageObject;
                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = String.valueOf(System.currentTimeMillis());
                                    req.message = wxMsg;
                                    req.scene = SendMessageToWX.Req.WXSceneSession;
                                    iwxapi.sendReq(req);
                                } else {
                                    ToastUtil.showToast("文件读写权限未开启，请到设置页面打开权限");
                                }
                            } else {
                                // Records chat as the chosen channel before the JShare call is
                                // made.
                                PreferenceUtils.putInt(mContext, "share_type", 1);
                                //常规分享
                                if (mBitmap != null) {
                                    ShareParams sp = new ShareParams();
                                    sp.setTitle(mTitle);
                                    sp.setText(mSummary);
                                    sp.setShareType(3);
                                    sp.setUrl(mTargetUrl);
                                    sp.setImageData(mBitmap);
                                    JShareInterface.share(Wechat.Name, sp, actionListener);
                                } else { //小程序分享
                                    // Mini-program path: the cover is rendered from bitView and
                                    // shrunk if it exceeds the 128 check. The url is set alongside
                                    // the mini-program path.
                                    Bitmap bitmap = null;
                                    bitmap = Util.view2Bitmap(mContext, bitView);
                                    if (Util.isOverSize(bitmap, 128)) {
                                        bitmap = Util.imageZoom(bitmap);
                                    }
                                    ShareParams sp = new ShareParams();
                                    sp.setTitle(mTitle);
                                    sp.setShareType(10);
                                    sp.setMiniProgramUserName("YOUR_MINI_PROGRAM_ID");//微信小程序原始id
                                    sp.setMiniProgramImageData(bitmap);
                                    sp.setMiniProgramPath(miniPath);
                                    sp.setMiniProgramType(0);
                                    sp.setUrl(mTargetUrl);
                                    JShareInterface.share(Wechat.Name, sp, actionListener);
                                }
                                // The share is counted only after one of the two JShare calls
                                // above has returned without throwing.
                                if (postId != null && !TextUtils.isEmpty(postId)) {
                                    postShareNum();
                                    if (mContext != null) {
                                        PreferenceUtils.putInt(mContext, "isShare", 1);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast("分享失败，图片加载异常");
                            e.printStackTrace();
                        }

                        dismiss();
                        break;
                    case 2:
                        try {
                            // Moments is recorded as the channel first, even if the permission
                            // check below then fails.
                            PreferenceUtils.putInt(mContext, "share_type", 2);
                            if (mBitmap != null) {
                                ShareParams sp = new ShareParams();
                                sp.setTitle(mTitle);
                                sp.setText(mSummary);
                                sp.setShareType(3);
                                sp.setUrl(mTargetUrl);
                                sp.setImageData(mBitmap);
                                JShareInterface.share(WechatMoments.Name, sp, actionListener);
                            } else {
                                // Every Moments path that lacks mBitmap writes an image file, so
                                // it needs file permission.
                                if (PermissionUtils.haveFilePer(mContext, 11)) {
                                    if (shareType == 2) {
                                        Bitmap bitmap = Util.view2Bitmap3(mContext, bitView1, 375, 812);
                                        String savePicPath = System.currentTimeMillis() + ".jpg";
                                        String picPath = FileUtils.saveImageToShare(mContext, bitmap, savePicPath);
                                        WXImageObject wxImageObject = new WXImageObject();
                                        wxImageObject.setImagePath(picPath);
                                        WXMediaMessage wxMsg = new WXMediaMessage();
                                        wxMsg.mediaObject = wxImageObject;
                                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                                        req.transaction = String.valueOf(System.currentTimeMillis());
                                        req.message = wxMsg;
                                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                        iwxapi.sendReq(req);
                                    } else {
                                        // With a picPath, the poster height depends on the loaded
                                        // image: onResourceReady sets imgHeight and then posts
                                        // 1002 to render and send. Without one, 1002 is posted at
                                        // once.
                                        if (!TextUtils.isEmpty(picPath)) {
                                            Glide.with(mContext)
                                                    .asBitmap()
                                                    .load(picPath).error(R.drawable.logo_loading).placeholder(R.drawable.logo_loading)
                                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                    .into(new SimpleTarget<Bitmap>() {
                                                        @Override
                                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                            // In every branch newHeight is the image height
                                                            // scaled to width W = dipConvertPx(261), i.e.
                                                            // height*W/width. Suppose dipConvertPx gives 783 for
                                                            // 261, 573 for 191 and 1920 for 640. A 1000x500
                                                            // image gives 391, which is at most 573, so
                                                            // imgHeight = 1920-573+391 = 1738. A 500x1000 image
                                                            // gives 1566, which is over 573, so imgHeight =
                                                            // 1920.
                                                            int width = resource.getWidth();
                                                            int height = resource.getHeight();
                                                            float dipConvertPx = ScreenUtils.dipConvertPx(mContext, 261.0F);
                                                            int newHeight;
                                                            if (width > height) {
                                                                if (width < dipConvertPx) {
                                                                    newHeight = (int) (height * (dipConvertPx / width));
                                                                } else {
                                                                    newHeight = (int) (dipConvertPx * ((float) height / width));
                                                                }
                                                            } else {
                                                                if (width < dipConvertPx) {
                                                                    newHeight = (int) (height * (dipConvertPx / width));
                                                                } else {
                                                                    newHeight = (int) (dipConvertPx * ((float) height / width));
                                                                }
                                                            }
                                                            // Images taller than the 191 slot get the full 640
                                                            // poster height; shorter ones shrink the poster by
                                                            // the unused part of the slot.
                                                            if (newHeight > ScreenUtils.dipConvertPx(mContext, 191.0F)) {
                                                                imgHeight = ScreenUtils.dipConvertPx(mContext, 640.0F);
                                                            } else {
                                                                imgHeight = ScreenUtils.dipConvertPx(mContext, 640.0F) - ScreenUtils.dipConvertPx(mContext, 191.0F) + newHeight;
                                                            }
                                                            handler.sendEmptyMessage(1002);
                                                        }
                                                    });
                                        } else {
                                            handler.sendEmptyMessage(1002);
                                        }
                                    }
                                } else {
                                    ToastUtil.showToast("文件读写权限未开启，请到设置页面打开权限");
                                }
                            }
                            // The share is counted once this code runs without throwing, even
                            // while the Moments send may still be waiting on Glide or the handler.
                            if (postId != null && !TextUtils.isEmpty(postId)) {
                                postShareNum();
                                if (mContext != null) {
                                    PreferenceUtils.putInt(mContext, "isShare", 1);
                                }
                            }
                        } catch (Exception e) {
                            // Rendering, saving or sending failures here show a toast; the Glide
                            // callback and the handler report their own failures separately.
                            Log.d("debuggg", e.toString());
                            ToastUtil.showToast("分享失败，图片加载异常");
                            e.printStackTrace();
                        }
                        dismiss();
                        break;
                    case 3:
                        // Download poster: uses the same file-permission check as the share paths,
                        // and the dialog is dismissed only when permission is missing.
                        if (PermissionUtils.haveFilePer(mContext, 11)) {
                            if (!TextUtils.isEmpty(picPath)) {
                                Glide.with(mContext)
                                        .asBitmap()
                                        .load(picPath).error(R.drawable.logo_loading).placeholder(R.drawable.logo_loading)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                // The same height derivation as the Moments branch
                                                // above (see the worked example there); here it ends
                                                // by posting 1001, which fills in the preview.
                                                int width = resource.getWidth();
                                                int height = resource.getHeight();
                                                float dipConvertPx = ScreenUtils.dipConvertPx(mContext, 261.0F);
                                                int newHeight;
                                                if (width > height) {
                                                    if (width < dipConvertPx) {
                                                        newHeight = (int) (height * (dipConvertPx / width));
                                                    } else {
                                                        newHeight = (int) (dipConvertPx * ((float) height / width));
                                                    }
                                                } else {
                                                    if (width < dipConvertPx) {
                                                        newHeight = (int) (height * (dipConvertPx / width));
                                                    } else {
                                                        newHeight = (int) (dipConvertPx * ((float) height / width));
                                                    }
                                                }
                                                if (newHeight > ScreenUtils.dipConvertPx(mContext, 191.0F)) {
                                                    imgHeight = ScreenUtils.dipConvertPx(mContext, 640.0F);
                                                } else {
                                                    imgHeight = ScreenUtils.dipConvertPx(mContext, 640.0F) - ScreenUtils.dipConvertPx(mContext, 191.0F) + newHeight;
                                                }
                                                handler.sendEmptyMessage(1001);

                                            }
                                        });
                            } else {
                                handler.sendEmptyMessage(1001);
                            }
                        } else {
                            ToastUtil.showToast("文件读写权限未开启，请到设置页面打开权限");
                            dismiss();
                        }
                        break;
                    // Save image for shareType 2: uses the same view2Bitmap3 render as the image
                    // chat share and stores it with FileUtils.saveImageByBitmap.
                    case 8:
                        try {
                            if (PermissionUtils.haveFilePer(mContext, 11)) {
                                Bitmap bitmap = Util.view2Bitmap3(mContext, bitView1, 375, 812);
                                FileUtils.saveImageByBitmap(mContext, bitmap);
                                ToastUtil.showToast("已保存至相册");
                            } else {
                                ToastUtil.showToast("文件读写权限未开启，请到设置页面打开权限");
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast("保存失败");
                            e.printStackTrace();
                        }
                        dismiss();
                        break;
                    // Types 4, 5 and 6 only forward the tap when the caller supplied a listener,
                    // then close the dialog.
                    case 4:
                        if (onItemClickListener != null) {
                            onItemClickListener.clickDelete();
                        }
                        dismiss();
                        break;
                    case 5:
                        if (onItemClickListener != null) {
                            onItemClickListener.clickManager();
                        }
                        dismiss();
                        break;
                    case 6:
                        if (onItemClickListener != null) {
                            onItemClickListener.clickComplaint();
                        }
                        dismiss();
                        break;
                    // Saves the poster kept from message 1001; this entry exists only after that
                    // render succeeds.
                    case 7:
                        try {
                            FileUtils.saveImageByBitmap(mContext, hbBitmap);
                            ToastUtil.showToast("海报已保存至相册");
                        } catch (Exception e) {
                            ToastUtil.showToast("保存失败");
                            e.printStackTrace();
                        }
                        dismiss();
                        break;
                    default:
                        // Unknown types reset share_type to 0 and leave the dialog open.
                        PreferenceUtils.putInt(mContext, "share_type", 0);
                        break;
                }
        });
        // Installed after the click routing, so JShare calls made on later taps still receive a
        // non-null callback.
        if (actionListener == null) {
            actionListener = new PlatActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                }

                @Override
                public void onError(Platform platform, int i, int i1, Throwable throwable) {

                }

                @Override
                public void onCancel(Platform platform, int i) {

                }
            };
        }
    }

    /**
     * Sends postId as post_id to the share-count endpoint, with this dialog as the first argument
     * to YJZXHttpUtils.postData. Both callbacks are empty, so the result is ignored and nothing
     * waits on it.
     */
    private void postShareNum() {
        HashMap<String, String> params = new HashMap<>();
        params.put("post_id", postId);
        YJZXHttpUtils.postData(this, "https://community.app.example/api/post/share/num", params, new NetCallback() {
            @Override
            public void onError(String error, int erroCode) {

            }

            @Override
            public void onSuccess(String data) {

            }
        });
    }


    @Override
    public int getLayoutRes() {
        // Layout that bindView reads the cancel button, preview image and recycler from.
        return R.layout.layout_share_community_all;
    }

    /**
     * Only targetUrl is required; every other setter is optional, chainable and returns the same
     * builder. The defaults (type 0, flag 0, empty postId) give three columns with chat, Moments
     * and download poster, and no share is counted.
     */
    public static class ShareBottomDialogBuilder {
        private String title;
        private String summary;
        private String targetUrl;
        private View view;
        private String miniPath;
        private Bitmap mBitmap;
        private String picPath;
        private int flag = 0; // flag 是否显示删除，1是
        private int type = 0;
        private PlatActionListener platActionListener;
        private OnItemClickListener onItemClickListener;
        private String postId = "";
        private View view1;

        public ShareBottomDialogBuilder(String targetUrl) {
            this.targetUrl = targetUrl;
        }

        public ShareBottomDialogBuilder title(String title) {
            this.title = title;
            return this;
        }

        /**
         * 1 adds the delete entry; 2 drops the save/download entry; other values change neither.
         */
        public ShareBottomDialogBuilder flag(int flag) {
            this.flag = flag;
            return this;
        }

        /**
         * 1 and 3 add the complaint entry and possibly manage; 2 makes the chat and Moments taps
         * render bitView1 and offers save image instead of download poster.
         */
        public ShareBottomDialogBuilder type(int type) {
            this.type = type;
            return this;
        }

        public ShareBottomDialogBuilder picPath(String picPath) {
            this.picPath = picPath;
            return this;
        }

        public ShareBottomDialogBuilder summary(String summary) {
            this.summary = summary;
            return this;
        }

        public ShareBottomDialogBuilder postId(String postId) {
            this.postId = postId;
            return this;
        }

        public ShareBottomDialogBuilder view(View view) {
            this.view = view;
            return this;
        }

        /**
         * Source for the poster and full-image renders, kept separate from view, which supplies
         * the mini-program cover.
         */
        public ShareBottomDialogBuilder view1(View view) {
            this.view1 = view;
            return this;
        }

        /**
         * A non-null bitmap makes both WeChat taps send a link share instead of a rendered or
         * mini-program share.
         */
        public ShareBottomDialogBuilder mBitmap(Bitmap mBitmap) {
            this.mBitmap = mBitmap;
            return this;
        }

        public ShareBottomDialogBuilder miniPath(String miniPathUrl) {
            this.miniPath = miniPathUrl;
            return this;
        }

        public ShareBottomDialogBuilder platListener(PlatActionListener platActionListener) {
            this.platActionListener = platActionListener;
            return this;
        }

        public ShareBottomDialogBuilder onItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            return this;
        }

        /**
         * Only constructs the dialog; its views are set up later in bindView.
         */
        public ShareCommunityBottomDialog build(Context mContext) {
            return new ShareCommunityBottomDialog(this, mContext);
        }
    }
}
