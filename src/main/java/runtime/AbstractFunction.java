package runtime;

/**
 * Base of the app's function objects: kotlin's Lambda of the given arity.
 */
public abstract class AbstractFunction<R> extends kotlin.jvm.internal.Lambda<R> {
    protected AbstractFunction(int arity) {
        super(arity);
    }
}
