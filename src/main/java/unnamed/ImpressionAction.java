/*
 * Rx Action that runs one of two static ImpressionStorageClient methods with the stored client and
 * campaign impression list, chosen by a case number fixed at construction.
 */
package unnamed;

import com.google.firebase.inappmessaging.internal.ImpressionStorageClient;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpressionList;

import io.reactivex.functions.Action;

public final class ImpressionAction implements Action {
    public final int caseIndex;
    public final CampaignImpressionList impressions;
    public final ImpressionStorageClient storage;

    public ImpressionAction(ImpressionStorageClient impressionStorageClient, CampaignImpressionList campaignImpressionList, int caseIndex) {
        this.caseIndex = caseIndex;
        this.storage = impressionStorageClient;
        this.impressions = campaignImpressionList;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        // Only 0 selects d; any other value, including negatives, selects e.
        if (this.caseIndex != 0) {
            ImpressionStorageClient.e(this.storage, this.impressions);
        } else {
            ImpressionStorageClient.d(this.storage, this.impressions);
        }
    }
}
