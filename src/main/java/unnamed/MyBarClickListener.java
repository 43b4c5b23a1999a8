/*
 * Click listener bound to a MyBarOverlay and an OverlayManager. For caseId 0 it passes both, with
 * the clicked view, to showRemoveAllConfirmation; for any other caseId it passes them to
 * eraseMyBarAndHide.
 */
package unnamed;

import android.view.View;

import com.android.oleksandrpriadko.overlay.OverlayManager;
import com.evlera.myBar.MyBarOverlay;

public final class MyBarClickListener implements View.OnClickListener {
    public final int caseId;
    public final OverlayManager manager;
    public final MyBarOverlay overlay;

    public MyBarClickListener(MyBarOverlay myBarOverlay, OverlayManager overlayManager, int caseId) {
        this.caseId = caseId;
        this.overlay = myBarOverlay;
        this.manager = overlayManager;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.caseId != 0) {
            MyBarOverlay.eraseMyBarAndHide(this.overlay, this.manager, view);
        } else {
            MyBarOverlay.showRemoveAllConfirmation(this.overlay, this.manager, view);
        }
    }
}
