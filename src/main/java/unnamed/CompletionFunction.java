/*
 * RxJava function that holds one untyped target and, depending on caseId, passes each input either
 * with a TaskCompletionSource to DisplayCallbacksImpl.c or with a RateLimiterClient to
 * RateLimiterClient.g, returning that helper's result.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.inappmessaging.internal.DisplayCallbacksImpl;
import com.google.firebase.inappmessaging.internal.RateLimitProto;
import com.google.firebase.inappmessaging.internal.RateLimiterClient;

import io.reactivex.functions.Function;

public final class CompletionFunction implements Function {
    public final int caseId;
    public final Object target;

    public CompletionFunction(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final Object apply(Object obj) {
        // The caller must pair caseId 0 with a TaskCompletionSource target and any other caseId
        // with a RateLimiterClient; otherwise the cast throws when the function is applied.
        switch (this.caseId) {
            case 0:
                return DisplayCallbacksImpl.c((TaskCompletionSource) this.target, (Throwable) obj);
            default:
                return RateLimiterClient.g((RateLimiterClient) this.target, (RateLimitProto.RateLimit) obj);
        }
    }
}
