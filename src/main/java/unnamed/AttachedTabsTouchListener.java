/*
 * Adapts a View.OnTouchListener callback to a static touch handler chosen by an integer type fixed
 * at construction. Types 0 to 3 cast the stored target to AttachedTabsView and call onTabTouch,
 * and any other type casts it to HomeActivity and calls onViewTouch. The handler's boolean result
 * is returned unchanged, so the handler decides whether Android treats the touch as consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.android.oleksandrpriadko.ui.attachedtabs.AttachedTabsView;
import com.evlera.home.HomeActivity;

public final class AttachedTabsTouchListener implements View.OnTouchListener {
    public final int type;
    /**
     * Held as Object so one class can serve both owners; its runtime class must match the type, or
     * the cast in onTouch throws ClassCastException.
     */
    public final Object target;

    public AttachedTabsTouchListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.type) {
            case 0:
                return AttachedTabsView.onTabTouch((AttachedTabsView) this.target, view, motionEvent);
            case 1:
                return AttachedTabsView.onTabTouch((AttachedTabsView) this.target, view, motionEvent);
            case 2:
                return AttachedTabsView.onTabTouch((AttachedTabsView) this.target, view, motionEvent);
            case 3:
                return AttachedTabsView.onTabTouch((AttachedTabsView) this.target, view, motionEvent);
            default:
                return HomeActivity.onViewTouch((HomeActivity) this.target, view, motionEvent);
        }
    }
}
