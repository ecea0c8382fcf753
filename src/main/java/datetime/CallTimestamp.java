package datetime;

import java.util.Date;

/**
 * The time of a call sent with a registration (VariantTypeAdapter kind 1).
 */
public final class CallTimestamp extends Date {
    public CallTimestamp(long time) {
        super(time);
    }
}
