/*
 * Checks SecureStorage with the AndroidKeyStore provider installed before each test. Values are
 * kept in SharedPreferences as Base64 ciphertext that decrypts back to the original. A changed
 * ciphertext makes the ring-tone read return null and drop the entry. StoreApi.seedDefaultData
 * stores the default alarm tone only when no tone is stored.
 */
package app.api;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.util.Base64;

import app.store.StoreApi;
import keystore.AndroidKeyStoreProvider;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SecureStorage with the AndroidKeyStore stand-in, and StoreApi.seedDefaultData. */
@RunWith(RobolectricTestRunner.class)
public class SecureStorageTest {
    private final SecureStorage storage = SecureStorage.INSTANCE;

    @Before
    public void install() {
        AndroidKeyStoreProvider.install();
    }

    @Test
    public void storesEncryptedAndRoundTrips() {
        storage.encryptAndStore("login_info", "token-1");
        String stored = storage.getPrefs().getString("login_info", null);
        // The plaintext must not appear anywhere in the stored string.
        assertFalse(stored.contains("token-1"));
        assertEquals("token-1", storage.decrypt(Base64.decode(stored, Base64.DEFAULT)));
        storage.remove("login_info");
        assertFalse(storage.getPrefs().contains("login_info"));
    }

    @Test
    public void tamperedRingToneIsDropped() {
        storage.encryptAndStore("selected_ring_tone", "content://tone/1");
        assertEquals("content://tone/1", storage.loadSelectedRingTone());
        SharedPreferences prefs = storage.getPrefs();
        byte[] bytes = Base64.decode(prefs.getString("selected_ring_tone", null), Base64.DEFAULT);
        // Flipping one bit of the last byte must be enough for the stored value to be refused on
        // the next load.
        bytes[bytes.length - 1] ^= 1;
        prefs.edit().putString("selected_ring_tone", Base64.encodeToString(bytes, Base64.DEFAULT)).commit();
        assertNull(storage.loadSelectedRingTone());
        // A value that fails to decrypt is removed as well as returned as null.
        assertFalse(prefs.contains("selected_ring_tone"));
    }

    @Test
    public void seedDefaultDataKeepsAChosenToneElseStoresTheDefault() {
        // With no tone stored, the first seed writes the default alarm URI. After a tone is
        // chosen, a second seed leaves it in place.
        StoreApi.instance.seedDefaultData();
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString(), storage.loadSelectedRingTone());
        storage.encryptAndStore("selected_ring_tone", "content://tone/2");
        StoreApi.instance.seedDefaultData();
        assertEquals("content://tone/2", storage.loadSelectedRingTone());
    }
}
