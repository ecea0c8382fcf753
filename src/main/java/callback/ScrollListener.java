package callback;

import jp.taltevia.nyankogame.controls.ScrollView;

/**
 * Scroll-to-last listener of a binding: controls.ScrollView reads the binding and the mode from it.
 */
public final class ScrollListener implements ScrollView.OnScrollToLastListener {
    public final ScrollCallback callback;
    public final int mode;

    public interface ScrollCallback {
    }

    public ScrollListener(ScrollCallback callback, int mode) {
        this.callback = callback;
        this.mode = mode;
    }
}
