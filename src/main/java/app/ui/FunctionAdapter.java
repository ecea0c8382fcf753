package app.ui;

import app.util.Intrinsics;
import bridge.CallbackHost;
import callbacks.NoArgCallback;
import common.FunctionDescriptor;
import runtime.FunctionHolder;

/**
 * Wraps a callback so that it can be compared by the function it holds.
 */
public final class FunctionAdapter implements CallbackHost.FunctionMarker, FunctionHolder
{
    public final NoArgCallback function;

    public FunctionAdapter(NoArgCallback function)
    {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public FunctionDescriptor<?> getDescriptor()
    {
        return this.function;
    }

    @Override
    public boolean equals(Object other)
    {
        // Equal to any object implementing both interfaces whose descriptor equals the wrapped
        // function. hashCode follows the same function, so the two stay consistent.
        return other instanceof CallbackHost.FunctionMarker && other instanceof FunctionHolder ? Intrinsics.areEqual(this.function, ((FunctionHolder)other).getDescriptor()) : false;
    }

    @Override
    public int hashCode()
    {
        return this.function.hashCode();
    }
}
