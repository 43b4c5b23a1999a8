/*
 * Click listener bound to a SearchByIngredientsOverlay that maps caseId to one of five overlay
 * actions, in this order: close, search, clear, my bar and filter. For caseId 0 through 18 the
 * action is caseId mod 5 in that order. Values of 19 and above, and all negatives, go to filter.
 */
package unnamed;

import android.view.View;

import com.evlera.searchByIngredients.SearchByIngredientsOverlay;

public final class SearchOverlayClickListener implements View.OnClickListener {
    public final int caseId;
    public final SearchByIngredientsOverlay overlay;

    public SearchOverlayClickListener(SearchByIngredientsOverlay searchByIngredientsOverlay, int caseId) {
        this.caseId = caseId;
        this.overlay = searchByIngredientsOverlay;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Example: caseId 12 gives 12 mod 5 = 2 and reaches onClearClick. caseId 23 has no case
        // and falls to default, so it filters instead of following 23 mod 5 = 3.
        switch (this.caseId) {
            case 0:
                SearchByIngredientsOverlay.onCloseClick(this.overlay, view);
                return;
            case 1:
                SearchByIngredientsOverlay.onSearchClick(this.overlay, view);
                return;
            case 2:
                SearchByIngredientsOverlay.onClearClick(this.overlay, view);
                return;
            case 3:
                SearchByIngredientsOverlay.onMyBarClick(this.overlay, view);
                return;
            case 4:
                SearchByIngredientsOverlay.onFilterClick(this.overlay, view);
                return;
            case 5:
                SearchByIngredientsOverlay.onCloseClick(this.overlay, view);
                return;
            case 6:
                SearchByIngredientsOverlay.onSearchClick(this.overlay, view);
                return;
            case 7:
                SearchByIngredientsOverlay.onClearClick(this.overlay, view);
                return;
            case 8:
                SearchByIngredientsOverlay.onMyBarClick(this.overlay, view);
                return;
            case 9:
                SearchByIngredientsOverlay.onFilterClick(this.overlay, view);
                return;
            case 10:
                SearchByIngredientsOverlay.onCloseClick(this.overlay, view);
                return;
            case 11:
                SearchByIngredientsOverlay.onSearchClick(this.overlay, view);
                return;
            case 12:
                SearchByIngredientsOverlay.onClearClick(this.overlay, view);
                return;
            case 13:
                SearchByIngredientsOverlay.onMyBarClick(this.overlay, view);
                return;
            case 14:
                SearchByIngredientsOverlay.onFilterClick(this.overlay, view);
                return;
            case 15:
                SearchByIngredientsOverlay.onCloseClick(this.overlay, view);
                return;
            case 16:
                SearchByIngredientsOverlay.onSearchClick(this.overlay, view);
                return;
            case 17:
                SearchByIngredientsOverlay.onClearClick(this.overlay, view);
                return;
            case 18:
                SearchByIngredientsOverlay.onMyBarClick(this.overlay, view);
                return;
            default:
                SearchByIngredientsOverlay.onFilterClick(this.overlay, view);
                return;
        }
    }
}
