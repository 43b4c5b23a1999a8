/*
 * Drives the Categories item of the Home drawer through Ui's helpers, and also checks the two
 * CocktailCategory comparators on categories that have no priority. Each UI test opens Home
 * through Ui.home, which waits until all seven cocktails are listed. It then opens the overlay
 * through categoriesList, which waits for the adapter to fill before returning. Picking a child
 * category closes the overlay and narrows the Home list, and the label that appears clears the
 * filter when tapped. A premium category applies its filter only after the premium overlay is
 * passed.
 */
package com.evlera.filters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evlera.AppTestRunner
import com.evlera.R
import com.evlera.TestSupport
import com.evlera.cocktailsCategories.CocktailCategoriesOverlay
import com.evlera.cocktailsCategories.CocktailCategoryAdapter
import com.evlera.filters.Ui.cocktailNames
import com.evlera.filters.Ui.drawer
import com.evlera.filters.Ui.frames
import com.evlera.filters.Ui.overlay
import com.evlera.filters.Ui.passPremium
import com.evlera.filters.Ui.row
import com.evlera.filters.Ui.texts
import com.evlera.home.HomeActivity
import com.evlera.model.CocktailCategory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** The drawer's Categories: the category filter overlay, the filtered list and its label (job 8). */
@RunWith(AppTestRunner::class)
class CategoriesTest {

    /**
     * Runs before every test and before any activity is built, so every activity below loads its
     * data after the backend has started.
     */
    @Before
    fun setUp() = backend.Backend.start()

    /**
     * Returns the overlay's list once the adapter has at least one item. The !! makes the test
     * fail here if picking from the drawer shows no categories overlay.
     */
    private fun HomeActivity.categoriesList(): RecyclerView {
        drawer(R.id.categories)
        val list = overlay<CocktailCategoriesOverlay>()!!.findViewById<RecyclerView>(R.id.categoriesRecView)
        // The items may not be there yet when the overlay opens, and without this wait the row
        // lookups below would find no rows.
        TestSupport.waitFor { list.adapter!!.itemCount > 0 }
        // Lets layout run so the RecyclerView has bound child rows whose texts can be read.
        frames()
        return list
    }

    @Test
    fun pickedCategoryFiltersTheListUntilItsLabelIsTapped() {
        val home = Ui.home()
        val list = home.categoriesList()
        // grouped under their parents, in priority order, each header on a row of its own
        val items = (list.adapter as CocktailCategoryAdapter).items
        // There are two parents, Base spirit with five spirits and Style with three styles, which
        // makes ten items in all.
        assertEquals(
            listOf("Base spirit", "Rum", "Gin", "Whiskey", "Tequila", "Vodka", "Style", "Sours", "Stirred", "Highballs"),
            items.map { it.name })
        // Only laid-out rows are children, so the screen texts are compared with the first
        // childCount items, not with all ten.
        assertEquals(items.take(list.childCount).map { it.name }, list.texts(R.id.categoryNameTextView))
        val spans = (list.layoutManager as GridLayoutManager).spanSizeLookup
        // The span sizes show that the headers at positions 0 and 6 report 2 and every child
        // reports 1.
        assertEquals(listOf(2, 1, 1, 1, 1, 1, 2, 1, 1, 1), (0 until 10).map { spans.getSpanSize(it) })
        // Tapping a parent header is not a pick, so the overlay must still be showing afterwards.
        list.row(R.id.categoryNameTextView, "Base spirit").performClick()
        home.frames()
        assertNotNull(home.overlay<CocktailCategoriesOverlay>())

        list.row(R.id.categoryNameTextView, "Rum").performClick()
        // Rum narrows the list to its two cocktails. The names are compared as a set, so their
        // order is not checked here.
        TestSupport.waitFor { home.cocktailNames().toSet() == setOf("Mojito", "Daiquiri") }
        home.frames()
        // A real pick closes the overlay.
        assertNull(home.overlay<CocktailCategoriesOverlay>())
        val label = home.findViewById<TextView>(R.id.selectedCategoryTextView)
        assertEquals(View.VISIBLE to "Rum", label.visibility to label.text.toString())

        // Tapping the label removes the filter: the wait passes once all seven cocktails are back,
        // and the label is then GONE.
        label.performClick()
        TestSupport.waitFor { home.cocktailNames().size == 7 }
        assertEquals(View.GONE, label.visibility)
    }

    @Test
    fun premiumCategoryPassesThePremiumOverlayFirst() {
        val home = Ui.home()
        // Stirred is tapped like any other row, but the filter waits behind the premium overlay.
        home.categoriesList().row(R.id.categoryNameTextView, "Stirred").performClick()
        home.frames()
        // The list is still unfiltered at seven, because passPremium has not run yet.
        assertEquals(7, home.cocktailNames().size)
        home.passPremium()
        TestSupport.waitFor { home.cocktailNames().toSet() == setOf("Negroni", "Old Fashioned") }
        assertEquals("Stirred", home.findViewById<TextView>(R.id.selectedCategoryTextView).text.toString())
    }

    @Test
    fun categoriesWithoutParentOrPriorityKeepTheirOrder() {
        // Both categories have a null priority and no parent. sortedWith is stable, so Punch stays
        // before Tiki unless a comparator reorders them over the nulls.
        val categories = listOf("Punch", "Tiki").map { CocktailCategory().apply { name = it; priority = null } }
        listOf(CocktailCategory.comparatorByParentPriority(), CocktailCategory.comparatorByOwnPriority()).forEach { comparator ->
            assertEquals(listOf("Punch", "Tiki"), categories.sortedWith(comparator).map { it.name })
        }
    }
}
