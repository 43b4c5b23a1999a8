/*
 * Receives the Palette from AndroidX asynchronous palette generation and passes it, with the
 * captured extension and listener, to PaletteHolderExtension. Type 0 goes to
 * onPrimaryPaletteGenerated, and any other type goes to onSecondaryPaletteGenerated.
 */
package unnamed;

import androidx.palette.graphics.Palette;

import com.android.oleksandrpriadko.recycler_adapter.PaletteHolderExtension;
import com.android.oleksandrpriadko.recycler_adapter.PaletteListener;

public final class PaletteGeneratedListener implements Palette.PaletteAsyncListener {
    public final int type;
    public final PaletteHolderExtension extension;
    /**
     * Captured at construction so the generated palette reaches this listener when onGenerated is
     * called later.
     */
    public final PaletteListener listener;

    public PaletteGeneratedListener(PaletteHolderExtension paletteHolderExtension, PaletteListener paletteListener, int type) {
        this.type = type;
        this.extension = paletteHolderExtension;
        this.listener = paletteListener;
    }

    @Override
    public final void onGenerated(Palette palette) {
        switch (this.type) {
            case 0:
                PaletteHolderExtension.onPrimaryPaletteGenerated(this.extension, this.listener, palette);
                return;
            default:
                PaletteHolderExtension.onSecondaryPaletteGenerated(this.extension, this.listener, palette);
                return;
        }
    }
}
