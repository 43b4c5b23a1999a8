/*
 * Binds a cocktail row: its picture, name, a badge for recent cocktails and a favourites toggle
 * whose state comes from the listener.
 */
package com.evlera.home

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckedTextView
import com.android.oleksandrpriadko.extension.show
import com.android.oleksandrpriadko.recycler_adapter.PicassoHolderExtension
import com.evlera.R
import com.evlera.model.Cocktail
import java.util.concurrent.TimeUnit

open class ItemHolder(
    view: View, val itemListener: ItemListener?, private val isSimplified: Boolean
): Holder(view) {

    private val picassoHolderExtension = PicassoHolderExtension()

    override fun bind(cocktail: Cocktail) {
        // No image is loaded in simplified mode.
        if (!isSimplified) {
            picassoHolderExtension.loadImage(cocktail.buildImageUrl(), itemView.findViewById<ImageView>(R.id.imageViewCocktail))
        }

        itemView.findViewById<TextView>(R.id.textViewName).text = cocktail.name
        // Created is compared in seconds, so the badge shows while now minus created is at most
        // three days (259200 s). Created 86400 s ago gives 86400 - 259200 < 0, so the badge shows.
        // A null created counts as 0.
        itemView.findViewById<FrameLayout>(R.id.newCocktailLayout)
            .show(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - (cocktail.created ?: 0L)
                    - TimeUnit.DAYS.toSeconds(3L) <= 0)
        // A tap flips the check mark first, then reports the new state with the holder's current
        // adapter position.
        itemView.findViewById<AppCompatCheckedTextView>(R.id.favouritesCheckbox).setOnClickListener {
            itemView.findViewById<AppCompatCheckedTextView>(R.id.favouritesCheckbox).toggle()
            itemListener?.onFavouritesChanged(itemView.findViewById<AppCompatCheckedTextView>(R.id.favouritesCheckbox)
                .isChecked, cocktail, adapterPosition)
        }
        // Checked only when the listener exists and its id list contains this cocktail's objectId.
        itemView.findViewById<AppCompatCheckedTextView>(R.id.favouritesCheckbox).isChecked =
            itemListener?.favouriteCocktailsIds?.contains(cocktail.objectId) == true
    }
}
