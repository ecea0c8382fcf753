package com.google.android.material.floatingactionbutton;

import android.animation.TimeInterpolator;
import android.graphics.Rect;

import com.google.android.material.shadow.ShadowViewDelegate;

/**
 * Stand-in (stubs/main, built with the app): Material does not make its floating action button
 * implementation public, so this class opens FloatingActionButtonImpl to app.fab under the short
 * names that FabLollipopImpl and FabPreDrawListener call:
 * r = view, s = shadow delegate, b = ensure minimum touch target, k = last seen rotation,
 * D-I = its state sets, y = its elevation interpolator.
 */
public abstract class d extends FloatingActionButtonImpl {
    public static final TimeInterpolator y = ELEVATION_ANIM_INTERPOLATOR;
    public static final int[] D = PRESSED_ENABLED_STATE_SET, E = HOVERED_FOCUSED_ENABLED_STATE_SET,
            F = FOCUSED_ENABLED_STATE_SET, G = HOVERED_ENABLED_STATE_SET, H = ENABLED_STATE_SET, I = EMPTY_STATE_SET;
    public final FloatingActionButton r;
    public final ShadowViewDelegate s;
    public boolean b;
    public float k;

    public d(FloatingActionButton view, ShadowViewDelegate shadowViewDelegate) {
        super(view, shadowViewDelegate);
        r = view;
        s = shadowViewDelegate;
        k = view.getRotation();
    }

    /** onCompatShadowChanged, onDrawableStateChanged, getElevation, onElevationsChanged. */
    public abstract void j();
    public abstract void k(int[] state);
    public abstract float e();
    public abstract void l(float elevation, float translationZ, float pressedTranslationZ);
    /** shouldAddPadding, updateFromViewRotation, p, jumpDrawableToCurrentState. */
    public abstract boolean q();
    public abstract void s();
    public abstract void p();
    public abstract void i();

    /** getPadding. */
    public void f(Rect rect) {
        getPadding(rect);
    }

    /** updatePadding. */
    public final void t() {
        updatePadding();
    }

    public final int getSizeDimension() {
        return r.getSizeDimension();
    }
}
