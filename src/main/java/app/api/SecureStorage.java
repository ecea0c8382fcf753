/*
 * Keeps strings in an app-private SharedPreferences file, encrypted with an AES key held in the
 * Android keystore. encryptAndStore encrypts with AES/GCM under a random 12-byte IV, puts the IV
 * in front of the ciphertext and stores the result as Base64. decrypt reverses that layout, and
 * loadSelectedRingTone reads one entry through it, removing the entry when authentication fails.
 * getOrCreateKey runs on every encrypt and decrypt and wipes the whole preferences file if the
 * alias holds a key that is not a SecretKey. Checked exceptions from the crypto and keystore calls
 * are rethrown unchecked.
 */
package app.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.AEADBadTagException;
import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;

import jp.taltevia.nyankogame.MyApplication;

public final class SecureStorage {
    public static final SecureStorage INSTANCE = new SecureStorage();

    /**
     * Returns the SecretKey already stored under the fixed alias, or generates a new AES key
     * there, limited to encrypt and decrypt in GCM mode with no padding.
     */
    @SuppressLint({"ObsoleteSdkInt"})
    public final SecretKey getOrCreateKey() throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException {
        // AndroidKeyStore の取得
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The keystore must be loaded before getKey; AndroidKeyStore takes null because it reads
        // no file.
        keyStore.load(null);

        Key existingKey = keyStore.getKey("peacesigns_Storage", null);

        if (existingKey != null) {
            SecretKey existingSecretKey = null;
            if (existingKey instanceof SecretKey) {
                existingSecretKey = (SecretKey) existingKey;
            }
            if (existingSecretKey != null) {
                return existingSecretKey;
            }

            // SecretKey以外の鍵が登録されている場合は保存済みデータを消去する
            SharedPreferences prefs = getPrefs();

            // clear removes every entry in the secure preferences file, not only ring-tone data.
            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            editor.apply();  // 非同期保存
        }

        // 鍵を生成する
        KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

        KeyGenParameterSpec.Builder specBuilder = new KeyGenParameterSpec.Builder(
                "peacesigns_Storage",
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT
        );

        KeyGenParameterSpec.Builder gcmSpecBuilder = specBuilder.setBlockModes(KeyProperties.BLOCK_MODE_GCM);
        KeyGenParameterSpec.Builder unpaddedSpecBuilder = gcmSpecBuilder.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE);
        // Turning off required randomization lets encryptAndStore pass its own IV to cipher.init;
        // with it on, the keystore rejects a caller-supplied IV in encrypt mode.
        KeyGenParameterSpec.Builder keySpecBuilder = unpaddedSpecBuilder.setRandomizedEncryptionRequired(false);
        Intrinsics.checkNotNullExpressionValue(keySpecBuilder, "Builder(Alias, KeyProper\u2026EncryptionRequired(false)");

        keyGenerator.init(keySpecBuilder.build());

        SecretKey key = keyGenerator.generateKey();
        Intrinsics.checkNotNullExpressionValue(key, "keyGenerator.generateKey()");
        return key;
    }

    public final void encryptAndStore(String key, String data) {
        try {
            Intrinsics.checkNotNullParameter(data, "data");

            // ---- SharedPreferences の初期化 ----
            SharedPreferences prefs = getPrefs();

            // Any wipe done inside getOrCreateKey is applied before the put below, so the new
            // entry is kept.
            SecretKey secretKey = getOrCreateKey();
            Cipher cipher;

            // IVを生成
            byte[] iv = new byte[12]; // GCMの推奨サイズは12バイト
            SecureRandom random = new SecureRandom();
            random.nextBytes(iv);

            // 暗号化処理
            try {
                // GCMモードで初期化を試行
                cipher = Cipher.getInstance("AES/GCM/NoPadding");
                Intrinsics.checkNotNullExpressionValue(cipher, "getInstance(cipherTransformationSymmetric)");
                // With a 128-bit tag, the ciphertext is the plaintext length plus 16 bytes; for
                // example, 5 UTF-8 bytes give 21.
                GCMParameterSpec spec = new GCMParameterSpec(128, iv);
                cipher.init(Cipher.ENCRYPT_MODE, secretKey, spec);
            } catch (InvalidAlgorithmParameterException e) {
                // GCMParameterSpecが使えない場合は同じIVのIvParameterSpecで初期化する
                cipher = Cipher.getInstance("AES/GCM/NoPadding");
                Intrinsics.checkNotNullExpressionValue(cipher, "getInstance(cipherTransformationSymmetric)");
                IvParameterSpec ivCipher = new IvParameterSpec(iv);
                cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivCipher);
            }

            // 暗号化の実行
            byte[] encryptedData;
            {
                byte[] plainBytes = data.getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(plainBytes, "this as java.lang.String).getBytes(charset)");
                encryptedData = cipher.doFinal(plainBytes);
            }

            // IVと暗号文を結合して保存
            byte[] combined = new byte[iv.length + encryptedData.length];
            // Layout: bytes 0–11 hold the IV and the rest is ciphertext plus tag, so the 5-byte
            // example stores 33 bytes before Base64.
            System.arraycopy(iv, 0, combined, 0, iv.length);
            System.arraycopy(encryptedData, 0, combined, iv.length, encryptedData.length);
            // Base64.DEFAULT may insert line breaks, and the DEFAULT decode in
            // loadSelectedRingTone accepts them.
            String encoded = Base64.encodeToString(combined, Base64.DEFAULT);

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, encoded);
            editor.apply();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final String decrypt(byte[] encryptedData) {
        try {
            // Input shorter than the IV returns null without touching the keystore.
            if (encryptedData.length < 12) { // IVが入っていない場合
                return null;
            }

            SecretKey secretKey = getOrCreateKey();

            byte[] iv = new byte[12];
            // Reads the first 12 bytes as the IV, matching the layout written by encryptAndStore.
            System.arraycopy(encryptedData, 0, iv, 0, iv.length);

            Cipher cipher;
            try {
                // GCMモードで初期化を試行
                cipher = Cipher.getInstance("AES/GCM/NoPadding");
                Intrinsics.checkNotNullExpressionValue(cipher, "getInstance(cipherTransformationSymmetric)");

                GCMParameterSpec spec = new GCMParameterSpec(128, iv);
                cipher.init(Cipher.DECRYPT_MODE, secretKey, spec);
            } catch (InvalidAlgorithmParameterException e) {
                // GCMParameterSpecが使えない場合はIvParameterSpecで初期化する
                cipher = Cipher.getInstance("AES/GCM/NoPadding");
                Intrinsics.checkNotNullExpressionValue(cipher, "getInstance(cipherTransformationSymmetric)");

                IvParameterSpec ivCipher = new IvParameterSpec(iv);
                cipher.init(Cipher.DECRYPT_MODE, secretKey, ivCipher);
            }

            // doFinal checks the tag over the bytes after the IV; a different key or altered data
            // throws AEADBadTagException, which loadSelectedRingTone handles.
            byte[] decryptedData = cipher.doFinal(encryptedData, iv.length, encryptedData.length - iv.length);
            Intrinsics.checkNotNullExpressionValue(decryptedData, "decryptedData");

            String dataString = new String(decryptedData, Charsets.UTF_8);

            return dataString;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns null when the entry is missing, empty, shorter than an IV, or fails authentication;
     * any other error, such as bad Base64, propagates.
     */
    public final String loadSelectedRingTone() {
        SharedPreferences prefs = getPrefs();
        String stored = prefs.getString("selected_ring_tone", null);

        String selectedTone = null;
        if (stored != null && !Intrinsics.areEqual(stored, "")) {
            try {
                // Base64デコード
                byte[] encryptedData = Base64.decode(stored, Base64.DEFAULT);

                // 復号処理を呼び出し
                selectedTone = SecureStorage.this.decrypt(encryptedData);
            } catch (Exception e) {
                // The instanceof check works because decrypt's sneakyThrow passes the
                // AEADBadTagException through as the same object.
                if (!(e instanceof AEADBadTagException)) {
                    throw e;
                }
                // 復号に失敗した場合はこのエントリを削除する
                remove("selected_ring_tone");
            }
        }

        return selectedTone;
    }

    public final void remove(String key) {
        SharedPreferences prefs = getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        // apply writes to disk asynchronously, but later reads in this process already see the
        // removal.
        editor.apply();
    }

    public final SharedPreferences getPrefs() {
        // アプリケーションのcontextを取得
        Context appContext = MyApplication.contextProvider.getContext();
        Context context = appContext;
        // The file name is the package name plus "_secureprefs", opened with MODE_PRIVATE; the
        // application context provider must be ready before any method here runs.
        SharedPreferences sharedPreferences = context.getSharedPreferences(appContext.getPackageName() + "_secureprefs", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "appContext.getSharedPref…s\", Context.MODE_PRIVATE)");
        return sharedPreferences;
    }

    // チェック例外を宣言せずにそのまま投げ直す
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
