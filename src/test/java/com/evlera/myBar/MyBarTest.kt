/*
 * Drives the My Bar overlay of HomeActivity and checks its results through its views and through
 * the stored ingredient ids. Extension helpers reach the overlay's parts: the tab titles, the
 * ingredient list on the current ViewPager2 page, a row found by name, and the cocktails list
 * turned into header labels and names. Each test opens the overlay and waits for the three
 * category tabs or for cocktails. It then clicks and calls frames() before reading anything back.
 * savedIds() goes through a new CocktailRepo on every call, so checks of what is stored do not
 * depend on the overlay's own lists.
 */
package com.evlera.myBar

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.evlera.AppTestRunner
import com.evlera.R
import com.evlera.TestSupport
import com.evlera.billing.PremiumOverlay
import com.evlera.details.CocktailDetailsActivity
import com.evlera.filters.Ui
import com.evlera.filters.Ui.drawer
import com.evlera.filters.Ui.frames
import com.evlera.filters.Ui.overlay
import com.evlera.filters.Ui.passPremium
import com.evlera.home.HomeActivity
import com.evlera.home.HomeCocktailsAdapter
import com.evlera.home.filters.ingredientCategories.categorisedingredients.IngredientsAdapter
import com.evlera.model.ItemIngredientItem
import com.evlera.model.repo.cocktails.CocktailRepo
import com.google.android.material.chip.ChipGroup
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The drawer's My Bar: bar ingredients by category tabs, the cocktails you can make, erase (job 12). */
@RunWith(AppTestRunner::class)
class MyBarTest {

    /**
     * Backend.start returns at once when its server already runs, so every test can call it; it
     * listens on port 8089 unless told otherwise.
     */
    @Before
    fun setUp() = backend.Backend.start()

    /**
     * The cast needs the view's context to be the Activity itself; a wrapped context would throw
     * ClassCastException here.
     */
    private fun View.frames() = (context as Activity).frames()

    private fun HomeActivity.myBar(): MyBarOverlay {
        drawer(R.id.bar)
        // The !! fails the test when no MyBarOverlay is found after this drawer call.
        return overlay<MyBarOverlay>()!!
    }

    /**
     * A new CocktailRepo on each call reads the saved ids afresh, so every assertion sees what was
     * stored at that moment.
     */
    private fun HomeActivity.savedIds() = CocktailRepo(this, this, getString(R.string.cocktailsUrl)).prefs.getSavedIngredientsIdsList()

    /**
     * Titles come back in tab order, index 0 first; the empty bar test expects Mixers, Liqueurs &
     * Wines, Spirits.
     */
    private fun View.tabs(): List<String> =
        findViewById<TabLayout>(R.id.categoriesTabLayout).let { tabs -> (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() } }

    private fun View.openTab(name: String) {
        // A name that is not among the tabs gives indexOf -1, getTabAt returns null and the !!
        // fails; clicking the tab's own view acts as a user tap.
        findViewById<TabLayout>(R.id.categoriesTabLayout).getTabAt(tabs().indexOf(name))!!.view.performClick()
        frames()
    }

    /** The shown page's ingredient list. */
    private fun View.page(): RecyclerView {
        val pager = findViewById<ViewPager2>(R.id.categoriesViewPager)
        // ViewPager2 keeps its pages in an inner RecyclerView at child 0; the holder at
        // currentItem is the shown page, and that page's item view is itself the ingredient
        // RecyclerView.
        return (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView as RecyclerView
    }

    /** The row at [position] of the shown page, scrolled into view. */
    private fun View.pageRow(position: Int): View {
        // Rows off screen have no view holder, so the list is scrolled first and frames() lets the
        // row bind before it is looked up again through a fresh page().
        page().scrollToPosition(position)
        frames()
        return page().findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Only ItemIngredientItem keys carry a name, so the safe cast skips header entries; a name
     * that is not found gives index -1 and pageRow's !! fails.
     */
    private fun View.ingredientRow(name: String): View =
        pageRow((page().adapter as IngredientsAdapter).items.indexOfFirst { (it.key as? ItemIngredientItem)?.ingredient?.name == name })

    private fun View.tick(name: String) {
        // The checkbox inside the row is clicked, not the row; in the empty bar test a click on
        // the select-all row itself undoes select all.
        ingredientRow(name).findViewById<View>(R.id.ingredientCheckBox).performClick()
        frames()
    }

    /** The cocktails list: a header as "matched", "missing N" or "all", a cocktail as its name. */
    private fun View.cocktails(): List<String?> =
        (findViewById<RecyclerView>(R.id.recyclerViewCocktails).adapter as HomeCocktailsAdapter).items.map {
            // The flags are Boolean?, so null counts as false, and the first true flag decides: a
            // row flagged both matched and missing reads "matched".
            when {
                it.isMatchedOnlyHeader == true -> "matched"
                // For example, a header with numberOfMissedIngredients 2 reads "missing 2".
                it.isMissedIngredientsHeader == true -> "missing ${it.numberOfMissedIngredients}"
                it.isAllSortedHeader == true -> "all"
                else -> it.name
            }
        }

    @Test
    fun anEmptyBarOpensOnTheTabsWhereTicksAndSelectAllAreStored() {
        val home = Ui.home()
        val bar = home.myBar()
        // The tabs fill in after the overlay opens, so the test waits for all three before reading
        // them.
        TestSupport.waitFor { bar.tabs().size == 3 }
        home.frames()
        assertEquals(listOf("Mixers", "Liqueurs & Wines", "Spirits"), bar.tabs())
        // With nothing saved yet, the cocktails part stays hidden and the button offers to save.
        assertEquals(View.GONE, bar.findViewById<View>(R.id.myBarCocktailsLayout).visibility)
        assertEquals("Save my bar", bar.findViewById<TextView>(R.id.saveUpdateMyBarButton).text.toString())

        bar.openTab("Spirits")
        bar.tick("Gin")
        // A tick is stored at once, with no press of the save button.
        assertEquals(listOf("ing-gin"), home.savedIds())
        bar.openTab("Mixers")
        val selectAll = bar.pageRow(0).findViewById<AppCompatCheckedTextView>(R.id.addAllCheckBox)
        selectAll.performClick()
        home.frames()
        // Select all on Mixers adds that tab's ingredients to Gin, which gives 11 ids, so Mixers
        // holds 10.
        assertEquals(11, home.savedIds().size)
        assertEquals(true, bar.pageRow(0).findViewById<AppCompatCheckedTextView>(R.id.addAllCheckBox).isChecked)
        // Clicking the row itself rather than its checkbox turns select all off again, which
        // removes the 10 Mixers and leaves ing-gin.
        bar.pageRow(0).performClick()
        home.frames()
        assertEquals(listOf("ing-gin"), home.savedIds())
    }

    @Test
    fun aPremiumIngredientIsStoredOnlyPastThePremiumOverlay() {
        val home = Ui.home()
        val bar = home.myBar()
        TestSupport.waitFor { bar.tabs().size == 3 }
        bar.openTab("Liqueurs & Wines")
        bar.tick("Campari")
        // Ticking Campari opens PremiumOverlay and stores nothing until passPremium() runs.
        assertNotNull(home.overlay<PremiumOverlay>())
        assertEquals(emptyList<String>(), home.savedIds())
        home.passPremium()
        assertEquals(listOf("ing-campari"), home.savedIds())
        // Once the overlay is passed, the row shows as ticked as well as being saved.
        assertEquals(true, bar.ingredientRow("Campari").findViewById<AppCompatCheckedTextView>(R.id.ingredientCheckBox).isChecked)
    }

    @Test
    fun saveShowsTheCocktailsYouCanMakeGroupedByMissingThenUpdateGoesBack() {
        val home = Ui.home()
        val bar = home.myBar()
        TestSupport.waitFor { bar.tabs().size == 3 }
        bar.openTab("Spirits")
        // One spirit and two mixers make up the bar; the expected cocktails list below follows
        // from these three.
        bar.tick("White rum")
        bar.openTab("Mixers")
        bar.tick("Lime juice")
        bar.tick("Sugar syrup")
        bar.findViewById<View>(R.id.saveUpdateMyBarButton).performClick()
        // Cocktails load after the save, so the test waits for a non-empty list.
        TestSupport.waitFor { bar.cocktails().isNotEmpty() }
        home.frames()
        assertEquals(View.GONE, bar.findViewById<View>(R.id.ingredientsMyBarLayout).visibility)
        assertEquals("Update my bar", bar.findViewById<TextView>(R.id.saveUpdateMyBarButton).text.toString())
        // Positions run 0 matched, 1 missing 0, 2 Daiquiri, 3 missing 2, 4 Mojito, 5 missing 3, 6
        // to 8 three cocktails under one header, 9 all, 10 missing 4, 11 Negroni; the taps below
        // depend on these positions.
        assertEquals(
            listOf("matched", "missing 0", "Daiquiri", "missing 2", "Mojito", "missing 3", "Whiskey Sour", "Cosmopolitan", "Margarita",
                "all", "missing 4", "Negroni", "missing 5", "Old Fashioned"),
            bar.cocktails())

        // the rest is folded under its header until that is tapped
        val list = bar.findViewById<RecyclerView>(R.id.recyclerViewCocktails)
        val adapter = list.adapter as HomeCocktailsAdapter
        // The list starts folded; position 9 is the "all" header, and tapping it unfolds the rest.
        assertEquals(true, adapter.isCollapsed)
        list.scrollToPosition(9)
        home.frames()
        list.findViewHolderForAdapterPosition(9)!!.itemView.performClick()
        home.frames()
        assertEquals(false, adapter.isCollapsed)
        list.scrollToPosition(11)
        home.frames()
        // Once unfolded, position 11 binds Negroni's name.
        assertEquals("Negroni", list.findViewHolderForAdapterPosition(11)!!.itemView.findViewById<TextView>(R.id.textViewName).text.toString())

        list.scrollToPosition(2)
        home.frames()
        // Position 2 is Daiquiri; tapping a cocktail starts CocktailDetailsActivity, which is read
        // from the shadow's next started intent.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        home.frames()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(CocktailDetailsActivity::class.java.name, started.component!!.className)

        // The same button, now reading Update my bar, returns to the ingredients and hides the
        // cocktails.
        bar.findViewById<View>(R.id.saveUpdateMyBarButton).performClick()
        home.frames()
        assertEquals(View.VISIBLE, bar.findViewById<View>(R.id.ingredientsMyBarLayout).visibility)
        assertEquals(View.GONE, bar.findViewById<View>(R.id.myBarCocktailsLayout).visibility)
        assertEquals("Save my bar", bar.findViewById<TextView>(R.id.saveUpdateMyBarButton).text.toString())

        // saved again after unfolding: the rest is folded once more, its rows empty
        bar.findViewById<View>(R.id.saveUpdateMyBarButton).performClick()
        // A second save shows the list again, so the test waits until it is shown.
        TestSupport.waitFor { list.isShown }
        home.frames()
        assertEquals(true, adapter.isCollapsed)
        list.scrollToPosition(11)
        home.frames()
        // Folded again, the holder at 11 has no textViewName, unlike Negroni's row when unfolded.
        assertNull(list.findViewHolderForAdapterPosition(11)!!.itemView.findViewById<View>(R.id.textViewName))
    }

    @Test
    fun eraseEmptiesTheBarAfterItsConfirmation() {
        val home = Ui.home()
        // Gin is saved before opening, so My Bar opens on a cocktails list rather than the empty
        // state.
        CocktailRepo(home, home, home.getString(R.string.cocktailsUrl)).prefs.saveIngredientId("ing-gin")
        val bar = home.myBar()
        TestSupport.waitFor { bar.cocktails().isNotEmpty() }
        bar.findViewById<View>(R.id.clearMyBarTextView).performClick()
        home.frames()
        // Tapping erase only asks for confirmation; the ids stay until okActionTextView is tapped.
        assertEquals(listOf("ing-gin"), home.savedIds())
        home.findViewById<View>(R.id.okActionTextView).performClick()
        home.frames()
        assertEquals(emptyList<String>(), home.savedIds())
        // After confirming, the confirmation view is gone and the same MyBarOverlay instance stays
        // open.
        assertNull(home.findViewById<View>(R.id.okActionTextView))
        assertEquals(bar, home.overlay<MyBarOverlay>())
    }

    @Test
    fun tappingAnIngredientsNamePutsItInTheHomeSearch() {
        val home = Ui.home()
        val bar = home.myBar()
        TestSupport.waitFor { bar.tabs().size == 3 }
        bar.openTab("Spirits")
        // Tapping the ingredient's details area, not its checkbox, closes My Bar and puts Gin as
        // the first chip of the home search.
        bar.ingredientRow("Gin").findViewById<View>(R.id.layoutItemDetails).performClick()
        home.frames()
        assertNull(home.overlay<MyBarOverlay>())
        val chips = home.findViewById<ChipGroup>(R.id.ingredientsChipGroup)
        assertEquals("Gin", (chips.getChildAt(0) as TextView).text.toString())
    }
}
