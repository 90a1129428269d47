// Stand-in for Banner 1.4.10 (com.youth.banner:banner), which no registry serves:
// told which image was clicked.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
