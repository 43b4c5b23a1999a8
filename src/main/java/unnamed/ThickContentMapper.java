/*
 * RxJava function that pairs a bound InAppMessageStreamManager and a String with each emitted
 * ThickContent, and returns the result of static helper b when caseId is 0 or of B otherwise.
 */
package unnamed;

import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;
import com.google.internal.firebase.inappmessaging.v1.CampaignProto;

import io.reactivex.functions.Function;

public final class ThickContentMapper implements Function {
    public final int caseId;
    public final InAppMessageStreamManager manager;
    public final String value;

    public ThickContentMapper(InAppMessageStreamManager inAppMessageStreamManager, String value, int caseId) {
        this.caseId = caseId;
        this.manager = inAppMessageStreamManager;
        this.value = value;
    }

    @Override
    public final Object apply(Object obj) {
        // Any nonzero caseId, not only 1, selects B; both branches cast the item to ThickContent.
        if (this.caseId != 0) {
            return InAppMessageStreamManager.B(this.manager, this.value, (CampaignProto.ThickContent) obj);
        }
        return InAppMessageStreamManager.b(this.manager, this.value, (CampaignProto.ThickContent) obj);
    }
}
