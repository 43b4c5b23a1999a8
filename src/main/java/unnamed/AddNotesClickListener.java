/*
 * Passes each click to the notes overlay's save handler, together with the overlay held at
 * construction and the clicked view.
 */
package unnamed;

import android.view.View;

import com.evlera.notes.AddNotesOverlay;

public final class AddNotesClickListener implements View.OnClickListener {
    public final int variant;
    public final AddNotesOverlay overlay;

    public AddNotesClickListener(AddNotesOverlay overlay, int variant) {
        this.variant = variant;
        this.overlay = overlay;
    }

    @Override
    public final void onClick(View view) {
        // Every variant value, zero included, reaches the default branch, so the stored variant
        // does not change the result.
        switch (this.variant) {
            default:
                AddNotesOverlay.onSaveClicked(this.overlay, view);
                return;
        }
    }
}
