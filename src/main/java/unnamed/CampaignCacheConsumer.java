/*
 * Passes each value from an RxJava Consumer callback to one of two static methods on
 * CampaignCacheClient, chosen by the kind fixed at construction. Kind 0 passes a fetched campaigns
 * response, and every other kind passes an error.
 */
package unnamed;

import com.google.firebase.inappmessaging.internal.CampaignCacheClient;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse;

import io.reactivex.functions.Consumer;

public final class CampaignCacheConsumer implements Consumer {

    /**
     * Only 0 is special, so 1, -1 or any other value all take the Throwable branch.
     */
    public final int kind;
    public final CampaignCacheClient client;

    public CampaignCacheConsumer(CampaignCacheClient client, int kind) {

        this.kind   = kind;
        this.client = client;
    }

    @Override
    public final void accept(Object value) {

        switch(kind) {
            case 0: {
                // The cast assumes a kind-0 instance only receives FetchEligibleCampaignsResponse
                // values; any other value throws ClassCastException here.
                CampaignCacheClient.b(client, (FetchEligibleCampaignsResponse) value);
                break;
            }
            default: {
                CampaignCacheClient.e(client, (Throwable) value);
            }
        }
    }
}
