/*
 * Binds a vertical feed of community video posts to a RecyclerView, one full-screen page per post,
 * with an optional footer page in the last slot. Each bind picks one of two players in the item by
 * the first resource's aspect ratio, sizes it and its spacer views from the screen metrics, and
 * starts playback only for the item at currentPos. That bind also records the playing player in
 * currentVideo and uses a pending seekTo once. Taps are forwarded to an OnItemClickListener, and
 * partial rebinds with an integer payload refresh counters, collapse the description or flip the
 * group arrow without reloading the video.
 */
package com.allerex.yjzx2017.controller.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.YJZXApplication;
import com.allerex.yjzx2017.community.bean.CommunityListBean;
import com.allerex.yjzx2017.controller.video.controller.JZMediaExo;
import com.allerex.yjzx2017.controller.video.controller.JzvdStdTikTok;
import com.allerex.yjzx2017.controller.video.view.LikeView;
import com.allerex.yjzx2017.controller.video.view.NumUtils;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.view.MediumTextView;
import com.allerex.yjzx2017.view.videocut.ScreenUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list itself, not a copy, so a change made to it outside shows up on the
     * next bind. A caller must still notify the adapter.
     */
    private List<CommunityListBean> dataList = new ArrayList<>();
    /**
     * Only the item bound at this position starts playing and becomes currentVideo. Changing it
     * has no effect until that item is bound again.
     */
    private int currentPos = 0;//当前播放位置
    /**
     * Stays null until the item at currentPos has been bound at least once.
     */
    private JzvdStdTikTok currentVideo = null;//当前播放器
    private boolean isFooterView = false;//是否加尾
    private int NORMAL_TYPE = 0;//普通视频
    private int FOOTER_TYPE = 1;//尾页
    /**
     * Only its emptiness matters here: empty shows the down arrow on the group bar, non-empty the
     * up arrow.
     */
    private String groupName = "";
    /**
     * When non-zero, the next bind of the current item calls setFirst on its player before
     * starting it, then resets this to 0, so it acts once.
     */
    private long seekTo = 0;

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener onItemClickListener;

    public VideoPlayAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Read by getItemViewType on each call, so the caller must notify the adapter for the footer
     * to appear or vanish.
     */
    public void setFooterView(boolean footerView) {
        isFooterView = footerView;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setData(List<CommunityListBean> data) {
        dataList = data;
    }

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }

    /**
     * Consumed by the next full bind of the item at currentPos (see the seekTo field).
     */
    public void setSeekTo(long seekTo) {
        this.seekTo = seekTo;
    }

    /**
     * Must be set before any tap, since every click handler bound below calls it without a null
     * check.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public JzvdStdTikTok getCurrentVideo() {
        return currentVideo;
    }

    /**
     * The footer is not an extra row: getItemCount is dataList.size(), so with the flag set the
     * last data item's slot is shown as the footer. For 5 items that is position 4.
     */
    @Override
    public int getItemViewType(int position) {
        if (isFooterView && (position == getItemCount() - 1)) {
            return FOOTER_TYPE;
        }
        return NORMAL_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOTER_TYPE) {
            return new FooterViewHolder(mLayoutInflater.inflate(R.layout.fragment_video_empty, parent, false));
        }
        return new VideoViewHolder(mLayoutInflater.inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Read before the type check, so a footer slot must still have a data item behind it.
        final CommunityListBean videoInfo = dataList.get(position);
        if (getItemViewType(position) == NORMAL_TYPE) {
            VideoViewHolder viewHolder = (VideoViewHolder) holder;
            // With no payload, the base class forwards to the two-argument onBindViewHolder, which
            // does the full rebind.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
                return;
            }
            // The first payload must be an Integer; other types throw at this cast. 1 refreshes
            // the counters and the like, save and follow state, 2 collapses an expanded
            // description, and 3 updates the group arrow. Any other number triggers a full rebind.
            int i = (int) payloads.get(0);
            switch (i) {
                case 1:
                    Jzvd.setVideoImageDisplayType(0);
                    if (videoInfo.praise_num == 0) {
                        viewHolder.tvAssist.setText("赞");
                    } else {
                        viewHolder.tvAssist.setText(NumUtils.numberFilter(videoInfo.praise_num));
                    }
                    if (videoInfo.comment_num == 0) {
                        viewHolder.tvComment.setText("抢首评");
                    } else {
                        viewHolder.tvComment.setText(NumUtils.numberFilter(videoInfo.comment_num));
                    }
                    if (videoInfo.favorite_num == 0) {
                        viewHolder.tvSave.setText("收藏");
                    } else {
                        viewHolder.tvSave.setText(NumUtils.numberFilter(videoInfo.favorite_num));
                    }
                    if (1 == videoInfo.praise) {
                        viewHolder.ivAssist.setImageResource(R.mipmap.icon_video_assist_select);
                    } else {
                        viewHolder.ivAssist.setImageResource(R.mipmap.icon_video_assist_normal);
                    }
                    if (1 == videoInfo.favorite) {
                        viewHolder.ivSave.setImageResource(R.mipmap.icon_video_save_select);
                    } else {
                        viewHolder.ivSave.setImageResource(R.mipmap.icon_video_save_normal);
                    }
                    // The follow button hides when the post is the viewer's own or follow is 2 or
                    // 3. This matches the full bind.
                    if (videoInfo.user.is_me == 1 || videoInfo.user.follow == 2 || videoInfo.user.follow == 3) {
                        viewHolder.ivFocus.setVisibility(View.GONE);
                    } else {
                        viewHolder.ivFocus.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    // isContentExp becomes true in this adapter only through the description click
                    // handler, which is installed only when the text takes more than 3 lines. So
                    // the fourth line read below exists.
                    if (videoInfo.isContentExp) {
                        videoInfo.isContentExp = false;
                        viewHolder.tvContent.setText(videoInfo.content);

                        TextPaint paint = viewHolder.tvContent.getPaint();
                        // This width must match the one the text is actually laid out in, or the
                        // cut point below lands on a different line break.
                        int contentWidth = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dipConvertPx(mContext, 122));
                        StaticLayout layout = new StaticLayout(videoInfo.content, paint, contentWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
                        // getLineStart(3) is the first character of the fourth line. For example,
                        // if it is 60, lineEnd is 59, and the substring keeps characters 0 to 56
                        // before the dots and the two-character label.
                        int lineEnd = layout.getLineStart(3) - 1;
                        String elipseText = videoInfo.content.substring(0, lineEnd - 2) + "..." + "展开";
                        SpannableString spanString = new SpannableString(elipseText);
                        // The last 5 characters are the three dots and the two-character label, so
                        // only that tail is drawn in white.
                        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), elipseText.length() - 5, elipseText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        viewHolder.tvContent.setText(spanString);
                        viewHolder.tvColla.setVisibility(View.GONE);
                        // Landscape posts have a full-screen button that hides while the text is
                        // expanded, so collapsing shows it again.
                        if (videoInfo.resources.get(0).config.width > videoInfo.resources.get(0).config.height) {
                            viewHolder.ivLookFull.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 3:
                    // Same arrow rule as in the full bind, so a groupName change can be shown with
                    // payload 3 alone.
                    if (TextUtils.isEmpty(groupName)) {
                        viewHolder.ivGroupArrow.setImageResource(R.mipmap.icon_video_group_arrow);
                    } else {
                        viewHolder.ivGroupArrow.setImageResource(R.mipmap.icon_video_group_arrow_up);
                    }
                    break;
                default:
                    super.onBindViewHolder(holder, position, payloads);
                    break;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CommunityListBean videoInfo = dataList.get(position);
        if (getItemViewType(position) == NORMAL_TYPE) {
            final VideoViewHolder th = (VideoViewHolder) holder;
            // Despite the name, this is the height a 9:16 portrait frame needs at full screen
            // width. For width 1080 that is 1920.
            int screenHeight = ScreenUtils.getScreenWidth(mContext) * 16 / 9;
            Jzvd.setVideoImageDisplayType(0);
            // On a screen taller than that frame plus the status bar, the leftover height sizes
            // the spacer views. For example, screen 2340 with status bar 80 and width 1080 leaves
            // 340 px. That is capped at 77 dp, which is 231 px at density 3.
            if (screenHeight < (ScreenUtils.getScreenHeight(mContext) - ScreenUtils.getStatusBarHeight(mContext))) {//高度可变代码
                int marginBottom = ScreenUtils.getScreenHeight(mContext) - screenHeight - ScreenUtils.getStatusBarHeight(mContext);
                int size = Math.min(marginBottom, ScreenUtils.dipConvertPx(mContext, 77));
                ViewGroup.LayoutParams layoutParams = th.tvNameFlex.getLayoutParams();
                layoutParams.height = size;
                th.tvNameFlex.setLayoutParams(layoutParams);
                layoutParams = th.tvBottomFlex.getLayoutParams();
                layoutParams.height = size;
                th.tvBottomFlex.setLayoutParams(layoutParams);
                layoutParams = th.tvRightFlex.getLayoutParams();
                layoutParams.height = size;
                th.tvRightFlex.setLayoutParams(layoutParams);
                layoutParams = th.tvVideoFlexEmpty.getLayoutParams();
                layoutParams.height = size;
                th.tvVideoFlexEmpty.setLayoutParams(layoutParams);
            } else {
                // When the frame fills the screen, the spacers are fixed: 50 dp when the post
                // belongs to a column, so room is left for the group bar, and 0 otherwise.
                // tvVideoFlexEmpty keeps its old height in this branch.
                if (!TextUtils.isEmpty(videoInfo.column.id)) {
                    int size = ScreenUtils.dipConvertPx(mContext, 50);
                    ViewGroup.LayoutParams layoutParams = th.tvNameFlex.getLayoutParams();
                    layoutParams.height = size;
                    th.tvNameFlex.setLayoutParams(layoutParams);
                    layoutParams = th.tvBottomFlex.getLayoutParams();
                    layoutParams.height = size;
                    th.tvBottomFlex.setLayoutParams(layoutParams);
                    layoutParams = th.tvRightFlex.getLayoutParams();
                    layoutParams.height = size;
                    th.tvRightFlex.setLayoutParams(layoutParams);
                } else {
                    int size = ScreenUtils.dipConvertPx(mContext, 0);
                    ViewGroup.LayoutParams layoutParams = th.tvNameFlex.getLayoutParams();
                    layoutParams.height = size;
                    th.tvNameFlex.setLayoutParams(layoutParams);
                    layoutParams = th.tvBottomFlex.getLayoutParams();
                    layoutParams.height = size;
                    th.tvBottomFlex.setLayoutParams(layoutParams);
                    layoutParams = th.tvRightFlex.getLayoutParams();
                    layoutParams.height = size;
                    th.tvRightFlex.setLayoutParams(layoutParams);
                }
            }
            // Only the first resource is played, so every post must have at least one resource
            // with a config. The URL is passed through the application's proxy before playback.
            String mediaUrl = YJZXApplication.getProxy(mContext).getProxyUrl(videoInfo.resources.get(0).src);
            // A wider-than-tall source goes to videoView1 at full width and 16:9 height, while
            // taller or square sources go to videoView. The same test is repeated wherever the
            // code needs to know which player is live.
            if (videoInfo.resources.get(0).config.width > videoInfo.resources.get(0).config.height) {
                th.videoView.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = th.videoView1.getLayoutParams();
                layoutParams.width = ScreenUtils.getScreenWidth(mContext);
                // For width 1080, this gives a height of 1080 * 9 / 16 = 607.
                layoutParams.height = (ScreenUtils.getScreenWidth(mContext) * 9) / 16;
                th.videoView1.setLayoutParams(layoutParams);
                // tvVideoFlex receives the same LayoutParams object, so it is sized exactly like
                // the player.
                th.tvVideoFlex.setLayoutParams(layoutParams);
                th.videoView1.setVisibility(View.VISIBLE);
                JZDataSource jzDataSource = new JZDataSource(mediaUrl, "");
                // Looping is set on the data source before setUp, so the clip restarts by itself
                // instead of ending.
                jzDataSource.looping = true;
                th.videoView1.setUp(jzDataSource, 0, JZMediaExo.class);
                GlideUtils.loadVideoImage(mContext, videoInfo.resources.get(0).config.cover_url, th.videoView1.posterImageView);
                th.videoView1.setVideoBean(videoInfo);
                // Playback starts only for the current page. Other pages are set up with their
                // cover image and stay idle until they become current and are rebound.
                if (position == currentPos) {
                    if (seekTo != 0) {
                        th.videoView1.setFirst();
                        seekTo = 0;
                    }
                    th.videoView1.startVideo();
                }
                //加载进度条
                th.videoView1.setSeekBar(th.seekBar, th.tvSeekTime, th.tvName, th.tvContent);
                // Expansion state lives on the data item, so it survives view recycling. The
                // full-screen button is hidden while the description is expanded.
                if (videoInfo.isContentExp) {
                    th.ivLookFull.setVisibility(View.GONE);
                } else {
                    th.ivLookFull.setVisibility(View.VISIBLE);
                }
                th.ivLookFull.setOnClickListener(new ClickProxy(v -> onItemClickListener.onVideoFull(position, videoInfo, th.videoView1)));
                // A tap on the like overlay toggles play and pause on whichever player this item
                // uses.
                th.likeView.setOnPlayPauseListener(th.videoView1::playOrPause);
                // This is updated only when the item at currentPos is bound, so it holds the
                // player of the item that is playing.
                if (position == currentPos) {
                    currentVideo = th.videoView1;
                }
            } else {
                // The portrait branch sizes the player to full width and 9:16 when that frame, for
                // example 1920 for width 1080, fits inside the screen minus 40 dp.
                if (screenHeight < (ScreenUtils.getScreenHeight(mContext) - ScreenUtils.dipConvertPx(mContext, 40))) {//高度可变代码
                    ViewGroup.LayoutParams layoutParams = th.videoView.getLayoutParams();
                    layoutParams.width = ScreenUtils.getScreenWidth(mContext);
                    layoutParams.height = ScreenUtils.getScreenWidth(mContext) * 16 / 9;
                    th.videoView.setLayoutParams(layoutParams);
                } else {
                    // When the 9:16 frame equals the screen height exactly, the player is fitted
                    // to the height below the status bar and narrowed to 9:16. For screen 1920
                    // with status bar 72, that is 1848 by 1039. In any other case the layout's own
                    // size is kept.
                    if (screenHeight == ScreenUtils.getScreenHeight(mContext)) {//取消自适应，等于屏幕高度代码
                        ViewGroup.LayoutParams layoutParams = th.videoView.getLayoutParams();
                        layoutParams.height = ScreenUtils.getScreenHeight(mContext) - ScreenUtils.getStatusBarHeight(mContext);
                        layoutParams.width = layoutParams.height * 9 / 16;
                        th.videoView.setLayoutParams(layoutParams);
                    }
                }
                th.videoView.setVisibility(View.VISIBLE);
                // Both players live in every holder, so the unused one is hidden on each bind, as
                // recycled holders may have shown the other orientation.
                th.videoView1.setVisibility(View.GONE);
                th.ivLookFull.setVisibility(View.GONE);
                JZDataSource jzDataSource = new JZDataSource(mediaUrl, "");
                jzDataSource.looping = true;
                th.videoView.setUp(jzDataSource, 0, JZMediaExo.class);
                GlideUtils.loadVideoImage(mContext, videoInfo.resources.get(0).config.cover_url, th.videoView.posterImageView);
                th.videoView.setVideoBean(videoInfo);
                if (position == currentPos) {
                    if (seekTo != 0) {
                        th.videoView.setFirst();
                        seekTo = 0;
                    }
                    th.videoView.startVideo();
                }
                th.videoView.setSeekBar(th.seekBar, th.tvSeekTime, th.tvName, th.tvContent);
                th.likeView.setOnPlayPauseListener(th.videoView::playOrPause);
                if (position == currentPos) {
                    currentVideo = th.videoView;
                }
            }
            th.tvName.setText("@" + videoInfo.user.name);
            GlideUtils.loadImage(mContext, videoInfo.user.head_image, th.ciPhoto);
            th.tvContent.setText(videoInfo.content);
            // The layout is measured with the view's own paint at the screen width less a 115 dp
            // inset, to count how many lines the description takes.
            TextPaint paint = th.tvContent.getPaint();
            int contentWidth = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dipConvertPx(mContext, 115));
            StaticLayout layout = new StaticLayout(videoInfo.content, paint, contentWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
            // Only text longer than 3 lines gets the collapsed form with a clickable toggle.
            // Shorter text clears any listener left from a recycled bind.
            if (layout.getLineCount() > 3) {
                String finalText = "" + videoInfo.content;
                final SpannableString notElipseString = new SpannableString(finalText);
                // In the expanded text, the last two characters are coloured white.
                notElipseString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), finalText.length() - 2, finalText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The same cut as in payload 2: end at the fourth line's start minus 1, drop two
                // more characters, then append the dots and the two-character label.
                int lineEnd = layout.getLineStart(3) - 1;
                String elipseText = videoInfo.content.substring(0, lineEnd - 2) + "..." + "展开";
                final SpannableString elipseString = new SpannableString(elipseText);
                elipseString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), elipseText.length() - 5, elipseText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The text is always set to the collapsed form here, whatever isContentExp holds.
                th.tvContent.setText(elipseString);
                th.tvColla.setVisibility(View.GONE);
                th.tvContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Toggles between the two prepared strings and keeps isContentExp, the
                        // collapse view and, for landscape posts, the full-screen button in step.
                        if (!videoInfo.isContentExp) {
                            videoInfo.isContentExp = true;
                            th.tvContent.setText(notElipseString);
                            th.tvColla.setVisibility(View.VISIBLE);
                            if (videoInfo.resources.get(0).config.width > videoInfo.resources.get(0).config.height) {
                                th.ivLookFull.setVisibility(View.GONE);
                            }
                        } else {
                            videoInfo.isContentExp = false;
                            th.tvColla.setVisibility(View.GONE);
                            th.tvContent.setText(elipseString);
                            if (videoInfo.resources.get(0).config.width > videoInfo.resources.get(0).config.height) {
                                th.ivLookFull.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
                // Collapse-only path: it always returns to the ellipsized text, whatever the
                // current state.
                th.tvColla.setOnClickListener(new ClickProxy(v -> {
                    videoInfo.isContentExp = false;
                    th.tvColla.setVisibility(View.GONE);
                    th.tvContent.setText(elipseString);
                    if (videoInfo.resources.get(0).config.width > videoInfo.resources.get(0).config.height) {
                        th.ivLookFull.setVisibility(View.VISIBLE);
                    }
                }));
            } else {
                th.tvContent.setText(videoInfo.content);
                th.tvContent.setOnClickListener(null);
                th.tvColla.setVisibility(View.GONE);
            }
            // The VIP badge shows, as an animated avatar loaded by Glide, only when member_vip is
            // 1. Otherwise it is hidden, so recycled holders do not keep a stale badge.
            if (videoInfo.user.vip.member_vip == 1) {
                th.ivVip.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(mContext, videoInfo.user.vip.member_vip_avatar_gif, th.ivVip);
            } else {
                th.ivVip.setVisibility(View.GONE);
            }
            // Each counter shows its fixed label when zero and otherwise the value formatted by
            // NumUtils.numberFilter.
            if (videoInfo.praise_num == 0) {
                th.tvAssist.setText("赞");
            } else {
                th.tvAssist.setText(NumUtils.numberFilter(videoInfo.praise_num));
            }
            if (videoInfo.comment_num == 0) {
                th.tvComment.setText("抢首评");
            } else {
                th.tvComment.setText(NumUtils.numberFilter(videoInfo.comment_num));
            }
            if (videoInfo.favorite_num == 0) {
                th.tvSave.setText("收藏");
            } else {
                th.tvSave.setText(NumUtils.numberFilter(videoInfo.favorite_num));
            }
            if (1 == videoInfo.praise) {
                th.ivAssist.setImageResource(R.mipmap.icon_video_assist_select);
            } else {
                th.ivAssist.setImageResource(R.mipmap.icon_video_assist_normal);
            }
            if (1 == videoInfo.favorite) {
                th.ivSave.setImageResource(R.mipmap.icon_video_save_select);
            } else {
                th.ivSave.setImageResource(R.mipmap.icon_video_save_normal);
            }
            if (videoInfo.user.is_me == 1 || videoInfo.user.follow == 2 || videoInfo.user.follow == 3) {
                th.ivFocus.setVisibility(View.GONE);
            } else {
                th.ivFocus.setVisibility(View.VISIBLE);
            }
            // On the viewer's own posts, the share slot swaps to the operate icon and drops its
            // caption.
            if (videoInfo.user.is_me == 1) {
                th.ivShare.setImageResource(R.mipmap.icon_video_operate);
                th.tvShare.setVisibility(View.GONE);
            } else {
                th.tvShare.setVisibility(View.VISIBLE);
                th.ivShare.setImageResource(R.mipmap.icon_video_share);
            }
            //合集专题
            if (!TextUtils.isEmpty(videoInfo.column.id)) {
                th.llGroup.setVisibility(View.VISIBLE);
                th.tvGroupName.setText(videoInfo.column.title + "·更新至" + videoInfo.column.post_num + "集");
                if (TextUtils.isEmpty(groupName)) {
                    th.ivGroupArrow.setImageResource(R.mipmap.icon_video_group_arrow);
                } else {
                    th.ivGroupArrow.setImageResource(R.mipmap.icon_video_group_arrow_up);
                }
            } else {
                th.llGroup.setVisibility(View.GONE);
            }
            //监听事件
            th.ciPhoto.setOnClickListener(new ClickProxy(v -> onItemClickListener.onHeadClick(position, videoInfo)));
            th.ivFocus.setOnClickListener(new ClickProxy(v -> onItemClickListener.onFocusClick(position, videoInfo)));
            th.llAssist.setOnClickListener(new ClickProxy(v -> onItemClickListener.onLikeClick(position, videoInfo)));
            // The comment and group handlers pass along the player that is visible for this item,
            // chosen by the same width-versus-height test as the bind.
            th.llComment.setOnClickListener(new ClickProxy(v -> {
                if (videoInfo.resources.get(0).config.width > videoInfo.resources.get(0).config.height) {
                    onItemClickListener.onCommentClick(position, videoInfo, th.videoView1);
                } else {
                    onItemClickListener.onCommentClick(position, videoInfo, th.videoView);
                }
            }));
            th.llShare.setOnClickListener(new ClickProxy(v -> onItemClickListener.onShareClick(position, videoInfo)));
            th.llSave.setOnClickListener(new ClickProxy(v -> onItemClickListener.onSaveClick(position, videoInfo)));
            // The like view's own gesture reports here, apart from the like button's click above.
            th.likeView.setOnLikeListener(() -> onItemClickListener.onTapSaveClick(position, videoInfo));
            th.llGroup.setOnClickListener(new ClickProxy(v -> {
                if (videoInfo.resources.get(0).config.width > videoInfo.resources.get(0).config.height) {
                    onItemClickListener.onGroupClick(position, videoInfo, th.videoView1);
                } else {
                    onItemClickListener.onGroupClick(position, videoInfo, th.videoView);
                }
            }));
        } else {
            // The footer page has nothing to bind.
            FooterViewHolder fh = (FooterViewHolder) holder;
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Callbacks that receive a container get the player visible for that item, so they can control
     * playback.
     */
    public interface OnItemClickListener {
        void onVideoFull(int position, CommunityListBean data, JzvdStdTikTok container);//视频全屏

        void onLikeClick(int position, CommunityListBean data);//点赞

        void onSaveClick(int position, CommunityListBean data);//收藏

        void onHeadClick(int position, CommunityListBean data);//头像

        void onFocusClick(int position, CommunityListBean data);//关注

        void onShareClick(int position, CommunityListBean data);//分享

        void onTapSaveClick(int position, CommunityListBean data);//双击收藏

        void onCommentClick(int position, CommunityListBean data, JzvdStdTikTok container);//评论

        void onGroupClick(int position, CommunityListBean data, JzvdStdTikTok container);//更多视频
    }

    /**
     * Holds the empty page inflated for the footer slot. It has no views of its own to bind.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Caches every view of one video page. Both players are looked up here, and each bind shows
     * exactly one of them.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public JzvdStdTikTok videoView;//适应横竖屏视频
        public JzvdStdTikTok videoView1;//强制横屏视频
        public ImageView ivLookFull;//全屏观看按钮
        TextView tvVideoFlex;//修饰
        CircleImageView ciPhoto;//用户头像
        public ImageView ivVip;//vip标识
        public ImageView ivFocus;//关注
        public ImageView ivAssist;//点赞
        public ImageView ivComment;//评论图标
        public ImageView ivSave;//收藏
        public ImageView ivShare;//课程分享按钮
        TextView tvAssist;//点赞数
        TextView tvComment;//评论数
        TextView tvSave;//收藏数
        MediumTextView tvName;//昵称
        TextView tvContent;//描述
        public LikeView likeView;//加载点赞动画
        public SeekBar seekBar;//进度条
        TextView tvSeekTime;//seek动画
        TextView tvColla;//收起
        LinearLayout llAssist;//点赞
        LinearLayout llComment;//评论
        LinearLayout llSave;//收藏
        LinearLayout llShare;//课程分享
        TextView tvShare;//课程分享文字
        LinearLayout llGroup;//合集布局
        TextView tvGroupName;//合集名称
        ImageView ivGroupArrow;//打开箭头
        /**
         * These four spacer views are sized at bind time from the screen height left beside the
         * video frame.
         */
        TextView tvNameFlex;
        TextView tvBottomFlex;
        TextView tvRightFlex;
        TextView tvVideoFlexEmpty;

        public VideoViewHolder(View itemView) {
            super(itemView);
            // Tagging the item view with its holder lets code that has only the view get back to
            // its players and controls.
            itemView.setTag(this);
            videoView = itemView.findViewById(R.id.video_view);
            videoView1 = itemView.findViewById(R.id.video_view1);
            ivLookFull = itemView.findViewById(R.id.iv_look_full);
            tvVideoFlex = itemView.findViewById(R.id.tv_video_flex);
            ciPhoto = itemView.findViewById(R.id.ivHead);
            ivVip = itemView.findViewById(R.id.ivVip);
            ivFocus = itemView.findViewById(R.id.ivFocus);
            ivAssist = itemView.findViewById(R.id.iv_assist);
            ivComment = itemView.findViewById(R.id.iv_comment);
            ivSave = itemView.findViewById(R.id.iv_save);
            ivShare = itemView.findViewById(R.id.iv_share);
            tvAssist = itemView.findViewById(R.id.tvLikecount);
            tvComment = itemView.findViewById(R.id.tvCommentcount);
            tvSave = itemView.findViewById(R.id.tvSave);
            tvName = itemView.findViewById(R.id.tvNickname);
            tvContent = itemView.findViewById(R.id.tvContent);
            likeView = itemView.findViewById(R.id.likeview);
            seekBar = itemView.findViewById(R.id.seek_bar);
            tvSeekTime = itemView.findViewById(R.id.seek_time);
            tvColla = itemView.findViewById(R.id.tvColl);
            llAssist = itemView.findViewById(R.id.ll_assist);
            llComment = itemView.findViewById(R.id.ll_comment);
            llSave = itemView.findViewById(R.id.ll_save);
            llShare = itemView.findViewById(R.id.ll_share);
            tvShare = itemView.findViewById(R.id.tvShare);
            llGroup = itemView.findViewById(R.id.item_ll_group);
            tvGroupName = itemView.findViewById(R.id.item_tv_group_name);
            ivGroupArrow = itemView.findViewById(R.id.item_iv_group_arrow);
            tvNameFlex = itemView.findViewById(R.id.name_flex);
            tvBottomFlex = itemView.findViewById(R.id.bottom_flex);
            tvRightFlex = itemView.findViewById(R.id.right_flex);
            tvVideoFlexEmpty = itemView.findViewById(R.id.video_flex);
        }
    }
}
