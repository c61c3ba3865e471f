/*
 * A zero-argument function that does nothing and returns Unit; INSTANCE is one shared instance for
 * any caller that needs a no-op callback.
 */
package com.evsanor.dravino.android.publications.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptyValueSupplier extends Lambda<Unit> implements Function0<Unit> {
    public static final EmptyValueSupplier INSTANCE = new EmptyValueSupplier();

    public EmptyValueSupplier() {
        super(0);
    }

    @Override
    public final Unit invoke() {
        return Unit.INSTANCE;
    }
}
