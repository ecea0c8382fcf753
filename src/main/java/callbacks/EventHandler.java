package callbacks;

import kotlin.jvm.functions.Function5;

/**
 * A message bus handler: the five-argument function that MessageBus.send invokes.
 */
public interface EventHandler extends Function5<Object, Object, Object, Object, Object, Object> {
    Object handle(Object sender, Object argument, Object optional, Object parameter, Object extra);

    @Override
    default Object invoke(Object sender, Object argument, Object optional, Object parameter, Object extra) {
        return handle(sender, argument, optional, parameter, extra);
    }
}
