package y2.d;

import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.DefaultDateTypeAdapter;

import v2.b0_2;

/** Gson's DefaultDateTypeAdapter.DateType under the name ApiClient uses; b is DateType.DATE. */
public final class b_2 {
    public static final b_2 b = new b_2(DefaultDateTypeAdapter.DateType.DATE);
    private final DefaultDateTypeAdapter.DateType<?> type;

    public b_2(DefaultDateTypeAdapter.DateType<?> type) {
        this.type = type;
    }

    public b0_2 a(int dateStyle, int timeStyle) {
        TypeAdapterFactory factory = type.createAdapterFactory(dateStyle, timeStyle);
        return factory::create;
    }

    public b0_2 b(String pattern) {
        TypeAdapterFactory factory = type.createAdapterFactory(pattern);
        return factory::create;
    }
}
