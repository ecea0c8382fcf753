package v2;

import com.google.gson.TypeAdapter;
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
    public x2.j_2 a;
    public w b;
    public c_2 c;
    public final HashMap d = new HashMap();
    public final ArrayList e = new ArrayList();
    public final ArrayList f = new ArrayList();
    public boolean g, k, l, m, n, p;
    public boolean o = true;
    public String h;
    public int i = 2, j = 2;
    public y_2 q, r;

    public j_2(i_2 base) {
    }

    public j_2 a(Type type, Object typeAdapter) {
        e.add(TypeAdapters.newFactory(TypeToken.get(type), (TypeAdapter) typeAdapter));
        return this;
    }
}
