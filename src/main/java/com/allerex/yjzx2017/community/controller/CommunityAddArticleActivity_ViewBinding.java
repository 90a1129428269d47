/*
 * Connects the article editor's views to the fields of a CommunityAddArticleActivity. These are
 * the header with close, title and post controls; the content list and rich text editor; the title
 * input with its counter; and the group, topic, picture and mention controls. The constructor
 * looks each id up once and throws if one is missing or has another class. unbind() nulls all
 * fifteen fields and throws if called again.
 */
package com.allerex.yjzx2017.community.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.RichEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CommunityAddArticleActivity_ViewBinding implements Unbinder {
  private CommunityAddArticleActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must be set
   * first.
   */
  public CommunityAddArticleActivity_ViewBinding(CommunityAddArticleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommunityAddArticleActivity_ViewBinding(CommunityAddArticleActivity target, View source) {
    this.target = target;

    // The header ids community_add_iv_close, community_add_tv_title and community_add_tv_post are
    // the same ones the post editor's binding uses, so both layouts have to provide them with
    // these view classes.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.community_add_iv_close, "field 'ivClose'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.community_add_tv_title, "field 'tvTitle'", TextView.class);
    target.tvPost = Utils.findRequiredViewAsType(source, R.id.community_add_tv_post, "field 'tvPost'", TextView.class);
    target.contentRecycler = Utils.findRequiredViewAsType(source, R.id.community_add_article_recycler, "field 'contentRecycler'", RecyclerView.class);
    // etContent must be the project's RichEditText, not a plain EditText; a layout that declares a
    // plain EditText for this id fails the class check at bind time.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.community_add_article_et_content, "field 'etContent'", RichEditText.class);
    target.llGroup = Utils.findRequiredViewAsType(source, R.id.community_add_article_ll_group, "field 'llGroup'", LinearLayout.class);
    target.tvGroup = Utils.findRequiredViewAsType(source, R.id.community_add_article_tv_group, "field 'tvGroup'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.community_add_article_iv_pic, "field 'ivPic'", ImageView.class);
    target.ivAt = Utils.findRequiredViewAsType(source, R.id.community_add_article_iv_at, "field 'ivAt'", ImageView.class);
    target.ivTopic = Utils.findRequiredViewAsType(source, R.id.community_add_article_iv_topic, "field 'ivTopic'", ImageView.class);
    // The title input, by contrast, is bound as a plain EditText, so it may be any EditText
    // subclass in the layout.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.community_add_article_et_title, "field 'etTitle'", EditText.class);
    target.tvTitleNum = Utils.findRequiredViewAsType(source, R.id.community_add_article_tv_title_num, "field 'tvTitleNum'", TextView.class);
    target.llTopic = Utils.findRequiredViewAsType(source, R.id.community_add_article_ll_topic, "field 'llTopic'", LinearLayout.class);
    target.tvTopic = Utils.findRequiredViewAsType(source, R.id.community_add_article_tv_topic, "field 'tvTopic'", TextView.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.community_add_article_flow, "field 'tagFlowLayout'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    CommunityAddArticleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is read and cleared before the fields are nulled; a second call finds null above and
    // throws rather than clearing again.
    this.target = null;

    target.ivClose = null;
    target.tvTitle = null;
    target.tvPost = null;
    target.contentRecycler = null;
    target.etContent = null;
    target.llGroup = null;
    target.tvGroup = null;
    target.ivPic = null;
    target.ivAt = null;
    target.ivTopic = null;
    target.etTitle = null;
    target.tvTitleNum = null;
    target.llTopic = null;
    target.tvTopic = null;
    target.tagFlowLayout = null;
  }
}
