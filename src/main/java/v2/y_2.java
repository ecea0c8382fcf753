package v2;

import com.google.gson.ToNumberStrategy;

/** Gson's ToNumberStrategy (for Number) under the name ApiClient uses. */
public interface y_2 extends ToNumberStrategy {
}
