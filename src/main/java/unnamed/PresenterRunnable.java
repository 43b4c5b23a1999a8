/*
 * Defers one of four selection updates as a Runnable, chosen by type. Type 0 applies a tab state
 * through AttachedTabsPresenter. Types 1 and 2 apply a category name or a category selection
 * through HomePresenter. Any other value applies an ingredient entry selection through the
 * listener class nested in IngredientCategoriesLayout. Each call receives the captured flag,
 * target and argument, whose runtime classes must suit the type.
 */
package unnamed;

import android.view.View;

import com.android.oleksandrpriadko.ui.attachedtabs.AttachedTabsPresenter;
import com.evlera.home.HomePresenter;
import com.evlera.home.filters.ingredientCategories.categorisedingredients.IngredientCategoriesLayout;
import com.evlera.home.filters.ingredientCategories.categorisedingredients.IngredientCategoriesLayout$ingredientCategoriesItemListener$1;
import com.evlera.model.CocktailCategory;

import java.util.Map;

public final class PresenterRunnable implements Runnable {
    public final int type;
    public final boolean flag;
    public final Object target;
    public final Object argument;

    /**
     * General constructor taking target, type, argument and flag in that order, which differs from
     * the order the fields are declared in.
     */
    public PresenterRunnable(Object target, int type, Object argument, boolean flag) {
        this.type = type;
        this.flag = flag;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Convenience constructor that fixes type to 0, so the runnable always applies the given tab
     * state to the given view.
     */
    public PresenterRunnable(AttachedTabsPresenter attachedTabsPresenter, View view, boolean flag) {
        this.type = 0;
        this.target = attachedTabsPresenter;
        this.argument = view;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                AttachedTabsPresenter.applyTabState((AttachedTabsPresenter) this.target, (View) this.argument, this.flag);
                return;
            case 1:
                // Types 1 and 2 put the flag first in the call, following HomePresenter's helper
                // parameter order.
                HomePresenter.applyCategoryNameSelection(this.flag, (HomePresenter) this.target, (String) this.argument);
                return;
            case 2:
                HomePresenter.applyCategorySelection(this.flag, (HomePresenter) this.target, (CocktailCategory) this.argument);
                return;
            default:
                // Here target is the Map.Entry and argument is the layout, the reverse of the
                // owner-then-value order of the other branches; a type 3 runnable built with a
                // layout as target fails the Map.Entry cast.
                IngredientCategoriesLayout$ingredientCategoriesItemListener$1.applyEntrySelection(this.flag, (Map.Entry) this.target, (IngredientCategoriesLayout) this.argument);
                return;
        }
    }
}
