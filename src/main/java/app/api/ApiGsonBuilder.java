package app.api;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.ToNumberStrategy;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The settings ApiClient.createGson reads to build an ApiGson, each field named as the local that
 * reads it and holding Gson's default (the base Gson is not read). registerTypeAdapter adds a
 * factory for the type to factories.
 */
public final class ApiGsonBuilder {
    public Excluder excluder;
    public ToNumberStrategy objectToNumberStrategy;
    public FieldNamingStrategy fieldNamingStrategy;
    public final HashMap instanceCreators = new HashMap();
    public final ArrayList factories = new ArrayList();
    public final ArrayList hierarchyFactories = new ArrayList();
    public boolean serializeNulls, complexMapKeySerialization, lenient, prettyPrinting, generateNonExecutableJson, serializeSpecialFloatingPointValues;
    public boolean htmlSafe = true;
    public String datePattern;
    public int dateStyle = DateFormat.DEFAULT, timeStyle = DateFormat.DEFAULT;
    public LongSerializationPolicy longSerializationPolicy, intSerializationPolicy;

    public ApiGsonBuilder(Gson base) {
    }

    public ApiGsonBuilder registerTypeAdapter(Type type, Object typeAdapter) {
        factories.add(TypeAdapters.newFactory(TypeToken.get(type), (TypeAdapter) typeAdapter));
        return this;
    }
}
