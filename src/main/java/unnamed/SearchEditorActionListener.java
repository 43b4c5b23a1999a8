/*
 * Editor action listener that hands every IME action from a text field to
 * SearchByIngredientsOverlay.onSearchEditorAction and returns that method's boolean, which tells
 * TextView whether the action was consumed.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.evlera.searchByIngredients.SearchByIngredientsOverlay;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final int caseId;
    public final SearchByIngredientsOverlay overlay;

    public SearchEditorActionListener(SearchByIngredientsOverlay searchByIngredientsOverlay, int caseId) {
        this.caseId = caseId;
        this.overlay = searchByIngredientsOverlay;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // The switch has only a default branch, so every caseId produces the same call.
        switch (this.caseId) {
            default:
                return SearchByIngredientsOverlay.onSearchEditorAction(this.overlay, textView, actionId, keyEvent);
        }
    }
}
