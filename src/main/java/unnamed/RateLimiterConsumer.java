/*
 * Routes an RxJava Consumer callback into RateLimiterClient. Kind 0 treats the value as a
 * RateLimitProto.RateLimit and passes it to RateLimiterClient.h. Any other kind treats the value
 * as a Throwable for RateLimiterClient.f.
 */
package unnamed;

import com.google.firebase.inappmessaging.internal.RateLimitProto;
import com.google.firebase.inappmessaging.internal.RateLimiterClient;

import io.reactivex.functions.Consumer;

public final class RateLimiterConsumer implements Consumer {

    public final int kind;
    public final RateLimiterClient client;

    public RateLimiterConsumer(RateLimiterClient client, int kind) {

        this.kind   = kind;
        this.client = client;
    }

    @Override
    public final void accept(Object value) {

        // A value of the wrong type for the kind throws ClassCastException here.
        switch(kind) {
            case 0: {
                RateLimiterClient.h(client, (RateLimitProto.RateLimit) value);
                break;
            }
            default: {
                RateLimiterClient.f(client, (Throwable) value);
            }
        }
    }
}
