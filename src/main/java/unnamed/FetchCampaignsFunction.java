/*
 * RxJava Function that captures an in-app messaging stream manager, an event name and three
 * further functions. On each apply it passes all five, together with the incoming
 * FetchEligibleCampaignsResponse, to InAppMessageStreamManager.h. The captures are final, so every
 * application sees the same event and steps.
 */
package unnamed;

import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse;

import io.reactivex.functions.Function;

public final class FetchCampaignsFunction implements Function {
    public final InAppMessageStreamManager streamManager;
    public final String event;
    public final Function firstStep;
    public final Function secondStep;
    public final Function thirdStep;

    public FetchCampaignsFunction(InAppMessageStreamManager streamManager, String event, Function firstStep,
            Function secondStep, Function thirdStep) {
        this.streamManager = streamManager;
        this.event = event;
        this.firstStep = firstStep;
        this.secondStep = secondStep;
        this.thirdStep = thirdStep;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        // obj must be a FetchEligibleCampaignsResponse; any other type throws ClassCastException
        // before h is called.
        return InAppMessageStreamManager.h(this.streamManager, this.event, this.firstStep, this.secondStep, this.thirdStep, (FetchEligibleCampaignsResponse) obj);
    }
}
