/*
 * Terms screen fragment: the base class gets fragment_terms, and createViewModel fetches the
 * activity-scoped TermsViewModel and hands it to the scrollable binding.
 */
package jp.taltevia.nyankogame.ui.login;

import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;

import app.login.TermsViewModel;
import app.screens.ScrollableBinding;

import jp.taltevia.nyankogame.R;
import jp.taltevia.nyankogame.models.ViewModel;

public final class TermsFragment extends BaseFragment {
    @Override
    public final ViewModel createViewModel() {
        // Scoping to the activity gives every fragment of that activity the same TermsViewModel.
        TermsViewModel viewModel = new ViewModelProvider(requireActivity()).get(TermsViewModel.class);
        ((ScrollableBinding) this.binding).setViewModel(viewModel);
        return viewModel;
    }

    public TermsFragment() {
        super(R.layout.fragment_terms);
    }
}
