package app.ui;

import android.app.Activity;
import android.widget.TextView;

import app.util.Intrinsics;
import callbacks.EventHandler;
import callbacks.NoArgCallback;
import common.UnitValue;
import jp.taltevia.nyankogame.MyApplication;
import runtime.AbstractFunction;
import runtime.TypeUtils;

/**
 * Shows a one-button alert with the message, registers it in DialogHost, and runs an optional
 * callback once it is dismissed.
 */
public final class ShowAlertFunction extends AbstractFunction implements EventHandler
{
    public final MyApplication application;

    public ShowAlertFunction(MyApplication application)
    {
        super(5);
        this.application = application;
    }

    @Override
    public Object handle(Object sender, Object alertTag, Object callbackArg, Object any3, Object any4)
    {
        Intrinsics.checkNotNullParameter(sender, "sender");
        String message = (String)alertTag;
        // Anything other than a zero-argument function is dropped, so the dismissal runs no
        // callback.
        NoArgCallback callback = TypeUtils.isFunctionOfArity(callbackArg, 0) ? (NoArgCallback)callbackArg : null;

        // A null message shows no dialog and leaves the callback unused.
        if (message != null)
        {
            Activity activity = this.application.resumedActivity;
            Intrinsics.checkNotNull(activity);
            androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(activity, jp.taltevia.nyankogame.R.style.RoundDialog);
            builder.a.f = message;
            builder.c("OK", null);
            androidx.appcompat.app.b_2 alert = builder.a();
            // Added to the list before show(), so the dialog is tracked while it is on screen.
            DialogHost.dialogs.add(alert);
            alert.show();
            TextView positiveTextView = alert.m(-1);
            TextView neutralTextView = alert.m(-3);
            TextView negativeTextView = alert.m(-1);
            positiveTextView.setTextSize(18.0F);
            neutralTextView.setTextSize(18.0F);
            negativeTextView.setTextSize(18.0F);
            // The message view may be absent, so both uses below are guarded.
            TextView alertTextView = (TextView) alert.findViewById(android.R.id.message);
            if (alertTextView != null)
                alertTextView.setTextSize(18.0F);

            if (alertTextView != null)
                alertTextView.setTextColor(this.application.getColor(jp.taltevia.nyankogame.R.color.colorText));

            // OnDismissCallbackListener runs the callback first and then unregisters the dialog.
            alert.setOnDismissListener(new OnDismissCallbackListener(callback));
        }

        return UnitValue.INSTANCE;
    }
}
