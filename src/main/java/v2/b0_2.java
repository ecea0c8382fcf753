package v2;

import com.google.gson.TypeAdapterFactory;

/** Gson's TypeAdapterFactory under the name ApiClient uses for the date factories. */
public interface b0_2 extends TypeAdapterFactory {
}
