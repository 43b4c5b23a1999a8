/*
 * Click listener whose untyped target and caseId pick the handler. 0 calls onSaveUpdateClicked on
 * a MyBarOverlay, 1 calls hideOverlay with an OverlayManager, and any other value calls
 * onDoneClicked with an OnboardingOverlay.
 */
package unnamed;

import android.view.View;

import com.android.oleksandrpriadko.overlay.OverlayManager;
import com.evlera.myBar.MyBarOverlay;
import com.evlera.onboarding.OnboardingOverlay;
import com.evlera.onboarding.OnboardingOverlay$pageCallback$1;

public final class OverlayClickListener implements View.OnClickListener {
    public final int caseId;
    public final Object target;

    public OverlayClickListener(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.caseId;
        // The target must be the type that matches caseId; a mismatch is not caught at
        // construction and throws ClassCastException only when the view is clicked.
        if (i == 0) {
            MyBarOverlay.onSaveUpdateClicked((MyBarOverlay) this.target, view);
        } else if (i != 1) {
            OnboardingOverlay$pageCallback$1.onDoneClicked((OnboardingOverlay) this.target, view);
        } else {
            MyBarOverlay.hideOverlay((OverlayManager) this.target, view);
        }
    }
}
