package app.ui

import android.content.DialogInterface
import jp.taltevia.nyankogame.MyApplication

/**
 * Dismisses every shown dialog without reporting a result.
 */
class DismissModalFunction(val application: MyApplication) : Function5<Any, Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(sender: Any, p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        // A copy: each dismissal removes its dialog from the list.
        DialogHost.dialogs.toList().forEach { (it as DialogInterface).dismiss() }
        return Unit
    }
}
