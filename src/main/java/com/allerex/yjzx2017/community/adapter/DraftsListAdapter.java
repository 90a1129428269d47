/*
 * Shows saved drafts, each one a JSON string, as rows of a RecyclerView, picking a post, article
 * or video layout from the "post_type" field. setData supplies the strings and
 * setOnItemClickListener supplies the callbacks. onBindViewHolder parses one string per row, fills
 * the matching views of ViewHolder and hands the post image layout to initImage. Every click is
 * routed back to OnItemClickListener with the row position and the unparsed JSON string. A parsing
 * error in one row is caught inside that row's bind, so that row is left partly filled while the
 * other rows still render.
 */
package com.allerex.yjzx2017.community.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.community.bean.FileBean;
import com.allerex.yjzx2017.community.controller.CommunityTopicInfoActivity;
import com.allerex.yjzx2017.controller.activity.auction.PhotoViewActivity;
import com.allerex.yjzx2017.necer.base.utils.CommonUtils;
import com.allerex.yjzx2017.necer.base.view.GridSpacingItemDecoration;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.TopicTextUtils;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.view.MediumTextView;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.FlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class DraftsListAdapter extends RecyclerView.Adapter<DraftsListAdapter.ViewHolder> {
    /**
     * Raw JSON strings, one per row; the position in this list is the position passed to every
     * callback.
     */
    private List<String> dataList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public DraftsListAdapter(Context mContext) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Only swaps the list reference and does not refresh, so the caller has to call a notify
     * method afterwards for the rows to update.
     */
    public void setData(List<String> dataList) {
        this.dataList = dataList;
    }

    /**
     * Must be set before any row can be clicked, because every click handler below calls this
     * listener without a null check.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout, which holds the article, post and video sections;
        // binding decides which of them are visible.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.fragment_community_stage_item, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The raw string is kept as child so that callbacks get back exactly what was stored, not
        // a re-serialised object.
        String child = dataList.get(position);
        try {
            // Everything that can throw, including a malformed JSON string, a missing key or a bad
            // number, sits inside this try, so a failure simply stops filling the row at that
            // point.
            JSONObject jObj = new JSONObject(child);
            StringBuilder stringBuilder;
            // Without "post_type", neither content section has its visibility changed, and only
            // the time and delete button are bound.
            if (jObj.has("post_type")) {
                holder.llPostContent.setVisibility(View.VISIBLE);
                holder.llArticleContent.setVisibility(View.GONE);
                int postType = jObj.getInt("post_type");
                // Type 1 is an image post: text plus mentions, topic tags, and 0 to 18 local
                // images laid out by initImage.
                if (postType == 1) {
                    stringBuilder = new StringBuilder();
                    if (jObj.has("topics")) {
                        final List<String> topicList = new ArrayList<>();
                        String topic = jObj.getString("topics");
                        // "topics" is a comma-separated list, so "a,b" gives two tags and "a"
                        // gives one.
                        if (topic.contains(",")) {
                            topicList.addAll(Arrays.asList(topic.split(",")));
                        } else {
                            topicList.add(topic);
                        }
                        holder.postTag.setVisibility(View.VISIBLE);
                        // A new TagAdapter is built on each bind, so a recycled row never shows
                        // the previous draft's tags.
                        holder.postTag.setAdapter(new TagAdapter<String>(topicList) {
                            @Override
                            public View getView(FlowLayout parent, int position, final String t) {
                                @SuppressLint("InflateParams")
                                ViewGroup tag = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.activity_community_topic_item, null);
                                TextView textView = tag.findViewById(R.id.community_topic_item_text);
                                textView.setText(t);
                                // Tapping a tag opens the topic screen, passing the tag text as
                                // the "topicName" extra.
                                textView.setOnClickListener(new ClickProxy(view -> {
                                    Intent intent = new Intent(mContext, CommunityTopicInfoActivity.class);
                                    intent.putExtra("topicName", t);
                                    mContext.startActivity(intent);
                                }));
                                return tag;
                            }
                        });
                    } else {
                        holder.postTag.setVisibility(View.GONE);
                    }

                    // The post text comes first, and the mentions are appended after it.
                    if (jObj.has("content")) {
                        stringBuilder.append(jObj.getString("content"));
                    }
                    // "users" holds entries separated by ";", each "id,name"
                    if (jObj.has("users")) {
                        String users = jObj.getString("users");
                        if (users.contains(";")) {
                            // For example "3,x;4,y" becomes "@x @y ". The name is taken from index
                            // 1, so an entry without a comma throws, and the catch below then
                            // skips the rest of this row.
                            String[] userList = users.split(";");
                            for (String u : userList) {
                                stringBuilder.append("@");
                                stringBuilder.append(u.split(",")[1]);
                                stringBuilder.append(" ");
                            }
                        } else {
                            stringBuilder.append("@");
                            stringBuilder.append(users.split(",")[1]);
                            stringBuilder.append(" ");
                        }
                    }
                    String content = stringBuilder.toString();
                    // An empty result, meaning neither content nor users was present, hides the
                    // text view entirely.
                    if (!TextUtils.isEmpty(content)) {
                        holder.tvPostContent.setVisibility(View.VISIBLE);
                        // The preview is capped at 20 characters. A 25-character string shows its
                        // first 20 characters followed by "...", and a 20-character string is
                        // shown unchanged.
                        String formatString = stringBuilder.toString().length() > 20 ? stringBuilder.substring(0, 20) + "..." : content;
                        // A tap on the plain text and a tap on a topic span inside it both open
                        // the post draft.
                        holder.tvPostContent.setOnClickListener(new ClickProxy(v -> onItemClickListener.onClickPostContent(position, child)));
                        holder.tvPostContent.setText(TopicTextUtils.formatTopicText(mContext, formatString, s -> onItemClickListener.onClickPostContent(position, child)));
                        // LinkMovementMethod is needed so that the clickable spans returned by
                        // formatTopicText react to taps.
                        holder.tvPostContent.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        holder.tvPostContent.setVisibility(View.GONE);
                    }

                    List<FileBean> tList = new ArrayList<>();

                    // "bitmapPath" holds entries separated by ";", the image path is the third comma-separated field
                    if (jObj.has("bitmapPath")) {
                        // For example "k,t,/p/1.jpg;k,t,/p/2.jpg" gives two FileBeans with src
                        // "/p/1.jpg" and "/p/2.jpg", which then reach the two-column case of
                        // initImage.
                        String img = jObj.getString("bitmapPath");
                        if (img.contains(";")) {
                            String[] bitList = img.split(";");
                            for (int i = 0; i < bitList.length; i++) {
                                FileBean tBean = new FileBean();
                                // Index 2 requires at least three comma-separated fields per
                                // entry; fewer fields throw, and the catch below handles it.
                                tBean.src = bitList[i].split(",")[2];
                                tList.add(tBean);
                            }
                        } else {
                            FileBean tBean = new FileBean();
                            tBean.src = img.split(",")[2];
                            tList.add(tBean);
                        }
                    }

                    // Called even with an empty list, so that case 0 hides every image and video
                    // view left over from a recycled row.
                    initImage(mContext, holder, tList);

                    // A tap anywhere else on the row opens the same post draft as a tap on the
                    // text.
                    holder.itemView.setOnClickListener(new ClickProxy(v -> onItemClickListener.onClickPostContent(position, child)));
                } else if (postType == 2) {
                    // Type 2 is an article: title, topic tags, and either plain text or a preview
                    // built from the first embedded image.
                    holder.llArticleContent.setVisibility(View.VISIBLE);
                    holder.llPostContent.setVisibility(View.GONE);
                    // A draft without a title hides the title view, so no stale title stays
                    // visible in a recycled row.
                    if (jObj.has("title")) {
                        String title = jObj.getString("title");
                        holder.tvArticleTitle.setText(title);
                        holder.tvArticleTitle.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvArticleTitle.setVisibility(View.GONE);
                    }
                    if (jObj.has("topics")) {
                        final List<String> topicList = new ArrayList<>();
                        String topic = jObj.getString("topics");
                        if (topic.contains(",")) {
                            topicList.addAll(Arrays.asList(topic.split(",")));
                        } else {
                            topicList.add(topic);
                        }
                        holder.postTag.setVisibility(View.VISIBLE);
                        holder.postTag.setAdapter(new TagAdapter<String>(topicList) {
                            @Override
                            public View getView(FlowLayout parent, int position, final String t) {
                                @SuppressLint("InflateParams")
                                ViewGroup tag = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.activity_community_topic_item, null);
                                TextView textView = tag.findViewById(R.id.community_topic_item_text);
                                textView.setText(t);
                                textView.setOnClickListener(new ClickProxy(view -> {
                                    Intent intent = new Intent(mContext, CommunityTopicInfoActivity.class);
                                    intent.putExtra("topicName", t);
                                    mContext.startActivity(intent);
                                }));
                                return tag;
                            }
                        });
                    } else {
                        holder.postTag.setVisibility(View.GONE);
                    }
                    if (jObj.has("content")) {
                        String content = jObj.getString("content");
                        // Any text containing "<img" switches from the plain text view to the
                        // image card.
                        if (content.contains("<img")) {
                            // images are embedded in the article text as "<img...img>"
                            Pattern pattern = Pattern.compile("(<img([^\\s@#]+?)img>)");
                            // The pattern is non-greedy and rejects whitespace, "@" and "#" inside
                            // the tag, so only the first well-formed tag is used.
                            Matcher m = pattern.matcher(content);
                            holder.tvArticleText.setVisibility(View.GONE);
                            holder.articleCard.setVisibility(View.VISIBLE);
                            if (m.find()) {
                                // Stripping the two markers leaves the address itself. For example
                                // "Intro <img/p/a.pngimg>" gives the url "/p/a.png" and the hint
                                // "Intro".
                                String url = m.group().replace("<img", "").replace("img>", "");
                                GlideUtils.loadImage(mContext, url, holder.ivArticleImage);
                                // Only the text before the first image becomes the hint; if that
                                // text is blank, the hint view is hidden. When no full tag
                                // matches, only the visibility changes above take effect.
                                String hintText = content.substring(0, m.start());
                                if (!TextUtils.isEmpty(hintText.trim())) {
                                    holder.tvArticleHint.setVisibility(View.VISIBLE);
                                    holder.tvArticleHint.setText(hintText.trim());
                                } else {
                                    holder.tvArticleHint.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // Text without any image markers is shown whole, not cut to 20
                            // characters the way post text is.
                            holder.tvArticleText.setVisibility(View.VISIBLE);
                            holder.tvArticleText.setText(content);
                            holder.articleCard.setVisibility(View.GONE);
                        }
                    } else {
                        holder.tvArticleText.setVisibility(View.GONE);
                        holder.articleCard.setVisibility(View.GONE);
                    }
                    // Article rows report taps through onClickArticleContent rather than
                    // onClickPostContent.
                    holder.itemView.setOnClickListener(new ClickProxy(v -> onItemClickListener.onClickArticleContent(position, child)));
                } else if (postType == 3) {
                    // Type 3 is a video post. Its text and tag handling match type 1, while the
                    // media comes from a local video and its cover.
                    holder.llPostContent.setVisibility(View.VISIBLE);
                    holder.llArticleContent.setVisibility(View.GONE);
                    stringBuilder = new StringBuilder();
                    if (jObj.has("topics")) {
                        final List<String> topicList = new ArrayList<>();
                        String topic = jObj.getString("topics");
                        if (topic.contains(",")) {
                            topicList.addAll(Arrays.asList(topic.split(",")));
                        } else {
                            topicList.add(topic);
                        }
                        holder.postTag.setVisibility(View.VISIBLE);
                        holder.postTag.setAdapter(new TagAdapter<String>(topicList) {
                            @Override
                            public View getView(FlowLayout parent, int position, final String t) {
                                @SuppressLint("InflateParams")
                                ViewGroup tag = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.activity_community_topic_item, null);
                                TextView textView = tag.findViewById(R.id.community_topic_item_text);
                                textView.setText(t);
                                textView.setOnClickListener(new ClickProxy(view -> {
                                    Intent intent = new Intent(mContext, CommunityTopicInfoActivity.class);
                                    intent.putExtra("topicName", t);
                                    mContext.startActivity(intent);
                                }));
                                return tag;
                            }
                        });
                    } else {
                        holder.postTag.setVisibility(View.GONE);
                    }
                    if (jObj.has("content")) {
                        stringBuilder.append(jObj.getString("content"));
                    }
                    if (jObj.has("users")) {
                        String users = jObj.getString("users");
                        if (users.contains(";")) {
                            String[] userList = users.split(";");
                            for (String u : userList) {
                                stringBuilder.append("@");
                                stringBuilder.append(u.split(",")[1]);
                                stringBuilder.append(" ");
                            }
                        } else {
                            stringBuilder.append("@");
                            stringBuilder.append(users.split(",")[1]);
                            stringBuilder.append(" ");
                        }
                    }

                    String filePath = "";
                    // draftsId is optional and passes through to the video callback unchanged.
                    String draftsId = jObj.has("draftsId") ? jObj.getString("draftsId") : "";
                    if (jObj.has("videoPath")) {
                        // "coverPath" is read only when "videoPath" exists, and it must exist as
                        // well, otherwise getString throws and the rest of the row, including the
                        // time, stays unbound.
                        String bitmapPath = jObj.getString("coverPath");
                        filePath = jObj.getString("videoPath");
                        holder.llVideo.setVisibility(View.VISIBLE);
                        holder.videoCard.setVisibility(View.VISIBLE);
                        holder.llPostImageType1.setVisibility(View.GONE);
                        holder.imageRecycler.setVisibility(View.GONE);
                        holder.tvImageFlex.setVisibility(View.GONE);
                        // If the cover path is empty, the cover views keep whatever state the
                        // recycled row had.
                        if (!TextUtils.isEmpty(bitmapPath)) {
                            BitmapFactory.Options newOpts = new BitmapFactory.Options();
                            newOpts.inJustDecodeBounds = false;
                            // The cover is decoded in full from the local file. inJustDecodeBounds
                            // is false, so pixels are loaded, not just dimensions.
                            Bitmap bitmap = BitmapFactory.decodeFile(bitmapPath, newOpts);
                            if (bitmap != null) {
                                // A landscape cover, where width is greater than height, fills
                                // ivVideoCover directly. A square or portrait cover goes to
                                // ivVideoCover1, and the same bitmap is also set on ivVideoBlur
                                // behind it.
                                if (bitmap.getWidth() > bitmap.getHeight()) {
                                    holder.ivVideoCover.setVisibility(View.VISIBLE);
                                    holder.ivVideoBlur.setVisibility(View.GONE);
                                    holder.ivVideoCover1.setVisibility(View.GONE);
                                    holder.ivVideoCover.setImageBitmap(bitmap);
                                } else {
                                    holder.ivVideoCover.setVisibility(View.GONE);
                                    holder.ivVideoBlur.setVisibility(View.VISIBLE);
                                    holder.ivVideoCover1.setVisibility(View.VISIBLE);
                                    holder.ivVideoCover1.setImageBitmap(bitmap);
                                    holder.ivVideoBlur.setImageBitmap(bitmap);
                                }
                            } else {
                                // When local decoding returns null, the same path is handed to
                                // Glide instead.
                                holder.ivVideoCover.setVisibility(View.VISIBLE);
                                holder.ivVideoBlur.setVisibility(View.GONE);
                                holder.ivVideoCover1.setVisibility(View.GONE);
                                GlideUtils.loadImage(mContext, bitmapPath, holder.ivVideoCover);
                            }
                        }
                    } else {
                        holder.videoCard.setVisibility(View.GONE);
                        holder.llPostImageType1.setVisibility(View.GONE);
                        holder.imageRecycler.setVisibility(View.GONE);
                        holder.tvImageFlex.setVisibility(View.GONE);
                    }

                    // The same 20-character preview rule as type 1 applies here.
                    String content = stringBuilder.toString();
                    if (!TextUtils.isEmpty(content)) {
                        holder.tvPostContent.setVisibility(View.VISIBLE);
                        String formatString = stringBuilder.toString().length() > 20 ? stringBuilder.substring(0, 20) + "..." : content;
                        holder.tvPostContent.setText(TopicTextUtils.formatTopicText(mContext, formatString, s -> onItemClickListener.onClickPostContent(position, child)));
                        holder.tvPostContent.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        holder.tvPostContent.setVisibility(View.GONE);
                    }

                    // type 1 when the local video file still exists, otherwise 2
                    String finalFilePath = filePath;
                    String finalDraftsId = draftsId;
                    // The draft type is chosen at click time rather than bind time, so a video
                    // file deleted after binding gives 2.
                    holder.tvPostContent.setOnClickListener(new ClickProxy(v -> {
                        if (new File(finalFilePath).exists()) {
                            onItemClickListener.onClickAVideoContent(position, child, 1, finalDraftsId);
                        } else {
                            onItemClickListener.onClickAVideoContent(position, child, 2, finalDraftsId);
                        }
                    }));

                    // The whole row, the text and the video block all send the same callback, so
                    // the video draft opens the same way whichever one is tapped.
                    holder.itemView.setOnClickListener(new ClickProxy(v -> onItemClickListener.onClickAVideoContent(position, child, new File(finalFilePath).exists() ? 1 : 2, finalDraftsId)));

                    holder.llVideo.setOnClickListener(new ClickProxy(v -> {
                        if (new File(finalFilePath).exists()) {
                            onItemClickListener.onClickAVideoContent(position, child, 1, finalDraftsId);
                        } else {
                            onItemClickListener.onClickAVideoContent(position, child, 2, finalDraftsId);
                        }
                    }));
                }
            }
            // "time" must be a numeric string. It is parsed as a long and shown after a fixed
            // label, and a non-numeric value throws into the catch.
            if (jObj.has("time")) {
                String date = jObj.getString("time");
                holder.tvTime.setText("编辑于 " + Util.getStringYMDHMDate(Long.valueOf(Long.parseLong(date))));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is bound outside the try, so the delete button works even for a row whose JSON
        // failed to parse.
        holder.tvDelete.setOnClickListener(new ClickProxy(v -> onItemClickListener.onDeleteItem(position, child)));
    }


    @Override
    public int getItemCount() {
        // The row count follows the current list reference set by setData.
        return dataList.size();
    }

    /**
     * Looks up every sub-view once per inflated row; binding then only changes the content and
     * visibility of these references.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTime;
        TextView tvDelete;
        LinearLayout llArticleContent;
        MediumTextView tvArticleTitle;
        TextView tvArticleText;
        TextView tvArticleHint;
        CardView articleCard;
        ImageView ivArticleImage;
        TagFlowLayout postTag;
        LinearLayout llPostContent;
        TextView tvPostContent;

        LinearLayout llPostImageType1;
        CardView cardView1;
        ImageView ivType1Image1;
        ImageView ivType1Image1Flex;

        LinearLayout llVideo;
        ImageView ivVideoCover;
        ImageView ivVideoCover1;
        ImageView ivVideoBlur;
        CardView videoCard;

        RecyclerView imageRecycler;
        TextView tvImageFlex;

        public ViewHolder(View itemView) {
            super(itemView);

            tvDelete = itemView.findViewById(R.id.community_stage_item_tv_delete);
            tvTime = itemView.findViewById(R.id.community_stage_item_tv_time);
            llArticleContent = itemView.findViewById(R.id.community_list_item_ll_article_content);
            tvArticleTitle = itemView.findViewById(R.id.community_list_item_tv_article_title);
            tvArticleText = itemView.findViewById(R.id.community_list_item_tv_article_content);
            tvArticleHint = itemView.findViewById(R.id.community_list_item_iv_article_hint);
            articleCard = itemView.findViewById(R.id.community_list_item_iv_article_card);
            ivArticleImage = itemView.findViewById(R.id.community_list_item_iv_article_img);
            postTag = itemView.findViewById(R.id.community_list_item_tv_post_tag);
            llPostContent = itemView.findViewById(R.id.community_list_item_ll_post_content);
            tvPostContent = itemView.findViewById(R.id.community_list_item_tv_post_content);

            llPostImageType1 = itemView.findViewById(R.id.community_list_item_ll_post_img_type1);
            cardView1 = itemView.findViewById(R.id.community_list_item_iv_post_type1_cardView1);
            ivType1Image1 = itemView.findViewById(R.id.community_list_item_iv_post_type1_img1);
            ivType1Image1Flex = itemView.findViewById(R.id.community_list_item_iv_post_type1_img1_flex);

            llVideo = itemView.findViewById(R.id.community_list_item_post_ll_video);
            ivVideoCover = itemView.findViewById(R.id.community_list_item_post_cover);
            ivVideoCover1 = itemView.findViewById(R.id.community_list_item_post_cover1);
            ivVideoBlur = itemView.findViewById(R.id.community_list_item_post_blur);
            videoCard = itemView.findViewById(R.id.community_list_item_post_card);

            imageRecycler = itemView.findViewById(R.id.community_list_item_image_recycler);
            tvImageFlex = itemView.findViewById(R.id.community_list_item_image_flex);
        }
    }

    /**
     * Picks the image layout from the picture count. 0 shows nothing, 1 shows a single large
     * image, 2 or 4 use a two-column grid, 3 and 5 to 18 use a three-column grid, and any larger
     * count hides everything. Each image case also hides the video block.
     */
    private void initImage(Context context, ViewHolder holder, List<FileBean> prictures) {
        switch (prictures.size()) {
            case 0:
                holder.llPostImageType1.setVisibility(View.GONE);
                holder.imageRecycler.setVisibility(View.GONE);
                holder.tvImageFlex.setVisibility(View.GONE);
                holder.llVideo.setVisibility(View.GONE);
                break;
            // Two and four images fill a square two-column grid, and tvImageFlex is shown only in
            // this case.
            case 2:
            case 4:
                holder.llVideo.setVisibility(View.GONE);
                holder.llPostImageType1.setVisibility(View.GONE);
                holder.imageRecycler.setVisibility(View.VISIBLE);
                holder.tvImageFlex.setVisibility(View.VISIBLE);
                holder.imageRecycler.setLayoutManager(new GridLayoutManager(context, 2));
                GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(2, (int) CommonUtils.dp2px(10), false);
                // A recycled RecyclerView already has a decoration from the last bind; removing it
                // first keeps the spacing from being added twice.
                if (holder.imageRecycler.getItemDecorationCount() != 0)
                    holder.imageRecycler.removeItemDecorationAt(0);
                holder.imageRecycler.addItemDecoration(gridSpacingItemDecoration);
                // A new inner adapter is created on every bind, so recycled rows never share image
                // lists.
                CommunityListImageAdapter imageAdapter = new CommunityListImageAdapter(context);
                imageAdapter.setData(prictures);
                holder.imageRecycler.setAdapter(imageAdapter);
                imageAdapter.notifyDataSetChanged();
                break;
            case 1:
                holder.llVideo.setVisibility(View.GONE);
                holder.llPostImageType1.setVisibility(View.VISIBLE);
                holder.imageRecycler.setVisibility(View.GONE);
                holder.tvImageFlex.setVisibility(View.GONE);
                // Sources ending in ".gif" go through the animated loader; everything else,
                // including an empty src, uses the static loader.
                if (!TextUtils.isEmpty(prictures.get(0).src) && prictures.get(0).src.endsWith(".gif")) {
                    GlideUtils.loadListOneImageGif(context, prictures.get(0).src, holder.ivType1Image1);
                } else {
                    GlideUtils.loadListOneImage(context, prictures.get(0).src, holder.ivType1Image1);
                }
                // Tapping the single image opens it full screen by its source path.
                holder.ivType1Image1.setOnClickListener(new ClickProxy(view -> PhotoViewActivity.actionStart(context, prictures.get(0).src)));
                break;
            // The counts that do not divide evenly into two columns, plus 6, 8 and 9 to 18, use
            // three columns with the same decoration swap as the two-column case.
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
                holder.llVideo.setVisibility(View.GONE);
                holder.llPostImageType1.setVisibility(View.GONE);
                holder.tvImageFlex.setVisibility(View.GONE);
                holder.imageRecycler.setVisibility(View.VISIBLE);
                holder.imageRecycler.setLayoutManager(new GridLayoutManager(context, 3));
                GridSpacingItemDecoration gridSpacingItemDecoration3 = new GridSpacingItemDecoration(3, (int) CommonUtils.dp2px(10), false);
                if (holder.imageRecycler.getItemDecorationCount() != 0)
                    holder.imageRecycler.removeItemDecorationAt(0);
                holder.imageRecycler.addItemDecoration(gridSpacingItemDecoration3);
                CommunityListImageAdapter imageAdapter3 = new CommunityListImageAdapter(context);
                imageAdapter3.setData(prictures);
                holder.imageRecycler.setAdapter(imageAdapter3);
                imageAdapter3.notifyDataSetChanged();
                break;
            // More than 18 images hides every media view, so nothing is shown for them.
            default:
                holder.llVideo.setVisibility(View.GONE);
                holder.llPostImageType1.setVisibility(View.GONE);
                holder.tvImageFlex.setVisibility(View.GONE);
                holder.imageRecycler.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * message is always the row's raw JSON string, so the host can parse it again to reopen the
     * draft.
     */
    public interface OnItemClickListener {
        void onClickPostContent(int position, String message);

        void onClickArticleContent(int position, String message);

        /**
         * type is 1 when the local file at "videoPath" exists when tapped, and 2 otherwise.
         */
        void onClickAVideoContent(int position, String message, int type, String draftsId);

        /**
         * Called with the row's position at bind time; the host must remove the item and notify
         * the adapter itself.
         */
        void onDeleteItem(int position, String message);
    }
}
