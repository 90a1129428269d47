/*
 * Loads an image URL into an ImageView with Glide in three variants that differ only in the
 * RequestOptions they apply: centre-cropped with an error drawable, centre-cropped with 32-bit
 * ARGB decoding, or circle-cropped. Each variant caches all data on disk and shows a flat colour
 * placeholder while the request runs.
 */
package com.allerex.yjzx2017.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.allerex.yjzx2017.R

class ImageLoadUtils {
    companion object {
        /**
         * A null view is a caller error and throws, but a null url returns before any Glide
         * request is made, so the view keeps whatever it showed before.
         */
        fun display(context: Context, imageView: ImageView?, url: String?) {
            if (imageView == null)
                throw IllegalArgumentException("argument error")
            if (url == null) return
            val options = RequestOptions()
                    .centerCrop()
                    .error(R.drawable.logo_loading)
                    .placeholder(R.color.color_f6)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
            Glide.with(context).load(url).apply(options).into(imageView)
        }


        fun displayHigh(context: Context, imageView: ImageView?, url: String) {
            if (imageView == null)
                throw IllegalArgumentException("argument error")
            val options = RequestOptions()
                    .centerCrop()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .placeholder(R.color.color_f6)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
            Glide.with(context).load(url).apply(options).into(imageView)
        }

        /**
         * Same checks and caching as displayHigh, but the bitmap is cropped to a circle.
         */
        fun displayCircle(context: Context, imageView: ImageView?, url: String) {
            if (imageView == null)
                throw IllegalArgumentException("argument error")
            val options = RequestOptions()
                    .circleCrop()
                    .placeholder(R.color.color_f6)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
            Glide.with(context).load(url).apply(options).into(imageView)
        }
    }
}
