/*
 * Adapts a RateLimiterClient step into an RxJava Function. Each incoming RateLimitProto.RateLimit
 * is paired with the RateLimit captured at construction. Kind 0 calls RateLimiterClient.e and any
 * other kind calls RateLimiterClient.a, and the returned object becomes the function's output.
 */
package unnamed;

import com.google.firebase.inappmessaging.internal.RateLimitProto;
import com.google.firebase.inappmessaging.internal.RateLimiterClient;
import com.google.firebase.inappmessaging.model.RateLimit;

import io.reactivex.functions.Function;

public final class RateLimiterFunction implements Function {

    public final int kind;
    public final RateLimiterClient client;
    /**
     * The limit is fixed per instance, so each rate limit being applied needs its own function
     * object.
     */
    public final RateLimit limit;

    public RateLimiterFunction(RateLimiterClient client, RateLimit limit, int kind) {

        this.kind   = kind;
        this.client = client;
        this.limit  = limit;
    }

    @Override
    public final Object apply(Object counterValue) {

        switch(kind) {
            case 0: {
                // The incoming value is cast to RateLimitProto.RateLimit even though the parameter
                // is named counterValue.
                return RateLimiterClient.e(client, limit, (RateLimitProto.RateLimit) counterValue);
            }
            default: {
                return RateLimiterClient.a(client, limit, (RateLimitProto.RateLimit) counterValue);
            }
        }
    }
}
