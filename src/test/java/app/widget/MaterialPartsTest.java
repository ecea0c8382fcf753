package app.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.animation.StateListAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import androidx.core.widget.CompoundButtonCompat;
import org.robolectric.RuntimeEnvironment;
import app.fab.FabLollipopImpl;
import app.fab.FabPreDrawListener;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.shadow.ShadowViewDelegate;
import jp.taltevia.nyankogame.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaterialPartsTest {
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Test
    public void radioButtonTakesThemeTintWhenAttached() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        MaterialRadioButton button = new MaterialRadioButton(activity, null);
        assertTrue(button.useMaterialThemeColors); // from the theme's radioButtonStyle
        assertNull(CompoundButtonCompat.getButtonTintList(button));
        activity.setContentView(button);
        shadowOf(Looper.getMainLooper()).idle();
        ColorStateList tint = CompoundButtonCompat.getButtonTintList(button);
        int surface = MaterialColors.getColor(button, R.attr.colorSurface);
        int onSurface = MaterialColors.getColor(button, R.attr.colorOnSurface);
        assertEquals(MaterialColors.getColor(button, R.attr.colorControlActivated),
                tint.getColorForState(MaterialRadioButton.CHECKED_STATE_SET[0], 0));
        assertEquals(MaterialColors.layer(surface, onSurface, 0.54f), tint.getColorForState(MaterialRadioButton.CHECKED_STATE_SET[1], 0));
        assertEquals(MaterialColors.layer(surface, onSurface, 0.38f), tint.getColorForState(MaterialRadioButton.CHECKED_STATE_SET[2], 0));
        button.setUseMaterialThemeColors(false);
        assertNull(CompoundButtonCompat.getButtonTintList(button));
    }

    @Test
    public void fabImplKeepsOnlyItsOwnStateAnimatorAndTracksRotation() {
        FloatingActionButton fab = new FloatingActionButton(context);
        boolean[] compatPadding = new boolean[1];
        FabLollipopImpl impl = new FabLollipopImpl(fab, new ShadowViewDelegate() {
            @Override public float getRadius() { return 0; }
            @Override public void setShadowPadding(int l, int t, int r, int b) { }
            @Override public void setBackgroundDrawable(Drawable drawable) { }
            @Override public boolean isCompatPaddingEnabled() { return compatPadding[0]; }
        });
        fab.setStateListAnimator(null);
        impl.l(2f, 4f, 6f);
        StateListAnimator first = fab.getStateListAnimator();
        assertSame(impl.defaultStateListAnimator, first);
        impl.l(3f, 4f, 6f);
        assertNotSame(first, fab.getStateListAnimator());
        StateListAnimator foreign = new StateListAnimator();
        fab.setStateListAnimator(foreign);
        impl.l(2f, 4f, 6f);
        assertSame(foreign, fab.getStateListAnimator());
        assertEquals(fab.getElevation(), impl.e(), 0f);

        Rect rect = new Rect(1, 1, 1, 1);
        impl.f(rect);
        assertEquals(new Rect(), rect);
        assertFalse(impl.q());

        FabPreDrawListener listener = new FabPreDrawListener(impl);
        fab.setRotation(45f);
        assertTrue(listener.onPreDraw());
        assertEquals(45f, impl.k, 0f);
    }
}
