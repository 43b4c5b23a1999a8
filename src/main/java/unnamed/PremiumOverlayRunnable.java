/*
 * Defers PremiumOverlay.triggerLoadOwnAd on the stored overlay so it can be posted as a Runnable;
 * every type value takes the single default branch, so type has no effect on what runs.
 */
package unnamed;

import com.evlera.billing.PremiumOverlay;

public final class PremiumOverlayRunnable implements Runnable {
    public final int type;
    public final PremiumOverlay overlay;

    public PremiumOverlayRunnable(PremiumOverlay premiumOverlay, int type) {
        this.type = type;
        this.overlay = premiumOverlay;
    }

    @Override
    public final void run() {
        switch (this.type) {
            default:
                PremiumOverlay.triggerLoadOwnAd(this.overlay);
                return;
        }
    }
}
