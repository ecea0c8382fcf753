/*
 * Drives the floating action button's shadow through the platform's own elevation, not through
 * drawn shadows. A StateListAnimator on the view sets elevation and translation Z for the pressed,
 * hovered, focused, enabled and empty states. onElevationsChanged builds that animator and
 * installs it only while the view still holds the animator this class last stored in
 * defaultStateListAnimator, so an animator set on the view by other code is left in place.
 * computePadding defers to the superclass when compat padding is on and otherwise pads evenly on
 * all sides. Several superclass hooks are left empty here.
 */
package app.fab;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.floatingactionbutton.PublicFloatingActionButtonImpl;

import java.util.ArrayList;

import com.google.android.material.shadow.ShadowViewDelegate;

public final class FabLollipopImpl extends PublicFloatingActionButtonImpl {
    /**
     * The animator this class last built and set on the view, or null before the first rebuild; it
     * is compared by identity to decide whether the view's animator may be replaced.
     */
    public StateListAnimator defaultStateListAnimator;

    public FabLollipopImpl(FloatingActionButton view, ShadowViewDelegate shadowViewDelegate) {
        super(view, shadowViewDelegate);
    }

    @Override
    public final void onCompatShadowChanged() {
        requestPaddingUpdate();
        throw null;
    }

    @Override
    public final void onDrawableStateChanged(int[] state) {
    }

    @Override
    public final float viewElevation() {
        return this.view.getElevation();
    }

    @Override
    public final void onElevationsChanged(float elevation, float hoveredFocusedTranslationZ, float pressedTranslationZ) {
        int sdkInt = Build.VERSION.SDK_INT;
        // On a view with no animator both sides are null, so the first call builds the default
        // one.
        if (this.view.getStateListAnimator() == this.defaultStateListAnimator) {
            android.animation.StateListAnimator stateListAnimator = new StateListAnimator();
            // A StateListAnimator uses the first entry whose state set matches, so pressed is
            // added before hover and focus; a pressed, focused button therefore gets
            // pressedTranslationZ.
            stateListAnimator.addState(PublicFloatingActionButtonImpl.PRESSED_ENABLED_STATE_SET, createElevationAnimator(elevation, pressedTranslationZ));
            stateListAnimator.addState(PublicFloatingActionButtonImpl.HOVERED_FOCUSED_ENABLED_STATE_SET, createElevationAnimator(elevation, hoveredFocusedTranslationZ));
            stateListAnimator.addState(PublicFloatingActionButtonImpl.FOCUSED_ENABLED_STATE_SET, createElevationAnimator(elevation, hoveredFocusedTranslationZ));
            stateListAnimator.addState(PublicFloatingActionButtonImpl.HOVERED_ENABLED_STATE_SET, createElevationAnimator(elevation, hoveredFocusedTranslationZ));
            // The plain enabled state uses a sequence: elevation snaps to its value in a
            // zero-length step, then translation Z settles to 0 over 100 ms.
            android.animation.AnimatorSet animatorSet = new AnimatorSet();
            java.util.ArrayList animators = new ArrayList();
            animators.add(ObjectAnimator.ofFloat(this.view, "elevation", new float[]{elevation}).setDuration(0));
            // Up to API level N, an extra 100 ms step animates translation Z to its current value,
            // which holds it there for 100 ms before the drop to 0.
            if (sdkInt <= Build.VERSION_CODES.N) {
                View view = this.view;
                animators.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, new float[]{view.getTranslationZ()}).setDuration(100));
            }
            animators.add(ObjectAnimator.ofFloat(this.view, View.TRANSLATION_Z, new float[]{0.0f}).setDuration(100));
            animatorSet.playSequentially((Animator[]) animators.toArray(new Animator[0]));
            animatorSet.setInterpolator(PublicFloatingActionButtonImpl.ELEVATION_ANIM_INTERPOLATOR);
            stateListAnimator.addState(PublicFloatingActionButtonImpl.ENABLED_STATE_SET, animatorSet);
            // The empty state set matches any state, so as the last entry it catches a disabled
            // button and puts both values at 0.
            stateListAnimator.addState(PublicFloatingActionButtonImpl.EMPTY_STATE_SET, createElevationAnimator(0.0f, 0.0f));
            // Stored before being set on the view, so the next call's identity check recognises it
            // and rebuilds it with the new elevations.
            this.defaultStateListAnimator = stateListAnimator;
            this.view.setStateListAnimator(stateListAnimator);
        }
        if (needsPadding()) {
            requestPaddingUpdate();
            throw null;
        }
    }

    @Override
    public final boolean needsPadding() {
        return this.shadowViewDelegate.isCompatPaddingEnabled() || (this.ensureMinTouchTargetSize && getSizeDimension() < 0);
    }

    @Override
    public final void updateFromViewRotation() {
    }

    @Override
    public final void p() {
    }

    @Override
    public final void jumpDrawableToCurrentState() {
    }

    @Override
    public final void computePadding(Rect rect) {
        if (this.shadowViewDelegate.isCompatPaddingEnabled()) {
            super.computePadding(rect);
        } else {
            int padding = 0;
            // Each side gets half the shortfall, with integer division: a size of -10 gives (0 -
            // -10) / 2 = 5, and -9 gives 4.
            if (this.ensureMinTouchTargetSize && getSizeDimension() < 0) {
                padding = (0 - getSizeDimension()) / 2;
            }
            rect.set(padding, padding, padding, padding);
        }
    }

    /**
     * Plays both together: the elevation change is immediate while translation Z runs for 100 ms,
     * sharing ELEVATION_ANIM_INTERPOLATOR.
     */
    public final Animator createElevationAnimator(float elevation, float translationZ) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ObjectAnimator.ofFloat(this.view, "elevation", new float[]{elevation}).setDuration(0)).with(ObjectAnimator.ofFloat(this.view, View.TRANSLATION_Z, new float[]{translationZ}).setDuration(100));
        animatorSet.setInterpolator(PublicFloatingActionButtonImpl.ELEVATION_ANIM_INTERPOLATOR);
        return animatorSet;
    }
}
