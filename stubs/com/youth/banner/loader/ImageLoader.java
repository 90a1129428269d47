// Stand-in for Banner 1.4.10 (com.youth.banner:banner), which no registry serves:
// an image loader whose pages are plain ImageViews.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
