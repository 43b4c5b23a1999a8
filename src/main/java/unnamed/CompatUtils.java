/*
 * Static pass-throughs for Android APIs: converting HTML to styled text in compact mode, setting
 * the allow-generated-replies flag on a notification action builder, and filtering a list in place
 * by predicate.
 */
package unnamed;

import android.app.Notification;
import android.text.Html;
import android.text.Spanned;

import java.util.List;
import java.util.function.Predicate;

public final class CompatUtils {

    public static Spanned htmlToSpanned(String html) {
        // FROM_HTML_MODE_COMPACT separates block-level elements with a single line break instead
        // of blank lines.
        return Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
    }

    public static void applyAllowGeneratedReplies(Notification.Action.Builder builder, boolean allowed) {
        builder.setAllowGeneratedReplies(allowed);
    }

    public static void removeMatching(List keys, Predicate condition) {
        // Mutates the given list itself; a list that does not support removal can throw
        // UnsupportedOperationException.
        keys.removeIf(condition);
    }
}
