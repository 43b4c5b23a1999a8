/*
 * Routes keyboard editor actions from a TextView to a static search handler and returns its
 * boolean, which tells Android whether the action was handled. Types 0 to 3 send the event to
 * HashTagsOverlay.onSearchEditorAction, and any other type sends it to
 * HomeActivity.onSearchEditorAction.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.evlera.hashtag.allHashTags.HashTagsOverlay;
import com.evlera.home.HomeActivity;

public final class HashTagEditorActionListener implements TextView.OnEditorActionListener {
    public final int type;
    /**
     * Its class must match the type: a HashTagsOverlay for 0 to 3, and a HomeActivity otherwise,
     * or the cast fails.
     */
    public final Object target;

    public HashTagEditorActionListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (this.type) {
            case 0:
                return HashTagsOverlay.onSearchEditorAction((HashTagsOverlay) this.target, textView, actionId, keyEvent);
            case 1:
                return HashTagsOverlay.onSearchEditorAction((HashTagsOverlay) this.target, textView, actionId, keyEvent);
            case 2:
                return HashTagsOverlay.onSearchEditorAction((HashTagsOverlay) this.target, textView, actionId, keyEvent);
            case 3:
                return HashTagsOverlay.onSearchEditorAction((HashTagsOverlay) this.target, textView, actionId, keyEvent);
            default:
                return HomeActivity.onSearchEditorAction((HomeActivity) this.target, textView, actionId, keyEvent);
        }
    }
}
