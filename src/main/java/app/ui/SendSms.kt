package app.ui

import android.content.Intent
import android.net.Uri
import jp.taltevia.nyankogame.MyApplication

/**
 * Opens the messaging app with a message to the number, the text already filled in.
 */
class SendSms(val application: MyApplication) : Function5<Any, Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(sender: Any, number: Any?, text: Any?, p3: Any?, p4: Any?): Any? {
        // Without a number no message is started.
        if (number == null) return Unit
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number as String))
        intent.putExtra("sms_body", text as String?)
        application.resumedActivity!!.startActivity(intent)
        return Unit
    }
}
