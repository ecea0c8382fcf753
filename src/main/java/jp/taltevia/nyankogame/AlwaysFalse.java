package jp.taltevia.nyankogame;

import app.callbacks.NoArgCallback;

import app.functions.AbstractFunction;

/**
 * No-argument function that always returns false, shared through INSTANCE.
 */
public final class AlwaysFalse extends AbstractFunction implements NoArgCallback {
    public static final AlwaysFalse INSTANCE = new AlwaysFalse();

    public AlwaysFalse() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return false;
    }
}
