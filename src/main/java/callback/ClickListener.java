package callback;

import android.view.View;

/**
 * Click listener of a binding: reports its id to the binding's handleCallback.
 */
public final class ClickListener implements View.OnClickListener {
    public final ClickCallback callback;
    public final int id;

    public interface ClickCallback {
        void handleCallback(int id);
    }

    public ClickListener(ClickCallback callback, int id) {
        this.callback = callback;
        this.id = id;
    }

    @Override
    public final void onClick(View view) {
        callback.handleCallback(id);
    }
}
