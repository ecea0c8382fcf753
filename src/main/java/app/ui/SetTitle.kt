package app.ui

import androidx.appcompat.app.AppCompatActivity
import jp.taltevia.nyankogame.MyApplication

/**
 * Sets the title of the resumed activity (its action bar).
 */
class SetTitle(val application: MyApplication) : Function5<Any, Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(sender: Any, title: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        // A null title leaves the title as it is.
        if (title != null) (application.resumedActivity as AppCompatActivity).supportActionBar!!.title = title as String
        return Unit
    }
}
