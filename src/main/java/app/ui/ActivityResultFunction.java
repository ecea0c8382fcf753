package app.ui;

import app.util.Intrinsics;
import callbacks.BiCallback;
import callbacks.EventHandler;
import common.UnitValue;
import runtime.AbstractFunction;
import runtime.Ref;
import runtime.TypeUtils;

/**
 * Keeps the caller's two-argument callback in a shared holder, then calls H() on the launcher.
 */
public final class ActivityResultFunction extends AbstractFunction implements EventHandler {
    public final Ref<BiCallback<String, String, UnitValue>> callbackHolder;
    public final androidx.activity.result.c_2 launcher;

    public ActivityResultFunction(Ref<BiCallback<String, String, UnitValue>> holder, androidx.activity.result.c_2 launcher)
    {
        super(5);
        this.callbackHolder = holder;
        this.launcher = launcher;
    }

    @Override
    public Object handle(Object sender, Object callbackArg, Object any2, Object any3, Object any4)
    {
        Intrinsics.checkNotNullParameter(sender, "sender");
        // Any argument that is not a two-argument function clears the holder, so an earlier
        // callback is never reused.
        this.callbackHolder.element = TypeUtils.isFunctionOfArity(callbackArg, 2) ? (BiCallback)callbackArg : null;
        this.launcher.H();
        return UnitValue.INSTANCE;
    }
}
