package com.google.android.material.floatingactionbutton;

import android.animation.TimeInterpolator;
import android.graphics.Rect;

import com.google.android.material.shadow.ShadowViewDelegate;

/**
 * Stand-in (stubs/main, built with the app): Material does not make its floating action button
 * implementation public, so this class, in Material's package, opens FloatingActionButtonImpl to
 * app.fab: its view, shadow delegate, state sets and elevation interpolator, plus its own
 * ensureMinTouchTargetSize flag and last seen rotation.
 * Methods that keep Material's name override FloatingActionButtonImpl's; the others (viewElevation,
 * needsPadding, computePadding, requestPaddingUpdate, p) have names of their own on purpose, so that
 * FloatingActionButtonImpl's padding code keeps calling its own versions.
 */
public abstract class PublicFloatingActionButtonImpl extends FloatingActionButtonImpl {
    public static final TimeInterpolator ELEVATION_ANIM_INTERPOLATOR = FloatingActionButtonImpl.ELEVATION_ANIM_INTERPOLATOR;
    public static final int[] PRESSED_ENABLED_STATE_SET = FloatingActionButtonImpl.PRESSED_ENABLED_STATE_SET,
            HOVERED_FOCUSED_ENABLED_STATE_SET = FloatingActionButtonImpl.HOVERED_FOCUSED_ENABLED_STATE_SET,
            FOCUSED_ENABLED_STATE_SET = FloatingActionButtonImpl.FOCUSED_ENABLED_STATE_SET,
            HOVERED_ENABLED_STATE_SET = FloatingActionButtonImpl.HOVERED_ENABLED_STATE_SET,
            ENABLED_STATE_SET = FloatingActionButtonImpl.ENABLED_STATE_SET,
            EMPTY_STATE_SET = FloatingActionButtonImpl.EMPTY_STATE_SET;
    public final FloatingActionButton view;
    public final ShadowViewDelegate shadowViewDelegate;
    public boolean ensureMinTouchTargetSize;
    public float rotation;

    public PublicFloatingActionButtonImpl(FloatingActionButton view, ShadowViewDelegate shadowViewDelegate) {
        super(view, shadowViewDelegate);
        this.view = view;
        this.shadowViewDelegate = shadowViewDelegate;
        rotation = view.getRotation();
    }

    public abstract void onCompatShadowChanged();
    public abstract void onDrawableStateChanged(int[] state);
    /** The elevation FloatingActionButtonImpl's getElevation gives. */
    public abstract float viewElevation();
    public abstract void onElevationsChanged(float elevation, float hoveredFocusedTranslationZ, float pressedTranslationZ);
    /** Whether padding is needed (FloatingActionButtonImpl's shouldAddPadding). */
    public abstract boolean needsPadding();
    public abstract void updateFromViewRotation();
    public abstract void p();
    public abstract void jumpDrawableToCurrentState();

    /** FloatingActionButtonImpl's getPadding. */
    public void computePadding(Rect rect) {
        getPadding(rect);
    }

    /** FloatingActionButtonImpl's updatePadding (final there). */
    public final void requestPaddingUpdate() {
        updatePadding();
    }

    public final int getSizeDimension() {
        return view.getSizeDimension();
    }
}
