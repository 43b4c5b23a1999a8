/*
 * Exercises the Hash tags item of the Home drawer, whose tag list appears only after the premium
 * overlay is passed. The hashTags helper asserts that the list overlay is absent before
 * passPremium and present after it. The add helper drives the add-tag overlay with typed text.
 * Tests seed data either through the UI or straight through a CocktailRepo built on the activity.
 * They then compare the overlay rows with what the repo returns, so the screen and storage are
 * checked against each other.
 */
package com.evlera.filters

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evlera.AppTestRunner
import com.evlera.R
import com.evlera.TestSupport
import com.evlera.filters.Ui.cocktailNames
import com.evlera.filters.Ui.drawer
import com.evlera.filters.Ui.frames
import com.evlera.filters.Ui.overlay
import com.evlera.filters.Ui.passPremium
import com.evlera.filters.Ui.row
import com.evlera.filters.Ui.texts
import com.evlera.hashtag.addHashTag.AddHashTagOverlay
import com.evlera.hashtag.allHashTags.HashTagsOverlay
import com.evlera.home.HomeActivity
import com.evlera.model.Cocktail
import com.evlera.model.repo.cocktails.CocktailRepo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** The drawer's Hash tags, behind the premium overlay: list, search, add, delete, pick (job 9). */
@RunWith(AppTestRunner::class)
class HashTagsTest {

    @Before
    fun setUp() = backend.Backend.start()

    /**
     * Builds a new repo on each call from the same cocktailsUrl string resource. The tests use it
     * to seed tags and to read back what the UI stored.
     */
    private fun HomeActivity.repo() = CocktailRepo(this, this, getString(R.string.cocktailsUrl))

    private fun HomeActivity.hashTags(): HashTagsOverlay {
        drawer(R.id.hashtags)
        // Proves that the drawer pick alone does not open the tag list.
        assertNull(overlay<HashTagsOverlay>())
        passPremium()
        return overlay<HashTagsOverlay>()!!
    }

    /**
     * Reads only the rows currently laid out as children, from top to bottom.
     */
    private fun View.tags() = findViewById<RecyclerView>(R.id.hashTagsRecView).texts(R.id.hashTagNameTextView)

    private fun View.tag(name: String) = findViewById<RecyclerView>(R.id.hashTagsRecView).row(R.id.hashTagNameTextView, name)

    /**
     * Opens the add-tag overlay from the list overlay, types the raw text and confirms. The frames
     * calls let the overlay appear and then close.
     */
    private fun HomeActivity.add(overlay: HashTagsOverlay, typed: String) {
        overlay.findViewById<View>(R.id.addHashTagTextView).performClick()
        frames()
        overlay<AddHashTagOverlay>()!!.apply {
            findViewById<EditText>(R.id.hashTagInput).setText(typed)
            findViewById<View>(R.id.addHashTagTextView).performClick()
        }
        frames()
    }

    @Test
    fun addsTagsOnceWithHashAndNarrowsThemAsYouType() {
        val home = Ui.home()
        val overlay = home.hashTags()
        // With no tags yet, the empty layout shows.
        assertEquals(View.VISIBLE, overlay.findViewById<View>(R.id.noHashTagLayout).visibility)

        // The second tiki is a duplicate, so two tags remain. Every name is stored with a leading
        // #, so the typed tiki becomes #tiki.
        home.add(overlay, "tiki")
        home.add(overlay, "sour")
        home.add(overlay, "tiki")
        // Confirming closes the add overlay every time, including on the duplicate.
        assertNull(home.overlay<AddHashTagOverlay>())
        assertEquals(listOf("#tiki", "#sour"), overlay.tags())
        assertEquals(View.GONE, overlay.findViewById<View>(R.id.noHashTagLayout).visibility)
        // The repo holds the same two names in the same order, so the list shows stored tags.
        assertEquals(listOf("#tiki", "#sour"), home.repo().findAllHashTags().map { it.name })

        // The search ignores case: TI matches #tiki and not #sour.
        overlay.findViewById<EditText>(R.id.searchInput).setText("TI")
        home.frames()
        assertEquals(listOf("#tiki"), overlay.tags())
        // The clear icon empties the search field and brings the full list back.
        overlay.findViewById<View>(R.id.clearInputImageView).performClick()
        home.frames()
        assertEquals(listOf("#tiki", "#sour"), overlay.tags())
    }

    @Test
    fun deletesATagAfterTheBanner() {
        val home = Ui.home()
        // The tags are seeded through the repo with their # already in place, before the overlay
        // opens and lists them.
        home.repo().apply { addHashTag("#tiki"); addHashTag("#sour") }
        val overlay = home.hashTags()
        // Delete first shows a confirmation banner, and nothing is removed until OK is tapped.
        overlay.tag("#tiki").findViewById<View>(R.id.deleteHashTagTextView).performClick()
        home.frames()
        val title = home.findViewById<TextView>(R.id.titleTextView)
        assertEquals("Remove the hash tag #tiki?", title.text.toString())
        // Both tags are still listed while the banner is up.
        assertEquals(listOf("#tiki", "#sour"), overlay.tags())

        // OK removes the tag from both the list and the repo, and the banner's title view leaves
        // the hierarchy.
        home.findViewById<View>(R.id.okActionTextView).performClick()
        home.frames()
        assertEquals(listOf("#sour"), overlay.tags())
        assertEquals(listOf("#sour"), home.repo().findAllHashTags().map { it.name })
        assertNull(home.findViewById<View>(R.id.titleTextView))
    }

    @Test
    fun pickedTagFiltersTheListToItsCocktails() {
        val home = Ui.home()
        home.repo().apply {
            // Only objectId is set on these cocktails, because addHashTagToCocktail links the tag
            // by those ids.
            addHashTagToCocktail(Cocktail().apply { objectId = "c-mojito" }, "#summer")
            addHashTagToCocktail(Cocktail().apply { objectId = "c-daiquiri" }, "#summer")
            // #winter exists but is linked to no cocktail, so the #summer filter must ignore it.
            addHashTag("#winter")
        }
        // Picking a tag closes the overlay and narrows the Home list to the linked cocktails.
        home.hashTags().tag("#summer").performClick()
        TestSupport.waitFor { home.cocktailNames().toSet() == setOf("Mojito", "Daiquiri") }
        home.frames()
        assertNull(home.overlay<HashTagsOverlay>())
        assertEquals("#summer", home.findViewById<TextView>(R.id.selectedHashTagTextView).text.toString())
    }
}
