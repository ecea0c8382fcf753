/*
 * Drives the login screen: it checks a typed or pushed serial key, or an invite code, against a
 * local check character, then posts a login request and sends the user to the next screen. Message
 * bus events feed it. The Init events are subscribed from construction until onViewModelDetached
 * and store an invite code or a serial key for the next onResume. The Activate events are
 * subscribed only between onResume and onStop and log in at once. onResume first checks a
 * terms-accepted flag in shared preferences and sends the user to the terms screen until that flag
 * is set. Key logins go through LoginUtils on this model's own job-based scope, while invite
 * logins call the API directly on viewModelScope and choose their alert by HTTP status.
 */
package app.login

import android.content.Context
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.ApiClient
import app.api.LoginUtils
import app.api.MessageBus
import app.api.SecureStorage.INSTANCE as SecureStorage
import app.store.StoreApi
import app.ui.Navigator
import com.google.gson.Gson
import jp.taltevia.nyankogame.MyApplication
import jp.taltevia.nyankogame.R
import jp.taltevia.nyankogame.models.AppLoginModel
import jp.taltevia.nyankogame.models.LoginResult
import jp.taltevia.nyankogame.models.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import java.security.cert.CertificateExpiredException
import kotlin.coroutines.CoroutineContext

class LoginViewModel : ViewModel(), CoroutineScope {

    @JvmField val serialKey = MutableLiveData<String>()
    @JvmField val errorMessage = MutableLiveData<String>()
    @JvmField val statusMessage = MutableLiveData<String>("")
    /**
     * Parent of every coroutine started through this scope's launch, as in login, and onCleared
     * cancels it. Coroutines in loginWithInvite run on viewModelScope and are not tied to it.
     */
    private val job = Job()
    /**
     * Set when InitAutoLogin delivers a key; onResume consumes it with one automatic login and
     * then resets it.
     */
    private var autoLogin: Boolean = false
    /**
     * Pending invite from InitInvite. onResume prefers it over autoLogin, and loginWithInvite
     * clears it before anything else, so it is used at most once.
     */
    private var inviteCode: String? = null

    init {
        // Payloads that are not Strings are ignored, and a later invite overwrites an earlier one.
        MessageBus.instance.subscribe(this, "InitInvite") { _, data, _, _, _ ->
            val invite = data as? String
            if (invite != null) {
                inviteCode = invite
            }

            Unit
        }
        MessageBus.instance.subscribe(this, "InitAutoLogin") { _, data, _, _, _ ->
            val autoLogin = data as? String
            if (autoLogin != null) {
                // The key goes straight into serialKey, so login(true) validates and sends it as
                // if it had been typed.
                serialKey.value = autoLogin
                this.autoLogin = true
            }

            Unit
        }
    }


    override fun onCleared() {
        job.cancel()
        super.onCleared()
    }

    override fun onResume() {
        super.onResume()

        val myApp = MyApplication.contextProvider.getContext() as MyApplication
        val packageName = myApp.packageName
        val prefsName = packageName + "_preferences"
        val deviceContext = myApp.createDeviceProtectedStorageContext()
        val preferences = deviceContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

        // Preferences are read from device-protected storage when moveSharedPreferencesFrom
        // reports success, and from the app's normal storage otherwise; in both cases the same
        // "app_initialized" flag decides.
        if (deviceContext.moveSharedPreferencesFrom(myApp, prefsName)) {
            val prefs = deviceContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

            if (!prefs.getBoolean("app_initialized", false)) {
                // Until the flag is true, each resume leaves for the terms screen and skips any
                // pending invite or auto-login, which stay stored for a later resume.
                Navigator.holder.navigate(this, R.id.action_navigation_login_to_termsFragment)
                return
            }
        } else {
            val prefs = myApp.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

            if (!prefs.getBoolean("app_initialized", false)) {
                Navigator.holder.navigate(this, R.id.action_navigation_login_to_termsFragment)
                return
            }
        }

        // Order of precedence: a pending invite first, then a pending auto-login, and otherwise
        // listen for Activate events while resumed.
        val code: String? = inviteCode
        if (!code.isNullOrEmpty()) {
            loginWithInvite(code)
        } else if (autoLogin) {
            login(true)
            autoLogin = false
        } else {
            // These handlers act immediately instead of storing the value, since the screen is
            // already showing; onStop removes them.
            MessageBus.instance.subscribe(this, "ActivateInvite") { _, data, _, _, _ ->
                val invite = data as? String
                if (!invite.isNullOrEmpty()) {
                    loginWithInvite(invite)
                }

                Unit
            }
            MessageBus.instance.subscribe(this, "ActivateAutoLogin") { _, data, _, _, _ ->
                val autoLogin = data as? String
                if (!autoLogin.isNullOrEmpty()) {
                    serialKey.value = autoLogin
                    login(true)
                    this.autoLogin = false
                }

                Unit
            }
        }
    }

    override fun onStop() {
        super.onStop()

        // Only the Activate subscriptions end here. The Init ones last until onViewModelDetached,
        // so values sent while stopped are kept for the next onResume.
        MessageBus.instance.unsubscribe(this, "ActivateInvite")
        MessageBus.instance.unsubscribe(this, "ActivateAutoLogin")
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()

        MessageBus.instance.unsubscribe(this, "InitInvite")
        MessageBus.instance.unsubscribe(this, "InitAutoLogin")
    }

    /**
     * Main dispatcher plus job, so the callbacks in login can set LiveData values directly.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Returns true only for a key that passes. Otherwise it sets errorMessage, where 1 means an
     * empty key and 2 means a wrong length or a wrong check character.
     */
    private fun validateSerialKey(): Boolean {
        var validationResult: Int = 0

        if (serialKey.value.isNullOrEmpty()) {
            validationResult = 1
        } else if ((serialKey.value!!.length != 16) && (serialKey.value!!.length != 20)) {
            validationResult = 2
        } else {
            // The last character must match the XOR of the alphabet indices of the characters between
            val char1: String = serialKey.value!!.uppercase().substring(2)
            // Together with substring(2), this keeps the characters from index 2 up to, but not
            // including, the last one. For a 16-character key, char1 has 14 characters and char2
            // the first 13 of them, which are original indices 2 to 14.
            val char2: String = char1.substring(0, serialKey.value!!.length - 3)
            var char3: Int = 0
            for (index in char2) {
                // indexOf gives -1 for a character outside the alphabet, which flips every bit of
                // the running value; the mask below still keeps the index within the 32-character
                // alphabet.
                char3 = char3 xor "NPKXUEVBSHJ0Y912W7ZRM35FTG8C6DA4".indexOf(index)
            }
            val char4: Char = "NPKXUEVBSHJ0Y912W7ZRM35FTG8C6DA4"[char3 and 31]
            // Both sides are uppercased, so lowercase keys pass as well.
            val char5: Char = serialKey.value!!.uppercase()[serialKey.value!!.length - 1]

            if (char5 != char4) {
                validationResult = 2
            }
        }

        if (validationResult == 1) {
            errorMessage.value = "ログインIDを入力してください。"
        } else if (validationResult == 2) {
            errorMessage.value = "ログインIDが違います。"
        }

        return (validationResult == 0)
    }

    private fun loginWithInvite(inviteCode: String) {
        val myApp: MyApplication = MyApplication.contextProvider.getContext() as MyApplication

        // Cleared before the early return, so a stale invite is not retried on the next resume.
        this.inviteCode = null
        // A non-null loginResult means the user is already logged in, so the invite is dropped.
        if ((myApp.loginResult != null)) {
            return
        }

        var validationResult: Boolean = false

        try {
            // The last character must be the hex digit of the low nibble of the sum of the other characters
            var cs: Int = 0
            // Sums the character codes of all but the last character. Example: for "AB3", 'A' (65)
            // + 'B' (66) = 131, and 131 and 0xF = 3, so the last character must be '3'.
            for (index in 0..(inviteCode.length - 2)) {
                cs += inviteCode[index].code
            }

            // Integer.toString gives lowercase hex, so a check value of 10 to 15 must appear as a
            // lowercase a to f. An empty code throws on the index and the catch leaves the result
            // false, and a one-character code must be "0".
            validationResult = (inviteCode[inviteCode.length - 1] == Integer.toString(cs and 0xF, 16)[0])
        } catch (ex: Exception) {
        }

        if (!validationResult) {
            Navigator.holder.showAlert(this, "招待メッセージのログインIDが無効です", null)
            return
        }

        val storeApi = StoreApi.instance

        Thread.sleep(100)

        val requestModel: AppLoginModel = AppLoginModel()
        // The whole invite code serves as both the serial key and the message ID.
        requestModel.appSerialKey = inviteCode
        requestModel.appMessageID = inviteCode
        requestModel.deviceName = Build.MODEL
        requestModel.deviceUniqueID = ""

        if (requestModel.appMessageID.isNullOrEmpty()) {
            Navigator.holder.showAlert(this, "エラーが発生しました。\nもう一度実行してください。", { Navigator.holder.navigateToHome(this) })
            return
        }

        viewModelScope.launch(context = Dispatchers.Main)
        {
            try {
                coroutineScope {
                    // The request runs on the IO dispatcher and is awaited, so the rest of the
                    // block resumes on Main.
                    val loginResult: LoginResult? = async(Dispatchers.IO) {
                        try {
                            val response = ApiClient.postJson(storeApi.api, "/api/appservice/login/invite/rev2", requestModel)
                            if (!response.isSuccessful) {
                                // Status 401 becomes IllegalAccessException and 406 becomes
                                // CertificateExpiredException, so the outer catches can pick a
                                // matching alert. Any other failing status becomes
                                // UnsupportedOperationException and gets the generic alert.
                                when (response.code) {
                                    401 -> throw IllegalAccessException(response.body?.bytes()?.decodeToString())
                                    406 -> throw CertificateExpiredException()
                                    else -> throw UnsupportedOperationException()
                                }
                            }
                            Gson().fromJson(response.body?.bytes()?.decodeToString(), LoginResult::class.java)
                        } catch (ex: Exception) {
                            // Logs and rethrows, so every failure still reaches the outer catches.
                            Log.d(ex.message, ex.toString())
                            throw ex
                        }
                    }.await()

                    // The API token is overwritten even when the result has no token, but the
                    // token and login type are persisted only when a token is present.
                    storeApi.api.authToken = loginResult?.securityToken
                    if (loginResult?.securityToken != null) {
                        myApp.loginResult = loginResult
                        SecureStorage.encryptAndStore("login_info", loginResult.securityToken!!)
                        SecureStorage.encryptAndStore("login_type", loginResult.loginType.toString())
                    }
                    // Stores the default alarm ringtone URI if none has been chosen yet.
                    val selectedRingTone = SecureStorage.loadSelectedRingTone()
                    if (selectedRingTone == null) {
                        val ringToneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
                        SecureStorage.encryptAndStore("selected_ring_tone", ringToneUri.toString())
                    }

                    isBusy().value = false

                    myApp.loginResult = loginResult

                    mapOf(
                        "CustomerID" to (loginResult?.userID ?: 0),
                        "CustomerType" to (loginResult?.loginType ?: 0.toShort())
                    )

                    // On a first login, default data is seeded on a separate thread while
                    // navigation goes ahead, and the token and login type just stored are removed
                    // again.
                    if (loginResult?.isFirstLogin == true) {
                        Thread {
                            storeApi.seedDefaultData()
                            storeApi.isSeeded = true
                        }.start()
                        SecureStorage.remove("login_info")
                        SecureStorage.remove("login_type")
                        Navigator.holder.navigateToBillConfirm(this)
                    } else {
                        Navigator.holder.navigateToBillConfirm(this, true, 0)
                    }

                    Log.d("Debug", "register: Complete")
                }
            } catch (ex: kotlinx.coroutines.CancellationException) {
                // Cancellation is caught here, before the general Exception handler below, so it
                // only clears the busy flag and shows no alert.
                isBusy().value = false

            } catch (ex: IllegalAccessException) {
                isBusy().value = false
                Navigator.holder.showAlert(this, "招待メッセージのログインIDが正しくありません。\nもう一度実行してください。", { Navigator.holder.navigateToHome(this) })

            } catch (ex: CertificateExpiredException) {
                isBusy().value = false
                Navigator.holder.showAlert(this, "招待メッセージの有効期限が切れています。\nもう一度実行してください。", { Navigator.holder.navigateToHome(this) })

            } catch (ex: Exception) {
                isBusy().value = false
                Navigator.holder.showAlert(this, "エラーが発生しました。\nもう一度実行してください。", { Navigator.holder.navigateToHome(this) })

            }
        }
    }

    /**
     * Sets the busy flag, validates serialKey, then sends the uppercased key through LoginUtils.
     * auto is true for logins triggered by InitAutoLogin or ActivateAutoLogin, and it adds a 100
     * ms pause first.
     */
    fun login(auto: Boolean) {
        isBusy().value = true

        try {
            if (!validateSerialKey()) {
                isBusy().value = false
                return
            }
            if (auto) {
                Thread.sleep(100)
            }

            val requestModel = AppLoginModel()
            requestModel.appMessageID = serialKey.value?.uppercase()
            requestModel.appSerialKey = serialKey.value?.uppercase()
            requestModel.deviceName = Build.MODEL
            requestModel.deviceUniqueID = ""

            errorMessage.value = ""
            if (requestModel.appMessageID.isNullOrEmpty()) {
                errorMessage.value = "ログイン中にエラーが発生しました。モバイルネットワークが混みあっているか、通信圏外の可能性があります。"
                isBusy().value = false
                return
            }

            // Launched in this model's own scope, so onCleared cancels it.
            launch {
                // LoginUtils.login receives three callbacks: a success callback with a first-login
                // flag, an error callback with a numeric code, and a third callback that clears
                // the busy flag.
                LoginUtils.login(
                    requestModel,
                    { isFirstLogin ->
                        val myApp = MyApplication.contextProvider.getContext() as MyApplication
                        mapOf(
                            "CustomerID" to (myApp.loginResult?.userID ?: 0),
                            "CustomerType" to (myApp.loginResult?.loginType ?: 0.toShort())
                        )
                        // First-login handling matches loginWithInvite: background seeding,
                        // removal of the stored token and login type, then navigation.
                        if (isFirstLogin) {
                            val storeApi = StoreApi.instance
                            Thread {
                                storeApi.seedDefaultData()
                                storeApi.isSeeded = true
                            }.start()
                            SecureStorage.remove("login_info")
                            SecureStorage.remove("login_type")
                            Navigator.holder.navigateToBillConfirm(this)
                        } else {
                            Navigator.holder.navigateToBillConfirm(this, false, 1)
                        }

                    },
                    { errorCode ->
                        when (errorCode) {
                            // Codes other than 99, 2 and 3 set no message.
                            99 -> showError("login", "ログイン中にエラーが発生しました。モバイルネットワークが混みあっているか、通信圏外の可能性があります。")
                            2 -> showError("login", "ログインIDが無効です。")
                            3 -> showError("login", "ログイン中にエラーが発生しました。モバイルネットワークが混みあっているか、通信圏外の可能性があります。")
                        }
                    },
                    {
                        isBusy().value = false
                    }
                )
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * The tag is not used; only the message reaches errorMessage.
     */
    fun showError(tag: String, message: String) {
        this.errorMessage.value = message
    }
}
