/*
 * Takes NewsDetailActivity's views from a root view in the constructor and sets them back to null
 * in unbind. The five fields set in one must match the five cleared in the other.
 */
package com.allerex.yjzx2017.controller.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

/**
 * Binds the message detail screen: time, content, and the light title bar (title, back, action).
 */
public class NewsDetailActivity_ViewBinding implements Unbinder {
    private NewsDetailActivity target;

    public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
        // Using the decor view as root means the content view must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    public NewsDetailActivity_ViewBinding(NewsDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if its id is missing or holds another
        // view type, so the layout and the field types must agree.
        target.tvNewsDetailTime = Utils.findRequiredViewAsType(source, R.id.tv_news_detail_time, "field 'tvNewsDetailTime'", TextView.class);
        target.tvNewsDetailContent = Utils.findRequiredViewAsType(source, R.id.tv_news_detail_content, "field 'tvNewsDetailContent'", TextView.class);
        target.tvTitleLight = Utils.findRequiredViewAsType(source, R.id.tv_title_light, "field 'tvTitleLight'", TextView.class);
        target.ivBackLight = Utils.findRequiredViewAsType(source, R.id.iv_back_light, "field 'ivBackLight'", ImageView.class);
        target.tvSettingLight = Utils.findRequiredViewAsType(source, R.id.tv_setting_light, "field 'tvSettingLight'", TextView.class);
    }

    @Override
    public void unbind() {
        NewsDetailActivity target = this.target;
        // Calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNewsDetailTime = null;
        target.tvNewsDetailContent = null;
        target.tvTitleLight = null;
        target.ivBackLight = null;
        target.tvSettingLight = null;
    }
}
