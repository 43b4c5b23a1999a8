/*
 * Implements ten callback interfaces from Firebase, the Play services Tasks API, RxJava, Realm and
 * the data transport runtime. Each callback passes the stored target, cast to the class it
 * expects, plus its own arguments to one helper. Methods with several possible helpers choose by
 * type, and the rest ignore it. An instance therefore serves one interface at a time, and its
 * target class and type must match that interface, or a cast fails with ClassCastException.
 */
package unnamed;

import com.google.android.datatransport.Transport;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.inappmessaging.internal.CampaignCacheClient;
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;
import com.google.firebase.inappmessaging.internal.MetricsLoggerClient;
import com.google.firebase.inappmessaging.internal.ProgramaticContextualTriggers;
import com.google.firebase.inappmessaging.internal.ProxyAnalyticsConnector;
import com.google.firebase.inappmessaging.internal.injection.modules.ProgrammaticContextualTriggerFlowableModule;
import com.google.firebase.inappmessaging.internal.injection.modules.TransportClientModule;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.internal.firebase.inappmessaging.v1.CampaignProto;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse;
import com.evlera.model.HashTag;
import com.evlera.model.Note;
import com.evlera.model.Rating;
import com.evlera.model.repo.cocktails.CocktailRepo;
import com.evlera.model.repo.cocktails.CocktailSearchRepo;
import com.evlera.model.repo.cocktails.CocktailsSearchRepoListener;
import com.evlera.splash.SplashPresenter;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Predicate;
import io.realm.Realm;

import java.util.concurrent.CountDownLatch;

public final class MultiDelegateListener implements SynchronizationGuard.CriticalSection, Continuation, Predicate, Deferred.DeferredHandler, ProgramaticContextualTriggers.Listener, FlowableOnSubscribe, MetricsLoggerClient.EngagementMetricsLoggerInterface, SuccessContinuation, Realm.Transaction, OnCompleteListener {
    /**
     * Values tested in the switches are 0, 2, 4, 11, 12 and 13; every other value takes each
     * switch's default branch, and each method reads type independently of the others.
     */
    public final int type;
    public final Object target;

    public MultiDelegateListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object execute() {
        switch (this.type) {
            case 0:
                return ((EventStore) this.target).cleanUp();
            default:
                return WorkInitializer.a((WorkInitializer) this.target);
        }
    }

    @Override
    public final void execute(Realm realm) {
        switch (this.type) {
            case 11:
                CocktailRepo.writeHashTag((HashTag) this.target, realm);
                return;
            case 12:
                CocktailRepo.writeNote((Note) this.target, realm);
                return;
            case 13:
                CocktailRepo.writeRating((Rating) this.target, realm);
                return;
            default:
                CocktailSearchRepo.onCategoriesRealmTransaction((CocktailsSearchRepoListener) this.target, realm);
                return;
        }
    }

    @Override
    public final void handle(Provider provider) {
        ProxyAnalyticsConnector.a((ProxyAnalyticsConnector) this.target, provider);
    }

    @Override
    public final void logEvent(byte[] bytes) {
        TransportClientModule.b((Transport) this.target, bytes);
    }

    @Override
    public final void onComplete(Task task) {
        SplashPresenter.onRemoteConfigFetched((SplashPresenter) this.target, task);
    }

    @Override
    public final void onEventTrigger(String event) {
        ProgrammaticContextualTriggerFlowableModule.b((FlowableEmitter) this.target, event);
    }

    @Override
    public final void subscribe(FlowableEmitter flowableEmitter) {
        ProgrammaticContextualTriggerFlowableModule.a((ProgrammaticContextualTriggerFlowableModule) this.target, flowableEmitter);
    }

    @Override
    public final boolean test(Object value) {
        switch (this.type) {
            case 4:
                return CampaignCacheClient.c((CampaignCacheClient) this.target, (FetchEligibleCampaignsResponse) value);
            default:
                return InAppMessageStreamManager.a((InAppMessageStreamManager) this.target, (CampaignProto.ThickContent) value);
        }
    }

    @Override
    public final Task then(Object value) {
        return ConfigFetchHandler.d((ConfigFetchHandler.FetchResponse) this.target, (ConfigContainer) value);
    }

    @Override
    public final Object then(Task task) {
        switch (this.type) {
            case 2:
                return SessionReportingCoordinator.a((SessionReportingCoordinator) this.target, task);
            default:
                return Utils.a((CountDownLatch) this.target, task);
        }
    }
}
