package app.api;

import android.net.Uri;
import android.util.Log;

import e4.m_2;

import app.util.z_2;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;

import l4.q_2;
import l4.s_2;
import l4.t_2;
import l4.v_2;
import l4.w;
import l4.y_2;

import model.FirstVariantModel;
import model.SecondVariantModel;
import model.SimpleAdaptedModel;

import v2.b0_2;
import v2.j_2;

/**
 * Builds JSON requests against an optional base URL and sends them with retries. One client
 * instance serves every request from this object.
 */
public final class ApiClient {
    public static final s_2 JSON_MEDIA_TYPE = s_2.e.b("application/json; charset=utf-8");
    public final t_2 client;
    public p4.e_2 currentCall;
    public String baseUrl;
    public String authToken;

    public ApiClient() {
        t_2.a_2 builder = new t_2.a_2();
        builder.h = false;
        builder.i = false;
        TimeUnit unit = TimeUnit.SECONDS;
        z_2.n(unit, "unit");
        builder.r = m4.c_2.b();
        builder.s = m4.c_2.b();
        builder.t = m4.c_2.b();
        builder.u = m4.c_2.b();
        client = new t_2(builder);
    }

    /**
     * Builds a new serializer on every call and registers adapters for the three model classes.
     * postJson and putJson each build one per request.
     */
    public final v2.i_2 createGson() {
        v2.i_2 gon_base = new v2.i_2();
        j_2 builder = new j_2(gon_base);
        builder.a(SimpleAdaptedModel.class, new SimpleTypeAdapter());
        builder.a(FirstVariantModel.class, new VariantTypeAdapter(0));
        builder.a(SecondVariantModel.class, new VariantTypeAdapter(1));

        // The capacity covers both builder lists plus up to three date factories appended below.
        int count = builder.e.size() + builder.f.size() + 3;
        ArrayList factories = new ArrayList<>(count);

        // Each list is reversed on its own. The e entries come first, last one first, then the f
        // entries in the same way.
        factories.addAll(builder.e);
        Collections.reverse(factories);

        ArrayList factoriesToBeAdded = new ArrayList<>(builder.f);
        Collections.reverse(factoriesToBeAdded);
        factories.addAll(factoriesToBeAdded);

        String datePattern = builder.h;
        int dateStyle = builder.i;
        int timeStyle = builder.j;
        boolean useUsCollatingSemantics = b3.d.a;
        b0_2 dateAdapterFactory = null;
        b0_2 additionalDateAdapterFactory = null;
        b0_2 timeAdapterFactory = null;
        // No date adapter factories are added when dateStyle or timeStyle is 2
        boolean addDateAdapterFactories = false;

        // A null or whitespace-only pattern falls back to the two styles. Any other pattern is
        // used, and the styles are ignored here.
        if (datePattern == null || datePattern.trim().isEmpty()) {
            if (dateStyle != 2 && timeStyle != 2) {
                dateAdapterFactory = y2.d.b_2.b.a(dateStyle, timeStyle);

                if (useUsCollatingSemantics) {
                    additionalDateAdapterFactory = b3.d.c.a(dateStyle, timeStyle);
                    timeAdapterFactory = b3.d.b.a(dateStyle, timeStyle);
                }
                addDateAdapterFactories = true;
            }
        } else {
            dateAdapterFactory = y2.d.b_2.b.b(datePattern);

            if (useUsCollatingSemantics) {
                additionalDateAdapterFactory = b3.d.c.b(datePattern);
                timeAdapterFactory = b3.d.b.b(datePattern);
            }
            addDateAdapterFactories = true;
        }

        if (addDateAdapterFactories) {
            // Nulls never reach the list, because the two extra factories are created and appended
            // under the same b3.d.a condition.
            factories.add(dateAdapterFactory);
            if (useUsCollatingSemantics) {
                factories.add(additionalDateAdapterFactory);
                factories.add(timeAdapterFactory);
            }
        }

        x2.j_2 excluder = builder.a;
        v2.c_2 fieldNamingStrategy = builder.c;
        HashMap instanceCreators = builder.d;
        boolean serializeNulls = builder.g;
        boolean complexMapKeySerialization = builder.k;
        boolean htmlSafe = builder.o;
        boolean prettyPrinting = builder.m;
        boolean generateNonExecutableJson = builder.n;
        boolean lenient = builder.l;
        boolean serializeSpecialFloatingPointValues = builder.p;
        v2.w objectToNumberStrategy = builder.b;
        int dateStyle_ = builder.i;
        int timeStyle_ = builder.j;
        ArrayList factories_base = builder.e;

        ArrayList factories_1 = builder.f;
        v2.y_2 longSerializationPolicy = builder.q;
        v2.y_2 intSerializationPolicy = builder.r;

        // Only the combined list carries the date factories. The two builder lists are passed
        // unchanged next to it.
        return new v2.i_2(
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
                factories_base,
                factories_1,
                factories,
                longSerializationPolicy,
                intSerializationPolicy
        );
    }

    /**
     * Returns the builder rather than a request, so callers can still set the method and body. The
     * headers set here are JSON content type and accept, Cache-Control and, when a token is set,
     * Bearer authorization.
     */
    public final v_2.a_2 buildRequest(String subPath) {
        // Without a base URL, subPath must already be a full URL for the parser below.
        String url = subPath;
        v_2.a_2 builder = new v_2.a_2();

        //baseUrlがあった場合
        if (baseUrl != null) {
            //urlをencodeするためにbuilderを使用する
            Uri.Builder urlBuilder = Uri.parse(baseUrl).buildUpon();
            {
                //baseUrlの末尾にスラッシュがあってかつsubPathの先頭にもスラッシュがあるなら
                //subPathの先頭の文字を削除する
                String baseUrl_concat = baseUrl;
                z_2.k(baseUrl_concat);
                boolean bln = ((baseUrl_concat.length() > 0 && n2.e_2.r(
                        baseUrl_concat.charAt(m_2.i0(baseUrl_concat)), '/', false))
                        && (subPath.length() > 0 && n2.e_2.r(subPath.charAt(0), '/', false)));

                if (bln) {
                    url = subPath.substring(1);
                }

                // The path is appended as already encoded, so characters in subPath are not
                // escaped here.
                urlBuilder.appendEncodedPath(url);
                url = urlBuilder.build().toString();
            }
        } //baseUrlないときはsubPathをurlとする

        //ws=http,wss=httpsに変換する
        if (e4.i_2.f0(url, "ws:", true)) {
            url = android.support.v4.media.b_2.d("http:").append(url.substring("ws:".length())).toString();
        } else if (e4.i_2.f0(url, "wss:", true)) {
            url = android.support.v4.media.b_2.d("https:").append(url.substring("wss:".length())).toString();
        }

        //urlをセット
        z_2.n(url, "$this$toHttpUrl");
        q_2.a_2 urlParser = new q_2.a_2();
        urlParser.d(null, url);
        builder.a = urlParser.a();

        //JSONのヘッダーを追加
        builder.a("Content-Type", "application/json");
        builder.a("Accept", "application/json");

        // maxAge is in seconds. The clamp keeps large values inside an int, so 0 passes through as
        // 0.
        int maxAge = 0;

        TimeUnit timeUnit = TimeUnit.SECONDS;
        z_2.n(timeUnit, "timeUnit");
        long duration = timeUnit.toSeconds(maxAge);
        int cacheControlValue = duration <= Integer.MAX_VALUE ? (int) duration : Integer.MAX_VALUE;

        l4.c_2 cacheControl = new l4.c_2(
                true,
                true,
                cacheControlValue,
                -1,
                false,
                false,
                false,
                -1,
                -1,
                false,
                false,
                false,
                null
        );

        String cacheControlHeader = cacheControl.toString();

        // An empty header string removes Cache-Control instead of sending it blank.
        boolean bln2 = (cacheControlHeader.length() == 0);
        if (bln2) {
            builder.c.d("Cache-Control");
        } else {
            builder.c("Cache-Control", cacheControlHeader);
        }

        // The token is read when the request is built, so changing it affects only later requests.
        if (authToken != null) {
            builder.a("Authorization", "Bearer " + authToken);
        }

        return builder;
    }

    /**
     * Serializes model and sends it as a POST body. With both flags false, a 401 comes back as a
     * response rather than an exception.
     */
    public static y_2 postJson(ApiClient self, String path, Object model) {
        v2.i_2 gson = self.createGson();

        v_2.a_2 builder = self.buildRequest(path);

        String json = gson.f(model);

        s_2 mediaType = JSON_MEDIA_TYPE;
        Charset charSet = e4.a_2.b;
        // If the media type has no charset, utf-8 is appended and e4.a_2.b encodes the text.
        // Otherwise the declared charset is used. JSON_MEDIA_TYPE already declares utf-8.
        if (mediaType != null) {
            Pattern pattern = s_2.c;
            Charset mediaCharset = mediaType.a(null);
            if (mediaCharset == null) {
                mediaType = s_2.e.b(mediaType + "; charset=utf-8");
            } else {
                charSet = mediaCharset;
            }
        }
        byte[] bytes = json.getBytes(charSet);
        int length = bytes.length;
        m4.c_2.c(bytes.length, 0, length);
        builder.d("POST", new w(bytes, mediaType, length, 0));

        v_2 request = builder.b();

        return self.executeWithRetry(self.client, request, false, false);
    }

    /**
     * Same as postJson, but sends PUT.
     */
    public static y_2 putJson(ApiClient self, String path, Object model) {
        v2.i_2 gson = self.createGson();

        v_2.a_2 builder = self.buildRequest(path);

        String json = gson.f(model);

        s_2 mediaType = JSON_MEDIA_TYPE;
        Charset charSet = e4.a_2.b;
        if (mediaType != null) {
            Pattern pattern = s_2.c;
            Charset mediaCharset = mediaType.a(null);
            if (mediaCharset == null) {
                mediaType = s_2.e.b(mediaType + "; charset=utf-8");
            } else {
                charSet = mediaCharset;
            }
        }
        byte[] bytes = json.getBytes(charSet);
        int length = bytes.length;
        m4.c_2.c(bytes.length, 0, length);
        builder.d("PUT", new w(bytes, mediaType, length, 0));

        v_2 request = builder.b();

        return self.executeWithRetry(self.client, request, false, false);
    }

    /**
     * Makes up to five attempts. Codes below 400, 403, 404 and 406 return at once, or every code
     * does when ignoreUnexpectedResponse is set. A 401 returns the response or throws
     * SecurityException. 408, 500, 502 and 504 end without retry in TimeoutException. Other codes,
     * socket timeouts, connect failures, unknown hosts and TimeoutException are retried.
     */
    public final y_2 executeWithRetry(
            t_2 client,
            v_2 request,
            boolean ignoreUnexpectedResponse,
            boolean throwUnauthorizedException
    ) {
        try {
            z_2.n(client, "<this>");

            Log.d("Debug", "request url: " + request.b);

            // Waits grow by 20 s per attempt: 20, 40, 60 and 80 s after attempts 1 to 4, at most
            // 200 s in all. Attempt 5 does not wait.
            for (int sleepCount = 20, currentRetryCount = 1;; ++currentRetryCount) {
                y_2 result = null;

                boolean cancel = false;
                try {
                    p4.e_2 call = (p4.e_2) client.a(request);
                    // The call sits in the public field only during an attempt. finally clears it
                    // after the catch blocks have read it.
                    currentCall = call;
                    result = call.d();

                    if ((result.j >= 200 && result.j < 400)
                            || result.j == 403
                            || result.j == 404
                            || result.j == 406
                            || ignoreUnexpectedResponse) {

                        Log.d("Debug", "respose code: " + result.j);
                        return result;
                    } else if (result.j == 401) {
                        // 認証エラー
                        if (throwUnauthorizedException) {
                            throw new SecurityException();
                        }
                        return result;
                    } else if (result.j == 500 || result.j == 502 || result.j == 504 || result.j == 408) {
                        // これらのエラーではリトライせずにタイムアウトとして終了する
                        break;
                    } else {
                        // キャンセルされたか確認
                        if (currentCall != null) {
                            cancel = currentCall.s;
                        }
                    }
                } catch (SocketTimeoutException ex) {
                    Log.d("http", "SocketTimeout");
                    Log.d("Debug", ex.toString());

                    // キャンセルされたか確認
                    if (currentCall != null) {
                        cancel = currentCall.s;
                    }
                } catch (InterruptedIOException ex) {
                    // SocketTimeoutException is caught above, so this block sees other interrupts.
                    // Unless the cause is a SocketException, the cause itself is thrown.
                    if (!(ex.getCause() instanceof SocketException)) {
                        Throwable thrown = ex.getCause();
                        z_2.k(thrown);
                        throw thrown;
                    }

                    Log.d("http", "SocketTimeout");
                    Log.d("Debug", ex.toString());

                    // キャンセルされたか確認
                    if (currentCall != null) {
                        cancel = currentCall.s;
                    }
                } catch (ConnectException ex) {
                    Log.d("Debug", ex.toString());

                    // キャンセルされたか確認
                    if (currentCall != null) {
                        cancel = currentCall.s;
                    }
                    // リトライする
                } catch (UnknownHostException ex) {
                    Log.d("Debug", ex.toString());

                    // キャンセルされたか確認
                    if (currentCall != null) {
                        cancel = currentCall.s;
                    }
                    // リトライする
                } catch (IOException ex) {
                    // Any other I/O failure propagates without retry.
                    throw ex;
                } catch (Exception ex) {
                    if (!(ex instanceof TimeoutException)) {
                        throw ex;
                    }
                    Log.d("http", "Timeout");
                    Log.d("Debug", ex.toString());

                    // キャンセルされたか確認
                    if (currentCall != null) {
                        cancel = currentCall.s;
                    }
                } finally {
                    currentCall = null;
                }

                if (currentRetryCount != 5) {
                    // Sleeps in one-second steps. A cancel found after the attempt skips all
                    // waiting.
                    for (int i = 1; i <= currentRetryCount * sleepCount; ++i) {
                        if (cancel) break;

                        Thread.sleep(1000L);
                        if (i == sleepCount * currentRetryCount) break;
                    }

                    // Cancellation is honoured only between attempts. After attempt 5,
                    // TimeoutException is thrown instead.
                    if (cancel) throw new CancellationException();
                }

                // 最大リトライ回数を超えたら終了
                if (currentRetryCount == 5) break;
            }

            Log.d("Debug", request.b.j);
            // Every path that runs out of attempts or hits a no-retry code ends here.
            throw new TimeoutException();
        } catch (Throwable thrown) {
            // Checked exceptions such as TimeoutException leave without being declared.
            throw sneakyThrow(thrown);
        }
    }

    // チェック例外を宣言せずにそのまま投げ直す
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
