/*
 * Packs four values so either of two unrelated calls can run later. Type 0 hands an Uploader, a
 * TransportContext, the int and a Runnable to Uploader.b. Any other type applies an ingredient
 * selection through the listener class nested in SearchByIngredientsOverlay, passing a Map.Entry,
 * the overlay, the int and an IngredientItem.
 */
package unnamed;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.evlera.model.IngredientItem;
import com.evlera.searchByIngredients.SearchByIngredientsOverlay;
import com.evlera.searchByIngredients.SearchByIngredientsOverlay$adapterListener$1;

import java.util.Map;

public final class UploaderRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;
    /**
     * Passed unchanged to both helpers; its meaning is set by whichever helper receives it.
     */
    public final int index;
    public final Object extra;

    public UploaderRunnable(Object target, Object argument, int index, Object extra, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
        this.index = index;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                Uploader.b((Uploader) this.target, (TransportContext) this.argument, this.index, (Runnable) this.extra);
                return;
            default:
                // In this branch target must be a Map.Entry and extra an IngredientItem; a type 1
                // instance built with the Uploader arguments fails the first cast.
                SearchByIngredientsOverlay$adapterListener$1.applyIngredientSelection((Map.Entry) this.target, (SearchByIngredientsOverlay) this.argument, this.index, (IngredientItem) this.extra);
                return;
        }
    }
}
