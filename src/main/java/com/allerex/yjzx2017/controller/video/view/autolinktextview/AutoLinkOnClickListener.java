package com.allerex.yjzx2017.controller.video.view.autolinktextview;

/**
 * Attach to AutoLinkTextView to notify when a link is clicked.
 */
public interface AutoLinkOnClickListener {
    void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText);
}
