/*
 * Defers a TransportManager call as a Runnable: type 0 runs the static helper b and any other
 * value runs d, each receiving only the stored manager.
 */
package unnamed;

import com.google.firebase.perf.transport.TransportManager;

public final class TransportManagerRunnable implements Runnable {
    public final int type;
    /**
     * Kept until run is called, so the manager stays reachable while the runnable waits to run.
     */
    public final TransportManager transportManager;

    public TransportManagerRunnable(TransportManager transportManager, int type) {
        this.type = type;
        this.transportManager = transportManager;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                TransportManager.b(this.transportManager);
                return;
            default:
                TransportManager.d(this.transportManager);
                return;
        }
    }
}
