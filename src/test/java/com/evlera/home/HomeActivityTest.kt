/*
 * Drives HomeActivity through an ActivityController, covering sorting, search, look, favourites,
 * first-run overlays, the rate and feedback prompts, drawer items, back handling and intents
 * delivered to the running activity. start builds and sets up the activity and waits for the first
 * names. startPastFirstRun then walks the welcome and onboarding overlays, so later checks begin
 * with an empty overlay stack. click asserts that the view handled the click and then settles.
 * deliver captures the intent a HomeActivity companion starts and passes it to the same controller
 * through pause, newIntent and resume.
 */
package com.evlera.home

import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evlera.AppTestRunner
import com.evlera.R
import com.evlera.TestSupport
import com.evlera.details.CocktailDetailsActivity
import com.evlera.info.AboutOverlay
import com.evlera.model.CocktailCategory
import com.evlera.model.Ingredient
import com.evlera.myBar.MyBarOverlay
import com.evlera.settings.SettingsOverlay
import com.evlera.shoppingList.ShoppingListOverlay
import com.google.android.material.chip.Chip
import kotlinx.android.synthetic.main.activity_home.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The home screen's jobs (GUIDE jobs 3-6, 13-16) on the stand-in data, driven as a user would. */
@RunWith(AppTestRunner::class)
class HomeActivityTest {

    /**
     * This is the default list order. The A-to-Z check sorts this same list, so both checks rest
     * on one fixture.
     */
    private val newestFirst =
        listOf("Whiskey Sour", "Cosmopolitan", "Old Fashioned", "Margarita", "Daiquiri", "Negroni", "Mojito")

    private lateinit var controller: ActivityController<HomeActivity>
    /**
     * home is a getter, not a stored value, so after start runs again it returns the new activity
     * and not the destroyed one.
     */
    private val home get() = controller.get()

    @Before
    fun setUp() {
        backend.Backend.start()
    }

    // --- driving the screen ---

    private fun settle(frames: Int = 60) = TestSupport.settle(home, frames)

    private fun start(): HomeActivity {
        // Each call replaces controller, which is why home and deliver always act on the latest
        // activity.
        controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        // Waits only until at least one name is listed, since a first start still has its welcome
        // overlay up.
        TestSupport.waitFor { names().isNotEmpty() }
        return home
    }

    /** A first start as a user goes through it: welcome OK, onboarding next, next, start My Bar, back. */
    private fun startPastFirstRun(): HomeActivity {
        start()
        click(overlayView(R.id.okActionTextView))
        // Two taps move the pager forward, and the third runs the last page's action, which opens
        // My Bar.
        repeat(3) { click(overlayView(R.id.actionTextView)) }
        // Back closes My Bar, and the assert below fails if any overlay remains.
        home.onBackPressed()
        settle()
        assertEquals(0, home.overlayLayout.childCount)
        return home
    }

    private fun click(view: View) {
        // performClick returns false when no click listener ran, so a view without a handler fails
        // here instead of doing nothing.
        assertTrue(view.performClick())
        settle()
    }

    /**
     * Searches only inside the overlay container, so ids also used on the main screen are never
     * matched.
     */
    private fun overlayView(id: Int): View = home.overlayLayout.findViewById<View>(id)!!

    private fun View.textOf(id: Int) = findViewById<TextView>(id)!!.text.toString()

    private fun overlays(): List<View> = (0 until home.overlayLayout.childCount).map { home.overlayLayout.getChildAt(it) }

    private fun names(): List<String?> =
        (home.recyclerViewCocktails.adapter as HomeCocktailsAdapter).items.map { it.name }

    private fun type(text: String, until: () -> Boolean) {
        // Setting the text starts the search, and the caller's condition says when the list has
        // caught up.
        home.searchInput.setText(text)
        TestSupport.waitFor(done = until)
    }

    private fun drawer(itemId: Int) {
        click(home.imageViewMenu)
        home.navigationView.menu.performIdentifierAction(itemId, 0)
        settle()
    }

    /**
     * Returns the Material snackbar's text if one is attached to the window, and null otherwise.
     */
    private fun snackbarText(): String? =
        home.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    private fun nextStarted(): Intent? = shadowOf(home).nextStartedActivity

    /** Delivers what a HomeActivity companion started, as Android does to the running activity. */
    private fun deliver(startIt: (Context) -> Unit) {
        startIt(home)
        // Pops the intent the companion started. The next line checks that it targets HomeActivity
        // before it reaches the running activity.
        val intent = nextStarted()!!
        assertEquals(HomeActivity::class.java.name, intent.component!!.className)
        // Pause, newIntent and resume follow the order in which Android hands an intent to an
        // activity that is already running.
        controller.pause().newIntent(intent).resume()
        TestSupport.waitFor { !home.refreshLayout.isRefreshing }
        settle()
    }

    // --- the jobs ---

    @Test
    fun listIsNewestFirstThenAToZAndPullToRefreshKeepsTheFilter() {
        startPastFirstRun()
        assertEquals(newestFirst, names())

        click(home.sortByImageView)
        // The sort toggle switches to A to Z, where Cosmopolitan comes first of the seven.
        TestSupport.waitFor { names().first() == "Cosmopolitan" }
        assertEquals(newestFirst.sortedBy { it }, names())

        // This is the filter that must survive the refresh, since only Whiskey Sour contains sour.
        type("sour") { names() == listOf("Whiskey Sour") }
        // pull the list down
        val x = home.refreshLayout.width / 2f
        val t = SystemClock.uptimeMillis()
        // A made-up drag from y 10 down to 1000 in steps of 20, with times that keep rising, pulls
        // far enough to start refreshing.
        home.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10f, 0))
        for (y in 20..1000 step 20) {
            home.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y.toFloat(), 0))
        }
        home.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 1020, MotionEvent.ACTION_UP, x, 1000f, 0))
        assertTrue(home.refreshLayout.isRefreshing)
        // The spinner tells its listener when its animation ends, in View.onAnimationEnd, which
        // Robolectric's animation runner skips: tell it as the spinner would.
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(home.refreshLayout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Settles a few frames on each poll so the refresh can finish and the spinner can hide.
        TestSupport.waitFor { settle(5); !home.refreshLayout.isRefreshing }
        // The refresh keeps both the search text and its result.
        assertEquals("sour", home.searchInput.text.toString())
        assertEquals(listOf("Whiskey Sour"), names())
    }

    @Test
    fun typingANameShowsTheMatchesAndNamesTheTermWhenNoneMatch() {
        startPastFirstRun()
        type("Negroni") { names() == listOf("Negroni") }
        // When there is a match, the empty-state text stays hidden.
        assertFalse(home.emptyStateTextView.isShown)

        type("Zombie") { home.emptyStateTextView.isShown }
        // The message quotes the term that was typed.
        assertEquals("Nothing found for \"Zombie\"", home.emptyStateTextView.text.toString())
        // it hides the rows still in the list: opaque, over the list's whole area
        settle(5)
        // An opaque background with the same top and bottom as the refresh layout means no stale
        // row shows through.
        assertEquals(PixelFormat.OPAQUE, home.emptyStateTextView.background.opacity)
        assertEquals(listOf(home.refreshLayout.top, home.refreshLayout.bottom),
            listOf(home.emptyStateTextView.top, home.emptyStateTextView.bottom))
    }

    @Test
    fun clearButtonEmptiesTheFieldAndBringsBackAll() {
        startPastFirstRun()
        type("Negroni") { names() == listOf("Negroni") }
        // The clear button shows only while the field has text.
        assertTrue(home.clearInputImageView.isShown)

        click(home.clearInputImageView)
        // Waits for all seven names, then checks that the order is back to newest first.
        TestSupport.waitFor { names().size == newestFirst.size }
        assertEquals("", home.searchInput.text.toString())
        assertFalse(home.clearInputImageView.isShown)
        assertEquals(newestFirst, names())
    }

    @Test
    fun lookToggleSwitchesToOneTextColumnAndBack() {
        startPastFirstRun()
        val grid = home.recyclerViewCocktails.layoutManager as GridLayoutManager
        // The default look has two spans, and each card has an image.
        assertEquals(2, grid.spanCount)
        assertNotNull(home.recyclerViewCocktails.getChildAt(0).findViewById<View>(R.id.imageViewCocktail))

        // After the toggle there is one span and the row has no image view, while the newest
        // cocktail stays first.
        click(home.imageViewLook)
        assertEquals(1, grid.spanCount)
        val row = home.recyclerViewCocktails.getChildAt(0)
        assertNull(row.findViewById<View>(R.id.imageViewCocktail))
        assertEquals("Whiskey Sour", row.textOf(R.id.textViewName))

        click(home.imageViewLook)
        assertEquals(2, grid.spanCount)
        assertNotNull(home.recyclerViewCocktails.getChildAt(0).findViewById<View>(R.id.imageViewCocktail))
    }

    @Test
    fun favouritingACardListsItInFavourites() {
        startPastFirstRun()
        drawer(R.id.favourites)
        // With nothing favourited, picking Favourites shows only a snackbar with this text.
        TestSupport.waitFor { snackbarText() != null }
        assertEquals("No favourite cocktails yet", snackbarText())
        home.onBackPressed()
        settle()

        // The first card is the newest cocktail, and its heart toggles the favourite.
        val card = home.recyclerViewCocktails.getChildAt(0)
        assertEquals("Whiskey Sour", card.textOf(R.id.textViewName))
        val heart = card.findViewById<View>(R.id.favouritesCheckbox)!!
        click(heart)
        assertTrue((heart as Checkable).isChecked)

        drawer(R.id.favourites)
        // The favourites list lives inside an overlay, so it is found through overlayView.
        val list = overlayView(R.id.recyclerViewCocktails) as RecyclerView
        TestSupport.waitFor { list.adapter!!.itemCount > 0 }
        settle()
        // There is exactly one favourite, shown with its heart already checked.
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("Whiskey Sour", list.getChildAt(0).textOf(R.id.textViewName))
        assertTrue((list.getChildAt(0).findViewById<View>(R.id.favouritesCheckbox) as Checkable).isChecked)
    }

    @Test
    fun firstStartShowsWelcomeThenOnboardingThenMyBarAndNotAgain() {
        start()
        // A first start shows exactly one overlay, the welcome banner.
        assertEquals(1, overlays().size)
        click(overlayView(R.id.okActionTextView))
        val action = overlayView(R.id.actionTextView) as TextView
        val pager = overlayView(R.id.onboardingViewPager) as androidx.viewpager2.widget.ViewPager2
        assertEquals("Next", action.text.toString())
        click(action)
        // The action turns one page per tap, and on the third page its label changes.
        assertEquals(1, pager.currentItem)
        click(action)
        assertEquals(2, pager.currentItem)
        assertEquals("Start My Bar", action.text.toString())
        // back does not close onboarding
        home.onBackPressed()
        settle()
        // Onboarding is still in the stack after back.
        assertTrue(overlays().any { it.findViewById<View>(R.id.onboardingViewPager) != null })
        click(action)
        // The last action leaves the My Bar overlay alone in the stack.
        assertTrue(overlays().single() is MyBarOverlay)

        // After a full teardown, a second start shows no overlays, so the first-run state outlives
        // the activity.
        controller.pause().stop().destroy()
        start()
        assertEquals(0, overlays().size)
    }

    @Test
    fun rateAndFeedbackFromTheDrawerAndOnceEachAfter120Minutes() {
        startPastFirstRun()
        // Each drawer prompt opens a banner, and its OK starts a view intent whose data is the
        // matching URL resource.
        drawer(R.id.rate)
        click(overlayView(R.id.okActionTextView))
        assertEquals(home.getString(R.string.appUrl), nextStarted()!!.dataString)
        drawer(R.id.feedback)
        click(overlayView(R.id.okActionTextView))
        assertEquals(home.getString(R.string.feedback_url), nextStarted()!!.dataString)
        assertEquals(0, overlays().size)

        // two hours of use
        ShadowSystemClock.advanceBy(Duration.ofMinutes(121))
        controller.pause().resume()
        settle()
        assertEquals(2, overlays().size)
        // One OK per banner empties the stack.
        click(overlayView(R.id.okActionTextView))
        click(overlayView(R.id.okActionTextView))
        assertEquals(0, overlays().size)
        // Another resume shows neither prompt, so each appears only once.
        controller.pause().resume()
        settle()
        assertEquals(0, overlays().size)
    }

    @Test
    fun shareAboutAndSettings() {
        startPastFirstRun()
        drawer(R.id.share)
        // Share starts a chooser that wraps a send intent whose text is the app URL resource.
        val chooser = nextStarted()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(home.getString(R.string.appUrl), send.getStringExtra(Intent.EXTRA_TEXT))

        drawer(R.id.info)
        assertTrue(overlays().single() is AboutOverlay)
        // Each About link starts an intent whose data is its URL resource.
        click(overlayView(R.id.youtube))
        assertEquals(home.getString(R.string.steve_youtube_url), nextStarted()!!.dataString)
        click(overlayView(R.id.patreon))
        assertEquals(home.getString(R.string.steve_patreon_url), nextStarted()!!.dataString)
        home.onBackPressed()
        settle()

        // Settings opens from its own button, not from the drawer, and its close image removes it.
        click(home.settingsImageView)
        assertTrue(overlays().single() is SettingsOverlay)
        click(overlayView(R.id.closeImageView))
        assertEquals(0, overlays().size)
    }

    @Test
    fun backClosesTheTopOverlayThenClearsTheFiltersThenLeaves() {
        startPastFirstRun()
        // A search term is set, and then an overlay is opened on top of it.
        type("Negroni") { names() == listOf("Negroni") }
        drawer(R.id.info)
        assertEquals(1, overlays().size)

        // The first back closes only the overlay and leaves the search in place.
        home.onBackPressed()
        settle()
        assertEquals(0, overlays().size)
        assertEquals("Negroni", home.searchInput.text.toString())

        // The second back clears the filter and brings the full list back without finishing.
        home.onBackPressed()
        TestSupport.waitFor { names().size == newestFirst.size }
        assertEquals("", home.searchInput.text.toString())
        assertFalse(home.isFinishing)

        // The third back, with nothing left to undo, finishes the activity.
        home.onBackPressed()
        assertTrue(home.isFinishing)
    }

    @Test
    fun intentsSelectACategoryOrAHashTagOrChangeTheIngredients() {
        startPastFirstRun()
        // Selecting Rum by name filters to Daiquiri and Mojito in that order.
        deliver { HomeActivity.selectCategory(it, "Rum", false) }
        assertEquals("Rum", home.selectedCategoryTextView.text.toString())
        assertEquals(listOf("Daiquiri", "Mojito"), names())

        // The object form with isPremium false also selects at once, with no premium overlay.
        deliver { HomeActivity.selectCategory(it, CocktailCategory().apply { name = "Gin"; isPremium = false }) }
        assertEquals("Gin", home.selectedCategoryTextView.text.toString())
        assertEquals(listOf("Negroni"), names())

        // A hash tag replaces the category filter. Since nothing matches summer, the empty state
        // names it.
        deliver { HomeActivity.selectHashTag(it, "summer") }
        assertFalse(home.selectedCategoryTextView.isShown)
        assertEquals("summer", home.selectedHashTagTextView.text.toString())
        assertEquals("Nothing found for \"summer\"", home.emptyStateTextView.text.toString())

        val gin = Ingredient().apply { objectId = "ing-gin"; name = "Gin" }
        val campari = Ingredient().apply { objectId = "ing-campari"; name = "Campari" }
        // Ingredients replace the hash tag filter and show as chips in the order given, and
        // Negroni remains listed.
        deliver { HomeActivity.addIngredientsToSearch(it, arrayListOf(gin, campari)) }
        assertFalse(home.selectedHashTagTextView.isShown)
        assertEquals(listOf("Gin", "Campari"), chips())
        assertTrue(names().contains("Negroni"))

        // Removing Campari leaves only Gin's chip.
        deliver { HomeActivity.removeIngredientsFromSearch(it, arrayListOf(campari)) }
        assertEquals(listOf("Gin"), chips())
    }

    /**
     * Returns the chip labels in the group's child order.
     */
    private fun chips() = (0 until home.ingredientsChipGroup.childCount)
        .map { (home.ingredientsChipGroup.getChildAt(it) as Chip).text.toString() }

    @Test
    fun intentsOpenDetailsALinkTheShoppingListOrMyBar() {
        startPastFirstRun()
        deliver { HomeActivity.redirectToDetails(it, "c-negroni") }
        // Peek waits for details to start without taking the intent, so nextStarted can pop it
        // below.
        TestSupport.waitFor { shadowOf(home).peekNextStartedActivity() != null }
        assertEquals(CocktailDetailsActivity::class.java.name, nextStarted()!!.component!!.className)

        // A URL redirect starts an intent whose data is exactly the given string.
        deliver { HomeActivity.redirectToUrl(it, "https://evlera.example.com/news") }
        assertEquals("https://evlera.example.com/news", nextStarted()!!.dataString)

        deliver { HomeActivity.toShoppingList(it) }
        // The shopping list and My Bar intents each leave exactly one overlay of their own type.
        assertTrue(overlays().single() is ShoppingListOverlay)

        deliver { HomeActivity.toMyBar(it) }
        assertTrue(overlays().single() is MyBarOverlay)
    }
}
