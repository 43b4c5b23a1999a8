// Stands in for the views of layout item_shopping_item that the kotlinx.android.synthetic compiler
// plugin (no longer available) generated: extension properties on View for exactly the ids that
// ShoppingListAdapter uses, looked up with findViewById.
package kotlinx.android.synthetic.main.item_shopping_item.view

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.evlera.R

/**
 * A missing id throws here; the plugin gave null.
 */
val View.premiumImageView: ImageView
    get() = findViewById(R.id.premiumImageView)

val View.nameTextView: TextView
    get() = findViewById(R.id.nameTextView)

val View.removeFromShoppingListImageView: ImageView
    get() = findViewById(R.id.removeFromShoppingListImageView)

val View.buyCheckbox: CheckBox
    get() = findViewById(R.id.buyCheckbox)
