/*
 * Click listener that forwards a click in a search-by-ingredients row to one of four static Holder
 * handlers. It passes the adapter listener, the holder and the row's map entry, and the case
 * number chooses the handler.
 */
package unnamed;

import android.view.View;

import com.evlera.searchByIngredients.SearchByIngredientsAdapter;

import java.util.Map;

public final class SearchByIngredientsClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final Map.Entry entry;
    public final SearchByIngredientsAdapter.Holder holder;
    public final SearchByIngredientsAdapter.Listener listener;

    public SearchByIngredientsClickListener(SearchByIngredientsAdapter.Listener listener, Map.Entry entry, SearchByIngredientsAdapter.Holder holder, int caseIndex) {
        this.caseIndex = caseIndex;
        this.listener = listener;
        this.entry = entry;
        this.holder = holder;
    }

    /**
     * Takes holder and entry in the opposite order from the other constructor but fills the same
     * fields, so both build identical listeners for the same arguments.
     */
    public SearchByIngredientsClickListener(SearchByIngredientsAdapter.Listener listener, SearchByIngredientsAdapter.Holder holder, Map.Entry entry, int caseIndex) {
        this.caseIndex = caseIndex;
        this.listener = listener;
        this.holder = holder;
        this.entry = entry;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 is the header, 1 the check box and 2 the details handler; 3 and every other value
        // reach onInfoClick.
        switch (this.caseIndex) {
            case 0:
                SearchByIngredientsAdapter.Holder.onHeaderClick(this.listener, this.holder, this.entry, view);
                return;
            case 1:
                SearchByIngredientsAdapter.Listener listener = this.listener;
                SearchByIngredientsAdapter.Holder.onCheckBoxClick(listener, this.holder, this.entry, view);
                return;
            case 2:
                SearchByIngredientsAdapter.Listener listener2 = this.listener;
                SearchByIngredientsAdapter.Holder.onDetailsClick(listener2, this.holder, this.entry, view);
                return;
            default:
                SearchByIngredientsAdapter.Holder.onInfoClick(this.listener, this.holder, this.entry, view);
                return;
        }
    }
}
