/*
 * Click listener that forwards every click, with the clicked view, to
 * SettingsOverlay.handleCloseClick for its overlay; the stored caseId does not affect which method
 * runs.
 */
package unnamed;

import android.view.View;

import com.evlera.settings.SettingsOverlay;

public final class SettingsClickListener implements View.OnClickListener {
    public final int caseId;
    public final SettingsOverlay overlay;

    public SettingsClickListener(SettingsOverlay settingsOverlay, int caseId) {
        this.caseId = caseId;
        this.overlay = settingsOverlay;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SettingsOverlay.handleCloseClick(this.overlay, view);
    }
}
