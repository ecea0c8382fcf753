package app.fab;

import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.PublicFloatingActionButtonImpl;

/**
 * Redraw hook that reacts only to rotation changes of the button view.
 */
public final class FabPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final PublicFloatingActionButtonImpl impl;

    public FabPreDrawListener(PublicFloatingActionButtonImpl impl) {
        this.impl = impl;
    }

    @Override
    public final boolean onPreDraw() {
        PublicFloatingActionButtonImpl fabImpl = this.impl;
        float rotation = fabImpl.view.getRotation();
        // updateFromViewRotation() runs only when the rotation differs from the value cached in
        // rotation, so unchanged frames skip it.
        if (fabImpl.rotation != rotation) {
            fabImpl.rotation = rotation;
            fabImpl.updateFromViewRotation();
        }
        // Returning true lets the pending draw pass go ahead.
        return true;
    }
}
