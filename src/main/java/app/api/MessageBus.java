/*
 * Routes named messages to one callback per name: subscribe maps a name to an owner and a
 * five-argument function, send looks the name up and invokes that function, and unsubscribe drops
 * the entry. The shared state is the subscribers map; instance is created once in the static
 * initializer, though the public constructor allows others. The map is a plain HashMap with no
 * locking. A name must be subscribed before it is sent, or send throws.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function5;

public final class MessageBus implements MessageHandler {

    /**
     * Keyed by message name, with one Subscriber per key, so each name has at most one handler.
     */
    public final java.util.HashMap<String, Subscriber> subscribers;

    public static final Companion Companion = new Companion();

    public static final MessageBus instance;

    public final Object send(final Object sender, final String message,
                             final Object argument, final Object optional, final Object parameter, final Object extra)
    {
        Intrinsics.checkNotNullParameter(sender, "sender");

        // An unsubscribed name throws IllegalArgumentException rather than returning null.
        if (!subscribers.containsKey(message)) {
            throw new java.lang.IllegalArgumentException("message");
        }

        Subscriber subscriber = subscribers.get(message);

        // The message name itself is not passed on: the callback receives sender, argument,
        // optional, parameter and extra, in that order, and its return value becomes send's
        // result.
        return subscriber == null || subscriber.action == null
                ? null
                : subscriber.action.invoke(sender, argument, optional, parameter, extra);
    }

    public final void subscribe(final Object subscriber, final String message, final Function5 callback)
    {
        Intrinsics.checkNotNullParameter(subscriber, "subscriber");
        Intrinsics.checkNotNullParameter(callback, "callback");

        // Re-subscribing with an owner that Intrinsics.areEqual matches replaces the callback. Any other
        // subscriber throws.
        if (subscribers.containsKey(message)) {
            Object targetObject = subscribers.get(message);
            Intrinsics.checkNotNull(targetObject);

            if (!Intrinsics.areEqual(((Subscriber)targetObject).subscriber, subscriber)) {
                throw new java.lang.IllegalArgumentException("subscriber");
            }
        }

        subscribers.put(message, new Subscriber(subscriber, callback));
    }

    public final void unsubscribe(final Object subscriber, final String message ) {
        Intrinsics.checkNotNullParameter(subscriber, "subscriber");

        // The entry is removed by name alone; the subscriber argument is only null-checked and
        // never compared with the stored owner.
        if (subscribers.containsKey(message)) {
            subscribers.remove(message);
        }
    }

    public MessageBus() {
        super();
        subscribers = new java.util.HashMap<String, Subscriber>();
    }

    static {
        instance = new MessageBus();
    }

    /**
     * Pairs the owner with its callback; subscribe uses the owner only to decide whether a later
     * call may replace the callback.
     */
    public static final class Subscriber {
        public final Object subscriber;
        public final Function5<Object, Object, Object, Object, Object, Object> action;

        public Subscriber(final Object subscriber, final Function5<Object, Object, Object, Object, Object, ? extends Object> action) {
            Intrinsics.checkNotNullParameter(subscriber, "subscriber");
            Intrinsics.checkNotNullParameter(action, "action");
            this.subscriber = subscriber;
            this.action = (Function5<Object, Object, Object, Object, Object, Object>)action;
        }
    }

    public static final class Companion {

    }
}
