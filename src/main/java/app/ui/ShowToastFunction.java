/*
 * Five-argument function object that shows a short toast with the second argument as its text,
 * using the resumed activity as the context.
 */
package app.ui;

import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function5;
import kotlin.Unit;
import jp.taltevia.nyankogame.MyApplication;
import kotlin.jvm.internal.Lambda;

public final class ShowToastFunction extends Lambda<Object> implements Function5<Object, Object, Object, Object, Object, Object>
{
    public final MyApplication application;

    public ShowToastFunction(MyApplication application)
    {
        super(5);
        this.application = application;
    }

    @Override
    public Object invoke(Object sender, Object target, Object any2, Object any3, Object any4)
    {
        Intrinsics.checkNotNullParameter(sender, "sender");
        // A null message shows nothing; a value that is not a String fails the cast.
        String message = (String)target;
        if (message != null)
            Toast.makeText(this.application.resumedActivity, message, Toast.LENGTH_SHORT).show();

        return Unit.INSTANCE;
    }
}
