package x2;

/** Gson's Excluder under the name ApiClient uses; only the default (null) is passed on. */
public final class j_2 {
}
