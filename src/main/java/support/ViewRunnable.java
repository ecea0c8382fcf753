package support;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;

import com.google.android.material.navigation.NavigationView;

import kotlin.jvm.internal.Ref;

/**
 * The work the ui handlers post to the UI thread, one kind each.
 */
public final class ViewRunnable implements Runnable
{
    public final Object first;

    public final Object second;

    public final Object third;

    public final int kind;

    public ViewRunnable(Object first, int kind)
    {
        this(first, null, null, kind);
    }

    public ViewRunnable(Object first, Object second, int kind)
    {
        this(first, second, null, kind);
    }

    public ViewRunnable(Object first, Object second, Object third, int kind)
    {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    public void run()
    {
        switch (this.kind)
        {
            case 1:
                // End of a slide: the view slid out is hidden, both views drop their animation.
                View shown = (View)((Ref.ObjectRef)this.first).element;
                View hidden = (View)((Ref.ObjectRef)this.second).element;
                hidden.setVisibility(View.GONE);
                hidden.clearAnimation();
                shown.clearAnimation();
            break;
            case 3:
                ((NavController)this.first).navigate((Integer)this.second);
            break;
            case 4:
                ((NavController)this.first).navigate((Integer)this.second, (Bundle)this.third);
            break;
            case 5:
                // End of a slide out of sight.
                ((View)this.first).setVisibility(View.GONE);
                ((View)this.first).clearAnimation();
            break;
            case 6:
                ((NavigationView)this.first).setCheckedItem((Integer)this.second);
            break;
            case 7:
                // End of a slide into sight: the view stays where it came to rest.
                ((View)this.first).clearAnimation();
            break;
            case 9:
                ((NavController)this.first).popBackStack();
            break;
            default:
                NavController navigator = (NavController)this.first;
                navigator.popBackStack(navigator.getGraph().getStartDestinationId(), false);
            break;
        }
    }
}
