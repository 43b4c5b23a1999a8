/*
 * Wraps a target and one argument as an RxJava Action and picks the static helper by type. Type 0
 * goes to CampaignCacheClient. Types 1, 2 and 3 go to three different DisplayCallbacksImpl
 * helpers, fed a dismiss type, a model Action or an error reason. Any other value goes to
 * RateLimiterClient.
 */
package unnamed;

import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks;
import com.google.firebase.inappmessaging.internal.CampaignCacheClient;
import com.google.firebase.inappmessaging.internal.DisplayCallbacksImpl;
import com.google.firebase.inappmessaging.internal.RateLimitProto;
import com.google.firebase.inappmessaging.internal.RateLimiterClient;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse;

import io.reactivex.functions.Action;

public final class DisplayCallbackAction implements Action {
    public final int type;
    public final Object target;
    /**
     * Its runtime class must match the type; for example, type 1 needs an
     * InAppMessagingDismissType, and passing an error reason there fails the cast when run
     * executes.
     */
    public final Object argument;

    public DisplayCallbackAction(Object target, Object argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                CampaignCacheClient.d((CampaignCacheClient) this.target, (FetchEligibleCampaignsResponse) this.argument);
                return;
            case 1:
                DisplayCallbacksImpl.i((DisplayCallbacksImpl) this.target, (FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType) this.argument);
                return;
            case 2:
                // Fully qualified because io.reactivex.functions.Action is imported under the same
                // simple name.
                DisplayCallbacksImpl.j((DisplayCallbacksImpl) this.target, (com.google.firebase.inappmessaging.model.Action) this.argument);
                return;
            case 3:
                DisplayCallbacksImpl.f((DisplayCallbacksImpl) this.target, (FirebaseInAppMessagingDisplayCallbacks.InAppMessagingErrorReason) this.argument);
                return;
            default:
                RateLimiterClient.d((RateLimiterClient) this.target, (RateLimitProto.RateLimit) this.argument);
                return;
        }
    }
}
