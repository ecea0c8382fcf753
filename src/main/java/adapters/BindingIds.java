package adapters;

import androidx.databinding.ViewDataBinding;

/**
 * The bindings' name for the SDK version data binding reads.
 */
public final class BindingIds {
    public static final int version = ViewDataBinding.getBuildSdkInt();
}
