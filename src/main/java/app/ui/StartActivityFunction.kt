package app.ui

import android.content.Intent
import android.net.Uri
import jp.taltevia.nyankogame.MyApplication

/**
 * "StartActivity": starts the activity for the intent action, with the url as its data when one is
 * given. Started from the application, so it needs no resumed activity.
 */
object StartActivityFunction : Function5<Any, Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(sender: Any, action: Any?, url: Any?, p3: Any?, p4: Any?): Any? {
        val intent = Intent(action as String)
        if (url != null) intent.data = Uri.parse(url as String)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        MyApplication.contextProvider.getContext().startActivity(intent)
        return Unit
    }
}
