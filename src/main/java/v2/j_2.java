package v2;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.ToNumberStrategy;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * GsonBuilder under the name ApiClient uses, holding the settings createGson reads (Gson's
 * defaults; base is a default i_2). a(type, adapter) is registerTypeAdapter: e gets its factory.
 */
public final class j_2 {
    public Excluder a;
    public ToNumberStrategy b;
    public FieldNamingStrategy c;
    public final HashMap d = new HashMap();
    public final ArrayList e = new ArrayList();
    public final ArrayList f = new ArrayList();
    public boolean g, k, l, m, n, p;
    public boolean o = true;
    public String h;
    public int i = 2, j = 2;
    public LongSerializationPolicy q, r;

    public j_2(Gson base) {
    }

    public j_2 a(Type type, Object typeAdapter) {
        e.add(TypeAdapters.newFactory(TypeToken.get(type), (TypeAdapter) typeAdapter));
        return this;
    }
}
