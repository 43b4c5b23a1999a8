/*
 * Packages a FirebaseInstallations instance and a boolean so a call on it can run later as a
 * Runnable; type 0 chooses the static helper a and any other value chooses c, and both receive the
 * same captured flag.
 */
package unnamed;

import com.google.firebase.installations.FirebaseInstallations;

public final class FirebaseInstallationsRunnable implements Runnable {
    public final int type;
    public final FirebaseInstallations installations;
    /**
     * Captured at construction and passed unchanged, so it must already hold the wanted value when
     * the runnable is built.
     */
    public final boolean flag;

    public FirebaseInstallationsRunnable(FirebaseInstallations firebaseInstallations, boolean flag, int type) {
        this.type = type;
        this.installations = firebaseInstallations;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                FirebaseInstallations.a(this.installations, this.flag);
                return;
            default:
                FirebaseInstallations.c(this.installations, this.flag);
                return;
        }
    }
}
