/*
 * Rx Consumer that hands each received value, together with the stored storage client, to one of
 * two static ImpressionStorageClient methods picked by the case number.
 */
package unnamed;

import com.google.firebase.inappmessaging.internal.ImpressionStorageClient;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpressionList;

import io.reactivex.functions.Consumer;

public final class ImpressionConsumer implements Consumer {
    public final int caseIndex;
    public final ImpressionStorageClient storage;

    public ImpressionConsumer(ImpressionStorageClient impressionStorageClient, int caseIndex) {
        this.caseIndex = caseIndex;
        this.storage = impressionStorageClient;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object value) {
        // The case number fixes the expected value type: non-zero casts to Throwable and 0 to
        // CampaignImpressionList, so a value of the other type raises ClassCastException.
        if (this.caseIndex != 0) {
            ImpressionStorageClient.b(this.storage, (Throwable) value);
        } else {
            ImpressionStorageClient.c(this.storage, (CampaignImpressionList) value);
        }
    }
}
