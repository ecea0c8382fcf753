package datetime;

import java.util.Date;

/**
 * The time an activation request stops being valid (VariantTypeAdapter kind 0).
 */
public final class ExpiryTime extends Date {
    public ExpiryTime(long time) {
        super(time);
    }
}
