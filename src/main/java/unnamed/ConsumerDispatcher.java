/*
 * RxJava Consumer that routes each emitted value to one of five targets, chosen by the variant.
 * Variant 1 completes a TaskCompletionSource with the value. Variants 2 and 3 hand a fetched
 * campaigns response to the analytics handler or to the test-device handler. The target and the
 * value are cast only when accept runs, so a type mismatch throws ClassCastException there.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.inappmessaging.internal.AnalyticsEventsManager;
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;
import com.google.firebase.inappmessaging.internal.TestDeviceHelper;
import com.google.firebase.inappmessaging.model.TriggeredInAppMessage;
import com.google.internal.firebase.inappmessaging.v1.CampaignProto;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse;

import io.reactivex.functions.Consumer;

public final class ConsumerDispatcher implements Consumer {
    public final int variant;
    /**
     * For variants 0 through 3 the target is the receiver; in the default case it is campaign
     * content, passed along with the emitted Boolean.
     */
    public final Object target;

    public ConsumerDispatcher(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        switch (this.variant) {
            case 0:
                FirebaseInAppMessaging.a((FirebaseInAppMessaging) this.target, (TriggeredInAppMessage) obj);
                return;
            case 1:
                ((TaskCompletionSource) this.target).setResult(obj);
                return;
            case 2:
                ((AnalyticsEventsManager) this.target).updateContextualTriggers((FetchEligibleCampaignsResponse) obj);
                return;
            case 3:
                ((TestDeviceHelper) this.target).processCampaignFetch((FetchEligibleCampaignsResponse) obj);
                return;
            default:
                // The default branch covers 4 and any other value; the emitted value must be a
                // Boolean.
                InAppMessageStreamManager.u((CampaignProto.ThickContent) this.target, (Boolean) obj);
                return;
        }
    }
}
