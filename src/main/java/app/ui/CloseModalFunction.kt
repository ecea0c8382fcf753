package app.ui

import android.content.DialogInterface
import jp.taltevia.nyankogame.MyApplication

/**
 * Cancels the dialog shown last, as the back key would: its cancel result reaches its caller.
 */
class CloseModalFunction(val application: MyApplication) : Function5<Any, Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(sender: Any, p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        (DialogHost.dialogs.lastOrNull() as DialogInterface?)?.cancel()
        return Unit
    }
}
