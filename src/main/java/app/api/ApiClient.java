/*
 * Sends JSON requests over one OkHttp client that does not follow redirects. buildRequest resolves
 * a path against baseUrl, turns ws/wss schemes into http/https, and adds JSON, no-cache and
 * optional bearer headers. postJson and putJson serialize a model with the Gson built by
 * createGson into a UTF-8 body on that request. executeWithRetry runs the call and retries some
 * failures with growing waits. currentCall holds the call in flight so its cancel state can stop
 * the retries; baseUrl and authToken only take effect if they are set before buildRequest runs.
 */
package app.api;

import android.net.Uri;
import android.util.Log;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.ToNumberStrategy;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.bind.DefaultDateTypeAdapter;
import com.google.gson.internal.sql.SqlTypesSupport;

import kotlin.text.CharsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

import datetime.CallTimestamp;
import datetime.DateTime;
import datetime.ExpiryTime;
import datetime.SimpleTypeAdapter;
import datetime.VariantTypeAdapter;

public final class ApiClient {
    /**
     * Declares utf-8, so postJson and putJson take the branch that reads its charset and keep this
     * media type unchanged.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");
    public final OkHttpClient client;
    /**
     * Set to each attempt's call just before execute and reset to null in a finally block, so it
     * is non-null only while an attempt is running.
     */
    public Call currentCall;
    public String baseUrl;
    /**
     * When non-null, sent as a Bearer Authorization header on every request built afterwards.
     */
    public String authToken;

    public ApiClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Redirect responses (3xx) come back to the caller as they are; executeWithRetry treats
        // codes 200–399 as final, so they are not retried.
        builder.followRedirects(false);
        builder.followSslRedirects(false);
        TimeUnit unit = TimeUnit.SECONDS;
        Intrinsics.checkNotNullParameter(unit, "unit");
        // The 60-second call timeout bounds one whole attempt, including connect, write and read,
        // while the 30-second limits bound each phase separately.
        builder.callTimeout(60, unit);
        builder.connectTimeout(30, unit);
        builder.readTimeout(30, unit);
        builder.writeTimeout(30, unit);
        client = new OkHttpClient(builder);
    }

    /**
     * Builds a new ApiGson on each call, copying the builder's settings and passing both its raw
     * factory lists and the combined list assembled below.
     */
    public final ApiGson createGson() {
        Gson baseGson = new Gson();
        ApiGsonBuilder builder = new ApiGsonBuilder(baseGson);
        builder.registerTypeAdapter(DateTime.class, new SimpleTypeAdapter());
        builder.registerTypeAdapter(ExpiryTime.class, new VariantTypeAdapter(0));
        builder.registerTypeAdapter(CallTimestamp.class, new VariantTypeAdapter(1));

        // The capacity covers both factory lists plus up to three date factories appended below;
        // if it is exceeded, the list only grows.
        int count = builder.factories.size() + builder.hierarchyFactories.size() + 3;
        ArrayList factories = new ArrayList<>(count);

        // Each list is reversed on its own. The builder's factories come first, last one first,
        // then its hierarchyFactories in the same way.
        factories.addAll(builder.factories);
        Collections.reverse(factories);

        ArrayList factoriesToBeAdded = new ArrayList<>(builder.hierarchyFactories);
        Collections.reverse(factoriesToBeAdded);
        factories.addAll(factoriesToBeAdded);

        String datePattern = builder.datePattern;
        int dateStyle = builder.dateStyle;
        int timeStyle = builder.timeStyle;
        // When SQL types are supported, java.sql Date and Timestamp factories are added beside the
        // java.util.Date one.
        boolean useUsCollatingSemantics = SqlTypesSupport.SUPPORTS_SQL_TYPES;
        TypeAdapterFactory dateAdapterFactory = null;
        TypeAdapterFactory additionalDateAdapterFactory = null;
        TypeAdapterFactory timeAdapterFactory = null;
        // No date adapter factories are added when dateStyle or timeStyle is DateFormat.DEFAULT
        boolean addDateAdapterFactories = false;

        // A blank pattern such as "  " falls back to the style pair, while a non-blank pattern is
        // used whatever the styles are.
        if (datePattern == null || datePattern.trim().isEmpty()) {
            if (dateStyle != DateFormat.DEFAULT && timeStyle != DateFormat.DEFAULT) {
                dateAdapterFactory = DefaultDateTypeAdapter.DateType.DATE.createAdapterFactory(dateStyle, timeStyle);

                if (useUsCollatingSemantics) {
                    additionalDateAdapterFactory = SqlTypesSupport.DATE_DATE_TYPE.createAdapterFactory(dateStyle, timeStyle);
                    timeAdapterFactory = SqlTypesSupport.TIMESTAMP_DATE_TYPE.createAdapterFactory(dateStyle, timeStyle);
                }
                addDateAdapterFactories = true;
            }
        } else {
            dateAdapterFactory = DefaultDateTypeAdapter.DateType.DATE.createAdapterFactory(datePattern);

            if (useUsCollatingSemantics) {
                additionalDateAdapterFactory = SqlTypesSupport.DATE_DATE_TYPE.createAdapterFactory(datePattern);
                timeAdapterFactory = SqlTypesSupport.TIMESTAMP_DATE_TYPE.createAdapterFactory(datePattern);
            }
            addDateAdapterFactories = true;
        }

        if (addDateAdapterFactories) {
            // Nulls never reach the list, because the two extra factories are created and appended
            // under the same SqlTypesSupport.SUPPORTS_SQL_TYPES condition.
            factories.add(dateAdapterFactory);
            if (useUsCollatingSemantics) {
                factories.add(additionalDateAdapterFactory);
                factories.add(timeAdapterFactory);
            }
        }

        Excluder excluder = builder.excluder;
        FieldNamingStrategy fieldNamingStrategy = builder.fieldNamingStrategy;
        HashMap instanceCreators = builder.instanceCreators;
        boolean serializeNulls = builder.serializeNulls;
        boolean complexMapKeySerialization = builder.complexMapKeySerialization;
        boolean htmlSafe = builder.htmlSafe;
        boolean prettyPrinting = builder.prettyPrinting;
        boolean generateNonExecutableJson = builder.generateNonExecutableJson;
        boolean lenient = builder.lenient;
        boolean serializeSpecialFloatingPointValues = builder.serializeSpecialFloatingPointValues;
        ToNumberStrategy objectToNumberStrategy = builder.objectToNumberStrategy;
        int dateStyle_ = builder.dateStyle;
        int timeStyle_ = builder.timeStyle;
        // The builder's own lists are passed unreversed, as separate constructor arguments next to
        // the combined list.
        ArrayList builderFactories = builder.factories;

        ArrayList builderHierarchyFactories = builder.hierarchyFactories;
        LongSerializationPolicy longSerializationPolicy = builder.longSerializationPolicy;
        LongSerializationPolicy intSerializationPolicy = builder.intSerializationPolicy;

        return new ApiGson(
                excluder,
                fieldNamingStrategy,
                instanceCreators,
                serializeNulls,
                complexMapKeySerialization,
                htmlSafe,
                prettyPrinting,
                generateNonExecutableJson,
                serializeSpecialFloatingPointValues,
                lenient,
                objectToNumberStrategy,
                datePattern,
                dateStyle_,
                timeStyle_,
                builderFactories,
                builderHierarchyFactories,
                factories,
                longSerializationPolicy,
                intSerializationPolicy
        );
    }

    /**
     * Returns a builder, not a request, so callers add the method and body; HttpUrl.get throws
     * IllegalArgumentException if the final URL is not a valid http or https URL.
     */
    public final Request.Builder buildRequest(String subPath) {
        String url = subPath;
        Request.Builder builder = new Request.Builder();

        //baseUrlがあった場合
        if (baseUrl != null) {
            //urlをencodeするためにbuilderを使用する
            Uri.Builder urlBuilder = Uri.parse(baseUrl).buildUpon();
            {
                //baseUrlの末尾にスラッシュがあってかつsubPathの先頭にもスラッシュがあるなら
                //subPathの先頭の文字を削除する
                String base = baseUrl;
                Intrinsics.checkNotNull(base);
                // Example: a base ending in "/api/" with subPath "/users" drops the slash, so
                // "users" is appended; if only one side has the slash, nothing is dropped.
                boolean dropLeadingSlash = ((base.length() > 0 && CharsKt.equals(
                        base.charAt(StringsKt.getLastIndex(base)), '/', false))
                        && (subPath.length() > 0 && CharsKt.equals(subPath.charAt(0), '/', false)));

                if (dropLeadingSlash) {
                    url = subPath.substring(1);
                }

                // appendEncodedPath adds the text without encoding it again, so subPath must
                // already be percent-encoded.
                urlBuilder.appendEncodedPath(url);
                url = urlBuilder.build().toString();
            }
        } //baseUrlないときはsubPathをurlとする

        //ws=http,wss=httpsに変換する
        if (StringsKt.startsWith(url, "ws:", true)) {
            // The test ignores case. "wss:" never matches this first branch, because its third
            // character is 's', so it reaches the second one, where "wss:..." becomes "https:...".
            url = new StringBuilder("http:").append(url.substring("ws:".length())).toString();
        } else if (StringsKt.startsWith(url, "wss:", true)) {
            url = new StringBuilder("https:").append(url.substring("wss:".length())).toString();
        }

        //urlをセット
        Intrinsics.checkNotNullParameter(url, "$this$toHttpUrl");
        builder.url(HttpUrl.get(url));

        //JSONのヘッダーを追加
        builder.addHeader("Content-Type", "application/json");
        builder.addHeader("Accept", "application/json");

        int maxAge = 0;

        TimeUnit timeUnit = TimeUnit.SECONDS;
        Intrinsics.checkNotNullParameter(timeUnit, "timeUnit");
        // maxAge 0 converts to 0 seconds, which is under Integer.MAX_VALUE, so cacheControlValue
        // is 0 and the directive ends with max-age=0.
        long duration = timeUnit.toSeconds(maxAge);
        int cacheControlValue = duration <= Integer.MAX_VALUE ? (int) duration : Integer.MAX_VALUE;

        CacheControl cacheControl = new CacheControl.Builder()
                .noCache()
                .noStore()
                .maxAge(cacheControlValue, TimeUnit.SECONDS)
                .build();

        String cacheControlHeader = cacheControl.toString();

        // Because noCache and noStore are set, the directive is never empty here, so the else
        // branch runs and replaces any existing Cache-Control header.
        boolean emptyHeader = (cacheControlHeader.length() == 0);
        if (emptyHeader) {
            builder.removeHeader("Cache-Control");
        } else {
            builder.header("Cache-Control", cacheControlHeader);
        }

        if (authToken != null) {
            builder.addHeader("Authorization", "Bearer " + authToken);
        }

        return builder;
    }

    /**
     * Serializes model with a fresh ApiGson, posts it as UTF-8 JSON and returns the response from
     * executeWithRetry; with both flags false, a 401 is returned rather than thrown, and
     * TimeoutException or CancellationException can escape unchecked.
     */
    public static Response postJson(ApiClient self, String path, Object model) {
        ApiGson gson = self.createGson();

        Request.Builder builder = self.buildRequest(path);

        String json = gson.toJson(model);

        MediaType mediaType = JSON_MEDIA_TYPE;
        Charset charSet = Charsets.UTF_8;
        // If the media type has no charset, utf-8 is appended and UTF-8 encodes the text.
        // Otherwise the declared charset is used. JSON_MEDIA_TYPE already declares utf-8.
        if (mediaType != null) {
            Charset mediaCharset = mediaType.charset(null);
            if (mediaCharset == null) {
                mediaType = MediaType.get(mediaType + "; charset=utf-8");
            } else {
                charSet = mediaCharset;
            }
        }
        byte[] bytes = json.getBytes(charSet);
        int length = bytes.length;
        // Offset 0 and the array's own length always pass this check.
        Util.checkOffsetAndCount(bytes.length, 0, length);
        builder.method("POST", RequestBody.create(bytes, mediaType, 0, length));

        Request request = builder.build();

        return self.executeWithRetry(self.client, request, false, false);
    }

    /**
     * Same steps as postJson, but with the PUT method.
     */
    public static Response putJson(ApiClient self, String path, Object model) {
        ApiGson gson = self.createGson();

        Request.Builder builder = self.buildRequest(path);

        String json = gson.toJson(model);

        MediaType mediaType = JSON_MEDIA_TYPE;
        Charset charSet = Charsets.UTF_8;
        if (mediaType != null) {
            Charset mediaCharset = mediaType.charset(null);
            if (mediaCharset == null) {
                mediaType = MediaType.get(mediaType + "; charset=utf-8");
            } else {
                charSet = mediaCharset;
            }
        }
        byte[] bytes = json.getBytes(charSet);
        int length = bytes.length;
        Util.checkOffsetAndCount(bytes.length, 0, length);
        builder.method("PUT", RequestBody.create(bytes, mediaType, 0, length));

        Request request = builder.build();

        return self.executeWithRetry(self.client, request, false, false);
    }

    /**
     * Runs request up to five times. It returns codes 200–399, 403, 404 and 406, or any code when
     * ignoreUnexpectedResponse is set. A 401 is returned unless throwUnauthorizedException is set,
     * in which case the response is closed and SecurityException is thrown. 500, 502, 504 and 408
     * stop at once with TimeoutException. Other codes, and connect, unknown-host, socket-timeout
     * and TimeoutException failures, are retried; other exceptions propagate.
     */
    public final Response executeWithRetry(
            OkHttpClient client,
            Request request,
            boolean ignoreUnexpectedResponse,
            boolean throwUnauthorizedException
    ) {
        try {
            Intrinsics.checkNotNullParameter(client, "<this>");

            Log.d("Debug", "request url: " + request.url());

            // Attempt n, for n from 1 to 4, waits n*20 seconds in one-second sleeps before the
            // next attempt, that is 20, 40, 60 and 80 s; attempt 5 has no wait and ends with
            // TimeoutException.
            for (int sleepCount = 20, currentRetryCount = 1;; ++currentRetryCount) {
                Response result = null;

                boolean cancel = false;
                try {
                    Call call = client.newCall(request);
                    currentCall = call;
                    // execute blocks this thread until the response headers arrive or the call
                    // fails.
                    result = call.execute();

                    if ((result.code() >= 200 && result.code() < 400)
                            || result.code() == 403
                            || result.code() == 404
                            || result.code() == 406
                            || ignoreUnexpectedResponse) {

                        Log.d("Debug", "respose code: " + result.code());
                        return result;
                    } else if (result.code() == 401) {
                        // 認証エラー
                        if (throwUnauthorizedException) {
                            // The response is closed first because it never reaches the caller.
                            result.close();
                            throw new SecurityException();
                        }
                        return result;
                    } else if (result.code() == 500 || result.code() == 502 || result.code() == 504 || result.code() == 408) {
                        // これらのエラーではリトライせずにタイムアウトとして終了する
                        result.close();
                        break;
                    } else {
                        // Retried codes such as 400 or 503 are closed here because a new call
                        // replaces the response.
                        result.close();
                        // キャンセルされたか確認
                        if (currentCall != null) {
                            cancel = currentCall.isCanceled();
                        }
                    }
                } catch (SocketTimeoutException ex) {
                    Log.d("http", "SocketTimeout");
                    Log.d("Debug", ex.toString());

                    // キャンセルされたか確認
                    if (currentCall != null) {
                        cancel = currentCall.isCanceled();
                    }
                } catch (InterruptedIOException ex) {
                    // SocketTimeoutException is caught above, so this block sees other interrupts.
                    // Unless the cause is a SocketException, the cause itself is thrown (the
                    // exception itself when it has no cause, such as a call timeout).
                    if (!(ex.getCause() instanceof SocketException)) {
                        Throwable thrown = ex.getCause() != null ? ex.getCause() : ex;
                        Intrinsics.checkNotNull(thrown);
                        throw thrown;
                    }

                    Log.d("http", "SocketTimeout");
                    Log.d("Debug", ex.toString());

                    // キャンセルされたか確認
                    if (currentCall != null) {
                        cancel = currentCall.isCanceled();
                    }
                } catch (ConnectException ex) {
                    Log.d("Debug", ex.toString());

                    // キャンセルされたか確認
                    if (currentCall != null) {
                        cancel = currentCall.isCanceled();
                    }
                    // リトライする
                } catch (UnknownHostException ex) {
                    Log.d("Debug", ex.toString());

                    // キャンセルされたか確認
                    if (currentCall != null) {
                        cancel = currentCall.isCanceled();
                    }
                    // リトライする
                } catch (IOException ex) {
                    // Any other IOException propagates without a retry; the subclasses caught
                    // above are handled first because of catch order.
                    throw ex;
                } catch (Exception ex) {
                    if (!(ex instanceof TimeoutException)) {
                        throw ex;
                    }
                    Log.d("http", "Timeout");
                    Log.d("Debug", ex.toString());

                    // キャンセルされたか確認
                    if (currentCall != null) {
                        cancel = currentCall.isCanceled();
                    }
                } finally {
                    // Cleared before the wait, so currentCall is null while the thread sleeps.
                    currentCall = null;
                }

                if (currentRetryCount != 5) {
                    for (int i = 1; i <= currentRetryCount * sleepCount; ++i) {
                        // cancel is set before this loop and never updated inside it, so when it
                        // is true the loop exits before the first sleep.
                        if (cancel) break;

                        Thread.sleep(1000L);
                        if (i == sleepCount * currentRetryCount) break;
                    }

                    // Only attempts 1 to 4 can end in CancellationException; a cancelled fifth
                    // attempt ends with TimeoutException.
                    if (cancel) throw new CancellationException();
                }

                // 最大リトライ回数を超えたら終了
                if (currentRetryCount == 5) break;
            }

            Log.d("Debug", request.url().toString());
            // Reached after a 500, 502, 504 or 408 response, or after the fifth failed attempt.
            throw new TimeoutException();
        } catch (Throwable thrown) {
            // Every throwable, including the TimeoutException above, leaves the method as the same
            // object.
            throw sneakyThrow(thrown);
        }
    }

    // チェック例外を宣言せずにそのまま投げ直す
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write throw sneakyThrow(...) so the
        // compiler sees the path end; the method never returns normally.
        throw (T) thrown;
    }
}
