/*
 * Runnable that calls AddHashTagOverlay.refreshHashTags on the overlay captured at construction
 * each time it runs; run does not read caseId.
 */
package unnamed;

import com.evlera.hashtag.addHashTag.AddHashTagOverlay;

public final class AddHashTagTask implements Runnable {
    public final int caseId;
    public final AddHashTagOverlay overlay;

    public AddHashTagTask(AddHashTagOverlay addHashTagOverlay, int caseId) {
        this.caseId = caseId;
        this.overlay = addHashTagOverlay;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AddHashTagOverlay.refreshHashTags(this.overlay);
    }
}
