/*
 * RxJava consumer with no bound state: caseId alone decides which static handler on
 * DisplayCallbacksImpl or InAppMessageStreamManager receives each emitted item. Most cases expect
 * a Throwable and act as error callbacks. Cases 2 and 7 expect a fetch response, 5 a Boolean and 9
 * a String.
 */
package unnamed;

import com.google.firebase.inappmessaging.internal.DisplayCallbacksImpl;
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse;

import io.reactivex.functions.Consumer;

public final class InAppMessageEventConsumer implements Consumer {
    public final int caseId;

    public InAppMessageEventConsumer(int caseId) {
        this.caseId = caseId;
    }

    @Override
    public final void accept(Object obj) {
        // The cast in each branch must match the stream's item type; a consumer attached to a
        // stream of another type throws ClassCastException on the first item. Values above 9, and
        // negatives, reach default, which treats obj as a Throwable.
        switch (this.caseId) {
            case 0:
                DisplayCallbacksImpl.b((Throwable) obj);
                return;
            case 1:
                DisplayCallbacksImpl.d((Throwable) obj);
                return;
            case 2:
                InAppMessageStreamManager.r((FetchEligibleCampaignsResponse) obj);
                return;
            case 3:
                InAppMessageStreamManager.j((Throwable) obj);
                return;
            case 4:
                InAppMessageStreamManager.p((Throwable) obj);
                return;
            case 5:
                InAppMessageStreamManager.y((Boolean) obj);
                return;
            case 6:
                InAppMessageStreamManager.v((Throwable) obj);
                return;
            case 7:
                InAppMessageStreamManager.g((FetchEligibleCampaignsResponse) obj);
                return;
            case 8:
                InAppMessageStreamManager.x((Throwable) obj);
                return;
            case 9:
                InAppMessageStreamManager.i((String) obj);
                return;
            default:
                InAppMessageStreamManager.w((Throwable) obj);
                return;
        }
    }
}
