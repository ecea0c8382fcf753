/*
 * Gson adapter that formats dates as text with PATTERN and parses them back, turning JSON null
 * into null in both directions. read builds its result through create.
 */
package datetime;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes a DateTime as "yyyy-MM-dd'T'HH:mm:ss" in local time and reads it back.
 */
public class SimpleTypeAdapter extends TypeAdapter<Date> {
    /**
     * The pattern has no zone and no milliseconds, so both directions use the device's default
     * time zone and drop sub-second parts. For example, 1.5 s past a minute is written as :01.
     */
    static final String PATTERN = "yyyy-MM-dd'T'HH:mm:ss";

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(new SimpleDateFormat(PATTERN, Locale.US).format(value));
        }
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String text = in.nextString();
        try {
            // An unparseable string becomes an IOException whose message is the text, with the
            // ParseException as its cause.
            return create(new SimpleDateFormat(PATTERN, Locale.US).parse(text).getTime());
        } catch (ParseException e) {
            throw new IOException(text, e);
        }
    }

    /**
     * Every non-null value that read returns is a DateTime.
     */
    Date create(long time) {
        return new DateTime(time);
    }
}
