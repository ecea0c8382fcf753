package datetime;

import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

/**
 * A date and time the API sends as text (see SimpleTypeAdapter), e.g. the dates of a contract.
 */
@JsonAdapter(SimpleTypeAdapter.class)
public final class DateTime extends Date {
    public DateTime(long time) {
        super(time);
    }
}
