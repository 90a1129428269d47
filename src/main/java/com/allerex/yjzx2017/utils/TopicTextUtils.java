/*
 * Builds styled Android text for community posts, comments, trade prompts and agreement notices,
 * as SpannableString or SpannableStringBuilder values that callers put into a TextView. Each
 * method either scans its input for markers (a leading "img", #topic# and @mention tokens, a
 * trailing "img 图片" or "... 全文", or <color>text</> tags) and lays spans over those index ranges,
 * or joins fixed fragments that are each styled before being appended. Clicks go through the
 * nested Clickable span, whose lambda either starts an activity with the caller's Context or calls
 * one of three single-method listener interfaces, skipping null listeners. Only glideImageWithText
 * is asynchronous: it sets the TextView once Glide delivers a bitmap.
 */
package com.allerex.yjzx2017.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.community.bean.CommonUserBean;
import com.allerex.yjzx2017.community.bean.CommunityCommentListBean;
import com.allerex.yjzx2017.community.controller.CommunityTopicInfoActivity;
import com.allerex.yjzx2017.community.controller.CommunityUserInfoActivity;
import com.allerex.yjzx2017.controller.activity.webview.WebViewSearchActivity;
import com.allerex.yjzx2017.view.CustomImageSpan;
import com.allerex.yjzx2017.view.ImageSpanAlignCenter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Has no fields; every method builds a fresh spannable from its own arguments, so results from
 * separate calls never share spans.
 */
public class TopicTextUtils {

    /**
     * Span that hands each click to a plain View.OnClickListener, so every method here can give
     * the click action as a lambda. Clicks reach it only when the TextView showing the text has a
     * movement method such as LinkMovementMethod, which the caller has to set.
     */
    static class Clickable extends ClickableSpan implements View.OnClickListener {
        /**
         * The action run on each click; the constructor does not check it, and every call in this
         * class passes a lambda.
         */
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View widget) {
            // Delegates straight to the wrapped listener; the null checks for caller-supplied
            // listeners sit inside the lambdas, not here.
            mListener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Keeps the paint's link color and turns off the underline ClickableSpan draws by
            // default; the methods here also lay a ForegroundColorSpan over the same range to pick
            // the visible color.
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }

    /**
     * 点击了@对应的user名
     */
    public interface onUserTextClickListener {
        void click(String username);
    }

    /**
     * 点击普通文字
     */
    public interface onNormalTextClickListener {
        /**
         * Takes no arguments, so one listener cannot tell which styled fragment was tapped; where
         * two targets must be told apart, as in agreementShow, separate listeners are passed.
         */
        void click();
    }

    /**
     * 点击评论图片
     */
    public interface onImageClickListener {
        /**
         * Fired by both the image glyph and the " 图片" label that follows it in the comment
         * methods.
         */
        void click();
    }

    /**
     * 格式化话题
     */
    public static SpannableString formatTopicText(final Context mContext, String content, final
                                                  onUserTextClickListener
                                                          onUserTextClickListener) {
        // Spans are laid on a copy of content and nothing is inserted or removed, so every index
        // below is a position in content itself.
        final SpannableString spannableString = new SpannableString(content);
        // Any exception inside, such as a missing drawable, is swallowed and the string is
        // returned with whatever spans were set before it.
        try {
            // A leading "img" placeholder is drawn as the hot-topic icon by covering its three
            // characters, indexes 0 to 3, with an ImageSpan.
            if (content.startsWith("img")) {
                Drawable d = ContextCompat.getDrawable(mContext, R.mipmap
                        .icon_community_hot_flag);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());// 必须设置图片大小，否则不显示
                spannableString.setSpan(new ImageSpan(d), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Two alternatives: #name# where name is one or more characters other than whitespace,
            // @ or #, matched lazily so it ends at the first closing #; or @ followed by the
            // longest run of such characters. Example: "看#黄金#和@abc 的" yields "#黄金#" at 1 to 5 and
            // "@abc" at 6 to 10.
            String regex = "(#([^\\s@#]+?)#)|(@([^\\s@#]+))";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(content);
            while (m.find()) {
                final String s = m.group();
                // A topic match always contains # and never @, and a mention match is the reverse,
                // so exactly one branch applies to each match.
                if (s.contains("#")) {
                    spannableString.setSpan(new Clickable(v -> {
                        Intent intent = new Intent(mContext,
                                CommunityTopicInfoActivity.class);
                        // The extra carries the whole match with both # characters still attached.
                        intent.putExtra("topicName", s);
                        mContext.startActivity(intent);
                    }), m.start(), m.end(), Spanned
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor
                                    (mContext, R.color.community_vip_name_color)), m.start(), m.end(),
                            Spanned
                                    .SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (s.contains("@")) {
                    spannableString.setSpan(new Clickable(v -> {
                        if (onUserTextClickListener != null) {
                            // replaceAll strips every @; since the pattern allows only one leading
                            // @, this leaves just the name.
                            onUserTextClickListener.click(s.replaceAll("@", ""));
                        }
                    }), m.start(), m.end(), Spanned
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor
                                    (mContext, R.color.topic_item_color)), m.start(), m.end(),
                            Spanned
                                    .SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // A text ending in "... 全文" gets its last two characters, the 全文 label, recolored; the
            // label gets no click span here.
            if (content.endsWith("... 全文")) {
                spannableString.setSpan(new ForegroundColorSpan(
                                ContextCompat.getColor(mContext, R.color
                                        .community_tab_select_color)), content.length() - 2,
                        content.length(),
                        Spanned
                                .SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
        }
        return spannableString;
    }

    /**
     * 格式化详情上的话题内容，开头的img替换为指定图标
     */
    public static SpannableString formatInfoTopicText(final Context mContext, int flag, String
            content, final
                                                      onUserTextClickListener
                                                              onUserTextClickListener) {
        // Same scan as formatTopicText; only the leading-img icon differs, drawn by a
        // CustomImageSpan built from flag instead of a fixed ImageSpan.
        final SpannableString spannableString = new SpannableString(content);
        try {
            if (content.startsWith("img")) {
                // flag is passed to CustomImageSpan unchanged; how it picks the icon lies in that
                // class.
                CustomImageSpan customimageSpan = new CustomImageSpan(mContext, flag);
                spannableString.setSpan(customimageSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Same pattern as formatTopicText, so a token linked in the list view is linked the
            // same way here.
            String regex = "(#([^\\s@#]+?)#)|(@([^\\s@#]+))";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(content);
            while (m.find()) {
                final String s = m.group();
                if (s.contains("#")) {
                    spannableString.setSpan(new Clickable(v -> {
                        Intent i = new Intent(mContext,
                                CommunityTopicInfoActivity.class);
                        // As in the list formatter, the topic name goes out with its # characters.
                        i.putExtra("topicName", s);
                        mContext.startActivity(i);
                    }), m.start(), m.end(), Spanned
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor
                                    (mContext, R.color.community_vip_name_color)), m.start(), m.end
                                    (),
                            Spanned
                                    .SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (s.contains("@")) {
                    spannableString.setSpan(new Clickable(v -> {
                        if (onUserTextClickListener != null) {
                            // Null listener means the mention is colored but a tap does nothing.
                            onUserTextClickListener.click(s.replaceAll("@", ""));
                        }
                    }), m.start(), m.end(), Spanned
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor
                                    (mContext, R.color.topic_item_color)), m.start(), m.end(),
                            Spanned
                                    .SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // Same 全文 rule: the final two characters are recolored.
            if (content.endsWith("... 全文")) {
                spannableString.setSpan(new ForegroundColorSpan(
                                ContextCompat.getColor(mContext, R.color
                                        .community_tab_select_color)), content.length() - 2,
                        content.length(),
                        Spanned
                                .SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
        }
        return spannableString;
    }

    /**
     * 格式化评论对应的人
     */
    public static SpannableStringBuilder commentAtUserText(final Context mContext, String content,
                                                           final CommonUserBean commonUserBean,
                                                           final onNormalTextClickListener
                                                                   onNormalTextClickListener,
                                                           final onImageClickListener
                                                                   onImageClickListener) {
        // Unlike the topic formatters this one has no try/catch, so a content shorter than the
        // name-based offsets throws StringIndexOutOfBoundsException to the caller.
        SpannableStringBuilder sp = new SpannableStringBuilder();

        // content is read by position: two reply characters, then the user segment, then the
        // comment body, then an optional "img 图片" tail.
        String reply = content.substring(0, 2);
        // The user segment runs from index 2 to 4 + name length, which is the name plus two more
        // characters; with a 3-character name it covers 2 to 7 and the comment starts at 7.
        // commonUserBean.name must therefore have the same length as the name written into
        // content.
        String userName = content.substring(2, 4 + commonUserBean.name.length());
        String comment;
        // The trailing "img 图片" is 6 characters, so it is cut from the body here and re-added
        // below as separately styled pieces. Example: length 20 and a 3-character name give a body
        // from 7 to 14.
        if (content.endsWith("img 图片")) {
            comment = content.substring(4 + commonUserBean.name.length(), content.length() - 6);
        } else {
            comment = content.substring(4 + commonUserBean.name.length());
        }

        SpannableStringBuilder replyStr = new SpannableStringBuilder(reply);
        replyStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color
                .colorText)), 0, reply.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.append(replyStr);

        SpannableStringBuilder userNameStr = new SpannableStringBuilder(userName);
        // Tapping the user segment opens the profile screen with extras flag=1 and userId taken
        // from the bean.
        userNameStr.setSpan(new Clickable(v -> {
            Intent i = new Intent(mContext,
                    CommunityUserInfoActivity.class);
            i.putExtra("flag", 1);
            i.putExtra("userId", commonUserBean.id);
            mContext.startActivity(i);
        }), 0, userName.length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        userNameStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color
                .community_vip_name_color)), 0, userName.length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.append(userNameStr);

        SpannableStringBuilder commentStr = new SpannableStringBuilder(comment);
        // The whole body is one click target calling the normal-text listener.
        commentStr.setSpan(new Clickable(v -> {
            if (onNormalTextClickListener != null) {
                onNormalTextClickListener.click();
            }
        }), 0, comment.length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        commentStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color
                .colorText)), 0, comment.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.append(commentStr);

        // Rebuilds the 6-character tail cut off above as two pieces, so the icon and the label can
        // carry different spans.
        if (content.endsWith("img 图片")) {
            SpannableStringBuilder commentImageStr = new SpannableStringBuilder("img");
            Drawable d = ContextCompat.getDrawable(mContext, R.mipmap.icon_comment_pic);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());// 必须设置图片大小，否则不显示
            // Alignment 1 is DynamicDrawableSpan.ALIGN_BASELINE.
            ImageSpan span = new ImageSpan(d, 1);
            // Both the icon and the label call the same image listener, so either counts as a tap
            // on the picture.
            commentImageStr.setSpan(new Clickable(v -> {
                if (onImageClickListener != null) {
                    onImageClickListener.click();
                }
            }), 0, 3, Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            commentImageStr.setSpan(span, 0, commentImageStr.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.append(commentImageStr);

            SpannableStringBuilder imageStr = new SpannableStringBuilder(" 图片");
            // " 图片" is three characters including the leading space, hence the fixed end index 3.
            imageStr.setSpan(new Clickable(v -> {
                if (onImageClickListener != null) {
                    onImageClickListener.click();
                }
            }), 0, 3, Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            imageStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color
                    .look_all_color)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.append(imageStr);
        }
        return sp;
    }

    public static SpannableStringBuilder secondCommentText(final Context mContext, final
                                                           CommunityCommentListBean bean,
                                                           final onNormalTextClickListener
                                                                   onNormalTextClickListener) {
        // Assembled in order: sender name, optional author badge, optional " 回复 " plus target name
        // with its own badge, then " ：" and the body. Every piece calls the same
        // onNormalTextClickListener, so a tap anywhere in the line has one effect.
        final SpannableStringBuilder sp = new SpannableStringBuilder();

        SpannableStringBuilder nameStr = new SpannableStringBuilder(bean.user.name);
        nameStr.setSpan(new Clickable(v -> {
            if (onNormalTextClickListener != null) {
                onNormalTextClickListener.click();
            }
        }), 0, nameStr.length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        // is_auth equal to 1 picks the verified color; any other value gets the plain name color.
        if (bean.user.is_auth == 1) {
            nameStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color
                    .community_user_name_auth_color)), 0, bean.user.name.length(), Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            nameStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color
                    .community_user_name_color)), 0, bean.user.name.length(), Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        sp.append(nameStr);

        if (bean.is_author == 1) {
            // The leading space stays plain text and only indexes 1 to 4, the word img, are
            // replaced by the badge, leaving a gap between name and badge.
            SpannableStringBuilder richStr = new SpannableStringBuilder(" img");
            CustomImageSpan customImageSpan = new CustomImageSpan(mContext, R.mipmap
                    .icon_community_comment_author);
            richStr.setSpan(customImageSpan, 1, richStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            richStr.setSpan(new Clickable(v -> {
                if (onNormalTextClickListener != null) {
                    onNormalTextClickListener.click();
                }
            }), 0, richStr.length(), Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.append(richStr);
        }

        // When reply_id is 0 the whole reply section is skipped and bean.to_user is never read, so
        // to_user only has to be filled when reply_id is nonzero.
        if (bean.reply_id != 0) {
            SpannableStringBuilder replyStr = new SpannableStringBuilder(" 回复 ");
            replyStr.setSpan(new Clickable(v -> {
                if (onNormalTextClickListener != null) {
                    onNormalTextClickListener.click();
                }
            }), 0, replyStr.length(), Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            replyStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color
                    .home_tab_text_color)), 0, replyStr.length(), Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.append(replyStr);

            SpannableStringBuilder nameStr2 = new SpannableStringBuilder(bean.to_user.name);
            nameStr2.setSpan(new Clickable(v -> {
                if (onNormalTextClickListener != null) {
                    onNormalTextClickListener.click();
                }
            }), 0, nameStr2.length(), Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            if (bean.to_user.is_auth == 1) {
                nameStr2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color
                        .community_user_name_auth_color)), 0, bean.to_user.name.length(), Spanned
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                nameStr2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color
                        .community_user_name_color)), 0, bean.to_user.name.length(), Spanned
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            sp.append(nameStr2);

            // Same badge rule as the sender's, driven by is_to_author.
            if (bean.is_to_author == 1) {
                SpannableStringBuilder richStr2 = new SpannableStringBuilder(" img");
                CustomImageSpan customImageSpan2 = new CustomImageSpan(mContext, R.mipmap
                        .icon_community_comment_author);
                richStr2.setSpan(customImageSpan2, 1, richStr2.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                richStr2.setSpan(new Clickable(v -> {
                    if (onNormalTextClickListener != null) {
                        onNormalTextClickListener.click();
                    }
                }), 0, richStr2.length(), Spanned
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.append(richStr2);
            }
        }

        // The body is prefixed with a space and a full-width colon and shares the home_tab text
        // color with the reply words.
        SpannableStringBuilder sp2 = new SpannableStringBuilder(" ：" + bean.content);
        sp2.setSpan(new Clickable(v -> {
            if (onNormalTextClickListener != null) {
                onNormalTextClickListener.click();
            }
        }), 0, sp2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color
                .home_tab_text_color)), 0, sp2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.append(sp2);

        return sp;
    }

    /**
     * 格式化评论图片
     */
    public static SpannableStringBuilder commentImageText(int type, final Context mContext, String
            content, final onNormalTextClickListener onNormalTextClickListener, final
    onImageClickListener onImageClickListener) {
        // Spans are set directly on content, so the image positions are counted back from its end.
        SpannableStringBuilder builder = new SpannableStringBuilder(content);

        String mainComment;
        // Example: "很好img 图片" has length 8; the main part is 0 to 2, the icon covers img at 2 to 5
        // and the label " 图片" covers 5 to 8.
        if (content.endsWith("img 图片")) {
            mainComment = content.substring(0, content.length() - 6);
        } else {
            mainComment = content;
        }

        builder.setSpan(new Clickable(v -> {
            if (onNormalTextClickListener != null) {
                onNormalTextClickListener.click();
            }
        }), 0, mainComment.length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color
                .colorText)), 0, mainComment.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (content.endsWith("img 图片")) {
            Drawable d = null;
            // type 0 takes the small comment icon; every other value takes the big one.
            if (type == 0) {
                d = ContextCompat.getDrawable(mContext, R.mipmap.icon_comment_pic);
            } else {
                d = ContextCompat.getDrawable(mContext, R.mipmap.icon_comment_pic_big);
            }
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());// 必须设置图片大小，否则不显示
            // Baseline alignment, as in commentAtUserText.
            ImageSpan span = new ImageSpan(d, 1);
            builder.setSpan(new Clickable(v -> {
                if (onImageClickListener != null) {
                    onImageClickListener.click();
                }
            }), content.length() - 6, content.length() - 3, Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(span, content.length() - 6,
                    content.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new Clickable(v -> {
                if (onImageClickListener != null) {
                    onImageClickListener.click();
                }
            }), content.length() - 3, content.length(), Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color
                    .look_all_color)), content.length() - 3, content.length(), Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * 在内容后面追加图片
     */
    public static SpannableStringBuilder UrlImageText(final Context mContext, String content, Bitmap bitmap) {
        // The 7-character suffix " img 图片" is appended before any styling, so the result always
        // ends with the bitmap.
        content = content + " img 图片";
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        String mainComment;
        if (content.endsWith(" img 图片")) {
            // Cutting 6 characters keeps the space before img in the white part. Example: "ab"
            // becomes "ab img 图片" (length 9); white covers 0 to 3 and the image 3 to 9.
            mainComment = content.substring(0, content.length() - 6);
        } else {
            mainComment = content;
        }
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color
                .white)), 0, mainComment.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The image replaces the label characters too, so 图片 is not drawn as text; alignment 2 is
        // DynamicDrawableSpan.ALIGN_CENTER.
        builder.setSpan(new ImageSpan(mContext, bitmap, 2), content.length() - 6,
                content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * 格式化身份，<颜色>文字</> 中的文字按颜色着色并加粗
     */
    public static SpannableStringBuilder formatIdentify(String content) {

        //<#00A0E9>某某科技公司认证创始人</>
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Index in content just past the last consumed tag group; text between it and the next
        // match is copied unstyled.
        int position = 0;// 已经添加了多少字
        // A malformed tag makes substring or parseColor throw; the catch then returns what was
        // built so far and the rest of content is dropped.
        try {
            // Lazy groups make each match end at the first tag after its text, so
            // "<#FF0000>A</>x<#00FF00>B</>" gives two matches with "x" copied between them.
            String regex = "<(.*?)>(.*?)<.*?>";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(content);
            while (m.find()) {
                if (m.start() != position) {//添加通常显示文字
                    String simple = content.substring(position, m.start());
                    SpannableStringBuilder ssb = new SpannableStringBuilder(simple);
                    builder.append(ssb);
                }
                position = m.end();
                String tem = m.group();//<#00A0E9>某某科技公司认证创始人</>
                // Takes characters 1 to 8, so the tag must hold a 7-character #RRGGBB value; a
                // longer form such as #AARRGGBB is cut to its first 7 characters.
                String color = tem.substring(1, 8);//#00A0E9
                // Text between the first > and the last < of the match; for <#00A0E9>X</> that is
                // X.
                String service = tem.substring(tem.indexOf(">") + 1, tem.lastIndexOf("<"));
                SpannableStringBuilder ssb = new SpannableStringBuilder(service);
                // Each tagged run gets its own color and bold style, so neighbouring runs can
                // differ.
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, service.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体颜色
                ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, service.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体粗体
                builder.append(ssb);
            }
            // Copies any plain text after the last tag; with no tags at all the whole content is
            // copied unchanged.
            if (position != content.length()) {
                String simple = content.substring(position);
                SpannableStringBuilder ssb = new SpannableStringBuilder(simple);
                builder.append(ssb);
            }
        } catch (Exception e) {
        }
        return builder;
    }

    /**
     * 格式化话题描述，截取前80字并加上展开
     */
    public static SpannableStringBuilder topicDesLookMore(final Context mContext, String content,
                                                          final onNormalTextClickListener
                                                                  onNormalTextClickListener) {
        SpannableStringBuilder sp = new SpannableStringBuilder();

        // content must have at least 80 characters or substring throws; 80 characters plus "... "
        // gives 84, and the color span below ends at 83, leaving the final space unstyled.
        String mainDes = content.substring(0, 80) + "... ";
        SpannableStringBuilder spMainDes = new SpannableStringBuilder(mainDes);
        spMainDes.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color
                .colorText)), 0, 83, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.append(spMainDes);

        String lookMore = "展开";
        SpannableStringBuilder spLookMore = new SpannableStringBuilder(lookMore);
        // 展开 is two characters, hence the fixed range 0 to 2 for both spans.
        spLookMore.setSpan(new Clickable(v -> {
            if (onNormalTextClickListener != null) {
                onNormalTextClickListener.click();
            }
        }), 0, 2, Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        spLookMore.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color
                .community_vip_name_color)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.append(spLookMore);
        return sp;
    }

    /**
     * 格式卖家看到的出售价格提示信息
     */
    public static SpannableStringBuilder formatSelfAuctionPrice(final Context mContext, int
            currentPrice, int mate, String unit) {
        // Built from seven fragments; only the two numbers and their units use the price color,
        // and the numbers also use the DIN bold typeface.
        SpannableStringBuilder sp = new SpannableStringBuilder();

        String price = "您出售的商品总价值低于本场次起拍价";

        SpannableStringBuilder priceStr = new SpannableStringBuilder(price);
        priceStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color
                .colorText)), 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.append(priceStr);

        // Example: currentPrice 1500 becomes "1500", so both spans run 0 to 4.
        SpannableStringBuilder cp = new SpannableStringBuilder(currentPrice + "");
        // Loaded from the app's assets on every call and shared by both number spans;
        // createFromAsset throws if the file is absent, and nothing here catches it.
        Typeface fontFamily = Typeface.createFromAsset(mContext.getAssets(), "fonts/DIN-Bold.otf");
        cp.setSpan(new CustomTypefaceSpan(currentPrice + "", fontFamily), 0, (currentPrice + "")
                .length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        cp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color
                .self_auction_price_color)), 0, (currentPrice + "").length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.append(cp);

        SpannableStringBuilder unitStr = new SpannableStringBuilder("元");
        unitStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color
                .self_auction_price_color)), 0, 1, Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.append(unitStr);

        // Opens a parenthesis that the final ")" fragment closes after the suggested quantity and
        // its unit.
        String desc = "，请修改出售数量后重新上传。(建议出售数量不低于";
        SpannableStringBuilder descStr = new SpannableStringBuilder(desc);
        descStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color
                .colorText)), 0, desc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.append(descStr);

        // mate is the suggested quantity, shown in the same font and color as the price and
        // followed by the caller's unit text.
        SpannableStringBuilder ms = new SpannableStringBuilder(mate + "");
        ms.setSpan(new CustomTypefaceSpan(mate + "", fontFamily), 0, (mate + "").length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        ms.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color
                .self_auction_price_color)), 0, (mate + "").length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.append(ms);

        SpannableStringBuilder msu = new SpannableStringBuilder(unit);
        msu.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color
                .self_auction_price_color)), 0, unit.length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.append(msu);

        SpannableStringBuilder descBack = new SpannableStringBuilder(")");
        descBack.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color
                .colorText)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.append(descBack);
        return sp;
    }

    /**
     * 格式卖家反价同意
     */
    public static SpannableStringBuilder formatSelfCounterPriceAgree(final Context mContext,
                                                                      String counter) {
        // counter is shown as given with 元 appended, bold in the price color; no number formatting
        // is applied.
        SpannableStringBuilder sp = new SpannableStringBuilder();

        String desc1 = "确定以";
        SpannableStringBuilder spdesc1 = new SpannableStringBuilder(desc1);
        spdesc1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color
                .colorText)), 0, desc1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.append(spdesc1);

        String desc2 = counter + "元";
        SpannableStringBuilder spdesc2 = new SpannableStringBuilder(desc2);
        spdesc2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color
                .self_auction_price_color)), 0, desc2.length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        spdesc2.setSpan(new StyleSpan(Typeface.BOLD), 0, desc2.length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.append(spdesc2);

        String desc3 = "的价格出售商品吗？";
        SpannableStringBuilder spdesc3 = new SpannableStringBuilder(desc3);
        spdesc3.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color
                .colorText)), 0, desc3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.append(spdesc3);
        return sp;
    }

    /**
     * 格式化按实时金价/银价上架的确认提示
     */
    public static SpannableStringBuilder formatMatePriceUp(final Context mContext, String
            priceUp, int currentType) {
        SpannableStringBuilder sp = new SpannableStringBuilder();

        // 商品确定以当前 is exactly 7 characters, which the fixed end index 7 below relies on; changing
        // the wording means changing that index.
        String texts = "商品确定以当前";
        SpannableStringBuilder spTexts = new SpannableStringBuilder(texts);
        spTexts.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color
                .colorText)), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.append(spTexts);

        // The trailing space sits inside the colored span and separates the price from the
        // following text.
        String prices = "¥" + priceUp + " ";
        SpannableStringBuilder spPrices = new SpannableStringBuilder(prices);
        spPrices.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color
                .baiKe_increase_color)), 0, prices.length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.append(spPrices);

        String back;
        // currentType 1 selects the gold wording; any other value selects silver.
        if (currentType == 1) {
            back = "的实时售价上架吗？此售价会随国际金价实时变动。";
        } else {
            back = "的实时售价上架吗？此售价会随国际银价实时变动。";
        }

        SpannableStringBuilder spBack = new SpannableStringBuilder(back);
        spBack.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color
                .colorText)), 0, back.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.append(spBack);
        return sp;
    }

    /**
     * 格式化求购反价确认
     */
    public static SpannableStringBuilder formatAskBuyCounter(final Context mContext, int price) {
        SpannableStringBuilder sp = new SpannableStringBuilder();

        String texts = "您是否已确认并同意以";
        SpannableStringBuilder spTexts = new SpannableStringBuilder(texts);
        spTexts.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color
                .colorText)), 0, texts.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.append(spTexts);

        // Example: price 300 gives "¥300元", five characters, all bold in the price color.
        String prices = "¥" + price + "元";
        SpannableStringBuilder spPrices = new SpannableStringBuilder(prices);
        spPrices.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color
                .self_auction_price_color)), 0, prices.length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        spPrices.setSpan(new StyleSpan(Typeface.BOLD), 0, prices.length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.append(spPrices);

        String back = "的价格购买此商品吗？";
        SpannableStringBuilder spBack = new SpannableStringBuilder(back);
        spBack.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color
                .colorText)), 0, texts.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.append(spBack);
        return sp;
    }

    /**
     * 格式卖家反价反对
     */
    public static SpannableStringBuilder formatSelfCounterPriceRefuse(final Context mContext,
                                                                      String counter) {
        SpannableStringBuilder sp = new SpannableStringBuilder();
        // Same three-part layout as formatSelfCounterPriceAgree, with refusal wording around the
        // bold price.
        String desc1 = "确定拒绝";
        SpannableStringBuilder spDesc1 = new SpannableStringBuilder(desc1);
        spDesc1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color
                .colorText)), 0, desc1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.append(spDesc1);

        String desc2 = counter + "元";
        SpannableStringBuilder spDesc2 = new SpannableStringBuilder(desc2);
        spDesc2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color
                .self_auction_price_color)), 0, desc2.length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        spDesc2.setSpan(new StyleSpan(Typeface.BOLD), 0, desc2.length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.append(spDesc2);

        String desc3 = "的出价吗？";
        SpannableStringBuilder spDesc3 = new SpannableStringBuilder(desc3);
        spDesc3.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color
                .colorText)), 0, desc3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.append(spDesc3);
        return sp;
    }

    /**
     * 竞买额度与保证金的说明
     */
    public static SpannableStringBuilder formatSelfEduHint(final Context mContext) {
        SpannableStringBuilder sp = new SpannableStringBuilder();
        // Two fixed sentences: the refund rule in normal text, then the deduction rule in the
        // price color.
        String texts1 = "交易结束后或商品下架，竞买额度将自动原路退回；该额度由保证金转化而来，不足时可进行充值。";
        SpannableStringBuilder spTexts1 = new SpannableStringBuilder(texts1);
        spTexts1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color
                .colorText)), 0, texts1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.append(spTexts1);

        String texts2 = "若因卖家原因（如超期未发货、商品质量不达标或描述/图片与实际不符），将扣除相应保证金以赔偿买家。";
        SpannableStringBuilder spTexts2 = new SpannableStringBuilder(texts2);
        spTexts2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color
                .self_auction_price_color)), 0, texts2.length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.append(spTexts2);
        return sp;
    }

    /**
     * 给求购列表名前面加上flag
     */
    public static SpannableStringBuilder getAskBuyListName(final Context mContext, String
            priceName) {
        // Only a leading img is replaced, by the ask-buy flag at baseline alignment; any other
        // text is returned with no spans.
        SpannableStringBuilder builder = new SpannableStringBuilder(priceName);
        if (priceName.startsWith("img")) {
            Drawable d = ContextCompat.getDrawable(mContext, R.mipmap.icon_ask_buy_flag);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());// 必须设置图片大小，否则不显示
            ImageSpan span = new ImageSpan(d, 1);
            builder.setSpan(span, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * 给名称前面加上居中的图标
     */
    public static SpannableStringBuilder imgAndTxt(final Context mContext, String priceName, int
            resId) {
        // Like getAskBuyListName, but with a caller-chosen drawable centered vertically by
        // ImageSpanAlignCenter.
        SpannableStringBuilder builder = new SpannableStringBuilder(priceName);
        if (priceName.startsWith("img")) {
            // resId must name a drawable, since its bounds are set right away and nothing here
            // catches a failure.
            Drawable d = ContextCompat.getDrawable(mContext, resId);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());// 必须设置图片大小，否则不显示
            ImageSpan span = new ImageSpanAlignCenter(d);
            builder.setSpan(span, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * 给内容后面加上网络图片
     */
    public static void glideImageWithText(final Context context, final String text, String url,
                                          final TextView mTextView) {
        // Two spaces then img: the image covers text.length()+2 to text.length()+5, so the two
        // spaces stay as a visible gap. Example: a 1-character text gives an image at 3 to 6.
        final SpannableStringBuilder spannable = new SpannableStringBuilder(text + "  img");
        // Loading is asynchronous; this method returns at once and the TextView keeps its previous
        // text until the bitmap arrives.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .error(R.drawable.logo_loading)
                .placeholder(R.drawable.logo_loading)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<?
                            super Bitmap> transition) {
                        // Bounds use the bitmap's pixel size without scaling.
                        Drawable d = new BitmapDrawable(resource);
                        d.setBounds(0, 0, resource.getWidth(), resource.getHeight());// 必须设置图片大小，否则不显示
                        ImageSpan span = new ImageSpanAlignCenter(d);
                        spannable.setSpan(span, text.length() + 2,
                                text.length() + 5,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The text is set only here, so a failed load leaves mTextView untouched
                        // by this method.
                        mTextView.setText(spannable);
                    }
                });
    }

    /**
     * 给字加上图标
     */
    public static SpannableStringBuilder imgAndTxtBaseLine(final Context mContext, String str, int
            mipmapId) {
        // Same as imgAndTxt except the icon is baseline aligned.
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        if (str.startsWith("img")) {
            Drawable d = ContextCompat.getDrawable(mContext, mipmapId);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());// 必须设置图片大小，否则不显示
            ImageSpan span = new ImageSpan(d, 1);
            builder.setSpan(span, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * 协议更新提示
     */
    public static SpannableStringBuilder agreementShow(final Context mContext, final
    onNormalTextClickListener
                                                               onYjzxClickListener, final
                                                       onNormalTextClickListener
                                                               onYjsmClickListener) {
        // Five fragments; only the two bracketed titles are clickable, each with its own listener
        // so the caller can open the matching document.
        SpannableStringBuilder sp = new SpannableStringBuilder();

        String start = "我们依据最新的监管要求更新了";
        SpannableStringBuilder spStart = new SpannableStringBuilder(start);
        spStart.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color
                .colorText)), 0, start.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.append(spStart);

        String yjzx = "《示例在线服务协议》";
        SpannableStringBuilder spYjzx = new SpannableStringBuilder(yjzx);
        // With a null listener the title is still colored but a tap does nothing.
        spYjzx.setSpan(new Clickable(v -> {
            if (onYjzxClickListener != null) {
                onYjzxClickListener.click();
            }
        }), 0, yjzx.length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        spYjzx.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color
                .agreement_color)), 0, yjzx.length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.append(spYjzx);

        String and = "以及";
        SpannableStringBuilder spAnd = new SpannableStringBuilder(and);
        spAnd.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color
                .colorText)), 0, and.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.append(spAnd);

        String yjsm = "《示例隐私权政策》";
        SpannableStringBuilder spYjsm = new SpannableStringBuilder(yjsm);
        // The second title reports to the second listener, independent of the first.
        spYjsm.setSpan(new Clickable(v -> {
            if (onYjsmClickListener != null) {
                onYjsmClickListener.click();
            }
        }), 0, yjsm.length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        spYjsm.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color
                .agreement_color)), 0, yjsm.length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.append(spYjsm);

        String end = "（点击了解更新后的详细内容），特向您说明如下：";
        SpannableStringBuilder spEnd = new SpannableStringBuilder(end);
        spEnd.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color
                .colorText)), 0, end.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.append(spEnd);
        return sp;
    }

    /**
     * 格式化头部加图片
     */
    public static SpannableString formatHeadImage(final Context mContext, String name, int resId) {
        final SpannableString spannableString = new SpannableString(name);
        try {
            if (name.startsWith("img")) {
                Drawable d = ContextCompat.getDrawable(mContext, resId);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());// 必须设置图片大小，否则不显示
                ImageSpan span = new ImageSpan(d, 2);
                spannableString.setSpan(span, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
        }
        return spannableString;
    }

    /**
     * 登录说明
     */
    public static SpannableStringBuilder formatLoginRuleText(final Context mContext) {
        // Unlike agreementShow, the title clicks are fixed here: each opens WebViewSearchActivity
        // with a page address and a title.
        SpannableStringBuilder sp = new SpannableStringBuilder();

        String start = "为了更好的保证您的合法权益，请您阅读并同意";
        SpannableStringBuilder spStart = new SpannableStringBuilder(start);
        spStart.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color
                .colorText)), 0, start.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.append(spStart);

        String yjzx = "《示例在线服务协议》";
        SpannableStringBuilder spYjzx = new SpannableStringBuilder(yjzx);
        spYjzx.setSpan(new Clickable(v -> WebViewSearchActivity.actionStart(mContext,
                "https://www.shop.example/Mobile/singlepage/type/2", "示例在线服务协议")), 0, yjzx.length
                (), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spYjzx.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color
                .agreement_color)), 0, yjzx.length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.append(spYjzx);

        // The leading space belongs to this fragment, so it is colored and clickable with the
        // title.
        String yjsm = " 《隐私协议》";
        SpannableStringBuilder spYjsm = new SpannableStringBuilder(yjsm);
        spYjsm.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color
                .agreement_color)), 0, yjsm.length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        spYjsm.setSpan(new Clickable(v -> WebViewSearchActivity.actionStart(mContext,
                "https://www.shop.example/Mobile/singlepage/type/9", "隐私条款")), 0, yjsm.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.append(spYjsm);
        return sp;
    }

    /**
     * 改变指定区间文字的色值
     */
    public static SpannableStringBuilder formatTextColorByIndex(String text, int start, int
            end, int color) {
        // start and end must satisfy 0 <= start <= end <= text.length(), or setSpan throws
        // IndexOutOfBoundsException; color is a packed ARGB int, not a resource id.
        SpannableStringBuilder sp = new SpannableStringBuilder();

        SpannableStringBuilder spText1 = new SpannableStringBuilder(text);
        spText1.setSpan(new ForegroundColorSpan(color), start, end, Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.append(spText1);
        return sp;
    }

    /**
     * 按平均字宽估算一行最多能显示的字数
     */
    public static int getLineMaxNumber(String text, TextPaint paint, int width) {
        // Returns 0 for null or empty text before dividing by its length.
        if (text == null || "".equals(text)) {
            return 0;
        }
        float result_width = paint.measureText(text);
        // Average width per character, so the result is only an estimate for mixed-width text.
        // Example: a 10-character text measuring 200px averages 20px; a width of 330 then gives
        // 16, the fraction being truncated.
        float average = (result_width / text.length());
        return (int) (width / average);
    }

}
