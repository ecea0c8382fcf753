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
import java.time.Duration;
import keystore.AndroidKeyStoreProvider;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** F4 on the running app: alarm tones from the media store, the "ShowRadioList" choice, preview and stop. */
public class RingtoneViewModelTest extends HandlerTestBase {
    private final RingtoneViewModel vm = new RingtoneViewModel();

    private void addAlarm(String title) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("title_key", title);
        values.put("is_alarm", 1);
        values.put("_display_name", title + ".mp3");
        values.put("mime_type", "audio/mpeg");
        activity.getContentResolver().insert(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, values);
    }

    @Test
    public void listsAlarmsRestoresChoiceAndAppliesRadioListChoice() {
        AndroidKeyStoreProvider.install();
        addAlarm("Bell");
        addAlarm("Alarm");
        SecureStorage.INSTANCE.encryptAndStore("selected_ring_tone", "content://media/internal/audio/media/1");
        vm.initRingtone();
        RingToneModel chosen = vm.get_selectedRingTone();
        assertEquals("Bell", chosen.getTitle());
        assertEquals("Bell", vm.getSelectedRingTone().getValue());

        vm.showRingTones();
        idle();
        AlertDialog dialog = (AlertDialog) DialogHost.dialogs.get(DialogHost.dialogs.size() - 1);
        ListView list = dialog.getListView();
        assertEquals(vm.getRingTones().size() + 1, list.getAdapter().getCount());
        assertEquals("（通知音なし）", list.getAdapter().getItem(0));
        assertEquals(vm.getRingTones().indexOf(chosen) + 1, list.getCheckedItemPosition());

        list.performItemClick(null, 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertSame(vm.getRingTones().get(0), vm.get_selectedRingTone());
        assertEquals("Alarm", vm.getSelectedRingTone().getValue());

        vm.showRingTones();
        idle();
        dialog = (AlertDialog) DialogHost.dialogs.get(DialogHost.dialogs.size() - 1);
        dialog.getListView().performItemClick(null, 0, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(vm.get_selectedRingTone());
        assertNull(vm.getSelectedRingTone().getValue());
    }

    @Test
    public void previewPlaysOnceAndStopReleases() {
        RingToneModel tone = new RingToneModel();
        tone.setUrl("content://media/internal/audio/media/7");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(tone.getUrl())), new ShadowMediaPlayer.MediaInfo(500, 0));
        vm.previewRingTone();
        assertNull(vm.getLastMediaPlayer()); // nothing chosen
        vm.set_selectedRingTone(tone);

        vm.isBusy().setValue(true);
        vm.previewRingTone();
        assertNull(vm.getLastMediaPlayer());
        vm.isBusy().setValue(false);

        vm.previewRingTone();
        MediaPlayer player = vm.getLastMediaPlayer();
        assertTrue(player.isPlaying());
        assertTrue(vm.isPlaying().getValue());
        vm.previewRingTone();
        assertSame(player, vm.getLastMediaPlayer());
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNull(vm.getLastMediaPlayer());
        assertFalse(vm.isPlaying().getValue());
        assertFalse(vm.isRingtoneBusy().getValue());

        vm.previewRingTone();
        player = vm.getLastMediaPlayer();
        vm.stopRingtone();
        assertNull(vm.getLastMediaPlayer());
        assertFalse(vm.isPlaying().getValue());
        assertFalse(player.isPlaying());
    }
}
