/*
 * Forwards clicks on the hashtag overlay to one of two HashTagsOverlay handlers chosen by kind.
 * Even kinds 0, 2, 4 and 6 clear the input. Odd kinds 1, 3 and 5, and every other value, including
 * 7 or a negative, add a hashtag.
 */
package unnamed;

import android.view.View;

import com.evlera.hashtag.allHashTags.HashTagsOverlay;

public final class HashTagsOverlayClickListener implements View.OnClickListener {

    public final int kind;
    public final HashTagsOverlay overlay;

    public HashTagsOverlayClickListener(HashTagsOverlay overlay, int kind) {

        this.kind = kind;
        this.overlay = overlay;
    }

    @Override
    public final void onClick(View view) {

        // The handler depends only on kind, never on which view was clicked; the view is just
        // passed along, so views given the same kind behave alike.
        switch(kind) {
            case 0: {
                HashTagsOverlay.onClearInputClick(overlay, view);
                break;
            }
            case 1: {
                HashTagsOverlay.onAddHashTagClick(overlay, view);
                break;
            }
            case 2: {
                HashTagsOverlay.onClearInputClick(overlay, view);
                break;
            }
            case 3: {
                HashTagsOverlay.onAddHashTagClick(overlay, view);
                break;
            }
            case 4: {
                HashTagsOverlay.onClearInputClick(overlay, view);
                break;
            }
            case 5: {
                HashTagsOverlay.onAddHashTagClick(overlay, view);
                break;
            }
            case 6: {
                HashTagsOverlay.onClearInputClick(overlay, view);
                break;
            }
            default: {
                HashTagsOverlay.onAddHashTagClick(overlay, view);
            }
        }
    }
}
