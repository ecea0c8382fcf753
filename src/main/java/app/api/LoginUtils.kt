/*
 * Logs in to the store API's "/api/appservice/login" endpoint from a suspend function and reports
 * the outcome through three optional callbacks. A POST is sent on the IO dispatcher, and the
 * returned security token is put on the API client. If the server says the user is already logged
 * in, a confirmation dialog is requested through MessageBus and the coroutine waits for the
 * choice. "Yes" repeats the request as a PUT, and "no" clears the saved login. On success the
 * token and login type are stored encrypted, and a default alarm ringtone is saved if none is
 * stored.
 */
package app.api

import android.content.Context
import android.media.RingtoneManager
import android.util.Log
import app.api.SecureStorage.INSTANCE as SecureStorage
import app.store.StoreApi
import com.google.gson.Gson
import jp.taltevia.nyankogame.MyApplication
import jp.taltevia.nyankogame.R
import jp.taltevia.nyankogame.models.AppLoginModel
import jp.taltevia.nyankogame.models.LoginResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection

class LoginUtils {
    companion object {
        /**
         * afterAction gets true for a first login and false for a normal finish. failAction gets 2
         * for HTTP 401, 3 for IllegalStateException, 99 for other exceptions and 100 when re-login
         * is declined.
         */
        suspend fun login(
            model: AppLoginModel,
            afterAction: ((Boolean) -> Unit)?,
            failAction: ((Int) -> Unit)?,
            finalAction: (() -> Unit)?
        ) {

            // This cast sits before the try, so a failing cast leaves login without calling any
            // callback.
            val context = MyApplication.contextProvider.getContext() as MyApplication
            val api = StoreApi.instance

            try {
                // The scope lets return@coroutineScope end the login early while still reaching
                // finalAction below.
                coroutineScope {
                    var loginResult = withContext(Dispatchers.IO) {
                        try {
                            val loginResponse = ApiClient.postJson(
                                api.api,
                                "/api/appservice/login",
                                model
                            )

                            loginResponse.run {
                                if (isSuccessful) {
                                    val json = body?.charStream()?.readText()
                                    Gson().fromJson(json, LoginResult::class.java)
                                } else if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                                    throw IllegalAccessException(body?.charStream()?.readText())
                                } else {
                                    throw UnsupportedOperationException()
                                }
                            }
                        } catch (e: Exception) {
                            // The exception message is used as the log tag, then the exception is
                            // rethrown so the outer catch can choose the failure code.
                            Log.d(e.message, e.toString())
                            throw e
                        }
                    }

                    // This flag comes from the first response and decides whether the re-login
                    // confirmation is shown.
                    val loginedOnServer = loginResult.isLogined

                    // 取得したセキュリティ・トークンを設定
                    api.api.authToken = loginResult.securityToken

                    // 初回ログインの場合
                    if (loginResult.isFirstLogin) {
                        // A first login returns here once the token is set, so it skips the
                        // encrypted storage and the ringtone default below.
                        afterAction?.invoke(true)
                        return@coroutineScope
                    }

                    // 既にログイン済みの場合、ユーザーに再ログインの確認を行う
                    if (loginedOnServer) {
                        // ダイアログの選択結果（0: いいえ, 1: はい）を待つ
                        val reloginChoice = suspendCancellableCoroutine<Int> { continuation ->
                            val title = context.resources.getString(R.string.login_relogin)
                            val message = context.resources.getString(R.string.login_relogin_confirm)
                            val yesText = context.resources.getString(R.string.app_yes)
                            val noText = context.resources.getString(R.string.app_no)

                            // The buttons are ordered no, yes, which matches the 0/1 meaning
                            // checked below.
                            MessageBus.instance.send(
                                this@Companion,
                                "Confirm3",
                                title,
                                message,
                                arrayOf(noText, yesText),
                                IntResumeLambda(continuation)
                            )
                        }
                        // Declining clears the in-memory result and removes "login_info" from the
                        // package's "_secureprefs" preferences file, then reports code 100.
                        if (reloginChoice == 0) {
                            // 再ログインしない
                            context.loginResult = null

                            val appContext = MyApplication.contextProvider.getContext()
                            val prefs = appContext.getSharedPreferences(
                                "${appContext.packageName}_secureprefs",
                                Context.MODE_PRIVATE
                            )
                            val editor = prefs.edit()
                            editor.remove("login_info")
                            editor.apply()
                            failAction?.invoke(100)
                            return@coroutineScope
                        }

                        // 再ログン処理
                        loginResult = withContext(Dispatchers.IO) {
                            try {
                                // Re-login uses PUT on the same path with the same model. Its
                                // result replaces loginResult, so the storing below uses the new
                                // token.
                                val loginResponse = ApiClient.putJson(
                                    api.api,
                                    "/api/appservice/login",
                                    model
                                )

                                loginResponse.run {
                                    if (isSuccessful) {
                                        // 成功時、ＷＥＢＡＰＩより　jsonデータを取り出す
                                        val json = body?.charStream()?.readText()
                                        Gson().fromJson(json, LoginResult::class.java)
                                    } else if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                                        throw IllegalAccessException(body?.charStream()?.readText())
                                    } else {
                                        throw UnsupportedOperationException()

                                    }
                                }
                            } catch (e: Exception) {
                                Log.d(e.message, e.toString())
                                throw e
                            }
                        }

                        // 取得したセキュリティ・トークンを設定
                        api.api.authToken = loginResult.securityToken
                    }

                    // ログイン情報を保存
                    if (loginResult.securityToken != null) {
                        // Only a non-null token is stored. With a null token nothing is saved, yet
                        // afterAction(false) still runs.
                        context.loginResult = loginResult

                        SecureStorage.encryptAndStore(
                            "login_info",
                            loginResult.securityToken!!
                        )
                        SecureStorage.encryptAndStore(
                            "login_type",
                            loginResult.loginType.toString()
                        )
                    }

                    // 共通設定など端末に保存
                    var selectedRingTone = SecureStorage.loadSelectedRingTone()
                    // When no tone is saved, the system default alarm URI is stored as a string so
                    // later loads find a value.
                    if (selectedRingTone == null) {
                        val defaultTone =
                            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
                        selectedRingTone = defaultTone.toString()
                        SecureStorage.encryptAndStore(
                            "selected_ring_tone",
                            selectedRingTone
                        )
                    }

                    // This call is inside the try, so an exception thrown by the callback itself
                    // is also reported through failAction.
                    afterAction?.invoke(false)
                }
            }
            catch (e: IllegalAccessException) {
                failAction?.invoke(2)
            }
            catch (e: IllegalStateException) {
                // Cancelling the dialog wait throws CancellationException, which extends
                // IllegalStateException, so a cancelled confirmation also ends here with code 3.
                failAction?.invoke(3)
            }
            catch (e: Exception) {
                // Every other exception reaches this branch, including
                // UnsupportedOperationException for unexpected statuses.
                failAction?.invoke(99)
            }

            // This runs after each caught failure and after the early returns, since those only
            // leave the coroutineScope block.
            finalAction?.invoke()
        }
    }
}
