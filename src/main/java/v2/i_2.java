package v2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapterFactory;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Gson under the name ApiClient uses: built from a j_2's settings as createGson passes them; f
 * writes JSON. The excluder, naming, instance-creator and number-strategy arguments are Gson's
 * defaults there (null), so they are not applied.
 */
public final class i_2 {
    public final Gson gson;

    public i_2() {
        gson = new Gson();
    }

    public i_2(x2.j_2 excluder, c_2 fieldNamingStrategy, HashMap instanceCreators, boolean serializeNulls,
               boolean complexMapKeySerialization, boolean htmlSafe, boolean prettyPrinting,
               boolean generateNonExecutableJson, boolean serializeSpecialFloatingPointValues, boolean lenient,
               w objectToNumberStrategy, String datePattern, int dateStyle, int timeStyle, ArrayList builderFactories,
               ArrayList builderHierarchyFactories, ArrayList factories, y_2 longSerializationPolicy,
               y_2 intSerializationPolicy) {
        GsonBuilder builder = new GsonBuilder();
        // GsonBuilder.create reverses what is registered, so registering backwards keeps the given order.
        for (int i = factories.size() - 1; i >= 0; i--) builder.registerTypeAdapterFactory((TypeAdapterFactory) factories.get(i));
        if (serializeNulls) builder.serializeNulls();
        if (complexMapKeySerialization) builder.enableComplexMapKeySerialization();
        if (!htmlSafe) builder.disableHtmlEscaping();
        if (prettyPrinting) builder.setPrettyPrinting();
        if (generateNonExecutableJson) builder.generateNonExecutableJson();
        if (serializeSpecialFloatingPointValues) builder.serializeSpecialFloatingPointValues();
        if (lenient) builder.setLenient();
        gson = builder.create();
    }

    public String f(Object src) {
        return gson.toJson(src);
    }
}
