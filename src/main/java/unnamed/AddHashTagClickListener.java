/*
 * Click listener that holds an overlay and hands each click, with the clicked view, to
 * AddHashTagOverlay.onAddHashTagClick; the stored caseId does not change which method runs.
 */
package unnamed;

import android.view.View;

import com.evlera.hashtag.addHashTag.AddHashTagOverlay;

public final class AddHashTagClickListener implements View.OnClickListener {
    public final int caseId;
    public final AddHashTagOverlay overlay;

    public AddHashTagClickListener(AddHashTagOverlay addHashTagOverlay, int caseId) {
        this.caseId = caseId;
        this.overlay = addHashTagOverlay;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AddHashTagOverlay.onAddHashTagClick(this.overlay, view);
    }
}
