/*
 * RxJava function holding an untyped owner and argument. Its caseId picks a static helper that
 * receives owner, argument and the emitted item together. Cases 0 and 1 work on an
 * ImpressionStorageClient with an impression list, 2 and 3 on an InAppMessageStreamManager, and
 * default on rate-limit data.
 */
package unnamed;

import com.google.firebase.inappmessaging.internal.ImpressionStorageClient;
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;
import com.google.firebase.inappmessaging.internal.InstallationIdResult;
import com.google.firebase.inappmessaging.internal.RateLimitProto;
import com.google.firebase.inappmessaging.internal.RateLimiterClient;
import com.google.firebase.inappmessaging.model.RateLimit;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpression;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpressionList;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

import java.util.HashSet;

public final class StorageDispatchFunction implements Function {
    public final int caseId;
    public final Object owner;
    public final Object argument;

    public StorageDispatchFunction(Object owner, Object argument, int caseId) {
        this.caseId = caseId;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object apply(Object obj) {
        // Construction does no type checks, so owner and argument must match caseId. For example,
        // caseId 1 needs an ImpressionStorageClient owner and a HashSet argument, and the emitted
        // item must be a CampaignImpressionList. Any value above 3 takes the rate-limit path,
        // where owner must be a RateLimitProto.RateLimit rather than a client.
        switch (this.caseId) {
            case 0:
                return ImpressionStorageClient.a((ImpressionStorageClient) this.owner, (CampaignImpression) this.argument, (CampaignImpressionList) obj);
            case 1:
                return ImpressionStorageClient.f((ImpressionStorageClient) this.owner, (HashSet) this.argument, (CampaignImpressionList) obj);
            case 2:
                return InAppMessageStreamManager.n((InAppMessageStreamManager) this.owner, (Maybe) this.argument, (CampaignImpressionList) obj);
            case 3:
                return InAppMessageStreamManager.s((InAppMessageStreamManager) this.owner, (CampaignImpressionList) this.argument, (InstallationIdResult) obj);
            default:
                return RateLimiterClient.c((RateLimitProto.RateLimit) this.owner, (RateLimit) this.argument, (RateLimitProto.Counter) obj);
        }
    }
}
