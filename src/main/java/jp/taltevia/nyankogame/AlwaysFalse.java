/*
 * Zero-argument function that always returns Boolean false; a single shared instance serves every
 * caller.
 */
package jp.taltevia.nyankogame;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class AlwaysFalse extends Lambda<Object> implements Function0<Object> {
    public static final AlwaysFalse INSTANCE = new AlwaysFalse();

    public AlwaysFalse() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return false;
    }
}
