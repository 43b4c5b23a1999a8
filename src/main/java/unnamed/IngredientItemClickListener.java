/*
 * Forwards a click on an ingredient row to one of three static Holder methods:
 * onAddToSearchClicked for kind 0, onAddToSearchTapped for kind 1 and onAddToSearchSelected for
 * every other kind. Each receives the stored adapter listener, the stored item and the clicked
 * view.
 */
package unnamed;

import android.view.View;

import com.evlera.home.filters.ingredientsList.Holder;
import com.evlera.home.filters.ingredientsList.IngredientsListAdapter;
import com.evlera.model.IngredientItem;

public final class IngredientItemClickListener implements View.OnClickListener {

    public final int kind;
    public final IngredientsListAdapter.Listener listener;
    public final IngredientItem item;

    public IngredientItemClickListener(IngredientsListAdapter.Listener listener,
                                       IngredientItem item,
                                       int kind) {

        this.kind = kind;
        this.listener = listener;
        // The item is captured when the listener is built, so a row rebound to another item keeps
        // acting on the old one unless it is given a new listener.
        this.item = item;
    }

    @Override
    public final void onClick(View view) {

        switch(kind) {
            case 0: {
                Holder.onAddToSearchClicked(listener, item, view);
                break;
            }
            case 1: {
                Holder.onAddToSearchTapped(listener, item, view);
                break;
            }
            default: {
                Holder.onAddToSearchSelected(listener, item, view);
            }
        }
    }
}
