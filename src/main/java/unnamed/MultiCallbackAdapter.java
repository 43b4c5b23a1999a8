/*
 * Implements five callback interfaces in one class. Each method casts the two stored objects to
 * the types its target expects and forwards them to a static method. displayMessage, the
 * no-argument execute, onSchedule and then ignore kind and always cast first and second the same
 * way. Only execute(Realm) switches on kind, choosing among three repository transactions and a
 * favourites search transaction. An instance therefore only works through the interface it was
 * built for, because the other methods would cast first and second to unrelated types.
 */
package unnamed;

import android.app.Activity;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks;
import com.google.firebase.inappmessaging.model.InAppMessage;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.evlera.model.Cocktail;
import com.evlera.model.HashTag;
import com.evlera.model.repo.cocktails.CocktailDetailsRepo$loadCocktailDetails$1;
import com.evlera.model.repo.cocktails.CocktailDetailsRepoListener;
import com.evlera.model.repo.cocktails.CocktailRepo;
import com.evlera.model.repo.cocktails.CocktailSearchRepo;
import com.evlera.model.repo.cocktails.CocktailsSearchRepoListener;

import io.realm.Realm;

import java.util.Date;
import java.util.List;

public final class MultiCallbackAdapter implements SynchronizationGuard.CriticalSection,
                                                   TransportScheduleCallback,
                                                   FirebaseInAppMessagingDisplay,
                                                   Continuation,
                                                   Realm.Transaction {

    /**
     * Kind is read only by execute(Realm). Values 4, 5 and 6 pick a case, and any other value
     * falls to the favourites transaction.
     */
    public final int kind;
    public final Object  first;
    public final Object second;

    /**
     * first and second follow the order of the target method's parameters. For example, a kind-5
     * instance takes the String as first and the CocktailRepo as second.
     */
    public MultiCallbackAdapter(Object first, Object second, int kind) {

        this.kind     = kind;
        this.first    = first;
        this.second   = second;
    }

    @Override
    public final void displayMessage(InAppMessage message,
                                     FirebaseInAppMessagingDisplayCallbacks callbacks) {

        // The fully qualified name is required because this class already imports an interface
        // with the same simple name from another package.
        com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplay.a(
                (com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplay) first,
                                        (Activity) second,
                                        message, callbacks);
    }

    @Override
    public final Object execute() {

        // Used as a SynchronizationGuard critical section, with the result of Uploader.c returned
        // as the section's result.
        return Uploader.c((Uploader) first, (TransportContext) second);
    }

    @Override
    public final void execute(Realm realm) {

        // The realm argument is passed on so the chosen method works inside the transaction the
        // caller has already opened.
        switch(kind) {
            case 4: {
                CocktailDetailsRepo$loadCocktailDetails$1.saveResponseToRealm(
                        (Cocktail) first, (CocktailDetailsRepoListener) second, realm);
                break;
            }
            case 5: {
                CocktailRepo.runStringTransaction((String) first, (CocktailRepo) second, realm);
                break;
            }
            case 6: {
                CocktailRepo.runHashTagTransaction((Cocktail) first, (HashTag) second, realm);
                break;
            }
            default: {
                CocktailSearchRepo.onFavouritesRealmTransaction((List) first,
                        (CocktailsSearchRepoListener) second, realm);
            }
        }
    }

    @Override
    public final void onSchedule(Exception exception) {

        // The exception received from the transport scheduler is passed unchanged, together with
        // both stored objects.
        DataTransportCrashlyticsReportSender.b(
                (TaskCompletionSource) first,
                (CrashlyticsReportWithSessionId) second,
                exception);
    }

    @Override
    public final Object then(Task task) {

        // Used as a Tasks Continuation: the finished task and the stored Date go to
        // ConfigFetchHandler.c, whose return value becomes the result of the continuation.
        return ConfigFetchHandler.c((ConfigFetchHandler) first, (Date) second, task);
    }
}
