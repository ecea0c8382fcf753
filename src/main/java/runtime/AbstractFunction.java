package runtime;

/**
 * Base of the app's function objects: kotlin's Lambda of the given arity.
 */
public abstract class AbstractFunction extends kotlin.jvm.internal.Lambda<Object> {
    protected AbstractFunction(int arity) {
        super(arity);
    }
}
