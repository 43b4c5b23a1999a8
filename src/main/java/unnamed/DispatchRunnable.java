/*
 * Runnable that holds one three-argument call and makes it later, whenever run is invoked. The
 * variant picks the receiver and the method. The three fields are cast to that method's parameter
 * types only inside run, so a wrong type fails at run time, not at construction. Variants cover
 * hiding an overlay, sending trace, network or gauge metrics with a process state, reporting a
 * remote config lookup, and delivering repository results to two presenters.
 */
package unnamed;

import com.android.oleksandrpriadko.overlay.HideMethod;
import com.android.oleksandrpriadko.overlay.Overlay;
import com.android.oleksandrpriadko.overlay.OverlayManager;
import com.google.android.gms.common.util.BiConsumer;
import com.google.firebase.perf.transport.TransportManager;
import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.v1.GaugeMetric;
import com.google.firebase.perf.v1.NetworkRequestMetric;
import com.google.firebase.perf.v1.TraceMetric;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;
import com.evlera.cocktailsCategories.CocktailCategoriesPresenter;
import com.evlera.cocktailsCategories.CocktailCategoriesPresenter$cocktailRepoListener$1;
import com.evlera.home.HomePresenter;
import com.evlera.home.HomePresenter$cocktailRepoListener$1;
import com.evlera.model.repo.cocktails.SearchTerms;

import java.util.List;

public final class DispatchRunnable implements Runnable {
    public final int variant;
    public final Object first;
    public final Object second;
    /**
     * For variants 0 through 4, first is the receiver or callback, and second and third are its
     * arguments; variant 5 and the default use other orders, noted at those cases.
     */
    public final Object third;

    public DispatchRunnable(Object first, int variant, Object second, Object third) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                OverlayManager.onHideOverlay((OverlayManager) this.first, (Overlay) this.second, (HideMethod) this.third);
                return;
            case 1:
                // Variants 1, 2 and 3 use the same TransportManager and ApplicationProcessState
                // slots and differ only in the metric type cast from second.
                TransportManager.f((TransportManager) this.first, (TraceMetric) this.second, (ApplicationProcessState) this.third);
                return;
            case 2:
                TransportManager.e((TransportManager) this.first, (NetworkRequestMetric) this.second, (ApplicationProcessState) this.third);
                return;
            case 3:
                TransportManager.a((TransportManager) this.first, (GaugeMetric) this.second, (ApplicationProcessState) this.third);
                return;
            case 4:
                ConfigGetParameterHandler.a((BiConsumer) this.first, (String) this.second, (ConfigContainer) this.third);
                return;
            case 5:
                // Here first is the result list and third is the presenter, the reverse of the
                // receiver-first order above.
                CocktailCategoriesPresenter$cocktailRepoListener$1.transactionSync$lambda1$lambda0((List) this.first, (CocktailCategoriesPresenter$cocktailRepoListener$1) this.second, (CocktailCategoriesPresenter) this.third);
                return;
            default:
                // The default, for 6 and any other value, puts the presenter first, the search
                // terms second and the list last.
                HomePresenter$cocktailRepoListener$1.transactionSync$lambda1$lambda0((HomePresenter) this.first, (SearchTerms) this.second, (List) this.third);
                return;
        }
    }
}
