/*
 * Routes every click, whatever its type, to PremiumOverlay.onCloseAdsClicked with the stored
 * overlay and the clicked view, since the switch has only a default branch.
 */
package unnamed;

import android.view.View;

import com.evlera.billing.PremiumOverlay;

public final class PremiumOverlayClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Kept while the listener is attached, so a view holding this listener keeps the overlay
     * reachable.
     */
    public final PremiumOverlay overlay;

    public PremiumOverlayClickListener(PremiumOverlay premiumOverlay, int type) {
        this.type = type;
        this.overlay = premiumOverlay;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            default:
                PremiumOverlay.onCloseAdsClicked(this.overlay, view);
                return;
        }
    }
}
