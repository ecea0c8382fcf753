package app.screens;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.login.TermsViewModel;

import jp.taltevia.nyankogame.controls.ScrollView;

/**
 * Base for the terms binding, holding its two scroll views and the view model.
 */
public abstract class ScrollableBinding extends ViewDataBinding {
    public TermsViewModel viewModel;
    public final ScrollView firstScrollView;
    public final ScrollView secondScrollView;

    public ScrollableBinding(View root, ScrollView firstScrollView, ScrollView secondScrollView) {
        // 4 matches the live data slots 0 to 3 registered in TermsBinding.
        super(null, root, 4);
        this.firstScrollView = firstScrollView;
        this.secondScrollView = secondScrollView;
    }

    public abstract void setViewModel(TermsViewModel viewModel);

    /**
     * ViewDataBinding's requestRebind and BaseObservable's notifyChange, under the names the
     * binding calls.
     */
    protected final void k() {
        requestRebind();
    }

    protected final void b() {
        notifyChange();
    }
}
