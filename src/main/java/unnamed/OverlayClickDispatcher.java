/*
 * Shared click listener for overlays, chips and list rows. Each instance holds an owner and an
 * item; on click it passes both, with the clicked view, to a static handler picked by the variant.
 * Both are stored as Object and cast only on click, so a pair that does not match the variant's
 * types throws ClassCastException at click time, not when the listener is attached. Variants cover
 * overlay clicks, product URLs, categories, hashtag deletion, chip removal, favourites, ingredient
 * selection and shopping list removal.
 */
package unnamed;

import android.view.View;

import com.android.oleksandrpriadko.overlay.Overlay;
import com.android.oleksandrpriadko.overlay.OverlayRenderer;
import com.google.android.material.chip.Chip;
import com.evlera.billing.PremiumOverlay;
import com.evlera.details.CocktailDetailsActivity;
import com.evlera.hashtag.addHashTag.HashTagsAdapter;
import com.evlera.hashtag.addHashTag.Holder;
import com.evlera.hashtag.allHashTags.HashTagsOverlay;
import com.evlera.hashtag.allHashTags.HashTagsOverlay$adapterHashTags$1;
import com.evlera.home.HomeActivity;
import com.evlera.home.ItemHolder;
import com.evlera.model.Cocktail;
import com.evlera.model.CocktailCategory;
import com.evlera.model.HashTag;
import com.evlera.shoppingList.ShoppingListAdapter;

import java.util.Map;

public final class OverlayClickDispatcher implements View.OnClickListener {
    public final int variant;
    public final Object owner;
    /**
     * The item is bound when the listener is built, so a recycled row keeps acting on that item
     * until it gets a new listener.
     */
    public final Object item;

    public OverlayClickDispatcher(Object owner, Object item, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                OverlayRenderer.onOverlayClicked((OverlayRenderer) this.owner, (Overlay) this.item, view);
                return;
            case 1:
                // Here the item is a String URL handed to the premium overlay.
                PremiumOverlay.openProductUrl((PremiumOverlay) this.owner, (String) this.item, view);
                return;
            case 2:
                CocktailDetailsActivity.onCategoryClicked((CocktailDetailsActivity) this.owner, (CocktailCategory) this.item, view);
                return;
            case 3:
                // The owner here is the adapter's ItemListener, not a view holder.
                Holder.onDeleteClick$lambda0((HashTagsAdapter.ItemListener) this.owner, (HashTag) this.item, view);
                return;
            case 4:
                HashTagsOverlay$adapterHashTags$1.deleteHashTagAndRefresh$lambda0((HashTagsOverlay) this.owner, (HashTag) this.item, view);
                return;
            case 5:
                HomeActivity.onIngredientChipCloseClicked$lambda3((HomeActivity) this.owner, (Chip) this.item, view);
                return;
            case 6:
                ItemHolder.toggleFavourite$lambda0((ItemHolder) this.owner, (Cocktail) this.item, view);
                return;
            case 7:
                // Variant 7 uses the categorised-ingredients ItemHolder, a different class from
                // the home ItemHolder in variant 6, and its item is a Map.Entry.
                com.evlera.home.filters.ingredientCategories.categorisedingredients.ItemHolder.onIngredientClick$lambda0((com.evlera.home.filters.ingredientCategories.categorisedingredients.ItemHolder) this.owner,
                        (Map.Entry) this.item, view);
                return;
            default:
                // The default branch covers 8 and any other value, and its item is also a
                // Map.Entry.
                ShoppingListAdapter.Holder.onRemoveClick$lambda2((ShoppingListAdapter.Holder) this.owner, (Map.Entry) this.item, view);
                return;
        }
    }
}
