package app.fab;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.floatingactionbutton.d;

import java.util.ArrayList;

import com.google.android.material.shadow.ShadowViewDelegate;

public final class FabLollipopImpl extends d {
    public StateListAnimator defaultStateListAnimator;

    public FabLollipopImpl(FloatingActionButton view, ShadowViewDelegate shadowViewDelegate) {
        super(view, shadowViewDelegate);
    }

    @Override
    public final void j() {
        t();
        throw null;
    }

    @Override
    public final void k(int[] state) {
    }

    @Override
    public final float e() {
        return this.r.getElevation();
    }

    /**
     * Rebuilds the state animator only while the view still carries the one this class installed.
     * Initially that is null. A state list animator set elsewhere is left untouched.
     */
    @Override
    public final void l(float elevation, float translationZ, float firstStateTranslationZ) {
        int i = Build.VERSION.SDK_INT;
        if (this.r.getStateListAnimator() == this.defaultStateListAnimator) {
            android.animation.StateListAnimator stateListAnimator = new StateListAnimator();
            stateListAnimator.addState(d.D, createElevationAnimator(elevation, firstStateTranslationZ));
            stateListAnimator.addState(d.E, createElevationAnimator(elevation, translationZ));
            stateListAnimator.addState(d.F, createElevationAnimator(elevation, translationZ));
            stateListAnimator.addState(d.G, createElevationAnimator(elevation, translationZ));
            android.animation.AnimatorSet animatorSet = new AnimatorSet();
            java.util.ArrayList arrayList = new ArrayList();
            // Elevation jumps at once (0 ms) and translation Z moves afterwards.
            arrayList.add(ObjectAnimator.ofFloat(this.r, "elevation", new float[]{elevation}).setDuration(0));
            // On API 24 and below an extra 100 ms step holds translation Z at its current value
            // before it drops. The sequence then totals 200 ms instead of 100 ms.
            if (i <= 24) {
                View view = this.r;
                arrayList.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, new float[]{view.getTranslationZ()}).setDuration(100));
            }
            arrayList.add(ObjectAnimator.ofFloat(this.r, View.TRANSLATION_Z, new float[]{0.0f}).setDuration(100));
            animatorSet.playSequentially((Animator[]) arrayList.toArray(new Animator[0]));
            animatorSet.setInterpolator(d.y);
            stateListAnimator.addState(d.H, animatorSet);
            stateListAnimator.addState(d.I, createElevationAnimator(0.0f, 0.0f));
            // Stored before it is applied, so the identity check above still matches on the next
            // call and the values get refreshed.
            this.defaultStateListAnimator = stateListAnimator;
            this.r.setStateListAnimator(stateListAnimator);
        }
        if (q()) {
            t();
            throw null;
        }
    }

    @Override
    public final boolean q() {
        return this.s.isCompatPaddingEnabled() || (this.b && getSizeDimension() < 0);
    }

    @Override
    public final void s() {
    }

    @Override
    public final void p() {
    }

    @Override
    public final void i() {
    }

    @Override
    public final void f(Rect rect) {
        if (this.s.isCompatPaddingEnabled()) {
            super.f(rect);
        } else {
            int padding = 0;
            // Padding applies only for a negative size. For example, a size of -48 gives 24 on
            // every side.
            if (this.b && getSizeDimension() < 0) {
                padding = (0 - getSizeDimension()) / 2;
            }
            rect.set(padding, padding, padding, padding);
        }
    }

    /**
     * Plays both together: the elevation change is immediate while translation Z runs for 100 ms,
     * sharing the d.y interpolator.
     */
    public final Animator createElevationAnimator(float elevation, float translationZ) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ObjectAnimator.ofFloat(this.r, "elevation", new float[]{elevation}).setDuration(0)).with(ObjectAnimator.ofFloat(this.r, View.TRANSLATION_Z, new float[]{translationZ}).setDuration(100));
        animatorSet.setInterpolator(d.y);
        return animatorSet;
    }
}
