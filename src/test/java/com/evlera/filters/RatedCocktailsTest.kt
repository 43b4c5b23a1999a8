/*
 * Checks the Rated cocktails overlay from the Home drawer against ratings set on the details
 * screen. rateOnDetails opens CocktailDetailsActivity for one id through Ui.details and taps a
 * star, so ratings exist before Home is built. The rated list uses HomeCocktailsAdapter, and its
 * rows let the user re-rate, favourite and open a cocktail. Each of these actions is checked
 * through a CocktailRepo or the next started activity.
 */
package com.evlera.filters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evlera.AppTestRunner
import com.evlera.R
import com.evlera.TestSupport
import com.evlera.details.CocktailDetailsActivity
import com.evlera.filters.Ui.drawer
import com.evlera.filters.Ui.frames
import com.evlera.filters.Ui.overlay
import com.evlera.filters.Ui.row
import com.evlera.home.HomeActivity
import com.evlera.home.HomeCocktailsAdapter
import com.evlera.model.repo.cocktails.CocktailRepo
import com.evlera.ratedCocktails.RatedCocktailsOverlay
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The drawer's Rated cocktails: the rated list with stars, re-rate, favourite, open (job 10). */
@RunWith(AppTestRunner::class)
class RatedCocktailsTest {

    @Before
    fun setUp() = backend.Backend.start()

    private fun HomeActivity.ratedList(): RecyclerView {
        drawer(R.id.ratedCocktails)
        // Returns the list without waiting, so callers wait on its adapter themselves.
        return overlay<RatedCocktailsOverlay>()!!.findViewById(R.id.recyclerViewCocktails)
    }

    /**
     * Tapping star N on details stores rating N, so star4ImageView is read back as 4 below.
     */
    private fun rateOnDetails(cocktailId: String, starId: Int) =
        Ui.details(cocktailId).findViewById<View>(starId).performClick()

    @Test
    fun withNothingRatedTheEmptyTextShows() {
        val home = Ui.home()
        home.drawer(R.id.ratedCocktails)
        val empty = home.overlay<RatedCocktailsOverlay>()!!.findViewById<TextView>(R.id.noRatedCocktails)
        // Polls because the overlay decides between the list and the empty text only after it
        // opens.
        TestSupport.waitFor { empty.visibility == View.VISIBLE }
    }

    @Test
    fun listsTheCocktailsRatedOnDetailsToReRateFavouriteAndOpen() {
        // Both ratings are made on separate details activities before Home starts, so the overlay
        // loads both.
        rateOnDetails("c-mojito", R.id.star4ImageView)
        rateOnDetails("c-negroni", R.id.star2ImageView)
        val home = Ui.home()
        val list = home.ratedList()
        val adapter = list.adapter as HomeCocktailsAdapter
        TestSupport.waitFor { adapter.itemCount == 2 }
        home.frames()
        // Compared as a set, because the overlay's order is not under test.
        assertEquals(setOf("Mojito" to 4, "Negroni" to 2), adapter.items.map { it.name to it.rating?.rating }.toSet())
        val mojito = list.row(R.id.textViewName, "Mojito")
        // With a rating of 4, star 4 draws the accent resource and star 5 the semi-white one.
        // createdFromResId reports which resource each drawable came from.
        val stars = listOf(R.id.star4ImageView, R.id.star5ImageView).map {
            shadowOf(mojito.findViewById<ImageView>(it).drawable).createdFromResId
        }
        assertEquals(listOf(R.drawable.ic_round_star_rate_36_accent, R.drawable.ic_round_star_rate_36_semi_white), stars)

        val repo = CocktailRepo(home, home, home.getString(R.string.cocktailsUrl))
        // Tapping star 5 in the row re-rates at once, and the repo reads 5 without any wait.
        mojito.findViewById<View>(R.id.star5ImageView).performClick()
        assertEquals(5, repo.findRating("c-mojito")?.rating)
        // The heart checkbox stores the id in the favourites list.
        mojito.findViewById<View>(R.id.favouritesCheckbox).performClick()
        assertEquals(listOf("c-mojito"), repo.favouriteCocktailsIds)

        // A row tap starts details with the cocktail's id in the COCKTAIL_ID extra.
        mojito.performClick()
        home.frames()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(CocktailDetailsActivity::class.java.name to "c-mojito",
            started.component?.className to started.getStringExtra("COCKTAIL_ID"))
    }
}
