/*
 * Task success listener that binds a MetricsLoggerClient and the InAppMessage being logged. It
 * passes the task's String result, with both, to MetricsLoggerClient.c when caseId is 0 or to
 * MetricsLoggerClient.a otherwise.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.inappmessaging.internal.MetricsLoggerClient;
import com.google.firebase.inappmessaging.model.InAppMessage;

public final class MetricsSuccessListener implements OnSuccessListener {
    public final int caseId;
    public final MetricsLoggerClient client;
    public final InAppMessage message;

    public MetricsSuccessListener(MetricsLoggerClient metricsLoggerClient, InAppMessage inAppMessage, int caseId) {
        this.caseId = caseId;
        this.client = metricsLoggerClient;
        this.message = inAppMessage;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        // The result is cast to String, so this listener must only be attached to a task that
        // yields a String.
        if (this.caseId != 0) {
            MetricsLoggerClient.a(this.client, this.message, (String) obj);
        } else {
            MetricsLoggerClient.c(this.client, this.message, (String) obj);
        }
    }

}
