/*
 * Creates overlays on a ViewGroup and registers them with an OverlayHelper. By default they use
 * the library's content and background view ids, a slide animation for content and a fade for the
 * background. Three methods add an overlay through the helper's default holder builder, differing
 * only in whether the view ids and a listener are supplied. createOverlayBuilder instead returns
 * an unbuilt Overlay.Builder that the caller can still adjust before calling build.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.android.oleksandrpriadko.overlay.Overlay;
import com.android.oleksandrpriadko.overlay.OverlayHelper;
import com.android.oleksandrpriadko.overlay.R;

public final class OverlayHelpers {
    public static void addDefaultOverlay(OverlayHelper overlayHelper, @NonNull ViewGroup viewGroup) {
        // Uses the library's contentOverlayLayout and backgroundOverlayLayout ids and attaches no
        // listener.
        overlayHelper.addOverlay(overlayHelper.getDefaultOverlayHolderBuilder(viewGroup, R.id.contentOverlayLayout, R.id.backgroundOverlayLayout).build());
    }

    public static void addOverlayWithIds(OverlayHelper overlayHelper, @NonNull ViewGroup viewGroup, @IdRes int i, @IdRes int i2, Overlay.OverlayListener overlayListener) {
        // i is the content view id and i2 the background view id, the same order addDefaultOverlay
        // passes to getDefaultOverlayHolderBuilder.
        overlayHelper.addOverlay(overlayHelper.getDefaultOverlayHolderBuilder(viewGroup, i, i2).overlayListener(overlayListener).build());
    }

    public static void addOverlayWithListener(OverlayHelper overlayHelper, @NonNull ViewGroup viewGroup, Overlay.OverlayListener overlayListener) {
        overlayHelper.addOverlay(overlayHelper.getDefaultOverlayHolderBuilder(viewGroup, R.id.contentOverlayLayout, R.id.backgroundOverlayLayout).overlayListener(overlayListener).build());
    }

    @NonNull
    public static Overlay.Builder createOverlayBuilder(OverlayHelper overlayHelper, @NonNull ViewGroup viewGroup, @IdRes int i, @IdRes int i2) {
        return new Overlay.Builder(viewGroup).contentView(i).animationShowContent(R.anim.overlay_module_slide_up).animationHideContent(R.anim.overlay_module_slide_down).backgroundView(i2).animationShowBackground(R.anim.overlay_module_fade_in).animationHideBackground(R.anim.overlay_module_fade_out);
    }
}
