// Stands in for the view accessors that the kotlinx.android.synthetic compiler plugin generated for
// res/layout/layout_my_bar_cocktails.xml: only the ids that MyBarCocktailsLayout uses, each a
// findViewById on the view that holds the inflated layout.
package kotlinx.android.synthetic.main.layout_my_bar_cocktails.view

import android.view.View
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.evlera.R

/**
 * A missing id throws here; the plugin gave null.
 */
val View.recyclerViewCocktails: RecyclerView
    get() = findViewById(R.id.recyclerViewCocktails)

val View.layoutLoading: ContentLoadingProgressBar
    get() = findViewById(R.id.layoutLoading)

val View.emptyStateTextView: TextView
    get() = findViewById(R.id.emptyStateTextView)
