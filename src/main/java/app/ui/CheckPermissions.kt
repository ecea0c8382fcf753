/*
 * Checks runtime permissions against the resumed activity and starts one system request covering
 * only the missing ones. It returns whether none were missing.
 */
package app.ui

import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import jp.taltevia.nyankogame.MyApplication

/**
 * Answers whether every permission is granted; those that are not are requested from the user.
 */
class CheckPermissions(val application: MyApplication) : Function5<Any, Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(sender: Any, permissions: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        // Throws if no activity is resumed, and permissions must be a String array.
        val activity = application.resumedActivity!!
        @Suppress("UNCHECKED_CAST")
        val missing = (permissions as Array<String>).filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        // The request uses code 0 and the user answers later, so false means not yet granted, not
        // denied.
        if (missing.isNotEmpty()) ActivityCompat.requestPermissions(activity, missing.toTypedArray(), 0)
        return missing.isEmpty()
    }
}
