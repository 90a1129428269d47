/*
 * Static Glide helpers that load images into views and, in many methods, size the view from the
 * decoded image first. The simple loaders build one RequestOptions with a placeholder, an error
 * drawable and a disk-cache policy, then start a single request straight into the ImageView. The
 * sizing helpers follow a different path: they decode the image into a SimpleTarget, compute a
 * display width and a height that keeps the image's aspect ratio, and write both into the view's
 * LayoutParams. Some of them then load that bitmap again into the view at the computed size. The
 * methods share no state; each call builds its own request and runs independently.
 */
package com.allerex.yjzx2017.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.videocut.ScreenUtils;
import com.youth.banner.Banner;

/**
 * Every method here returns before its image arrives, because Glide loads asynchronously and
 * delivers results later on the main thread. Callers must not read a view's size or drawable right
 * after a call and expect the loaded result.
 */
public class GlideUtils {


    /**
     * 加载图片，需要判定是否是GIf
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        // The same drawable serves as placeholder and error image, so a failed load looks the same
        // as one still in progress. ALL writes both the fetched source data and the decoded result
        // to the disk cache.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.logo_loading)//加载错误图片
                .placeholder(R.drawable.logo_loading)//占位图
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // The GIF check is only a case-sensitive suffix test on the URL string. "a.GIF" or
        // "a.gif?x=1" take the plain branch. TextUtils.isEmpty also covers null, so a null or
        // empty url takes the plain branch, and Glide treats it as a failed load.
        if (!TextUtils.isEmpty(url)&&url.endsWith(".gif")) {
            // asGif makes Glide decode to an animated GifDrawable. If the data behind a ".gif" URL
            // is not a GIF, that decode fails and the error drawable is shown.
            Glide.with(context)
                    .asGif()
                    .load(url)
                    .thumbnail(0.1f)//先加载十分之一，相当于渐变
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .apply(options)
                    .into(imageView);
        } else {
            // Without asGif, Glide chooses the resource type itself. thumbnail(0.1f) runs a second
            // request at a tenth of the target size that can appear first, and PREFER_ARGB_8888
            // asks for 32-bit pixels instead of a smaller format.
            Glide.with(context)
                    .load(url)
                    .thumbnail(0.1f)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * 加载本地GIF图
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadLocalGifImage(Context context, int url, ImageView imageView) {
        // The int parameter is a resource id, not a URL string, so the suffix test used elsewhere
        // is skipped. The request is always forced through asGif.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.logo_loading)//加载错误图片
                .placeholder(R.drawable.logo_loading)//占位图
                .diskCacheStrategy(DiskCacheStrategy.ALL);
                    // A resource that is not a GIF fails here and shows logo_loading as the error
                    // image.
                    Glide.with(context)
                            .asGif()
                            .load(url)
                            .thumbnail(0.1f)//先加载十分之一，相当于渐变
                            .format(DecodeFormat.PREFER_ARGB_8888)
                            .apply(options)
                            .into(imageView);
    }

    /**
     *
     * 加载网络图片，默认视频图片
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadVideoImage(Context context, String url, ImageView imageView) {
        // The flow is the same as in loadImage; only the placeholder and error drawable differ,
        // using the video background image.
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.icon_init_video_bg)//加载错误图片
                .placeholder(R.mipmap.icon_init_video_bg)//占位图
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // The same case-sensitive ".gif" suffix rule and the same null/empty handling as in
        // loadImage apply here.
        if (!TextUtils.isEmpty(url)&&url.endsWith(".gif")) {
            Glide.with(context)
                    .asGif()
                    .load(url)
                    .thumbnail(0.1f)//先加载十分之一，相当于渐变
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .apply(options)
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load(url)
                    .thumbnail(0.1f)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * 加载图片，弹性图片地址，需要给定加载道则图，报错图
     * @param context
     * @param url
     * @param imageView
     * @param placeholderResId
     */
    public static void loadImageFlex(Context context, String url, ImageView imageView, int placeholderResId) {
        // The caller's drawable id is used both while loading and on failure. There is no GIF
        // branch here, so Glide picks the decoded type itself.
        RequestOptions options = new RequestOptions()
                .error(placeholderResId)//加载错误图片
                .placeholder(placeholderResId)//占位图
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(url)
                .thumbnail(0.1f)//先加载十分之一，相当于渐变
                .format(DecodeFormat.PREFER_ARGB_8888)
                .apply(options)
                .into(imageView);

    }

    /**
     * 加载图片
     * 不缓存
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadImageNoCache(Context context, String url, ImageView imageView) {
        // NONE keeps this request out of the disk cache in both directions: nothing is read from
        // it and nothing is written. The memory cache is not switched off, so a repeat load in the
        // same session can still be served from memory.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.logo_loading)//加载错误图片
                .placeholder(R.drawable.logo_loading)//占位图
                .diskCacheStrategy(DiskCacheStrategy.NONE);//不缓存,每次都从新加载;
        // Branching follows the same suffix rule as loadImage; only the cache policy differs.
        if (!TextUtils.isEmpty(url)&&url.endsWith(".gif")) {
            Glide.with(context)
                    .asGif()
                    .load(url)
                    .thumbnail(0.1f)//先加载十分之一，相当于渐变
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .apply(options)
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load(url)
                    .thumbnail(0.1f)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .apply(options)
                    .into(imageView);
        }

    }

    /**
     * The flow and caching match loadImage; this method only swaps in icon_init_image3 as the
     * placeholder and error image.
     */
    public static void loadImageHome(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.icon_init_image3)//加载错误图片
                .placeholder(R.mipmap.icon_init_image3)//占位图
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        if (!TextUtils.isEmpty(url)&&url.endsWith(".gif")) {
            Glide.with(context)
                    .asGif()
                    .load(url)
                    .thumbnail(0.1f)//先加载十分之一，相当于渐变
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .apply(options)
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load(url)
                    .thumbnail(0.1f)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     *
     * 加载用户头像
     * @param imageView
     */
    public static void loadUserHearImage(Context context, String url, ImageView imageView) {
        // centerInside scales the image down to fit inside the view without cropping and never
        // scales it up. No decode format is set, unlike the other loaders, so Glide's default
        // format applies. The avatar is never cached on disk.
        RequestOptions options = new RequestOptions()
                .centerInside()                  //居中显示;
                .error(R.mipmap.icon_normal_avator)//加载错误图片
                .placeholder(R.mipmap.icon_normal_avator)//占位图
                .diskCacheStrategy(DiskCacheStrategy.NONE);//不缓存,每次都从新加载;
        Glide.with(context)
                .load(url)
                .thumbnail(0.1f)//先加载十分之一，相当于渐变
                .apply(options)
                .into(imageView);
    }
    /**
     *
     * 加载图片，宽度为屏幕宽度减32dp，高度按比例计算
     */
    public static void loadInfoImage(final Context mContext, String url, final ImageView imageView) {
        // The work runs in two passes. First the full image is decoded into a SimpleTarget, which
        // requests original size because it is built without dimensions. Then the view is sized
        // from the bitmap's real dimensions, and that bitmap is loaded into the view at exactly
        // that size.
        Glide.with(mContext)
                .asBitmap()
                .load(url)
                .error(R.drawable.logo_loading)
                .placeholder(R.drawable.logo_loading)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    // This callback runs only when decoding succeeds; the sizing and display below
                    // depend on a real bitmap.
                    @Override
                    public void onResourceReady( Bitmap bitmap, Transition<? super Bitmap> transition) {
                        //检查网络图片的大小，设置对应的照片显示大小
                        int intrinsicWidth = bitmap.getWidth();
                        int intrinsicHeight = bitmap.getHeight();
                        // The decoded pixel dimensions are logged under the tag "debuggg" on every
                        // successful load.
                        Log.d("debuggg",intrinsicWidth+"..."+intrinsicHeight);
                        // a is the target display width in pixels: the value from getScreenWidth
                        // minus 32dp converted with dipConvertPx.
                        float a = ScreenUtils.getScreenWidth(mContext)- ScreenUtils.dipConvertPx(mContext,32);
                        int showWidth = (int)a;
                        int showHeight;
                        // Both orientation branches, and both inner branches, compute
                        // intrinsicHeight * a / intrinsicWidth, truncated to int, so the image
                        // keeps its aspect ratio at width a. For example, with a = 1048, a 400x600
                        // bitmap gives (1048/400)*600 = 1572, and a 2000x1000 bitmap gives
                        // (1000/2000)*1048 = 524.
                        if (intrinsicWidth<intrinsicHeight){
                            if (intrinsicWidth<a){
                                showHeight = (int)((a/intrinsicWidth)*intrinsicHeight);
                            }else {
                                showHeight = (int)((intrinsicHeight/(float)intrinsicWidth)*a);
                            }
                        }else {
                            if (intrinsicWidth<a){
                                showHeight = (int)((a/intrinsicWidth)*intrinsicHeight);
                            }else {
                                showHeight = (int)((intrinsicHeight/(float)intrinsicWidth)*a);
                            }
                        }
                        // getLayoutParams must return non-null, so the view needs params (from
                        // inflation or from being added to a parent) before the image arrives. The
                        // object is mutated in place.
                        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                        lp.height = showHeight;
                        lp.width = showWidth;
                        // 设置图片剪裁显示
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // adjustViewBounds is set together with CENTER_CROP. Since the width and
                        // height were just computed from the image ratio, the crop removes at most
                        // a rounding sliver.
                        imageView.setAdjustViewBounds(true);
                        // Handing the params back through setLayoutParams requests a new layout,
                        // so the new width and height take effect; changing the fields alone would
                        // not.
                        imageView.setLayoutParams(lp);
                        // The second load uses the in-memory bitmap as its model, and
                        // Glide.with(imageView) ties it to the view's lifecycle. override decodes
                        // to exactly showWidth x showHeight, so the view shows the image at the
                        // size it was just given.
                        Glide.with(imageView).load(bitmap)
                                .placeholder(R.drawable.logo_loading)
                                .error(R.drawable.logo_loading)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .override(showWidth,showHeight)
                                .into(imageView);
                    }
                });
    }

    /**
     *
     * 加载 有横幅,竖幅
     */
    public static void loadLongImage(final Context mContext, String url, final ImageView imageView) {
        // This is the same two-pass flow as loadInfoImage, except the width is the full screen
        // width with no margin taken off and nothing is logged.
        Glide.with(mContext)
                .asBitmap()
                .load(url)
                .error(R.drawable.logo_loading)
                .placeholder(R.drawable.logo_loading)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady( Bitmap bitmap, Transition<? super Bitmap> transition) {
                        //检查网络图片的大小，设置对应的照片显示大小
                        int intrinsicWidth = bitmap.getWidth();
                        int intrinsicHeight = bitmap.getHeight();
                        // a is the full value from getScreenWidth in pixels, so the image spans
                        // the screen and only its height varies.
                        float a = ScreenUtils.getScreenWidth(mContext);
                        int showWidth = (int)a;
                        int showHeight;
                        // Every branch yields intrinsicHeight * a / intrinsicWidth. For example,
                        // with a = 1080, a 720x1280 portrait image gives (1080/720)*1280 = 1920,
                        // and a 1920x1080 landscape image gives (1080/1920)*1080 = 607.
                        if (intrinsicWidth<intrinsicHeight){
                            if (intrinsicWidth<a){
                                showHeight = (int)((a/intrinsicWidth)*intrinsicHeight);
                            }else {
                                showHeight = (int)((intrinsicHeight/(float)intrinsicWidth)*a);
                            }
                        }else {
                            if (intrinsicWidth<a){
                                showHeight = (int)((a/intrinsicWidth)*intrinsicHeight);
                            }else {
                                showHeight = (int)((intrinsicHeight/(float)intrinsicWidth)*a);
                            }
                        }
                        // The view must already have layout params here; width and height are
                        // overwritten together.
                        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                        lp.height = showHeight;
                        lp.width = showWidth;
                        // 设置图片剪裁显示
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setAdjustViewBounds(true);
                        imageView.setLayoutParams(lp);
                        // Reloading the decoded bitmap with override makes the displayed image
                        // match the computed size exactly.
                        Glide.with(imageView).load(bitmap)
                                .placeholder(R.drawable.logo_loading)
                                .error(R.drawable.logo_loading)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .override(showWidth,showHeight)
                                .into(imageView);
                    }
                });
    }

    /**
     *
     * banner控件
     * @param mContext
     * @param url
     * @param banner
     * @param padding
     */
    public static void setBannerHeight(final Context mContext, String url, final Banner banner, final int padding){
        // Only the Banner's size is set here; the bitmap is used for its dimensions and never
        // shown. NONE means each call fetches the image again instead of reading it from disk.
        Glide.with(mContext)
                .asBitmap()
                .load(url)
                .error(R.drawable.logo_loading)
                .placeholder(R.drawable.logo_loading)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady( Bitmap bitmap, Transition<? super Bitmap> transition) {
                        //检查网络图片的大小，设置对应的照片显示大小
                        int intrinsicWidth = bitmap.getWidth();
                        int intrinsicHeight = bitmap.getHeight();
                        // The usable width is the screen width minus padding dp, converted to
                        // pixels with dipConvertPx. padding is therefore the total horizontal
                        // margin in dp, not a per-side value.
                        float a = ScreenUtils.getScreenWidth(mContext)-ScreenUtils.dipConvertPx(mContext, padding);
                        int showWidth = (int)a;
                        int showHeight;
                        // There is no orientation split here. Both branches give intrinsicHeight *
                        // a / intrinsicWidth. For example, with a = 984, an 800x400 image gives
                        // (984/800)*400 = 492.
                        if (intrinsicWidth<a){
                            showHeight = (int)((a/intrinsicWidth)*intrinsicHeight);
                        }else {
                            showHeight = (int)((intrinsicHeight/(float)intrinsicWidth)*a);
                        }
                        // The Banner is resized in pixels to the computed width and height. The
                        // banner's own content is not touched.
                        ViewGroup.LayoutParams lp = banner.getLayoutParams();
                        lp.width = showWidth;
                        lp.height = showHeight;
                        banner.setLayoutParams(lp);
                    }
                });
    }

    /**
     *
     * imageview设置高度
     * @param mContext
     * @param url
     * @param padding
     */
    public static void setImageHeight(final Context mContext, String url, final ImageView banner, final int padding){
        // This is like setBannerHeight, but the width is half of what remains after the padding,
        // which suits two images side by side. The image itself is not put into the view.
        Glide.with(mContext)
                .asBitmap()
                .load(url)
                .error(R.drawable.logo_loading)
                .placeholder(R.drawable.logo_loading)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady( Bitmap bitmap, Transition<? super Bitmap> transition) {
                        //检查网络图片的大小，设置对应的照片显示大小
                        int intrinsicWidth = bitmap.getWidth();
                        int intrinsicHeight = bitmap.getHeight();
                        // The subtraction happens before the halving. For example, with a screen
                        // width of 1080 and padding converting to 96px, a = (1080 - 96) / 2 = 492.
                        float a = (ScreenUtils.getScreenWidth(mContext)-ScreenUtils.dipConvertPx(mContext, padding))/2;
                        int showWidth = (int)a;
                        int showHeight;
                        // This is the same ratio as above. With a = 492, a 600x900 image gives
                        // (900/600)*492 = 738 as the height.
                        if (intrinsicWidth<a){
                            showHeight = (int)((a/intrinsicWidth)*intrinsicHeight);
                        }else {
                            showHeight = (int)((intrinsicHeight/(float)intrinsicWidth)*a);
                        }
                        ViewGroup.LayoutParams lp = banner.getLayoutParams();
                        lp.width = showWidth;
                        lp.height = showHeight;
                        banner.setLayoutParams(lp);
                    }
                });
    }

    /**
     *
     * imageview设置高度
     * @param mContext
     * @param url
     * @param padding
     */
    public static void setImageHeightWithWidth(final Context mContext, String url, final ImageView banner, final float padding){
        // padding is used directly as the target width in pixels, with no dp conversion. Only the
        // height is written, so the view's existing width setting stays.
        Glide.with(mContext)
                .asBitmap()
                .load(url)
                .error(R.drawable.logo_loading)
                .placeholder(R.drawable.logo_loading)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady( Bitmap bitmap, Transition<? super Bitmap> transition) {
                        //检查网络图片的大小，设置对应的图片显示大小
                        int intrinsicWidth = bitmap.getWidth();
                        int intrinsicHeight = bitmap.getHeight();
                        // a is the caller's pixel width. For example, with padding 500, a 1000x800
                        // image gives (800/1000)*500 = 400, and a 250x300 image gives
                        // (500/250)*300 = 600.
                        float a = padding;
                        int showHeight;
                        if (intrinsicWidth<a){
                            showHeight = (int)((a/intrinsicWidth)*intrinsicHeight);
                        }else {
                            showHeight = (int)((intrinsicHeight/(float)intrinsicWidth)*a);
                        }
                        // Only lp.height changes. If the view's real width differs from padding,
                        // the image's proportions in the view will not match this height.
                        ViewGroup.LayoutParams lp = banner.getLayoutParams();
                        lp.height = showHeight;
                        banner.setLayoutParams(lp);
                    }
                });
    }


    /**
     *
     * imageview设置高度
     * @param mContext
     * @param url
     * @param padding
     */
    public static void setImageHeight1(final Context mContext, String url, final ImageView banner, final int padding){
        // This has the same width rule and ratio as setBannerHeight (screen width minus padding
        // dp), but it targets an ImageView. The bitmap is not displayed.
        Glide.with(mContext)
                .asBitmap()
                .load(url)
                .error(R.drawable.logo_loading)
                .placeholder(R.drawable.logo_loading)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady( Bitmap bitmap, Transition<? super Bitmap> transition) {
                        //检查网络图片的大小，设置对应的照片显示大小
                        int intrinsicWidth = bitmap.getWidth();
                        int intrinsicHeight = bitmap.getHeight();
                        float a = ScreenUtils.getScreenWidth(mContext)-ScreenUtils.dipConvertPx(mContext, padding);
                        int showWidth = (int)a;
                        int showHeight;
                        // For example, with a = 1032, a 516x300 image gives (1032/516)*300 = 600.
                        if (intrinsicWidth<a){
                            showHeight = (int)((a/intrinsicWidth)*intrinsicHeight);
                        }else {
                            showHeight = (int)((intrinsicHeight/(float)intrinsicWidth)*a);
                        }
                        ViewGroup.LayoutParams lp = banner.getLayoutParams();
                        lp.width = showWidth;
                        lp.height = showHeight;
                        banner.setLayoutParams(lp);
                    }
                });
    }

    /**
     *
     * imageview设置高度
     * @param mContext
     * @param url
     * @param padding
     */
    public static void setImageHeightLay(final Context mContext, String url, final ImageView banner, final float padding){
        // padding is a width in pixels used as is. Unlike setBannerHeight, setImageHeight,
        // setImageHeightWithWidth and setImageHeight1, this method also shows the decoded bitmap
        // itself.
        Glide.with(mContext)
                .asBitmap()
                .load(url)
                .error(R.drawable.logo_loading)
                .placeholder(R.drawable.logo_loading)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady( Bitmap bitmap, Transition<? super Bitmap> transition) {
                        int intrinsicWidth = bitmap.getWidth();
                        int intrinsicHeight = bitmap.getHeight();
                        float a = padding;
                        int showWidth = (int)a;
                        int showHeight;
                        // For example, with padding 300f, a 600x400 image gives (400/600)*300 =
                        // 200, so the view becomes 300x200.
                        if (intrinsicWidth<a){
                            showHeight = (int)((a/intrinsicWidth)*intrinsicHeight);
                        }else {
                            showHeight = (int)((intrinsicHeight/(float)intrinsicWidth)*a);
                        }
                        ViewGroup.LayoutParams lp = banner.getLayoutParams();
                        lp.width = showWidth;
                        lp.height = showHeight;
                        banner.setLayoutParams(lp);
                        // The bitmap is set after the params, so it first draws at the new size.
                        // It is the full-size original, because SimpleTarget requests original
                        // size, with no override.
                        banner.setImageBitmap(bitmap);
                    }
                });
    }



    /**
     *
     * 三张图片的高度设为网络图片的高度
     * @param mContext
     * @param url
     * @param linearImageView1 网络图片
     * @param linearImageView2 网络图片
     * @param linearImageView3 网络图片
     */
    public static void setLineHeight(final Context mContext, String url, final ImageView linearImageView1,final ImageView linearImageView2,final ImageView linearImageView3){
        // One image's height is copied to three views. The image is only measured, never
        // displayed, and width is ignored.
        Glide.with(mContext)
                .asBitmap()
                .load(url)
                .error(R.drawable.logo_loading)
                .placeholder(R.drawable.logo_loading)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady( Bitmap bitmap, Transition<? super Bitmap> transition) {
                        //检查网络图片的高度
                        int intrinsicHeight = bitmap.getHeight();
                        // Each view's own params object is updated and handed back, so all three
                        // lay out again. Any of them lacking params stops the chain at that view.
                        ViewGroup.LayoutParams lp = linearImageView1.getLayoutParams();
                        lp.height = intrinsicHeight;
                        linearImageView1.setLayoutParams(lp);
                        ViewGroup.LayoutParams lp1 = linearImageView2.getLayoutParams();
                        lp1.height = intrinsicHeight;
                        linearImageView2.setLayoutParams(lp1);
                        ViewGroup.LayoutParams lp3 = linearImageView3.getLayoutParams();
                        lp3.height = intrinsicHeight;
                        linearImageView3.setLayoutParams(lp3);
                    }
                });
    }


    /**
     *
     * 1/3设置宽度
     * @param mContext
     * @param url
     * @param imageView1 网络图片
     */
    public static void loadListOneImage(final Context mContext, String url, final ImageView imageView1){
        // The width is a third of the screen plus 16dp, and the height follows the aspect ratio
        // but is capped at 290dp. The bitmap is then reloaded into the view at that width and the
        // capped height.
        Glide.with(mContext)
                .asBitmap()
                .load(url)
                .error(R.drawable.logo_loading)
                .placeholder(R.drawable.logo_loading)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady( Bitmap bitmap, Transition<? super Bitmap> transition) {
                        //检查网络图片的大小，设置对应的照片显示大小
                        int intrinsicWidth = bitmap.getWidth();
                        int intrinsicHeight = bitmap.getHeight();
                        // For example, with a screen width of 1080 and 16dp converting to 48px, a
                        // = 360 + 48 = 408.
                        float a = (ScreenUtils.getScreenWidth(mContext))/3 +ScreenUtils.dipConvertPx(mContext,16);
                        int mHeight;
                        int showWidth = (int)a;
                        int showHeight;
                        // Both branches compute intrinsicHeight * a / intrinsicWidth. The <= test
                        // only decides which one runs.
                        if (intrinsicWidth<=intrinsicHeight){
                            if (intrinsicWidth<a){
                                showHeight = (int)((a/intrinsicWidth)*intrinsicHeight);
                            }else {
                                showHeight = (int)((intrinsicHeight/(float)intrinsicWidth)*a);
                            }
                        }else {
                            if (intrinsicWidth<a){
                                showHeight = (int)((a/intrinsicWidth)*intrinsicHeight);
                            }else {
                                showHeight = (int)((intrinsicHeight/(float)intrinsicWidth)*a);
                            }
                        }
                        // The cap bounds tall images. For example, with a = 408 and 290dp
                        // converting to 870px, a 300x900 image gives showHeight 1224, so mHeight
                        // is 870. CENTER_CROP then trims the top and bottom. A 600x400 image gives
                        // 272, which passes through unchanged.
                        if (showHeight>ScreenUtils.dipConvertPx(mContext,290)){
                            mHeight = ScreenUtils.dipConvertPx(mContext,290);
                        }else {
                            mHeight = showHeight;
                        }
                        ViewGroup.LayoutParams lp = imageView1.getLayoutParams();
                        lp.height = mHeight;
                        lp.width = showWidth;
                        // 设置图片剪裁显示
                        imageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView1.setAdjustViewBounds(true);
                        imageView1.setLayoutParams(lp);
                        // The reload uses the capped mHeight, not showHeight, so the decoded image
                        // matches the view's final size.
                        Glide.with(imageView1).load(bitmap)
                                .placeholder(R.drawable.logo_loading)
                                .error(R.drawable.logo_loading)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .override(showWidth,mHeight)
                                .into(imageView1);
                    }
                });
    }

    /**
     *
     * 1/3设置宽度 Gif适用
     * @param mContext
     * @param url
     * @param imageView1 网络图片
     */
    public static void loadListOneImageGif(final Context mContext, String url, final ImageView imageView1){
        // This is the GIF counterpart of loadListOneImage. A listener sizes the view, and the
        // GifDrawable then goes straight into the view, so there is no second load.
        Glide.with(mContext)
                .asGif()
                .load(url)
                .error(R.drawable.logo_loading)
                .placeholder(R.drawable.logo_loading)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<GifDrawable>() {
                    // Returning false lets Glide go on and show the error drawable in imageView1.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {

                        // The GIF's intrinsic width and height stand in for the bitmap dimensions
                        // used in the other methods.
                        int intrinsicWidth = resource.getIntrinsicWidth();
                        int intrinsicHeight = resource.getIntrinsicHeight();
                        // The width rule is the same as in loadListOneImage: a third of the screen
                        // width plus 16dp.
                        float a = (ScreenUtils.getScreenWidth(mContext))/3 +ScreenUtils.dipConvertPx(mContext,16);
                        int mHeight;
                        int showWidth = (int)a;
                        int showHeight;
                        if (intrinsicWidth<=intrinsicHeight){
                            if (intrinsicWidth<a){
                                showHeight = (int)((a/intrinsicWidth)*intrinsicHeight);
                            }else {
                                showHeight = (int)((intrinsicHeight/(float)intrinsicWidth)*a);
                            }
                        }else {
                            if (intrinsicWidth<a){
                                showHeight = (int)((a/intrinsicWidth)*intrinsicHeight);
                            }else {
                                showHeight = (int)((intrinsicHeight/(float)intrinsicWidth)*a);
                            }
                        }
                        // The cap is the same 290dp. For example, if 290dp is 870px and showHeight
                        // is 1100, the view gets 870 and the animation is center-cropped.
                        if (showHeight>ScreenUtils.dipConvertPx(mContext,290)){
                            mHeight = ScreenUtils.dipConvertPx(mContext,290);
                        }else {
                            mHeight = showHeight;
                        }
                        ViewGroup.LayoutParams lp = imageView1.getLayoutParams();
                        lp.height = mHeight;
                        lp.width = showWidth;
                        // 设置图片剪裁显示
                        imageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView1.setAdjustViewBounds(true);
                        imageView1.setLayoutParams(lp);
                        // Returning false passes the GifDrawable on to the target, so it is shown
                        // in the view just resized above. No override is applied, so the GIF
                        // decodes at the size Glide picks for the view.
                        return false;
                    }
                })
                .into(imageView1);
    }

    /**
     *
     * 按给定宽度(dp)设置宽度
     * @param mContext
     * @param url
     * @param imageView1 网络图片
     * @param maxHeight 最大高度
     */
    public static void loadListOneImageByWidth(final Context mContext, String url, final ImageView imageView1, final int imgWidth, final int maxHeight, final LinearLayout llContent){
        // imgWidth and maxHeight are both in dp. llContent, the container around the image, is
        // resized only when the image's height stays under the cap.
        Glide.with(mContext)
                .asBitmap()
                .load(url)
                .error(R.drawable.logo_loading)
                .placeholder(R.drawable.logo_loading)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady( Bitmap bitmap, Transition<? super Bitmap> transition) {
                        //检查网络图片的大小，设置对应的照片显示大小
                        int intrinsicWidth = bitmap.getWidth();
                        int intrinsicHeight = bitmap.getHeight();
                        float a = imgWidth;
                        // This converts the caller's dp width to pixels. All following comparisons
                        // use that pixel width.
                        a = (ScreenUtils.dipConvertPx(mContext,a));
                        int mHeight;
                        int showWidth = (int)a;
                        int showHeight;
                        // Every branch yields intrinsicHeight * a / intrinsicWidth. For example,
                        // with a = 600, a 400x800 image gives 1200.
                        if (intrinsicWidth<=intrinsicHeight){
                            if (intrinsicWidth<a){
                                showHeight = (int)((a/intrinsicWidth)*intrinsicHeight);
                            }else {
                                showHeight = (int)((intrinsicHeight/(float)intrinsicWidth)*a);
                            }
                        }else {
                            if (intrinsicWidth<a){
                                showHeight = (int)((a/intrinsicWidth)*intrinsicHeight);
                            }else {
                                showHeight = (int)((intrinsicHeight/(float)intrinsicWidth)*a);
                            }
                        }
                        // When the cap applies, mHeight is the cap and llContent keeps its current
                        // size. Only the uncapped branch resizes the container.
                        if (showHeight>ScreenUtils.dipConvertPx(mContext,maxHeight)){
                            mHeight = ScreenUtils.dipConvertPx(mContext,maxHeight);
                        }else {
                            mHeight = showHeight;
                            ViewGroup.LayoutParams lp = llContent.getLayoutParams();
                            // The container height is 640dp minus maxHeight dp plus the image
                            // height, so the container shrinks by exactly as much as the image
                            // falls short of the cap. For example, at 3px per dp with maxHeight
                            // 300 and showHeight 600: 1920 - 900 + 600 = 1620. The width is always
                            // 296dp.
                            lp.height = ScreenUtils.dipConvertPx(mContext,640)-ScreenUtils.dipConvertPx(mContext,maxHeight)+showHeight;
                            lp.width = ScreenUtils.dipConvertPx(mContext,296);
                            llContent.setLayoutParams(lp);
                        }
                        // This lp is a new variable for the image view; the earlier lp is scoped
                        // to the else block and belongs to llContent.
                        ViewGroup.LayoutParams lp = imageView1.getLayoutParams();
                        lp.height = mHeight;
                        lp.width = showWidth;

                        // 设置图片剪裁显示
                        imageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView1.setAdjustViewBounds(true);
                        imageView1.setLayoutParams(lp);
                        // The image is reloaded from the decoded bitmap at showWidth x mHeight, so
                        // it matches the capped view size.
                        Glide.with(imageView1).load(bitmap)
                                .placeholder(R.drawable.logo_loading)
                                .error(R.drawable.logo_loading)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .override(showWidth,mHeight)
                                .into(imageView1);
                    }
                });
    }

    /**
     *
     * 加载图片，并显示其模糊处理后的图片
     */
    public static void loadBlurInfoImage(final Context mContext, String url, final ImageView imageView,final ImageView blurImage) {
        // The image is decoded once. The original goes into imageView, and a blurred version goes
        // into blurImage.
        Glide.with(mContext)
                .asBitmap()
                .load(url)
                .error(R.drawable.logo_loading)
                .placeholder(R.drawable.logo_loading)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady( Bitmap bitmap, Transition<? super Bitmap> transition) {
                        Bitmap blurBitmap = null;
                        //毛玻璃
                        blurBitmap = blur(mContext,bitmap,10);
                        // The original bitmap is set directly, so imageView shows it at full
                        // decoded size with no override.
                        imageView.setImageBitmap(bitmap);
                        blurImage.setImageBitmap(blurBitmap);
                    }
                });
    }

    /**
     * 模糊处理
     * @param context
     * @param bitmap
     * @param radius
     * @return
     */
    private static Bitmap blur(Context context, Bitmap bitmap, float radius) {
        // The blurred result is written back into outBitmap, derived from the input through
        // Bitmap.createBitmap. A new RenderScript context is built and destroyed on every call.
        Bitmap outBitmap = Bitmap.createBitmap(bitmap); //创建输出bitmap
        RenderScript rs = RenderScript.create(context); //构建一个RenderScript对象
        // Element.U8_4 means four 8-bit channels per pixel. That matches an ARGB_8888 bitmap, the
        // layout that createFromBitmap and the blur expect here.
        ScriptIntrinsicBlur veinBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs)); //创建高斯模糊脚本
        Allocation in = Allocation.createFromBitmap(rs, bitmap); //创建用于输入的脚本类型
        // The output Allocation is backed by outBitmap, so the blur's result has a place to land
        // with matching size and layout.
        Allocation out = Allocation.createFromBitmap(rs, outBitmap); //创建用于输出的脚本类型
        veinBlur.setRadius(radius);  //设置模糊半径，范围0f<radius<=25f
        veinBlur.setInput(in);   //设置输入脚本类型 allocation
        // forEach runs the blur over every pixel of in and writes the results into out.
        veinBlur.forEach(out);   //执行
        // copyTo moves the blurred pixels from the Allocation into outBitmap; without it, the
        // returned bitmap would not hold the blur result.
        out.copyTo(outBitmap);  //将输出内存编码为bitmap
        // destroy releases the context after the copy. Calling it before copyTo would leave
        // nothing to copy from.
        rs.destroy();   //关闭RenderScript对象
        return outBitmap;
    }
}
