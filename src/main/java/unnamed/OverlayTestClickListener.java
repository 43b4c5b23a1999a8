/*
 * Turns a view click into a call on the OverlayTestActivity it holds: type 0 invokes
 * onPrimaryClick and any other value invokes onSecondaryClick, both receiving the clicked view.
 */
package unnamed;

import android.view.View;

import com.android.oleksandrpriadko.overlay.OverlayTestActivity;

public final class OverlayTestClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Kept for the listener's lifetime, so the activity stays reachable as long as a view retains
     * this listener.
     */
    public final OverlayTestActivity activity;

    public OverlayTestClickListener(OverlayTestActivity overlayTestActivity, int type) {
        this.type = type;
        this.activity = overlayTestActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                OverlayTestActivity.onPrimaryClick(this.activity, view);
                return;
            default:
                OverlayTestActivity.onSecondaryClick(this.activity, view);
                return;
        }
    }
}
