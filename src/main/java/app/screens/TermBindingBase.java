package app.screens;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.login.LoginViewModel;

public abstract class TermBindingBase extends ViewDataBinding {
    /**
     * Defaults to null; setViewModel is the declared way to replace it.
     */
    public LoginViewModel viewModel;

    public TermBindingBase(View view) {
        super(null, view, 4);
    }

    public abstract void setViewModel(LoginViewModel viewModel);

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
