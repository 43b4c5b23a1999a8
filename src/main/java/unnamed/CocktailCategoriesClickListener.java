/*
 * Forwards a click to CocktailCategoriesOverlay.onCloseClicked with the stored overlay and the
 * clicked view.
 */
package unnamed;

import android.view.View;

import com.evlera.cocktailsCategories.CocktailCategoriesOverlay;

public final class CocktailCategoriesClickListener implements View.OnClickListener {

    public final int kind;
    public final CocktailCategoriesOverlay overlay;

    public CocktailCategoriesClickListener(CocktailCategoriesOverlay overlay, int kind) {

        this.kind     = kind;
        this.overlay  = overlay;
    }

    @Override
    public final void onClick(View view) {

        // Only a default branch exists, so the kind value never changes the result.
        switch(kind) {
            default: {
                CocktailCategoriesOverlay.onCloseClicked(overlay, view);
                break;
            }
        }
    }
}
