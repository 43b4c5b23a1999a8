// Stands in for the views of layout activity_home that the kotlinx.android.synthetic compiler
// plugin (no longer available) generated: extension properties on Activity for exactly the ids that
// HomeActivity uses, looked up with findViewById.
package kotlinx.android.synthetic.main.activity_home

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evlera.R
import com.google.android.material.chip.ChipGroup
import com.google.android.material.navigation.NavigationView

/**
 * Each property looks its view up with findViewById on every read, unlike the Activity properties
 * that the kotlinx.android.synthetic plugin generated, which kept views already found in a cache
 * held by the activity.
 */
val Activity.drawerLayout: DrawerLayout
    get() = findViewById(R.id.drawerLayout)

val Activity.navigationView: NavigationView
    get() = findViewById(R.id.navigationView)

val Activity.imageViewMenu: ImageView
    get() = findViewById(R.id.imageViewMenu)

val Activity.settingsImageView: ImageView
    get() = findViewById(R.id.settingsImageView)

val Activity.searchInput: EditText
    get() = findViewById(R.id.searchInput)

val Activity.clearInputImageView: ImageView
    get() = findViewById(R.id.clearInputImageView)

val Activity.sortByImageView: ImageView
    get() = findViewById(R.id.sortByImageView)

val Activity.imageViewLook: ImageView
    get() = findViewById(R.id.imageViewLook)

val Activity.selectedCategoryTextView: TextView
    get() = findViewById(R.id.selectedCategoryTextView)

val Activity.selectedHashTagTextView: TextView
    get() = findViewById(R.id.selectedHashTagTextView)

val Activity.ingredientsChipGroup: ChipGroup
    get() = findViewById(R.id.ingredientsChipGroup)

val Activity.refreshLayout: SwipeRefreshLayout
    get() = findViewById(R.id.refreshLayout)

val Activity.recyclerViewCocktails: RecyclerView
    get() = findViewById(R.id.recyclerViewCocktails)

val Activity.emptyStateTextView: TextView
    get() = findViewById(R.id.emptyStateTextView)

val Activity.interceptorView: View
    get() = findViewById(R.id.interceptorView)

val Activity.overlayLayout: FrameLayout
    get() = findViewById(R.id.overlayLayout)
