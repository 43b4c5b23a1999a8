/*
 * Runnable that defers one of three static calls: it holds two arguments and a case number, and
 * run() casts the arguments to the types that case expects.
 */
package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.inject.Provider;

import java.util.Map;

public final class a implements Runnable {
    public final int a;
    public final Object c;
    public final Object b;

    public a(Object first, Object second, int caseIndex) {
        this.a = caseIndex;
        this.c = first;
        this.b = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Any value other than 0 or 1 falls to the EventBus call.
        switch (this.a) {
            case 0:
                ComponentRuntime.d((OptionalProvider) this.c, (Provider) this.b);
                return;
            case 1:
                ComponentRuntime.c((LazySet) this.c, (Provider) this.b);
                return;
            default:
                EventBus.a((Map.Entry) this.c, (Event) this.b);
                return;
        }
    }
}
