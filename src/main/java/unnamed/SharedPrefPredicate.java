/*
 * Adapts a Kotlin Function1 condition to java.util.function.Predicate by passing each tested
 * object and the condition to SharedPrefRepoExtension.applyPredicate.
 */
package unnamed;

import com.evlera.model.repo.cocktails.SharedPrefRepoExtension;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

public final class SharedPrefPredicate implements Predicate {
    public final Function1 condition;

    public SharedPrefPredicate(Function1 condition) {
        this.condition = condition;
    }

    @Override
    public final boolean test(Object obj) {
        return SharedPrefRepoExtension.applyPredicate(obj, this.condition);
    }
}
