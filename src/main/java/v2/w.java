package v2;

import com.google.gson.ToNumberStrategy;

/** Gson's ToNumberStrategy (for Object) under the name ApiClient uses. */
public interface w extends ToNumberStrategy {
}
