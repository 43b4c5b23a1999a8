/*
 * Wraps HashTagsOverlay.reloadAllHashTags for the stored overlay in a Runnable; with only a
 * default branch, every kind value reloads.
 */
package unnamed;

import com.evlera.hashtag.allHashTags.HashTagsOverlay;

public final class HashTagsOverlayRunnable implements Runnable {

    public final int kind;
    public final HashTagsOverlay overlay;

    public HashTagsOverlayRunnable(HashTagsOverlay overlay, int kind) {

        this.kind = kind;
        this.overlay = overlay;
    }

    @Override
    public final void run() {

        switch(kind) {
            default: {
                HashTagsOverlay.reloadAllHashTags(overlay);
            }
        }
    }
}
