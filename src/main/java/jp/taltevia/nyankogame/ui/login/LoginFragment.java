/*
 * Login screen fragment: the base class gets fragment_login, and createViewModel fetches the
 * LoginViewModel scoped to the hosting activity and hands it to the login binding.
 */
package jp.taltevia.nyankogame.ui.login;

import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;

import app.login.LoginViewModel;
import app.screens.LoginBindingBase;

import jp.taltevia.nyankogame.R;
import jp.taltevia.nyankogame.models.ViewModel;

public final class LoginFragment extends BaseFragment {
    @Override
    public final ViewModel createViewModel() {
        // Scoping to the activity gives every fragment of that activity the same LoginViewModel.
        LoginViewModel viewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel.class);
        ((LoginBindingBase) this.binding).setViewModel(viewModel);
        return viewModel;
    }

    public LoginFragment() {
        super(R.layout.fragment_login);
    }
}
