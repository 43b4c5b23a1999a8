/*
 * Defers a call on a CpuGaugeCollector with a captured Timer so it can be handed to anything that
 * runs a Runnable; type 0 selects the collector's static helper b, and any other value selects a.
 */
package unnamed;

import com.google.firebase.perf.session.gauges.CpuGaugeCollector;
import com.google.firebase.perf.util.Timer;

public final class CpuGaugeRunnable implements Runnable {
    public final int type;
    public final CpuGaugeCollector collector;
    /**
     * Captured at construction, so the helper receives this Timer instance whenever run is
     * eventually called.
     */
    public final Timer timer;

    public CpuGaugeRunnable(CpuGaugeCollector cpuGaugeCollector, Timer timer, int type) {
        this.type = type;
        this.collector = cpuGaugeCollector;
        this.timer = timer;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                CpuGaugeCollector.b(this.collector, this.timer);
                return;
            default:
                CpuGaugeCollector.a(this.collector, this.timer);
                return;
        }
    }
}
