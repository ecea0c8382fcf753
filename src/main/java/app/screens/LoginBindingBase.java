/*
 * Abstract data binding for the login layout; subclasses implement setViewModel to bind the
 * LoginViewModel kept in viewModel.
 */
package app.screens;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.login.LoginViewModel;

public abstract class LoginBindingBase extends ViewDataBinding {
    public LoginViewModel viewModel;

    public LoginBindingBase(View view) {
        // Passes no binding component and tells ViewDataBinding to track four local observable
        // fields.
        super(null, view, 4);
    }

    public abstract void setViewModel(LoginViewModel viewModel);
}
