/*
 * Static pass-throughs to the platform RemoteAction icon-visibility flag and the ICU
 * DecimalFormatSymbols digit strings, keeping these platform calls behind one class.
 */
package unnamed;

import android.app.RemoteAction;
import android.icu.text.DecimalFormatSymbols;

public final class ApiCompatUtils {
    public static void setIconVisible(RemoteAction remoteAction, boolean show) {
        remoteAction.setShouldShowIcon(show);
    }

    public static boolean isIconVisible(RemoteAction remoteAction) {
        return remoteAction.shouldShowIcon();
    }

    public static String[] getDigitStrings(DecimalFormatSymbols decimalFormatSymbols) {
        return decimalFormatSymbols.getDigitStrings();
    }
}
