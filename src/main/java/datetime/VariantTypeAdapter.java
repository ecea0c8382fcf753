package datetime;

import java.util.Date;

/**
 * The same text form as SimpleTypeAdapter for the other two date types: kind 0 reads an
 * ExpiryTime, kind 1 a CallTimestamp.
 */
public final class VariantTypeAdapter extends SimpleTypeAdapter {
    private final int kind;

    public VariantTypeAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    Date create(long time) {
        switch (kind) {
            case 0:
                return new ExpiryTime(time);
            default:
                return new CallTimestamp(time);
        }
    }
}
