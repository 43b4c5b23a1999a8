/*
 * RxJava consumer that takes a fetch-eligible-campaigns response and hands it, together with the
 * bound InAppMessageStreamManager, to static helper l when caseId is 0 or to f for any other
 * value.
 */
package unnamed;

import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse;

import io.reactivex.functions.Consumer;

public final class FetchResponseConsumer implements Consumer {
    public final int caseId;
    public final InAppMessageStreamManager manager;

    public FetchResponseConsumer(InAppMessageStreamManager inAppMessageStreamManager, int caseId) {
        this.caseId = caseId;
        this.manager = inAppMessageStreamManager;
    }

    @Override
    public final void accept(Object obj) {
        // The consumer returns nothing, so any effect of receiving the response comes only from
        // the chosen helper.
        if (this.caseId != 0) {
            InAppMessageStreamManager.f(this.manager, (FetchEligibleCampaignsResponse) obj);
        } else {
            InAppMessageStreamManager.l(this.manager, (FetchEligibleCampaignsResponse) obj);
        }
    }

}
