/*
 * Click listener that forwards a click on the about overlay to one of four static handlers on
 * AboutOverlay, chosen by the case number given at construction; the overlay and the clicked view
 * are passed through unchanged.
 */
package unnamed;

import android.view.View;

import com.evlera.info.AboutOverlay;

public final class AboutOverlayClickListener implements View.OnClickListener {
    /**
     * Selects the handler. The switch repeats the same four handlers in a fixed cycle, so for 0
     * through 15 the handler depends only on the value modulo 4.
     */
    public final int caseIndex;
    public final AboutOverlay overlay;

    public AboutOverlayClickListener(AboutOverlay aboutOverlay, int caseIndex) {
        this.caseIndex = caseIndex;
        this.overlay = aboutOverlay;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Cases run onYoutubeClick, onFacebookClick, onInstagramClick and onPatreonClick in that
        // order and then start over, so caseIndex 9 gives 9 mod 4 = 1 and reaches onFacebookClick.
        // The default catches 15, anything above it and any negative value, and all of these go to
        // onPatreonClick.
        switch (this.caseIndex) {
            case 0:
                AboutOverlay.onYoutubeClick(this.overlay, view);
                return;
            case 1:
                AboutOverlay.onFacebookClick(this.overlay, view);
                return;
            case 2:
                AboutOverlay.onInstagramClick(this.overlay, view);
                return;
            case 3:
                AboutOverlay.onPatreonClick(this.overlay, view);
                return;
            case 4:
                AboutOverlay.onYoutubeClick(this.overlay, view);
                return;
            case 5:
                AboutOverlay.onFacebookClick(this.overlay, view);
                return;
            case 6:
                AboutOverlay.onInstagramClick(this.overlay, view);
                return;
            case 7:
                AboutOverlay.onPatreonClick(this.overlay, view);
                return;
            case 8:
                AboutOverlay.onYoutubeClick(this.overlay, view);
                return;
            case 9:
                AboutOverlay.onFacebookClick(this.overlay, view);
                return;
            case 10:
                AboutOverlay.onInstagramClick(this.overlay, view);
                return;
            case 11:
                AboutOverlay.onPatreonClick(this.overlay, view);
                return;
            case 12:
                AboutOverlay.onYoutubeClick(this.overlay, view);
                return;
            case 13:
                AboutOverlay.onFacebookClick(this.overlay, view);
                return;
            case 14:
                AboutOverlay.onInstagramClick(this.overlay, view);
                return;
            default:
                AboutOverlay.onPatreonClick(this.overlay, view);
                return;
        }
    }
}
