/*
 * Five-argument function object that shows a message in an alert with a single OK button on the
 * resumed activity. It tracks the alert in DialogHost.dialogs, enlarges the button and message
 * text, and colours the message. Through OnDismissCallbackListener, dismissing the alert runs an
 * optional callback and unregisters it from DialogHost's registry. A null message shows nothing.
 */
package app.ui;

import android.app.Activity;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import jp.taltevia.nyankogame.MyApplication;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.TypeIntrinsics;

public final class ShowAlertFunction extends Lambda<Object> implements Function5<Object, Object, Object, Object, Object, Object>
{
    public final MyApplication application;

    public ShowAlertFunction(MyApplication application)
    {
        super(5);
        this.application = application;
    }

    @Override
    public Object invoke(Object sender, Object messageArg, Object callbackArg, Object any3, Object any4)
    {
        Intrinsics.checkNotNullParameter(sender, "sender");
        // The second argument must be a String or null; any other type fails the cast.
        String message = (String)messageArg;
        // Anything but a zero-argument function, including null, means no dismiss callback is run.
        Function0 callback = TypeIntrinsics.isFunctionOfArity(callbackArg, 0) ? (Function0)callbackArg : null;

        if (message != null)
        {
            Activity activity = this.application.resumedActivity;
            Intrinsics.checkNotNull(activity);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, jp.taltevia.nyankogame.R.style.RoundDialog);
            builder.setMessage(message);
            // A null click listener lets OK just close the dialog, which then fires the dismiss
            // listener set below.
            builder.setPositiveButton("OK", null);
            AlertDialog alert = builder.create();
            // Tracked in DialogHost.dialogs before it is shown.
            DialogHost.dialogs.add(alert);
            alert.show();
            // The button views are read only after show, because the dialog creates them when it
            // is first shown.
            TextView positiveTextView = alert.getButton(AlertDialog.BUTTON_POSITIVE);
            TextView neutralTextView = alert.getButton(AlertDialog.BUTTON_NEUTRAL);
            TextView negativeTextView = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
            positiveTextView.setTextSize(18.0F);
            neutralTextView.setTextSize(18.0F);
            negativeTextView.setTextSize(18.0F);
            // The message view may not be found, so its size and colour are set only when it
            // exists.
            TextView alertTextView = (TextView) alert.findViewById(android.R.id.message);
            if (alertTextView != null)
                alertTextView.setTextSize(18.0F);

            if (alertTextView != null)
                alertTextView.setTextColor(this.application.getColor(jp.taltevia.nyankogame.R.color.colorText));

            // Any dismissal, whether by OK or by cancelling, runs the callback and unregisters the
            // dialog.
            alert.setOnDismissListener(new OnDismissCallbackListener(callback));
        }

        return Unit.INSTANCE;
    }
}
