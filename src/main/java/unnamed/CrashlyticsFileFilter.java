package unnamed;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.FilenameFilter;

// File name filter backed by one of two report persistence checks, chosen by mode.
public final class CrashlyticsFileFilter implements FilenameFilter {

    /**
     * 0 uses check f; any other value uses check b.
     */
    public final int mode;

    public CrashlyticsFileFilter(int mode) {
        this.mode = mode;
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String str) {
        // The branch depends only on the mode fixed at construction, so one instance always
        // applies the same check.
        switch (this.mode) {
            case 0:
                return CrashlyticsReportPersistence.f(file, str);
            default:
                return CrashlyticsReportPersistence.b(file, str);
        }
    }
}
