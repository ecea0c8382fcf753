package v2;

import com.google.gson.FieldNamingStrategy;

/** Gson's FieldNamingStrategy under the name ApiClient uses. */
public interface c_2 extends FieldNamingStrategy {
}
