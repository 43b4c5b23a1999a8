/*
 * Static wrappers that pass their arguments unchanged to MenuItem setters and to
 * Context.startForegroundService. The MenuItem setters cover shortcuts with modifier masks, the
 * content description, the tooltip and the icon tint.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.MenuItem;

public final class CompatMenuHelper {
    /**
     * The int is the modifier mask for the alphabetic shortcut. The platform method taking a
     * modifier mask exists from API 26.
     */
    public static void setAlphaShortcut(MenuItem menuItem, char c, int i) {
        menuItem.setAlphabeticShortcut(c, i);
    }

    public static void setDescription(MenuItem menuItem, CharSequence charSequence) {
        menuItem.setContentDescription(charSequence);
    }

    /**
     * Context.startForegroundService exists only from API 26, so callers on older platforms must
     * not reach this method.
     */
    public static void startForegroundCompat(Context context, Intent intent) {
        context.startForegroundService(intent);
    }

    /**
     * Argument order follows MenuItem.setShortcut: numeric char, alphabetic char, numeric
     * modifiers, then alphabetic modifiers.
     */
    public static void setShortcutCompat(MenuItem menuItem, char c, char c2, int i, int i2) {
        menuItem.setShortcut(c, c2, i, i2);
    }

    public static void setNumericShortcutCompat(MenuItem menuItem, char c, int i) {
        menuItem.setNumericShortcut(c, i);
    }

    public static void setIconTint(MenuItem menuItem, ColorStateList colorStateList) {
        menuItem.setIconTintList(colorStateList);
    }

    public static void setIconTintMode(MenuItem menuItem, PorterDuff.Mode mode) {
        menuItem.setIconTintMode(mode);
    }

    public static void setTooltip(MenuItem menuItem, CharSequence charSequence) {
        menuItem.setTooltipText(charSequence);
    }
}
