/*
 * One click listener serves rows from two adapters. It dispatches on kind to static handlers on
 * the ingredients list Holder or on ShoppingListAdapter.Holder, passing three stored objects plus
 * the clicked view. The three fields are typed as Object so that both argument layouts fit, and
 * each case casts them back.
 */
package unnamed;

import android.view.View;

import com.evlera.home.filters.ingredientsList.Holder;
import com.evlera.home.filters.ingredientsList.IngredientsListAdapter;
import com.evlera.model.IngredientItem;
import com.evlera.model.ShoppingItem;
import com.evlera.shoppingList.ShoppingListAdapter;

/**
 * kinds 0 to 2 expect first, second and third to be a listener, a Holder and an IngredientItem.
 * Any other kind uses the shopping-list order instead.
 */
public final class IngredientHolderClickListener implements View.OnClickListener {

    public final int kind;
    /**
     * Its meaning depends on kind. A mismatched object throws ClassCastException when the click
     * happens, not at construction.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Kind is the second constructor parameter, between first and second, so callers must place it
     * there even though it is stored first.
     */
    public IngredientHolderClickListener(Object first, int kind, Object second, Object third) {

        this.kind  = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(View view) {

        switch(kind) {
            case 0: {
                Holder.onItemTapped(
                        (IngredientsListAdapter.Listener) first, (Holder) second, (IngredientItem) third, view);
                break;
            }
            case 1: {
                Holder.onItemClickedFromHolder(
                        (IngredientsListAdapter.Listener) first, (Holder) second, (IngredientItem) third, view);
                break;
            }
            case 2: {
                Holder.onItemClickWithHolder(
                        (IngredientsListAdapter.Listener) first, (Holder) second, (IngredientItem) third, view);
                break;
            }
            default: {
                // Here second is a View and third is the shopping list Holder, whereas kinds 0 to
                // 2 carry their Holder in second.
                ShoppingListAdapter.Holder.onBuyClick(
                        (ShoppingItem) first, (View) second, (ShoppingListAdapter.Holder) third, view);
            }
        }
    }
}
