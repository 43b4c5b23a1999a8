/*
 * Static wrappers over ShortcutManager, the platform API for pinned shortcuts. They create a
 * shortcut result intent, check whether pin requests are supported and request a pin, each
 * returning the platform result unchanged.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

public final class ShortcutPinHelper {
    public static Intent createResultIntent(ShortcutManager shortcutManager, ShortcutInfo shortcutInfo) {
        return shortcutManager.createShortcutResultIntent(shortcutInfo);
    }

    public static boolean isPinSupported(ShortcutManager shortcutManager) {
        return shortcutManager.isRequestPinShortcutSupported();
    }

    /**
     * The IntentSender, if not null, is sent by the system once the shortcut is pinned, which can
     * be well after this call returns.
     */
    public static boolean requestPin(ShortcutManager shortcutManager, ShortcutInfo shortcutInfo, IntentSender intentSender) {
        return shortcutManager.requestPinShortcut(shortcutInfo, intentSender);
    }
}
