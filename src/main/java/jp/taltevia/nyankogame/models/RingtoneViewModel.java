/*
 * Lists the device's alarm sounds, restores the saved choice, lets the user pick one from a
 * radio-list dialog and plays a one-shot preview of it. initRingtone fills ringTones and
 * _selectedRingTone, which showRingTones and previewRingTone both read, so it should run before
 * either. previewRingTone keeps its MediaPlayer in lastMediaPlayer until playback completes or
 * stopRingtone releases it. It reports progress through the isPlaying and isRingtoneBusy LiveData
 * flags, and selection changes reach observers as a title string through selectedRingTone.
 */
package jp.taltevia.nyankogame.models;

import android.database.Cursor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.lifecycle.MutableLiveData;

import app.api.Constants;
import app.ui.Navigator;
import app.api.SecureStorage;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import jp.taltevia.nyankogame.MyApplication;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public class RingtoneViewModel extends ViewModel {
    /**
     * Player for the preview now sounding. It is null when idle, set by previewRingTone and
     * cleared by the completion listener or stopRingtone.
     */
    private MediaPlayer lastMediaPlayer; // 再生中の場合
    private final MutableLiveData<Boolean> isPlaying = new MutableLiveData<>(false); // 演奏中

    public final MutableLiveData<Boolean> isPlaying() {
        return this.isPlaying;
    }
    /**
     * True from just before start() until the player reports prepared, completes, or is stopped.
     */
    private final MutableLiveData<Boolean> isRingtoneBusy = new MutableLiveData<>(false);//サウンドバッファを読み込んでいる
    /**
     * Alarm sounds in cursor order. Dialog row r maps to index r - 1 here because row 0 is the
     * default option.
     */
    private final ArrayList<RingToneModel> ringTones = new ArrayList<>();
    public final ArrayList<RingToneModel> getRingTones() {
        return this.ringTones;
    }
    /**
     * Title of the chosen tone for display; set to null after the user picks the default row.
     */
    private final MutableLiveData<String> selectedRingTone = new MutableLiveData<>();
    public final MutableLiveData<String> getSelectedRingTone() {
        return this.selectedRingTone;
    }


    private Ringtone _lastRingTone;

    /**
     * Chosen tone model; previewRingTone plays its url and showRingTones uses it to preselect a
     * row.
     */
    private RingToneModel _selectedRingTone;
    /**
     * 通知音を読み込む
     */
    public final void initRingtone() {
        final ArrayList<RingToneModel> ringTones = this.ringTones;
        RingtoneManager manager = new RingtoneManager(MyApplication.contextProvider.getContext());
        manager.setType(RingtoneManager.TYPE_ALARM);
        // Clearing first means repeated calls rebuild the list instead of appending duplicates.
        ringTones.clear();
        Cursor cursor = manager.getCursor();
        while(cursor.moveToNext()) {
            RingToneModel item =  new RingToneModel();
            item.setTitle(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX));
            // getRingtoneUri takes the cursor position, so the uri belongs to the row just read.
            item.setUri(manager.getRingtoneUri(cursor.getPosition()));
            // This uri string is what gets compared with the saved selection and later parsed back
            // for playback.
            item.setUrl(String.valueOf(item.getUri()));
            item.setId(cursor.getString(RingtoneManager.ID_COLUMN_INDEX));
            ringTones.add(item);
        }
        cursor.close();
        //メモリに保持
        SecureStorage secureStorage =SecureStorage.INSTANCE;
        String selectedRingTone= secureStorage.loadSelectedRingTone();
        // With no saved choice, the method returns and the current selection is left as it was.
        if(selectedRingTone==null || Intrinsics.areEqual(selectedRingTone,"")==true)return;
        RingToneModel found = null;
        // Matching is by url string and the first equal entry wins. found stays null when the
        // saved sound is not among the listed alarms.
        for(RingToneModel rt :this.ringTones) {
            if (Intrinsics.areEqual(rt.getUrl(), selectedRingTone)) {
                found =rt;
                break;
            }
        }
        this._selectedRingTone = found;
        // The title LiveData is only written on a match, so a failed lookup leaves its previous
        // value in place.
        if(_selectedRingTone!=null){
            this.selectedRingTone.setValue(_selectedRingTone.getTitle());
        } ;
    }

    /**
     * 通知音の非同期メディアプレーヤーを再生させる
     */
    public final void previewRingTone() {
        // Both checks return early, so a second request while a preview plays or while the base
        // class isBusy flag is set does nothing.
        if (Intrinsics.areEqual( this.isPlaying.getValue(),true))//再生中は無視
        {
            return;
        }
        if (Intrinsics.areEqual( this.isBusy().getValue(),true))//処理中は無視
        {
            return;
        }

        //動作チェック
        if (_selectedRingTone == null) {
            return;
        }

        // Alarm usage makes the preview follow the alarm volume. It is only applied from Android O
        // up, and goes to create() so that it is set before the player is prepared.
        AudioAttributes attributes = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
        }
        //メディアプレイヤー生成
        final MediaPlayer mp = MediaPlayer.create(MyApplication.contextProvider.getContext(), Uri.parse(_selectedRingTone.getUrl()), null, attributes, AudioManager.AUDIO_SESSION_ID_GENERATE);
        mp.setLooping(false);
        // Stored before the listeners are attached, because the completion listener and
        // stopRingtone act on this field rather than on mp.
        this.lastMediaPlayer = mp;

        //////////////////////////////////////////
        //イベント設定
        //////////////////////////////////////////
        //完了
        mp.setOnCompletionListener((x)->{
            // Releases the finished player and lowers both flags so the next previewRingTone call
            // passes its guards.
            MediaPlayer mediaPlayer = this.lastMediaPlayer;
            // 後始末
            mediaPlayer.setOnCompletionListener(null);
            this.lastMediaPlayer.reset();
            this.lastMediaPlayer.release();
            this.lastMediaPlayer = null;
            this.isPlaying.setValue(false);
            this.isRingtoneBusy.setValue(false);
        });
        //再生準備完了
        mp.setOnPreparedListener((x) ->{
            this.isRingtoneBusy.setValue(false);//通知音
        });


        //////////////////////////////////////////
        // 再生の始まり
        //////////////////////////////////////////
        this.isRingtoneBusy.setValue(true);//通知音バッファロード
        // The busy flag is raised just before start(). It is lowered by the prepared listener, the
        // completion listener or stopRingtone.
        mp.start();
        this.isPlaying.setValue(true);//通知音再生中


    }

    public final RingToneModel get_selectedRingTone() {
        return this._selectedRingTone;
    }

    public final void set_selectedRingTone(RingToneModel model) {
        this._selectedRingTone = model;
    }

    public final Ringtone get_lastRingTone() {
        return this._lastRingTone;
    }

    public final void set_lastRingTone(Ringtone ringtone) {
        this._lastRingTone = ringtone;
    }

    public final MediaPlayer getLastMediaPlayer() {
        return this.lastMediaPlayer;
    }

    public final void setLastMediaPlayer(MediaPlayer lastMediaPlayer) {
        this.lastMediaPlayer = lastMediaPlayer;
    }

    public final MutableLiveData<Boolean> isRingtoneBusy() {
        return this.isRingtoneBusy;
    }

    /**
     * Builds the dialog rows, with a default entry at row 0 and each alarm title after it, and
     * shows them as a radio list whose callback updates the selection.
     */
    public final void showRingTones() {
        class RingtoneChoiceListener extends Lambda<Object> implements Function1<Object, Object> {
            public RingtoneChoiceListener() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                // The dialog callback arrives boxed as a Number; it is unwrapped and forwarded to
                // the int overload.
                invoke(((Number) o).intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(int row) {
                // Negative rows are ignored and row 0 clears the selection. Any other row r picks
                // ringTones[r - 1]; for example, row 3 selects the third alarm sound.
                if (row < 0) { return; }
                if (row == 0) {
                    getSelectedRingTone().setValue(null);
                    set_selectedRingTone( null);
                } else {
                    set_selectedRingTone(getRingTones().get(row - 1));
                    getSelectedRingTone().setValue(get_selectedRingTone() != null ? get_selectedRingTone().getTitle() : null);
                }
            }
        }
        final RingtoneChoiceListener listener = new RingtoneChoiceListener();
        final Constants.Companion sender = Constants.Companion;
        final ArrayList<RingToneModel> ringTones = this.ringTones;
        final RingToneModel selectedRingTone = get_selectedRingTone();
        final Function1 onSelected = listener;
        Intrinsics.checkNotNullParameter(ringTones, "ringTones");
        // With no alarm sounds, the dialog is not shown at all.
        if (ringTones.size() <= 0) {
            return;
        }
        // Row 0 is preselected by default. A selection at list index 1 becomes row 2, and one
        // missing from the list keeps indexOf's -1 unchanged.
        int selectedIndex = 0;
        if (selectedRingTone != null) {
            selectedIndex = ringTones.indexOf(selectedRingTone);
            if (selectedIndex >= 0) {
                selectedIndex += 1;
            }
        }
        final String[] defaultOption = Constants.DEFAULT_SOUND_NAMES;
        final ArrayList names = new ArrayList(ringTones.size());
        Iterator listIterator = ringTones.iterator();

        while(listIterator.hasNext()) {
            RingToneModel e = (RingToneModel)listIterator.next();
            names.add(e.getTitle());
        }

        int resultIdx = 1;
        // copyOf keeps the first default name at index 0 and sizes the array to one row per title
        // plus one, padding with null or truncating. The loop below then overwrites indexes 1
        // onward; with three titles, the result has four entries.
        Object[] result = Arrays.copyOf(defaultOption, names.size() + 1);

        Object name;
        for(Iterator nameIterator = names.iterator(); nameIterator.hasNext(); result[resultIdx++] = name) {
            name = nameIterator.next();
        }

        Intrinsics.checkNotNullExpressionValue(result, "result");
        // The cast holds because copyOf of a String[] returns a String[].
        String[] listNames = (String[])result;
        String title = "通知音を選択";
        String message = "ShowRadioList";
        Navigator.instance.showRadioList(sender, message, title, listNames, selectedIndex, onSelected);
    }


    /**
     * 通知音をクリアする
     */
    public final void stopRingtone() {
        // Does nothing when no preview is active. Otherwise it stops and frees the player, lowers
        // both flags, and nulls the field so a new preview can start.
        if (this.lastMediaPlayer!=null) {
            Intrinsics.checkNotNull(this.lastMediaPlayer);
            this.lastMediaPlayer.stop();
            this.isPlaying.setValue(false);//通知音再生終了
            this.isRingtoneBusy.setValue(false);
            // 後始末のイベントを外す
            Intrinsics.checkNotNull(this.lastMediaPlayer);
            this.lastMediaPlayer.reset();
            Intrinsics.checkNotNull(this.lastMediaPlayer);
            this.lastMediaPlayer.release();
            Intrinsics.checkNotNull(this.lastMediaPlayer);
            this.lastMediaPlayer.setOnCompletionListener(null);
            Intrinsics.checkNotNull(this.lastMediaPlayer);
            this.lastMediaPlayer.setOnPreparedListener(null);
            this.lastMediaPlayer = null;
        }
    }
}
