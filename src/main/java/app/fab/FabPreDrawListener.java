package app.fab;

import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.d;

/**
 * Redraw hook that reacts only to rotation changes of the button view.
 */
public final class FabPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final d impl;

    public FabPreDrawListener(d impl) {
        this.impl = impl;
    }

    @Override
    public final boolean onPreDraw() {
        d fab = this.impl;
        float rotation = fab.r.getRotation();
        // s() runs only when the rotation differs from the value cached in k, so unchanged frames
        // skip it.
        if (fab.k != rotation) {
            fab.k = rotation;
            fab.s();
        }
        // Returning true lets the pending draw pass go ahead.
        return true;
    }
}
