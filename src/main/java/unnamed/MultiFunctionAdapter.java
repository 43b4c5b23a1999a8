/*
 * One type that serves as version extractor, datatransport Transformer, task success listener,
 * RxJava BiFunction and Predicate, task success continuation and tab configuration strategy. The
 * int variant picks the target inside each method. Values handled: 0 to 2 in extract, 4 and 10 in
 * apply, 7 and 8 in test, 12 and 13 in then, and 15 to 17 in onConfigureTab. Methods with no
 * switch ignore the variant.
 */
package unnamed;

import android.content.Context;

import com.google.android.datatransport.Transformer;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;
import com.google.firebase.inappmessaging.internal.InstallationIdResult;
import com.google.firebase.inappmessaging.internal.injection.modules.TransportClientModule;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.perf.v1.PerfMetric;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.evlera.onboarding.OnboardingOverlay;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Predicate;

// The variant selects which callback behaviour each implemented interface uses.
public final class MultiFunctionAdapter implements LibraryVersionComponent.VersionExtractor, Transformer, OnSuccessListener,
        BiFunction, Predicate, SuccessContinuation, TabLayoutMediator.TabConfigurationStrategy {
    /**
     * Any int is accepted, with no range check, and each method sends values it does not list to
     * its own default branch. For example, variant 4 passed to extract returns
     * FirebaseCommonRegistrar.a, because extract lists only 0, 1 and 2.
     */
    public final int variant;

    public MultiFunctionAdapter(int variant) {
        this.variant = variant;
    }

    /**
     * The single-argument apply implements Transformer. Variant 4 passes a CrashlyticsReport to
     * DataTransportCrashlyticsReportSender.a, and variant 10 passes a byte array to
     * TransportClientModule.a. Every other variant turns a PerfMetric into its protocol buffer
     * bytes.
     */
    @Override
    public final Object apply(Object obj) {
        switch (this.variant) {
            case 4:
                return DataTransportCrashlyticsReportSender.a((CrashlyticsReport) obj);
            case 10:
                return TransportClientModule.a((byte[]) obj);
            default:
                return ((PerfMetric) obj).toByteArray();
        }
    }

    @Override // io.reactivex.functions.BiFunction
    public final Object apply(Object obj, Object obj2) {
        return InstallationIdResult.create((String) obj, (InstallationTokenResult) obj2);
    }

    @Override // com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor
    public final String extract(Object obj) {
        // For every branch, obj must be a Context.
        switch (this.variant) {
            case 0:
                return FirebaseCommonRegistrar.b((Context) obj);
            case 1:
                return FirebaseCommonRegistrar.c((Context) obj);
            case 2:
                return FirebaseCommonRegistrar.d((Context) obj);
            default:
                return FirebaseCommonRegistrar.a((Context) obj);
        }
    }

    @Override // com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        // Every branch, default included, calls OnboardingOverlay.onTabConfigured with the same
        // tab and position, so the variant does not change the result here.
        switch (this.variant) {
            case 15:
                OnboardingOverlay.onTabConfigured(tab, position);
                return;
            case 16:
                OnboardingOverlay.onTabConfigured(tab, position);
                return;
            case 17:
                OnboardingOverlay.onTabConfigured(tab, position);
                return;
            default:
                OnboardingOverlay.onTabConfigured(tab, position);
                return;
        }
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        // Ignores the variant; the success value must be a String.
        FirebaseInAppMessaging.b((String) obj);
    }

    @Override // io.reactivex.functions.Predicate
    public final boolean test(Object obj) {
        // Variant 7 and the default both expect a Boolean but call different methods, z and D;
        // variant 8 expects an InstallationIdResult.
        switch (this.variant) {
            case 7:
                return InAppMessageStreamManager.z((Boolean) obj);
            case 8:
                return InAppMessageStreamManager.d((InstallationIdResult) obj);
            default:
                return InAppMessageStreamManager.D((Boolean) obj);
        }
    }

    @Override // com.google.android.gms.tasks.SuccessContinuation
    public final Task then(Object obj) {
        // Variant 12 expects a ConfigContainer; 13 and the default both take a FetchResponse but
        // call different methods, a and c.
        switch (this.variant) {
            case 12:
                return FirebaseRemoteConfig.e((ConfigContainer) obj);
            case 13:
                return FirebaseRemoteConfig.a((ConfigFetchHandler.FetchResponse) obj);
            default:
                return FirebaseRemoteConfig.c((ConfigFetchHandler.FetchResponse) obj);
        }
    }
}
