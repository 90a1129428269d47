// Stand-in for Banner 1.4.10 (com.youth.banner:banner), which no registry serves:
// makes the view of one page and loads an image (any path/url object) into it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
