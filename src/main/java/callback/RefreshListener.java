package callback;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Swipe-refresh listener of a binding: reports the refresh to the binding.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final RefreshHandler handler;

    public interface RefreshHandler {
        void onRefresh();
    }

    public RefreshListener(RefreshHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onRefresh() {
        handler.onRefresh();
    }
}
