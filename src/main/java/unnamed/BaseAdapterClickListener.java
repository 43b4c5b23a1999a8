/*
 * Forwards a view click, with the adapter position captured when the listener was made, to a
 * static click handler: type 0 goes to BaseAdapterRecyclerView.dispatchItemClick, and any other
 * type goes to CocktailCategoryAdapter.forwardItemClick.
 */
package unnamed;

import android.view.View;

import com.android.oleksandrpriadko.recycler_adapter.BaseAdapterRecyclerView;
import com.evlera.cocktailsCategories.CocktailCategoryAdapter;

public final class BaseAdapterClickListener implements View.OnClickListener {
    public final int type;
    public final BaseAdapterRecyclerView adapter;
    /**
     * Final and set once, so the handler always receives the position given at construction, even
     * if the item has moved since.
     */
    public final int position;

    public BaseAdapterClickListener(BaseAdapterRecyclerView baseAdapterRecyclerView, int position, int type) {
        this.type = type;
        this.adapter = baseAdapterRecyclerView;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                BaseAdapterRecyclerView.dispatchItemClick(this.adapter, this.position, view);
                return;
            default:
                // Requires the adapter to be a CocktailCategoryAdapter; any other subclass throws
                // ClassCastException here.
                CocktailCategoryAdapter.forwardItemClick((CocktailCategoryAdapter) this.adapter, this.position, view);
                return;
        }
    }
}
