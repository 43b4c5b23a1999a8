/*
 * Turns a stored string into a FileFilter. Its accept result comes entirely from
 * CrashlyticsReportPersistence.d, applied to each file together with that string.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.FileFilter;

public final class CrashlyticsReportFileFilter implements FileFilter {

    public final String prefix;

    public CrashlyticsReportFileFilter(String prefix) {

        this.prefix = prefix;
    }

    @Override
    public final boolean accept(File file) {

        return CrashlyticsReportPersistence.d(file, prefix);
    }
}
