package com.android.oleksandrpriadko.recycler_adapter

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

/** Loads images into views with Picasso; a null or blank url leaves the placeholder. */
class PicassoHolderExtension {

    /**
     * Same as the companion's loader, with no placeholder, no error image and no resize.
     */
    fun loadImage(url: String?, imageView: ImageView) {
        Companion.loadImage(url, imageView)
    }

    companion object {
        /**
         * [placeholder] and [error] of 0 mean none: the view keeps what it shows while loading and after
         * a failed load. A [width] or [height] above 0 resizes.
         */
        fun loadImage(
            url: String?,
            imageView: ImageView,
            @DrawableRes placeholder: Int = 0,
            @DrawableRes error: Int = 0,
            width: Int = 0,
            height: Int = 0,
            callback: Callback? = null
        ) {
            // Blank urls go to Picasso as null, which shows the placeholder only, where an empty
            // string would make Picasso throw.
            val request = Picasso.get().load(url?.takeIf { it.isNotBlank() })
            if (placeholder != 0) request.placeholder(placeholder) else request.noPlaceholder()
            if (error != 0) request.error(error)
            // A side left at 0 keeps the aspect ratio, so width 200 and height 0 scales the height
            // to match.
            if (width > 0 || height > 0) request.resize(width, height)
            request.into(imageView, callback)
        }
    }
}
