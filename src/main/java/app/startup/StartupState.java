package app.startup;

import java.util.concurrent.atomic.AtomicBoolean;

/** Set once the process has registered its startup initializer. */
public final class StartupState {
    public static final AtomicBoolean initialized = new AtomicBoolean();
}
