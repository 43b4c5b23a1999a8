/*
 * Adapts RateLimiterClient checks into an RxJava Predicate over RateLimitProto.Counter values.
 * Each counter is paired with the RateLimit captured at construction. Kind 0 tests with
 * RateLimiterClient.b and any other kind with RateLimiterClient.i, and the boolean returned is the
 * predicate's answer.
 */
package unnamed;

import com.google.firebase.inappmessaging.internal.RateLimitProto;
import com.google.firebase.inappmessaging.internal.RateLimiterClient;
import com.google.firebase.inappmessaging.model.RateLimit;

import io.reactivex.functions.Predicate;

public final class RateLimiterPredicate implements Predicate {

    public final int kind;
    public final RateLimiterClient client;
    /**
     * The limit is fixed per instance and used for every counter the predicate tests.
     */
    public final RateLimit limit;

    public RateLimiterPredicate(RateLimiterClient client, RateLimit limit, int kind) {

        this.kind   = kind;
        this.client = client;
        this.limit  = limit;
    }

    /**
     * A value that is not a Counter throws ClassCastException here rather than making the test
     * return false.
     */
    @Override
    public final boolean test(Object counter) {

        switch(kind) {

            case 0: {
                return RateLimiterClient.b(client, limit, (RateLimitProto.Counter) counter);
            }
            default: {
                return RateLimiterClient.i(client, limit, (RateLimitProto.Counter) counter);
            }
        }
    }
}
