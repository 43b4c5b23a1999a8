/*
 * RxJava Function that captures one piece of campaign content. For each Boolean it receives, it
 * passes the content and the Boolean to InAppMessageStreamManager.e for variant 0, or to c for any
 * other variant.
 */
package unnamed;

import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;
import com.google.internal.firebase.inappmessaging.v1.CampaignProto;

import io.reactivex.functions.Function;

public final class ThickContentFunction implements Function {
    public final int variant;
    public final CampaignProto.ThickContent content;

    public ThickContentFunction(CampaignProto.ThickContent content, int variant) {
        this.variant = variant;
        this.content = content;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        switch (this.variant) {
            case 0:
                // obj must be a Boolean, or the cast throws ClassCastException.
                return InAppMessageStreamManager.e(this.content, (Boolean) obj);
            default:
                return InAppMessageStreamManager.c(this.content, (Boolean) obj);
        }
    }
}
