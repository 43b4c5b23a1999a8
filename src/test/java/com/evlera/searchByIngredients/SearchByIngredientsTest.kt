/*
 * Drives the search-by-ingredients overlay opened from HomeActivity's drawer and checks three
 * things: the picker list, the chips left on home and the grouped home results. picker() opens the
 * overlay and waits for a given number of ingredients; type, tick and row work on the filtered
 * list. searchRumAndLime runs the shared ticking and search path that two tests start from.
 * names() and results() turn the adapters' items into strings, so a whole list is compared in one
 * assertion. Two tests go below the UI: one feeds in a changed copy of the data folder, and the
 * other calls the comparators directly.
 */
package com.evlera.searchByIngredients

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evlera.AppTestRunner
import com.evlera.R
import com.evlera.TestSupport
import com.evlera.billing.PremiumOverlay
import com.evlera.filters.Ui
import com.evlera.filters.Ui.cocktailNames
import com.evlera.filters.Ui.drawer
import com.evlera.filters.Ui.frames
import com.evlera.filters.Ui.overlay
import com.evlera.filters.Ui.passPremium
import com.evlera.filters.Ui.row
import com.evlera.home.HomeActivity
import com.evlera.home.HomeCocktailsAdapter
import com.evlera.ingredientDetails.IngredientDetailsOverlay
import com.evlera.model.Ingredient
import com.evlera.model.IngredientCategory
import com.evlera.model.ItemIngredientItem
import com.evlera.model.SubcategoryHeaderIngredientItem
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File
import java.nio.file.Files

/** The drawer's search by ingredients: the picker, the chips and the grouped results (job 7). */
@RunWith(AppTestRunner::class)
class SearchByIngredientsTest {

    /**
     * Starts the local server before each test; later calls return at once while it runs.
     */
    @Before
    fun setUp() = backend.Backend.start()

    private fun View.frames() = (context as Activity).frames()

    /**
     * The stubs/data folder lists 18 ingredients, and the garnish test adds two and passes 20;
     * waiting on the count makes sure the list has loaded before frames() and any reading.
     */
    private fun HomeActivity.picker(count: Int = 18): SearchByIngredientsOverlay {
        drawer(R.id.search)
        val picker = overlay<SearchByIngredientsOverlay>()!!
        TestSupport.waitFor { picker.names().size == count }
        frames()
        return picker
    }

    /** The listed ingredients top to bottom, a ticked one marked with "+". */
    private fun View.names(): List<String> =
        (findViewById<RecyclerView>(R.id.ingredientsRecView).adapter as SearchByIngredientsAdapter).items.mapNotNull { entry ->
            (entry.key as? ItemIngredientItem)?.ingredient?.name?.let { if (entry.value) "+$it" else it }
        }

    /**
     * Setting the text filters the list; for example, "juice" leaves the three juices.
     */
    private fun View.type(text: String) {
        findViewById<EditText>(R.id.searchInput).setText(text)
        frames()
    }

    private fun View.row(name: String): View = findViewById<RecyclerView>(R.id.ingredientsRecView).row(R.id.nameTextView, name)

    /**
     * Typing the name first narrows the list, so the row can be found by its name text.
     */
    private fun View.tick(name: String) {
        type(name)
        row(name).performClick()
        frames()
    }

    /** Ticks White rum, then Lime juice (a second ingredient passes the premium overlay), and searches. */
    private fun HomeActivity.searchRumAndLime(picker: SearchByIngredientsOverlay = picker()) {
        picker.tick("White rum")
        assertNull(overlay<PremiumOverlay>())
        picker.tick("Lime juice")
        passPremium()
        // Clearing the filter and checking selected-only leaves just the ticked ingredients in the
        // list.
        picker.findViewById<View>(R.id.clearInputImageView).performClick()
        picker.findViewById<CheckBox>(R.id.selectedOnlyCheckBox).performClick()
        frames()
        // Lime juice comes before White rum although it was ticked second, so the picker shows
        // names in name order, not in tick order.
        assertEquals(listOf("+Lime juice", "+White rum"), picker.names())
        picker.findViewById<View>(R.id.searchTextView).performClick()
        // The home list fills after the search is started, so the test waits until cocktailNames()
        // gives six.
        TestSupport.waitFor { cocktailNames().size == 6 }
        frames()
    }

    /**
     * Chips are read in ChipGroup child order, and each child is cast to Chip.
     */
    private fun HomeActivity.chips(): List<Chip> =
        findViewById<ChipGroup>(R.id.ingredientsChipGroup).let { group -> (0 until group.childCount).map { group.getChildAt(it) as Chip } }

    /** The home list: a header as its matched ingredients in brackets, a cocktail as its name. */
    private fun HomeActivity.results(): List<String?> =
        (findViewById<RecyclerView>(R.id.recyclerViewCocktails).adapter as HomeCocktailsAdapter).items.map { cocktail ->
            if (cocktail.isHeader == true) cocktail.matchedIngredientsForaHeader?.map { it.name }.toString() else cocktail.name
        }

    @Test
    fun filterClearTickSelectedOnlyAndSearchShowsChipsAndGroupedCocktails() {
        val home = Ui.home()
        val picker = home.picker()
        picker.type("juice")
        // The filter matches part of a name, and the matches stay in name order.
        assertEquals(listOf("Cranberry juice", "Lemon juice", "Lime juice"), picker.names())
        assertEquals(View.VISIBLE, picker.findViewById<View>(R.id.clearInputImageView).visibility)
        picker.findViewById<View>(R.id.clearInputImageView).performClick()
        home.frames()
        assertEquals(18, picker.names().size)
        // An empty input hides the clear icon and brings back all 18.
        assertEquals(View.GONE, picker.findViewById<View>(R.id.clearInputImageView).visibility)

        home.searchRumAndLime(picker)
        // Searching closes the picker; the chips keep tick order, White rum first, unlike the
        // name-sorted picker.
        assertNull(home.overlay<SearchByIngredientsOverlay>())
        assertEquals(listOf("White rum", "Lime juice"), home.chips().map { it.text.toString() })
        // Headers group cocktails by which ticked ingredients they hold: Daiquiri and Mojito hold
        // both, and Cosmopolitan and Margarita hold only Lime juice.
        assertEquals(
            listOf("[Lime juice, White rum]", "Daiquiri", "Mojito", "[Lime juice]", "Cosmopolitan", "Margarita"),
            home.results())
    }

    @Test
    fun removingAChipRerunsTheSearchUntilNoneLeftListsAll() {
        val home = Ui.home()
        home.searchRumAndLime()
        // Closing a chip runs the search again with White rum only, which leaves its header,
        // Daiquiri and Mojito.
        home.chips().first { it.text == "Lime juice" }.performCloseIconClick()
        TestSupport.waitFor { home.cocktailNames().size == 3 }
        assertEquals(listOf("[White rum]", "Daiquiri", "Mojito"), home.results())
        home.chips().single().performCloseIconClick()
        // With no chips left, the full list of seven comes back and the chip group is empty.
        TestSupport.waitFor { home.cocktailNames().size == 7 }
        assertEquals(0, home.chips().size)
    }

    @Test
    fun aPremiumIngredientIsTickedOnlyPastThePremiumOverlay() {
        val home = Ui.home()
        val picker = home.picker()
        picker.tick("Campari")
        // Campari stays unticked while PremiumOverlay is up and shows as ticked once passPremium()
        // runs.
        assertNotNull(home.overlay<PremiumOverlay>())
        assertEquals(listOf("Campari"), picker.names())
        home.passPremium()
        assertEquals(listOf("+Campari"), picker.names())
    }

    @Test
    fun theInfoIconOpensTheIngredientsDetails() {
        val home = Ui.home()
        val picker = home.picker()
        picker.type("Mint")
        picker.row("Mint").findViewById<View>(R.id.infoImageView).performClick()
        home.frames()
        val details = home.overlay<IngredientDetailsOverlay>()!!
        assertEquals("Mint", details.findViewById<TextView>(R.id.ingredientNameTextView).text.toString())
        // The info icon opens IngredientDetailsOverlay for that row without ticking it, so Mint is
        // still listed without a +.
        assertEquals(listOf("Mint"), picker.names())
    }

    @Test
    fun ingredientsOfACategoryWithoutParentStayUnderItsHeader() {
        // A temporary copy of stubs/data leaves the shared files untouched; listFiles()!! fails
        // when that folder is missing.
        val data = Files.createTempDirectory("data").toFile()
        File("stubs/data").listFiles()!!.forEach { it.copyTo(File(data, it.name)) }
        val ingredients = JSONArray(File(data, "ingredients.json").readText())
        // Olive and Cherry join a Garnish category whose JSON holds objectid, name and canUseName
        // but no parent, and they are added in the order Olive, then Cherry.
        listOf("Olive", "Cherry").forEach { name ->
            ingredients.put(JSONObject().put("objectid", "ing-$name").put("name", name).put("category",
                JSONObject().put("objectid", "ic-garnish").put("name", "Garnish").put("canUseName", true)))
        }
        File(data, "ingredients.json").writeText(ingredients.toString())
        // Backend reads cocktails.json from the folder named by stubs.data; the finally block
        // clears the property so later tests fall back to stubs/data.
        System.setProperty("stubs.data", data.path)
        try {
            // The 18 ingredients of stubs/data plus the 2 added give 20.
            val items = (Ui.home().picker(20).findViewById<RecyclerView>(R.id.ingredientsRecView).adapter as SearchByIngredientsAdapter).items
            val garnish = items.indexOfFirst { (it.key as? SubcategoryHeaderIngredientItem)?.name == "Garnish" }
            // Cherry and then Olive right after the Garnish header shows they are sorted by name
            // under their header rather than kept in file order.
            assertEquals(listOf("Cherry", "Olive"), items.drop(garnish + 1).take(2).map { (it.key as? ItemIngredientItem)?.ingredient?.name })
        } finally {
            System.clearProperty("stubs.data")
        }
    }

    @Test
    fun categoriesWithoutPriorityAndIngredientsWithoutNameCompareEqual() {
        // Both categories have a null priority, and each of the three comparators must return 0
        // for them.
        val categories = listOf(IngredientCategory(), IngredientCategory()).onEach { it.priority = null }
        listOf(IngredientCategory.comparatorByOwnPriority(), IngredientCategory.comparatorByParentThenOwnPriority(true),
            IngredientCategory.comparatorByParentThenOwnPriority(false)).forEach { comparator ->
            assertEquals(0, comparator.compare(categories[0], categories[1]))
        }
        // Two ingredients with null names likewise compare as equal.
        assertEquals(0, Ingredient.comparatorByName().compare(Ingredient().apply { name = null }, Ingredient().apply { name = null }))
    }
}
