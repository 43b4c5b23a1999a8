/*
 * Posts a ContentLoadingProgressBar step as a Runnable: type 0 calls the bar's static helper a,
 * and any other type calls b. The bar is the only captured state.
 */
package unnamed;

import androidx.core.widget.ContentLoadingProgressBar;

public final class ProgressBarRunnable implements Runnable {
    public final int type;
    /**
     * Held until run is called, so the bar stays reachable while the runnable is queued.
     */
    public final ContentLoadingProgressBar progressBar;

    public ProgressBarRunnable(ContentLoadingProgressBar contentLoadingProgressBar, int type) {
        this.type = type;
        this.progressBar = contentLoadingProgressBar;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ContentLoadingProgressBar.a(this.progressBar);
                return;
            default:
                ContentLoadingProgressBar.b(this.progressBar);
                return;
        }
    }
}
