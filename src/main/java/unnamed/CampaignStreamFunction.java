/*
 * RxJava function bound to one InAppMessageStreamManager that forwards each item, with that
 * manager, to one of two static helpers chosen by caseId.
 */
package unnamed;

import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;
import com.google.internal.firebase.inappmessaging.v1.CampaignProto;

import io.reactivex.functions.Function;

public final class CampaignStreamFunction implements Function {
    public final int caseId;
    public final InAppMessageStreamManager manager;

    public CampaignStreamFunction(InAppMessageStreamManager inAppMessageStreamManager, int caseId) {
        this.caseId = caseId;
        this.manager = inAppMessageStreamManager;
    }

    @Override
    public final Object apply(Object obj) {
        // Any nonzero caseId treats obj as a String and only 0 treats it as a ThickContent, so
        // pairing a caseId with the wrong stream fails with ClassCastException.
        if (this.caseId != 0) {
            return InAppMessageStreamManager.o(this.manager, (String) obj);
        }
        return InAppMessageStreamManager.A(this.manager, (CampaignProto.ThickContent) obj);
    }
}
