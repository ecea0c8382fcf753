/*
 * A five-argument function object that stores the caller's callback in a shared holder and then
 * starts the activity-result launcher with no input.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.TypeIntrinsics;

/**
 * Keeps the caller's two-argument callback in a shared holder, then launches the launcher.
 */
public final class ActivityResultFunction extends Lambda<Object> implements Function5<Object, Object, Object, Object, Object, Object> {
    /**
     * Because the holder is passed in, the callback is visible to any code given the same holder;
     * each invoke replaces its element.
     */
    public final Ref.ObjectRef<Function2<String, String, Unit>> callbackHolder;
    public final androidx.activity.result.ActivityResultLauncher launcher;

    public ActivityResultFunction(Ref.ObjectRef<Function2<String, String, Unit>> holder, androidx.activity.result.ActivityResultLauncher launcher)
    {
        super(5);
        this.callbackHolder = holder;
        this.launcher = launcher;
    }

    @Override
    public Object invoke(Object sender, Object callbackArg, Object any2, Object any3, Object any4)
    {
        Intrinsics.checkNotNullParameter(sender, "sender");
        // Anything that is not a two-argument function, including null, clears the holder instead
        // of failing. Only sender is null-checked, and the last three arguments are ignored.
        this.callbackHolder.element = TypeIntrinsics.isFunctionOfArity(callbackArg, 2) ? (Function2)callbackArg : null;
        this.launcher.launch(null);
        return Unit.INSTANCE;
    }
}
