/*
 * Default-argument helpers for the handler interface: they take a bit mask of omitted arguments
 * and forward to MessageBus, so any MessageHandler passed in must be a MessageBus or the cast
 * throws ClassCastException.
 */
package app.api;

import kotlin.jvm.functions.Function5;

public interface MessageHandler {

    final class DefaultImpls {
        public static Object send$default(
                final MessageHandler this_,
                Object sender,
                String message,
                Object argument,
                Object optional,
                Object parameter,
                Object extra,
                int flags,
                Object default_value
        ) {
            // Flag value 8 marks optional as omitted and 16 marks parameter, and an omitted one
            // becomes null; extra is always forwarded as null.
            if ((flags & 8) != 0) {
                optional = null;
            }

            if ((flags & 16) != 0) {
                parameter = null;
            }

            return ((MessageBus)this_).send(sender, message, argument, optional, parameter, null);
        }

        /**
         * optional, flags and default_value are ignored; only the three real arguments are
         * forwarded.
         */
        public static void subscribe(
                final MessageHandler this_, Object subscriber, String message,
                Function5 action,
                Object optional,
                int flags,
                Object default_value
        ) {
            ((MessageBus)this_).subscribe(subscriber, message, action);
        }
    }
}
