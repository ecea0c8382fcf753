/*
 * Checks RingtoneViewModel against the media content provider and Robolectric's media player. It
 * covers three things: restoring the saved tone from SecureStorage, listing tones in a
 * single-choice dialog with a leading no-sound row, and previewing and stopping playback. show and
 * choose drive that dialog as a user would, with activity and idle taken from HandlerTestBase.
 */
package jp.taltevia.nyankogame.models;

import static org.junit.Assert.*;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;
import androidx.appcompat.app.AlertDialog;
import app.api.SecureStorage;
import app.ui.DialogHost;
import app.ui.HandlerTestBase;
import java.util.concurrent.TimeUnit;
import keystore.AndroidKeyStoreProvider;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Ringtones on the running app. */
public class RingtoneViewModelTest extends HandlerTestBase {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own view model.
     */
    private final RingtoneViewModel vm = new RingtoneViewModel();

    /**
     * The dialog is the newest entry DialogHost has recorded once the Looper has run.
     */
    private AlertDialog show() {
        vm.showRingTones();
        idle();
        return (AlertDialog) DialogHost.dialogs.get(DialogHost.dialogs.size() - 1);
    }

    /**
     * Row 0 is the no-sound row, so row n picks ringTones[n-1]. The positive button commits the
     * choice.
     */
    private static void choose(AlertDialog dialog, int row) {
        dialog.getListView().performItemClick(null, row, row);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void listsRestoresAndChoosesTones() {
        AndroidKeyStoreProvider.install();
        // initRingtone reads the saved Uri back through SecureStorage, which needs the key store
        // provider installed first.
        for (String title : new String[] {"Bell", "Alarm"}) {
            ContentValues values = new ContentValues();
            values.put("title", title);
            values.put("title_key", title);
            values.put("is_alarm", 1);
            activity.getContentResolver().insert(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, values);
        }
        SecureStorage.INSTANCE.encryptAndStore("selected_ring_tone", "content://media/internal/audio/media/1");
        vm.initRingtone();
        RingToneModel bell = vm.get_selectedRingTone();
        assertEquals("Bell", vm.getSelectedRingTone().getValue());

        AlertDialog dialog = show();
        ListView list = dialog.getListView();
        // The list has one row more than ringTones because of the no-sound row, and the checked
        // row is likewise the tone's index plus one.
        assertEquals(vm.getRingTones().size() + 1, list.getCount());
        assertEquals("（通知音なし）", list.getItemAtPosition(0));
        assertEquals(vm.getRingTones().indexOf(bell) + 1, list.getCheckedItemPosition());
        // Row 1 maps to ringTones[0], which here is the Alarm tone.
        choose(dialog, 1);
        assertSame(vm.getRingTones().get(0), vm.get_selectedRingTone());
        assertEquals("Alarm", vm.getSelectedRingTone().getValue());

        // Choosing row 0 sets the selection back to null.
        choose(show(), 0);
        assertNull(vm.get_selectedRingTone());
        assertNull(vm.getSelectedRingTone().getValue());
    }

    @Test
    public void previewAndStop() {
        RingToneModel tone = new RingToneModel();
        tone.setUrl("content://media/internal/audio/media/7");
        // Gives the source a 500 ms duration, so playback completes within the 600 ms idled below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(tone.getUrl())), new ShadowMediaPlayer.MediaInfo(500, 0));
        vm.set_selectedRingTone(tone);
        // While busy, preview does nothing and no player is created.
        vm.isBusy().setValue(true);
        vm.previewRingTone();
        assertNull(vm.getLastMediaPlayer());
        vm.isBusy().setValue(false);

        vm.previewRingTone();
        MediaPlayer player = vm.getLastMediaPlayer();
        assertTrue(player.isPlaying() && vm.isPlaying().getValue());
        // A second preview while playing keeps the same player.
        vm.previewRingTone();
        assertSame(player, vm.getLastMediaPlayer());
        // After completion the player is dropped, and both the playing and busy flags clear.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertNull(vm.getLastMediaPlayer());
        assertFalse(vm.isPlaying().getValue() || vm.isRingtoneBusy().getValue());

        vm.previewRingTone();
        player = vm.getLastMediaPlayer();
        // stopRingtone ends playback early with the same cleanup.
        vm.stopRingtone();
        assertNull(vm.getLastMediaPlayer());
        assertFalse(vm.isPlaying().getValue() || vm.isRingtoneBusy().getValue() || player.isPlaying());
    }
}
