package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import jp.taltevia.nyankogame.models.ViewModel;

/**
 * A fragment showing one data-binding layout: the binding is inflated first, then the subclass's
 * createViewModel binds its view model, whose hooks follow the fragment's lifecycle.
 */
public abstract class BaseFragment extends Fragment {
    private final int layoutId;
    public ViewDataBinding binding;
    public ViewModel viewModel;

    public BaseFragment(int layoutId) {
        this.layoutId = layoutId;
    }

    public abstract ViewModel createViewModel();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        viewModel = createViewModel();
        viewModel.onViewModelAttached();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.onResume();
    }

    @Override
    public void onStop() {
        viewModel.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // A fragment restored into the back stack has no view model until its view is created.
        if (viewModel != null) {
            viewModel.onViewModelDetached();
        }
        super.onDestroy();
    }
}
