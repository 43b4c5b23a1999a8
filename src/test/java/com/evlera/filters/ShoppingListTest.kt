/*
 * Checks the Shopping list overlay from the Home drawer, which needs the premium overlay passed
 * both to fill the list and to open it. setUp adds Daiquiri's ingredients from its details screen
 * before any test builds Home, so every test begins with three items. Row actions are checked on
 * screen and in the repo's prefs: ticking marks an item bought and fades its row, and removing and
 * clearing change the stored list. Tapping a row opens that ingredient's details overlay, whose
 * search toggle starts Home with that ingredient.
 */
package com.evlera.filters

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evlera.AppTestRunner
import com.evlera.R
import com.evlera.TestSupport
import com.evlera.filters.Ui.drawer
import com.evlera.filters.Ui.frames
import com.evlera.filters.Ui.overlay
import com.evlera.filters.Ui.passPremium
import com.evlera.filters.Ui.row
import com.evlera.filters.Ui.texts
import com.evlera.home.HomeActivity
import com.evlera.model.Ingredient
import com.evlera.IntentConst
import com.evlera.ingredientDetails.IngredientDetailsOverlay
import com.evlera.model.repo.cocktails.CocktailRepo
import com.evlera.shoppingList.ShoppingListOverlay
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** The drawer's Shopping list, behind the premium overlay, filled from a cocktail's details (job 11). */
@RunWith(AppTestRunner::class)
class ShoppingListTest {

    @Before
    fun setUp() {
        backend.Backend.start()
        // The manage-shopping-list action on details waits behind the premium overlay, so
        // passPremium has to close it before the ingredients are added.
        Ui.details("c-daiquiri").apply {
            findViewById<View>(R.id.manageShoppingListTextView).performClick()
            passPremium()
        }
    }

    /**
     * The drawer pick also passes through the premium overlay before the list shows.
     */
    private fun HomeActivity.shoppingList(): ShoppingListOverlay {
        drawer(R.id.shoppingList)
        passPremium()
        return overlay<ShoppingListOverlay>()!!
    }

    private fun View.items() = findViewById<RecyclerView>(R.id.shoppingListRecView).texts(R.id.nameTextView)

    private fun View.item(name: String) = findViewById<RecyclerView>(R.id.shoppingListRecView).row(R.id.nameTextView, name)

    @Test
    fun listsTheAddedIngredientsToTickRemoveClearAndClose() {
        val home = Ui.home()
        val overlay = home.shoppingList()
        // These are the three ingredients added from Daiquiri in setUp.
        assertEquals(listOf("Lime juice", "Sugar syrup", "White rum"), overlay.items())

        val lime = overlay.item("Lime juice")
        lime.findViewById<CheckBox>(R.id.buyCheckbox).performClick()
        // Ticking checks the box and fades the row to alpha 0.3.
        assertEquals(true to 0.3f, lime.findViewById<CheckBox>(R.id.buyCheckbox).isChecked to lime.alpha)
        val prefs = CocktailRepo(home, home, home.getString(R.string.cocktailsUrl)).prefs
        // The stored flags follow list order, and only the first entry, Lime juice, is bought.
        assertEquals(listOf(true, false, false), prefs.shoppingList.map { it.isBought })

        // Removing happens at once, with no banner, and changes both the rows and the stored
        // names.
        overlay.item("Sugar syrup").findViewById<View>(R.id.removeFromShoppingListImageView).performClick()
        home.frames()
        assertEquals(listOf("Lime juice", "White rum"), overlay.items())
        assertEquals(listOf("Lime juice", "White rum"), prefs.shoppingList.map { it.ingredientName })

        // Clear empties both the rows and storage, and shows the empty text.
        overlay.findViewById<View>(R.id.clearShoppingList).performClick()
        home.frames()
        assertEquals(emptyList<String>(), overlay.items())
        assertEquals(View.VISIBLE, overlay.findViewById<TextView>(R.id.noShoppingListTextView).visibility)
        assertEquals(0, prefs.shoppingList.size)

        // Close takes the overlay out of the overlay container.
        overlay.findViewById<View>(R.id.closeImageView).performClick()
        home.frames()
        assertNull(home.overlay<ShoppingListOverlay>())
    }

    @Test
    fun tappingARowOpensThatIngredientsDetails() {
        val home = Ui.home()
        // Tapping a row opens the ingredient's details as an overlay over Home, not as a new
        // activity.
        home.shoppingList().item("White rum").performClick()
        home.frames()
        val details = home.overlay<IngredientDetailsOverlay>()!!
        assertEquals("White rum", details.findViewById<TextView>(R.id.ingredientNameTextView).text.toString())
        // from the list itself, the overlay offers no shopping list toggle; its search toggle puts it in the home search
        assertEquals(View.GONE, details.findViewById<View>(R.id.manageShoppingLayout).visibility)
        // The search toggle starts an activity that carries the ingredient in
        // IN_SEARCH_INGREDIENTS, read back here as a parcelable list.
        details.findViewById<View>(R.id.manageSearchLayout).performClick()
        val toHome = shadowOf(home).nextStartedActivity
        assertEquals(listOf("White rum"),
            toHome.getParcelableArrayListExtra<Ingredient>(IntentConst.IN_SEARCH_INGREDIENTS)!!.map { it.name })
    }
}
