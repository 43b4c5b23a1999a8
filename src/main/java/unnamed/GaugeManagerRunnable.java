/*
 * Defers a GaugeManager call that takes a string and an ApplicationProcessState. It dispatches on
 * type to the static helper b for 0 and to a for any other value. All three values are captured at
 * construction and never change afterwards.
 */
package unnamed;

import com.google.firebase.perf.session.gauges.GaugeManager;
import com.google.firebase.perf.v1.ApplicationProcessState;

public final class GaugeManagerRunnable implements Runnable {
    public final int type;
    public final GaugeManager gaugeManager;
    public final String text;
    /**
     * Passed as captured, so the helper sees the state given at construction even if the process
     * state changes before run is called.
     */
    public final ApplicationProcessState processState;

    public GaugeManagerRunnable(GaugeManager gaugeManager, String text, ApplicationProcessState applicationProcessState, int type) {
        this.type = type;
        this.gaugeManager = gaugeManager;
        this.text = text;
        this.processState = applicationProcessState;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                GaugeManager.b(this.gaugeManager, this.text, this.processState);
                return;
            default:
                GaugeManager.a(this.gaugeManager, this.text, this.processState);
                return;
        }
    }
}
