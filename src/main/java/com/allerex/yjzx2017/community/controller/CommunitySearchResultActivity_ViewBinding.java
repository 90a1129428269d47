/*
 * Binds the search result activity's views for ButterKnife: the constructor looks up each id in a
 * root view and stores the view, cast to its type, in the matching activity field. unbind releases
 * them all.
 */
package com.allerex.yjzx2017.community.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class CommunitySearchResultActivity_ViewBinding implements Unbinder {
    private CommunitySearchResultActivity target;

    /**
     * Uses the window's decor view as the root, so lookups cover the whole activity layout.
     */
    public CommunitySearchResultActivity_ViewBinding(CommunitySearchResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CommunitySearchResultActivity_ViewBinding(CommunitySearchResultActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or
        // the view has another type, so a layout change breaks binding at once rather than leaving
        // a null field.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.community_search_result_et_search, "field 'etSearch'", EditText.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.community_search_result_tv_cancel, "field 'tvCancel'", TextView.class);
        target.llAll = Utils.findRequiredViewAsType(source, R.id.community_search_result_ll_all, "field 'llAll'", LinearLayout.class);
        target.tvAll = Utils.findRequiredViewAsType(source, R.id.community_search_result_tv_all, "field 'tvAll'", TextView.class);
        target.tvAllLine = Utils.findRequiredViewAsType(source, R.id.community_search_result_tv_all_line, "field 'tvAllLine'", TextView.class);
        target.llTopic = Utils.findRequiredViewAsType(source, R.id.community_search_result_ll_topic, "field 'llTopic'", LinearLayout.class);
        target.tvTopic = Utils.findRequiredViewAsType(source, R.id.community_search_result_tv_topic, "field 'tvTopic'", TextView.class);
        target.tvTopicLine = Utils.findRequiredViewAsType(source, R.id.community_search_result_tv_topic_line, "field 'tvTopicLine'", TextView.class);
        target.llUser = Utils.findRequiredViewAsType(source, R.id.community_search_result_ll_user, "field 'llUser'", LinearLayout.class);
        target.tvUser = Utils.findRequiredViewAsType(source, R.id.community_search_result_tv_user, "field 'tvUser'", TextView.class);
        target.tvUserLine = Utils.findRequiredViewAsType(source, R.id.community_search_result_tv_user_line, "field 'tvUserLine'", TextView.class);
        target.llFocus = Utils.findRequiredViewAsType(source, R.id.community_search_result_ll_focus, "field 'llFocus'", LinearLayout.class);
        target.tvFocus = Utils.findRequiredViewAsType(source, R.id.community_search_result_tv_focus, "field 'tvFocus'", TextView.class);
        target.tvFocusLine = Utils.findRequiredViewAsType(source, R.id.community_search_result_tv_focus_line, "field 'tvFocusLine'", TextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.community_search_result_viewpage, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        // Reads target into a local so the binder can drop its own reference first; a second
        // unbind finds null and throws.
        CommunitySearchResultActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // After this, the activity's view fields are null, so code that runs after unbind and
        // touches them fails.
        target.etSearch = null;
        target.tvCancel = null;
        target.llAll = null;
        target.tvAll = null;
        target.tvAllLine = null;
        target.llTopic = null;
        target.tvTopic = null;
        target.tvTopicLine = null;
        target.llUser = null;
        target.tvUser = null;
        target.tvUserLine = null;
        target.llFocus = null;
        target.tvFocus = null;
        target.tvFocusLine = null;
        target.mViewPager = null;
    }
}
