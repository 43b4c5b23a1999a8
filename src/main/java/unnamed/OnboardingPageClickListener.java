/*
 * Click listener for an onboarding page. It passes the overlay, the page position fixed at
 * construction and the clicked view to one of two static page-callback handlers, picked by the
 * variant.
 */
package unnamed;

import android.view.View;

import com.evlera.onboarding.OnboardingOverlay;
import com.evlera.onboarding.OnboardingOverlay$pageCallback$1;

public final class OnboardingPageClickListener implements View.OnClickListener {
    public final int variant;
    public final OnboardingOverlay overlay;
    /**
     * The position is fixed when the listener is built, so a listener reused for another page
     * still reports its original position.
     */
    public final int position;

    public OnboardingPageClickListener(OnboardingOverlay overlay, int position, int variant) {
        this.variant = variant;
        this.overlay = overlay;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Variant 0 selects onNextPageTapped; any other value selects onNextPageClicked.
        switch (this.variant) {
            case 0:
                OnboardingOverlay$pageCallback$1.onNextPageTapped(this.overlay, this.position, view);
                return;
            default:
                OnboardingOverlay$pageCallback$1.onNextPageClicked(this.overlay, this.position, view);
                return;
        }
    }
}
