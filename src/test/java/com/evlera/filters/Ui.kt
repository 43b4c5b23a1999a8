package com.evlera.filters

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evlera.R
import com.evlera.TestSupport
import com.evlera.details.CocktailDetailsActivity
import com.evlera.home.HomeActivity
import com.evlera.home.HomeCocktailsAdapter
import com.google.android.material.navigation.NavigationView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** What the list tests do as a user: open Home, pick from the drawer, pass the ad, read rows. */
object Ui {

    /** Animations end and the drawer moves (TestSupport.settle). */
    fun Activity.frames() = TestSupport.settle(this, 30)

    /** Home on a later start (the first shows the welcome banner over everything), all the stand-in cocktails listed. */
    fun home(): HomeActivity {
        // This first start is thrown away only to get past first-run, so the returned Home shows
        // no welcome banner.
        Robolectric.buildActivity(HomeActivity::class.java).setup().destroy()
        // The list loads asynchronously. Callers treat 7 as the unfiltered count.
        return Robolectric.buildActivity(HomeActivity::class.java).setup().get()
            .also { home -> TestSupport.waitFor { home.cocktailNames().size == 7 }; home.frames() }
    }

    fun HomeActivity.cocktailNames(): List<String?> =
        (findViewById<RecyclerView>(R.id.recyclerViewCocktails).adapter as HomeCocktailsAdapter).items.map { it.name }

    /** Opens [cocktailId] on details as a row tap does, once its name shows. */
    fun details(cocktailId: String): CocktailDetailsActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CocktailDetailsActivity::class.java)
            .putExtra("COCKTAIL_ID", cocktailId)
        val details = Robolectric.buildActivity(CocktailDetailsActivity::class.java, intent).setup().get()
        // The name is filled only once the cocktail has loaded, so creating the activity alone is
        // not enough.
        TestSupport.waitFor { details.findViewById<TextView>(R.id.nameTextView).text.isNotEmpty() }
        details.frames()
        return details
    }

    /** Opens the drawer and picks [itemId]; Home acts when the drawer has closed. */
    fun HomeActivity.drawer(itemId: Int) {
        findViewById<View>(R.id.imageViewMenu).performClick()
        frames()
        // Fires the menu item directly instead of tapping its view. The frames that follow let the
        // drawer close, which is when Home acts.
        findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(itemId, 0)
        frames()
    }

    /** The premium overlay: waits for its ad, then closes it, which runs the waiting action. */
    fun Activity.passPremium() {
        // Keeps waiting while the loading layout is missing, since a null view never equals GONE.
        TestSupport.waitFor { findViewById<View>(R.id.ownAdLoadingLayout)?.visibility == View.GONE }
        findViewById<View>(R.id.closeAdsTextView).performClick()
        frames()
    }

    /** The overlay of type [T] showing over this activity, if any. */
    inline fun <reified T : View> Activity.overlay(): T? {
        val container = findViewById<ViewGroup>(R.id.overlayLayout)
        // Overlays added later sit on top, so the last match is the topmost one of that type.
        return (0 until container.childCount).map { container.getChildAt(it) }.filterIsInstance<T>().lastOrNull()
    }

    /** The texts of the [textId] views in the list's rows, top to bottom. */
    fun RecyclerView.texts(textId: Int): List<String> = rows().map { it.findViewById<TextView>(textId).text.toString() }

    /**
     * Attached children only: the laid-out rows, not every adapter item.
     */
    fun RecyclerView.rows(): List<View> = (0 until childCount).map { getChildAt(it) }

    /**
     * Throws if no laid-out row shows that text.
     */
    fun RecyclerView.row(textId: Int, text: String): View = rows().first { it.findViewById<TextView>(textId).text == text }
}
