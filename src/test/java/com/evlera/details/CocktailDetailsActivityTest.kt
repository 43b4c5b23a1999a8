/*
 * Drives CocktailDetailsActivity as a user would. open starts it through loadCocktailDetails from
 * a plain activity, and start waits until the name, or the error layout, shows and then lets
 * animations end. The tests click views and check three things: the screen, what
 * SharedPrefRepoExtension has stored, and the intents the screen starts. Premium actions go
 * through passAd, which waits for the ad to load and closes it. reopen tears the screen down and
 * opens it again, so remembered state must come from storage. The backend is started before and
 * after each test because some tests stop it.
 */
package com.evlera.details

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evlera.App
import com.evlera.AppTestRunner
import com.evlera.R
import com.evlera.TestSupport
import com.evlera.billing.PremiumOverlay
import com.evlera.details.tools.ToolsLayout
import com.evlera.hashtag.addHashTag.AddHashTagOverlay
import com.evlera.home.HomeActivity
import com.evlera.home.HomeCocktailsAdapter
import com.evlera.ingredientDetails.IngredientDetailsOverlay
import com.evlera.model.CocktailCategory
import com.evlera.model.Ingredient
import com.evlera.model.Note
import com.evlera.model.repo.cocktails.CocktailRepo
import com.evlera.model.repo.cocktails.SharedPrefRepoExtension
import com.evlera.notes.AddNotesOverlay
import com.google.android.material.chip.Chip
import kotlinx.android.synthetic.main.activity_cocktail_details.*
import kotlinx.android.synthetic.main.activity_home.ingredientsChipGroup
import kotlinx.android.synthetic.main.activity_home.recyclerViewCocktails
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

@RunWith(AppTestRunner::class)
class CocktailDetailsActivityTest {

    /**
     * Ids of Mojito's five ingredients; the shopping-list test compares them as a set, so their
     * order does not matter.
     */
    private val mojitoIngredientIds =
        listOf("ing-white-rum", "ing-lime-juice", "ing-sugar-syrup", "ing-mint", "ing-soda-water")

    private lateinit var controller: ActivityController<CocktailDetailsActivity>
    /**
     * Reads the current controller each time, so after reopen it refers to the new activity.
     */
    private val details get() = controller.get()
    private val app get() = RuntimeEnvironment.getApplication() as App
    /**
     * A fresh instance on each use.
     */
    private val prefs get() = SharedPrefRepoExtension(app)

    @Before
    fun setUp() {
        backend.Backend.start()
    }

    @After
    fun restartBackend() {
        // Some tests stop the backend; starting it again here keeps the next test independent of
        // that.
        backend.Backend.start()
    }

    // --- driving the screen ---

    /** Runs the main looper with the clock moving, so that overlay and snackbar animations end. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /** Opens a cocktail as a list row does (from an activity), and waits for it (or the error) to show. */
    private fun open(cocktailId: String, loaded: Boolean = true): CocktailDetailsActivity {
        // A plain Activity stands in for the list row, so its shadow records the intent that
        // loadCocktailDetails builds.
        val row = Robolectric.buildActivity(Activity::class.java).setup().get()
        CocktailDetailsActivity.loadCocktailDetails(row, cocktailId, emptyList())
        return start(shadowOf(row).nextStartedActivity, loaded)
    }

    private fun start(intent: Intent, loaded: Boolean = true): CocktailDetailsActivity {
        controller = Robolectric.buildActivity(CocktailDetailsActivity::class.java, intent).setup()
        // With loaded false the test waits for the error layout, because the name never fills.
        TestSupport.waitFor { if (loaded) details.nameTextView.text.isNotEmpty() else details.errorLayout.isShown }
        settle()
        return details
    }

    private fun reopen(cocktailId: String) {
        // A full teardown, so what the new screen shows cannot come from the old instance.
        controller.pause().stop().destroy()
        open(cocktailId)
    }

    private fun click(view: View) {
        assertTrue(view.performClick())
        settle()
    }

    private fun topOverlay(): View? =
        details.overlayLayout.run { if (childCount == 0) null else getChildAt(childCount - 1) }

    /** The premium gate: the ad shows; once it has loaded, closing it runs the waiting action. */
    private fun passAd() {
        // Stops waiting at once if the top is not a PremiumOverlay, so the assert below then fails
        // instead of timing out.
        TestSupport.waitFor {
            val overlay = topOverlay()
            overlay !is PremiumOverlay || !overlay.findViewById<View>(R.id.ownAdLoadingLayout).isShown
        }
        val ad = topOverlay()
        assertTrue(ad is PremiumOverlay)
        // Closing the loaded ad runs the action that was waiting on it.
        click(ad!!.findViewById(R.id.closeAdsTextView))
    }

    private fun ingredientChips(): List<Chip> =
        (0 until details.ingredientsLayout.childCount)
            .map { details.ingredientsLayout.getChildAt(it).findViewById<Chip>(R.id.ingredientChip) }

    private fun ingredientTexts() = ingredientChips().map { it.text.toString() }

    private fun chips(group: ViewGroup): List<Chip> = (0 until group.childCount).map { group.getChildAt(it) as Chip }

    private fun snackbarText(): String? =
        details.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    private fun nextStarted(): Intent = shadowOf(details).nextStartedActivity

    private fun isAccentStar(star: Int): Boolean {
        // Star n maps to index n - 1; for example, star 4 picks star4ImageView.
        val id = listOf(R.id.star1ImageView, R.id.star2ImageView, R.id.star3ImageView, R.id.star4ImageView,
            R.id.star5ImageView)[star - 1]
        // Compares the drawable's source resource, because the drawable objects themselves differ.
        return shadowOf(details.ratingView.findViewById<ImageView>(id).drawable).createdFromResId ==
                R.drawable.ic_round_star_rate_36_accent
    }

    /** The add-hash-tag chip (behind the ad), then a name typed into AddHashTagOverlay. */
    private fun addHashTag(name: String) {
        // The last chip is the add chip, which stays after the tags (see the "+ hash tag" check
        // below).
        click(chips(details.hashTagsChipGroup).last())
        passAd()
        val overlay = topOverlay() as AddHashTagOverlay
        // The text is set directly rather than typed.
        overlay.findViewById<TextView>(R.id.hashTagInput).text = name
        click(overlay.findViewById(R.id.addHashTagTextView))
    }

    // --- the jobs ---

    @Test
    fun showsNameIngredientsInMlInstructionsCategoriesAndToolsFromTheBackend() {
        open("c-mojito")
        assertEquals("Mojito", details.nameTextView.text.toString())
        // the picture's host can't be had: the layout's placeholder stays
        assertEquals(R.drawable.image_placeholder, shadowOf(details.imageViewCocktail.drawable).createdFromResId)
        // Index 3 is mint, which the check skips by taking the first three and then index 4.
        assertEquals(listOf("45 ml White rum", "20 ml Lime juice", "15 ml Sugar syrup"), ingredientTexts().take(3))
        assertEquals("60 ml Soda water", ingredientTexts()[4])
        assertTrue(details.instructionsTextView.text.startsWith("Gently muddle the mint"))
        assertTrue(details.descriptionTextView.isShown)
        assertFalse(details.notesTextView.isShown)
        assertEquals(listOf("Rum", "Highballs"), chips(details.categoriesChipGroup).map { it.text.toString() })
        assertTrue(details.toolsTextView.isShown)
        assertTrue(details.layoutYoutube.isShown)
        assertFalse(details.loadingLayout.isShown)
    }

    @Test
    fun withTheBackendDownShowsTheCopyStoredByAnEarlierSearch() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Home's first search must finish first; only then is the backend stopped, so the details
        // can come only from an earlier stored copy.
        TestSupport.waitFor { (home.recyclerViewCocktails.adapter as HomeCocktailsAdapter).items.isNotEmpty() }
        backend.Backend.stop()

        open("c-negroni")
        assertEquals("Negroni", details.nameTextView.text.toString())
        assertEquals("30 ml Gin", ingredientTexts().first())
        assertFalse(details.errorLayout.isShown)
    }

    @Test
    fun withNeitherBackendNorStoredCopyShowsTheErrorLayout() {
        backend.Backend.stop()
        open("c-never-stored", loaded = false)
        assertTrue(details.errorLayout.isShown)
        // The name stays empty when nothing could be loaded.
        assertEquals("", details.nameTextView.text.toString())
    }

    @Test
    fun starsStoreARatingThatShowsAgainOnReopening() {
        open("c-daiquiri")
        // Tapping star 4 lights stars 1 to 4 and leaves 5 plain.
        click(details.ratingView.findViewById(R.id.star4ImageView))
        assertTrue(isAccentStar(4))
        assertFalse(isAccentStar(5))

        reopen("c-daiquiri")
        assertTrue((1..4).all { isAccentStar(it) })
        assertFalse(isAccentStar(5))
    }

    @Test
    fun favouriteToggleStoresAndShows() {
        open("c-margarita")
        assertFalse(details.favouritesCheckbox.isChecked)
        click(details.favouritesCheckbox)
        assertTrue(details.favouritesCheckbox.isChecked)

        reopen("c-margarita")
        assertTrue(details.favouritesCheckbox.isChecked)
        // After unchecking, a second reopen shows that removal is stored too.
        click(details.favouritesCheckbox)
        reopen("c-margarita")
        assertFalse(details.favouritesCheckbox.isChecked)
    }

    @Test
    fun ozShowsConvertedAmountsAndIsRemembered() {
        open("c-mojito")
        click(details.ozSelectionChild)
        // 45 ml shows as 1.5 oz and 60 ml as 2 oz, that is 30 ml per oz in these numbers.
        assertEquals("1.5 oz White rum", ingredientTexts()[0])
        assertEquals("2 oz Soda water", ingredientTexts()[4])

        reopen("c-mojito")
        assertTrue(details.ozSelectionChild.isSelected)
        assertEquals("1.5 oz White rum", ingredientTexts()[0])
        click(details.mlSelectionChild)
        assertEquals("45 ml White rum", ingredientTexts()[0])
    }

    @Test
    fun notesBehindTheAdSaveAndShowAgainInTheNotesField() {
        open("c-negroni")
        click(details.addNotesTextView)
        passAd()
        val notes = topOverlay() as AddNotesOverlay
        notes.findViewById<TextView>(R.id.notesInput).text = "Stir 30 seconds"
        click(notes.findViewById(R.id.saveNotesTextView))
        // Saving closes every overlay, not only the notes overlay.
        assertEquals(0, details.overlayLayout.childCount)

        click(details.addNotesTextView)
        passAd()
        assertEquals("Stir 30 seconds", topOverlay()!!.findViewById<TextView>(R.id.notesInput).text.toString())
    }

    @Test
    fun notesOverAStoredNoteWithoutTextAreSaved() {
        open("c-negroni")
        // A note with null text is stored straight through CocktailRepo before the overlay opens,
        // so the save below goes over a note that has no text.
        CocktailRepo(details, details, details.getString(R.string.cocktailsUrl))
            .saveNotes(Note().apply { cocktailId = "c-negroni"; note = null })
        click(details.addNotesTextView)
        passAd()
        (topOverlay() as AddNotesOverlay).findViewById<TextView>(R.id.notesInput).text = "Orange peel"
        click(topOverlay()!!.findViewById(R.id.saveNotesTextView))

        click(details.addNotesTextView)
        passAd()
        assertEquals("Orange peel", topOverlay()!!.findViewById<TextView>(R.id.notesInput).text.toString())
    }

    @Test
    fun hashTagAddedThroughTheOverlayShowsItsChipAndRemovingItAfterTheBannerDropsIt() {
        open("c-cosmopolitan")
        addHashTag("pink")
        assertEquals(listOf("#pink", "+ hash tag"), chips(details.hashTagsChipGroup).map { it.text.toString() })

        // Removing a tag goes through a banner and then the ad; okActionTextView confirms it.
        chips(details.hashTagsChipGroup).first().performCloseIconClick()
        settle()
        passAd()
        click(topOverlay()!!.findViewById(R.id.okActionTextView))
        assertEquals(listOf("+ hash tag"), chips(details.hashTagsChipGroup).map { it.text.toString() })
    }

    @Test
    fun categoryOrHashTagChipTakesHomeToThatFilter() {
        open("c-whiskey-sour")
        // A category chip needs no ad: it starts Home with the category and finishes this screen.
        click(chips(details.categoriesChipGroup).first())
        val category = nextStarted()
        assertEquals(HomeActivity::class.java.name, category.component!!.className)
        @Suppress("DEPRECATION")
        assertEquals("Whiskey", category.getParcelableExtra<CocktailCategory>("CATEGORY_PARCELABLE")!!.name)
        assertTrue(details.isFinishing)

        open("c-whiskey-sour")
        addHashTag("brunch")
        click(chips(details.hashTagsChipGroup).first())
        // Unlike the category chip, a hash tag chip passes the ad first.
        passAd()
        assertEquals("#brunch", nextStarted().getStringExtra("HASH_TAG_NAME"))
        assertTrue(details.isFinishing)
    }

    @Test
    fun addAllToShoppingListStoresEveryIngredientAndTheButtonTurnsToRemoveAllAndBack() {
        open("c-mojito")
        click(details.manageShoppingListTextView)
        passAd()
        // Compared as sets, so duplicates and order in the stored list go unnoticed.
        assertEquals(mojitoIngredientIds.toSet(), prefs.shoppingList.map { it.ingredientId }.toSet())
        assertEquals("Remove all from shopping list", details.manageShoppingListTextView.text.toString())
        assertTrue(details.manageShoppingListTextView.isSelected)
        assertEquals("All ingredients added to the shopping list", snackbarText())

        // The same control, again behind the ad, now removes all of them.
        click(details.manageShoppingListTextView)
        passAd()
        assertTrue(prefs.shoppingList.isEmpty())
        assertEquals("Add all to shopping list", details.manageShoppingListTextView.text.toString())
        assertFalse(details.manageShoppingListTextView.isSelected)
    }

    @Test
    fun addAllToSearchPutsChipsOnHome() {
        open("c-daiquiri")
        click(details.manageSearchTextView)
        passAd()
        val intent = nextStarted()
        @Suppress("DEPRECATION")
        assertEquals(listOf("White rum", "Lime juice", "Sugar syrup"),
            intent.getParcelableArrayListExtra<Ingredient>("IN_SEARCH_INGREDIENTS")!!.map { it.name })

        // Building Home from the very intent checks that the three ingredients arrive as chips
        // there.
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        TestSupport.waitFor { home.ingredientsChipGroup.childCount == 3 }
    }

    @Test
    fun ingredientCheckBoxAddsItToMyBarAndAgainRemovesIt() {
        open("c-mojito")
        // Row 0 is white rum.
        val checkBox = details.ingredientsLayout.getChildAt(0).findViewById<CheckedTextView>(R.id.ingredientCheckBox)
        click(checkBox)
        assertTrue(checkBox.isChecked)
        assertTrue(prefs.getSavedIngredientsIdsList().contains("ing-white-rum"))
        assertEquals("White rum added to My Bar", snackbarText())
        // A chip with a stroke marks an ingredient that is in My Bar.
        assertTrue(ingredientChips()[0].chipStrokeWidth > 0f)

        click(checkBox)
        assertFalse(checkBox.isChecked)
        assertFalse(prefs.getSavedIngredientsIdsList().contains("ing-white-rum"))
        assertEquals("White rum removed from My Bar", snackbarText())
    }

    @Test
    fun ingredientChipOpensItsDetailsWhoseTogglesChangeSearchShoppingListAndMyBar() {
        open("c-margarita")
        click(ingredientChips()[0])
        val overlay = topOverlay() as IngredientDetailsOverlay
        assertEquals("Tequila", overlay.findViewById<TextView>(R.id.ingredientNameTextView).text.toString())
        assertTrue(overlay.findViewById<TextView>(R.id.descriptionTextView).text.startsWith("A Mexican spirit"))

        // The search toggle here needs no ad, while the shopping toggle below does.
        click(overlay.findViewById(R.id.manageSearchLayout))
        assertTrue(overlay.findViewById<View>(R.id.stateInSearchImageView).isSelected)
        @Suppress("DEPRECATION")
        assertEquals(listOf("ing-tequila"),
            nextStarted().getParcelableArrayListExtra<Ingredient>("IN_SEARCH_INGREDIENTS")!!.map { it.objectId })

        click(overlay.findViewById(R.id.manageShoppingLayout))
        passAd()
        assertTrue(overlay.findViewById<View>(R.id.stateInShoppingLisImageView).isSelected)
        assertEquals(listOf("ing-tequila"), prefs.shoppingList.map { it.ingredientId })

        click(overlay.findViewById(R.id.manageBarLayout))
        assertTrue(overlay.findViewById<View>(R.id.stateInBarImageView).isSelected)
        assertEquals(listOf("ing-tequila"), prefs.getSavedIngredientsIdsList())
    }

    @Test
    fun shareSendsTheRecipeTextWithItsLink() {
        open("c-mojito")
        click(details.shareWrapLayout)
        val chooser = nextStarted()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared text begins with the name, a blank line and the first ml line, and ends with
        // the cocktail's web link.
        assertTrue(text.startsWith("Mojito\n\n45 ml White rum\n"))
        assertTrue(text.endsWith("\n\nhttps://evlera.example.com/cocktail/c-mojito"))
    }

    @Test
    fun videoOpensItsYoutubeId() {
        open("c-negroni")
        click(details.layoutYoutube)
        assertEquals(Uri.parse("vnd.youtube:negroni-how-to"), nextStarted().data)
    }

    @Test
    fun toolsOverlayListsTheToolsAndAToolOpensItsLink() {
        open("c-mojito")
        click(details.toolsTextView)
        val tools = (topOverlay() as ToolsLayout).findViewById<RecyclerView>(R.id.toolsRecView)
        val rows = (0 until tools.childCount).map { tools.getChildAt(it) }
        // Mojito's tools in list order, so rows[1] is the Jigger.
        assertEquals(listOf("Muddler", "Jigger"), rows.map { it.findViewById<TextView>(R.id.toolNameTextView).text.toString() })

        click(rows[1])
        assertEquals(Uri.parse("https://www.example.com/bar-tools/jigger"), nextStarted().data)
    }

    @Test
    fun aWebLinkWithTheCocktailsPathOpensThatCocktail() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://evlera.example.com/cocktail/c-old-fashioned"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        // Resolving without a class name checks that the manifest routes this link to the details
        // screen.
        val handler = app.packageManager.resolveActivity(link, 0)!!.activityInfo
        assertEquals(CocktailDetailsActivity::class.java.name, handler.name)

        // The resolved class is set explicitly, because buildActivity needs a component.
        start(link.setClassName(app, handler.name))
        assertEquals("Old Fashioned", details.nameTextView.text.toString())
        assertEquals("45 ml Bourbon", ingredientTexts().first())
    }

    @Test
    fun backClosesTheTopOverlayThenTheScreen() {
        open("c-mojito")
        click(details.toolsTextView)
        assertEquals(1, details.overlayLayout.childCount)

        // The first back closes only the top overlay; the second finishes the screen.
        details.onBackPressed()
        settle()
        assertEquals(0, details.overlayLayout.childCount)
        assertFalse(details.isFinishing)

        details.onBackPressed()
        assertTrue(details.isFinishing)
    }
}
