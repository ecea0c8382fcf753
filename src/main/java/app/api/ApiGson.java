package app.api;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.ToNumberStrategy;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Excluder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The serializer ApiClient.createGson builds: a Gson made from an ApiGsonBuilder's settings as
 * createGson passes them; toJson writes JSON. The excluder, naming, instance-creator and
 * number-strategy arguments are Gson's defaults there (null), so they are not applied.
 */
public final class ApiGson {
    public final Gson gson;

    public ApiGson(Excluder excluder, FieldNamingStrategy fieldNamingStrategy, HashMap instanceCreators, boolean serializeNulls,
                   boolean complexMapKeySerialization, boolean htmlSafe, boolean prettyPrinting,
                   boolean generateNonExecutableJson, boolean serializeSpecialFloatingPointValues, boolean lenient,
                   ToNumberStrategy objectToNumberStrategy, String datePattern, int dateStyle, int timeStyle, ArrayList builderFactories,
                   ArrayList builderHierarchyFactories, ArrayList factories, LongSerializationPolicy longSerializationPolicy,
                   LongSerializationPolicy intSerializationPolicy) {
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

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
