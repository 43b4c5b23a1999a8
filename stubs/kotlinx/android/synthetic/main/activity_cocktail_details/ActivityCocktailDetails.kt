// Stands in for the views of layout activity_cocktail_details that the kotlinx.android.synthetic compiler
// plugin (no longer available) generated: extension properties on Activity for exactly the ids that
// CocktailDetailsActivity uses, looked up with findViewById.
package kotlinx.android.synthetic.main.activity_cocktail_details

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckedTextView
import com.evlera.R
import com.evlera.customViews.SelectionChildLayout
import com.evlera.customViews.SelectionGroup
import com.evlera.ratedCocktails.RatingView
import com.google.android.material.chip.ChipGroup

/**
 * Each getter here calls findViewById on every read and throws a NullPointerException when the
 * current layout has no view with that id. The kotlinx.android.synthetic plugin's properties
 * differ on both points: they cached each view in the Activity after its first lookup, and they
 * gave null for a missing id.
 */
val Activity.overlayLayout: RelativeLayout
    get() = findViewById<RelativeLayout>(R.id.overlayLayout)!!

val Activity.toolbarLayout: RelativeLayout
    get() = findViewById<RelativeLayout>(R.id.toolbarLayout)!!

val Activity.imageViewBack: ImageView
    get() = findViewById<ImageView>(R.id.imageViewBack)!!

val Activity.imageViewCocktail: ImageView
    get() = findViewById<ImageView>(R.id.imageViewCocktail)!!

val Activity.nameTextView: TextView
    get() = findViewById<TextView>(R.id.nameTextView)!!

val Activity.ratingView: RatingView
    get() = findViewById<RatingView>(R.id.ratingView)!!

val Activity.favouritesCheckbox: AppCompatCheckedTextView
    get() = findViewById<AppCompatCheckedTextView>(R.id.favouritesCheckbox)!!

val Activity.shareWrapLayout: TextView
    get() = findViewById<TextView>(R.id.shareWrapLayout)!!

val Activity.layoutYoutube: TextView
    get() = findViewById<TextView>(R.id.layoutYoutube)!!

val Activity.toolsTextView: TextView
    get() = findViewById<TextView>(R.id.toolsTextView)!!

val Activity.addNotesTextView: TextView
    get() = findViewById<TextView>(R.id.addNotesTextView)!!

val Activity.descriptionTitleTextView: TextView
    get() = findViewById<TextView>(R.id.descriptionTitleTextView)!!

val Activity.descriptionUnderlineView: View
    get() = findViewById<View>(R.id.descriptionUnderlineView)!!

val Activity.descriptionTextView: TextView
    get() = findViewById<TextView>(R.id.descriptionTextView)!!

val Activity.ingredientsTitleTextView: TextView
    get() = findViewById<TextView>(R.id.ingredientsTitleTextView)!!

val Activity.ingredientsUnderlineView: View
    get() = findViewById<View>(R.id.ingredientsUnderlineView)!!

val Activity.measureSelectionGroup: SelectionGroup
    get() = findViewById<SelectionGroup>(R.id.measureSelectionGroup)!!

val Activity.mlSelectionChild: SelectionChildLayout
    get() = findViewById<SelectionChildLayout>(R.id.mlSelectionChild)!!

val Activity.ozSelectionChild: SelectionChildLayout
    get() = findViewById<SelectionChildLayout>(R.id.ozSelectionChild)!!

val Activity.ingredientsLayout: LinearLayout
    get() = findViewById<LinearLayout>(R.id.ingredientsLayout)!!

val Activity.manageSearchTextView: TextView
    get() = findViewById<TextView>(R.id.manageSearchTextView)!!

val Activity.manageShoppingListTextView: TextView
    get() = findViewById<TextView>(R.id.manageShoppingListTextView)!!

val Activity.instructionsTitleTextView: TextView
    get() = findViewById<TextView>(R.id.instructionsTitleTextView)!!

val Activity.instructionsUnderlineView: View
    get() = findViewById<View>(R.id.instructionsUnderlineView)!!

val Activity.instructionsTextView: TextView
    get() = findViewById<TextView>(R.id.instructionsTextView)!!

val Activity.notesTitleTextView: TextView
    get() = findViewById<TextView>(R.id.notesTitleTextView)!!

val Activity.notesUnderlineView: View
    get() = findViewById<View>(R.id.notesUnderlineView)!!

val Activity.notesTextView: TextView
    get() = findViewById<TextView>(R.id.notesTextView)!!

val Activity.categoriesTitleTextView: TextView
    get() = findViewById<TextView>(R.id.categoriesTitleTextView)!!

val Activity.categoriesUnderlineView: View
    get() = findViewById<View>(R.id.categoriesUnderlineView)!!

val Activity.categoriesChipGroup: ChipGroup
    get() = findViewById<ChipGroup>(R.id.categoriesChipGroup)!!

val Activity.hashTagsChipGroup: ChipGroup
    get() = findViewById<ChipGroup>(R.id.hashTagsChipGroup)!!

val Activity.loadingLayout: ProgressBar
    get() = findViewById<ProgressBar>(R.id.loadingLayout)!!

val Activity.errorLayout: TextView
    get() = findViewById<TextView>(R.id.errorLayout)!!
