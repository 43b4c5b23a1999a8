/*
 * Runnable that carries a memory gauge collector and a Timer, and on run passes both to
 * MemoryGaugeCollector.a when caseId is 0 or to MemoryGaugeCollector.b for any other value.
 */
package unnamed;

import com.google.firebase.perf.session.gauges.MemoryGaugeCollector;
import com.google.firebase.perf.util.Timer;

public final class GaugeCollectionTask implements Runnable {
    public final int caseId;
    public final MemoryGaugeCollector collector;
    /**
     * The same Timer, fixed at construction, goes to whichever helper runs.
     */
    public final Timer timer;

    public GaugeCollectionTask(MemoryGaugeCollector collector, Timer timer, int caseId) {
        this.caseId = caseId;
        this.collector = collector;
        this.timer = timer;
    }

    @Override
    public final void run() {
        if (this.caseId != 0) {
            MemoryGaugeCollector.b(this.collector, this.timer);
            return;
        }
        MemoryGaugeCollector.a(this.collector, this.timer);
    }
}
