/*
 * RxJava mapping function whose caseId, fixed at construction, picks one of five conversions over
 * in-app messaging campaign data. It can take the seen-campaigns list out of an impression list,
 * turn a list into an Observable, or pull a campaign id from an impression. It can also pass a
 * ThickContent or a Throwable to a static helper on InAppMessageStreamManager.
 */
package unnamed;

import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;
import com.google.internal.firebase.inappmessaging.v1.CampaignProto;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpression;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpressionList;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

public final class CampaignMapper implements Function {
    public final int caseId;

    public CampaignMapper(int caseId) {
        this.caseId = caseId;
    }

    @Override
    public final Object apply(Object obj) {
        // Each case casts obj to a different type, so a mapper must only receive the type its
        // caseId expects, or it throws ClassCastException; any value outside 0 to 3 reaches
        // default and is cast to Throwable.
        switch (this.caseId) {
            case 0:
                return ((CampaignImpressionList) obj).getAlreadySeenCampaignsList();
            case 1:
                // Emits the list elements one by one in list order, so downstream operators handle
                // one campaign at a time.
                return Observable.fromIterable((List) obj);
            case 2:
                return ((CampaignImpression) obj).getCampaignId();
            case 3:
                return InAppMessageStreamManager.m((CampaignProto.ThickContent) obj);
            default:
                return InAppMessageStreamManager.F((Throwable) obj);
        }
    }
}
