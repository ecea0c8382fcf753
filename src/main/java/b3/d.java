package b3;

import com.google.gson.internal.sql.SqlTypesSupport;

import y2.d.b_2;

/** Gson's SqlTypesSupport under the name ApiClient uses: a = java.sql present, b/c the Timestamp/Date types. */
public final class d {
    public static final boolean a = SqlTypesSupport.SUPPORTS_SQL_TYPES;
    public static final b_2 b = new b_2(SqlTypesSupport.TIMESTAMP_DATE_TYPE);
    public static final b_2 c = new b_2(SqlTypesSupport.DATE_DATE_TYPE);
}
