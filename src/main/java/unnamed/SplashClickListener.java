/*
 * Click listener for the splash screen that passes the activity and the clicked view to one
 * SplashActivity handler: mandatory update, optional update, cancel update or retry.
 */
package unnamed;

import android.view.View;

import com.evlera.splash.SplashActivity;

public final class SplashClickListener implements View.OnClickListener {
    public final int variant;
    public final SplashActivity activity;

    public SplashClickListener(SplashActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Variants 0, 1 and 2 map to the three update handlers; 3 and any other value reach retry.
        switch (this.variant) {
            case 0:
                SplashActivity.onMandatoryUpdateClicked(this.activity, view);
                return;
            case 1:
                SplashActivity.onOptionalUpdateClicked(this.activity, view);
                return;
            case 2:
                SplashActivity.onCancelUpdateClicked(this.activity, view);
                return;
            default:
                SplashActivity.onRetryClicked(this.activity, view);
                return;
        }
    }
}
