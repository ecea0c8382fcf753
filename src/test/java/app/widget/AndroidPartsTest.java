/*
 * Exercises, under Robolectric, three separate pieces of app code: a Handler made asynchronous and
 * wrapped as a coroutine dispatcher, the theme tint a MaterialRadioButton applies once it is
 * attached, and the FAB implementation's handling of state list animators and rotation. The radio
 * button and FAB tests build their widgets on a themed Activity from themedActivity. The
 * dispatcher test works on the main Looper alone. Queued work in each test runs only when that
 * Looper is idled.
 */
package app.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.animation.StateListAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.core.widget.CompoundButtonCompat;
import app.fab.FabLollipopImpl;
import app.fab.FabPreDrawListener;
import app.coroutines.HandlerDispatchers;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.shadow.ShadowViewDelegate;
import jp.taltevia.nyankogame.R;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.android.HandlerDispatcherKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The material widgets, the FAB parts and the asynchronous Handler. */
@RunWith(RobolectricTestRunner.class)
public class AndroidPartsTest {
    /**
     * Builds and sets up a plain Activity, then applies AppTheme to it, so theme attributes such
     * as colorControlActivated resolve for widgets created with this context.
     */
    private static Activity themedActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        return activity;
    }

    @Test
    public void mainDispatcherOnAsyncHandler() {
        Handler handler = HandlerDispatchers.asyncHandler(Looper.getMainLooper());
        Message message = handler.obtainMessage();
        handler.sendMessage(message);
        // Messages from this handler are marked asynchronous, so a sync barrier on the queue does
        // not hold them back.
        assertTrue(message.isAsynchronous());
        boolean[] ran = new boolean[1];
        // dispatch only posts the block, so the flag stays false until the main Looper is idled on
        // the next line.
        HandlerDispatcherKt.from(handler, null).dispatch(EmptyCoroutineContext.INSTANCE, () -> ran[0] = true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran[0]);
        // The immediate dispatcher needs no dispatch here because the test runs on the main
        // Looper's thread under Robolectric.
        assertFalse(HandlerDispatcherKt.from(handler, null).getImmediate().isDispatchNeeded(EmptyCoroutineContext.INSTANCE));
    }

    @Test
    public void radioButtonThemeTint() {
        Activity activity = themedActivity();
        MaterialRadioButton button = new MaterialRadioButton(activity, null);
        assertTrue(button.useMaterialThemeColors); // index 1, from the theme's radioButtonStyle
        // No tint is set before the button is attached; the theme tint appears only after it joins
        // the window and the Looper runs.
        assertNull(CompoundButtonCompat.getButtonTintList(button));
        activity.setContentView(button);
        shadowOf(Looper.getMainLooper()).idle();
        // Looks up the tint for the first state set in CHECKED_STATE_SET, with 0 as the fallback,
        // and expects the theme's colorControlActivated.
        assertEquals(MaterialColors.getColor(button, R.attr.colorControlActivated), CompoundButtonCompat.getButtonTintList(button).getColorForState(MaterialRadioButton.CHECKED_STATE_SET[0], 0));
        // Turning material theme colors off removes the tint list again.
        button.setUseMaterialThemeColors(false);
        assertNull(CompoundButtonCompat.getButtonTintList(button));
    }

    @Test
    public void fabParts() {
        FloatingActionButton fab = new FloatingActionButton(themedActivity());
        FabLollipopImpl impl = new FabLollipopImpl(fab, new ShadowViewDelegate() {
            @Override public float getRadius() { return 0; }
            @Override public void setShadowPadding(int l, int t, int r, int b) { }
            @Override public void setBackgroundDrawable(Drawable drawable) { }
            @Override public boolean isCompatPaddingEnabled() { return false; }
        });
        // Clearing the animator first lets onElevationsChanged install its own default animator.
        fab.setStateListAnimator(null);
        impl.onElevationsChanged(2f, 4f, 6f);
        StateListAnimator first = fab.getStateListAnimator();
        assertSame(impl.defaultStateListAnimator, first);
        // A changed elevation builds a new animator instead of keeping the first one.
        impl.onElevationsChanged(3f, 4f, 6f);
        assertNotSame(first, fab.getStateListAnimator());
        // An animator the FAB code did not build is left in place when elevations change.
        StateListAnimator foreign = new StateListAnimator();
        fab.setStateListAnimator(foreign);
        impl.onElevationsChanged(2f, 4f, 6f);
        assertSame(foreign, fab.getStateListAnimator());

        FabPreDrawListener listener = new FabPreDrawListener(impl);
        // onPreDraw returns true so drawing goes on, and it copies the view's rotation into
        // impl.rotation, here 45.
        fab.setRotation(45f);
        assertTrue(listener.onPreDraw());
        assertEquals(45f, impl.rotation, 0f);
    }
}
