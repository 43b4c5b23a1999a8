/*
 * Click listener that forwards a click, with the stored holder and map entry, to one of two static
 * SavedHolder handlers chosen by the case number.
 */
package unnamed;

import android.view.View;

import com.evlera.home.filters.ingredientsList.SavedHolder;

import java.util.Map;

public final class SavedHolderClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final Map.Entry entry;
    public final SavedHolder holder;

    public SavedHolderClickListener(SavedHolder savedHolder, Map.Entry entry, int caseIndex) {
        this.caseIndex = caseIndex;
        this.holder = savedHolder;
        this.entry = entry;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 handles the ingredient name; any non-zero value handles the check box.
        if (this.caseIndex != 0) {
            SavedHolder.onCheckBoxClick(this.holder, this.entry, view);
        } else {
            SavedHolder.onIngredientNameClick(this.holder, this.entry, view);
        }
    }
}
