/*
 * Click listener that binds an adapter and an item position at construction, then on each click
 * forwards both, with the clicked view, to one of two static HomeCocktailsAdapter handlers.
 */
package unnamed;

import android.view.View;

import com.evlera.home.HomeCocktailsAdapter;

// Handles clicks on an adapter item; mode selects the action.
public final class CocktailsAdapterClickListener implements View.OnClickListener {

    public final int mode;
    public final HomeCocktailsAdapter adapter;
    public final int position;

    public CocktailsAdapterClickListener(HomeCocktailsAdapter homeCocktailsAdapter, int position, int mode) {
        this.mode = mode;
        this.adapter = homeCocktailsAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only mode 0 takes the alternate handler; every other value, such as 1 or 7, falls to
        // dispatchItemClick.
        switch (this.mode) {
            case 0:
                HomeCocktailsAdapter.dispatchItemClickAlt(this.adapter, this.position, view);
                break;
            default:
                HomeCocktailsAdapter.dispatchItemClick(this.adapter, this.position, view);
                break;
        }
    }
}
