/*
 * Wraps a no-argument Kotlin function as a navigation up listener, so a lambda can be given where
 * AppBarConfiguration expects an OnNavigateUpListener.
 */
package app.ui;

import androidx.navigation.ui.AppBarConfiguration;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.Function;

public final class FunctionAdapter implements AppBarConfiguration.OnNavigateUpListener, kotlin.jvm.internal.FunctionAdapter
{
    public final Function0 function;

    public FunctionAdapter(Function0 function)
    {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public Function<?> getFunctionDelegate()
    {
        return this.function;
    }

    /** The up fallback: what the function answers. */
    @Override
    public boolean onNavigateUp()
    {
        // The function must return a Boolean, or the cast fails.
        return (Boolean)this.function.invoke();
    }

    @Override
    public boolean equals(Object other)
    {
        // Equal to any object that implements both interfaces and whose delegate equals this
        // function, so two wrappers of one lambda compare equal; hashCode uses the same function
        // so that equal objects share a hash.
        return other instanceof AppBarConfiguration.OnNavigateUpListener && other instanceof kotlin.jvm.internal.FunctionAdapter ? Intrinsics.areEqual(this.function, ((kotlin.jvm.internal.FunctionAdapter)other).getFunctionDelegate()) : false;
    }

    @Override
    public int hashCode()
    {
        return this.function.hashCode();
    }
}
