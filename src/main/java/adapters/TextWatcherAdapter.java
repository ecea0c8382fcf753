package adapters;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.databinding.InverseBindingListener;

/**
 * Text watcher of a two-way text binding: every text change is reported to the inverse listener.
 */
public final class TextWatcherAdapter implements TextWatcher {
    public final InverseBindingListener listener;

    public TextWatcherAdapter(InverseBindingListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        listener.onChange();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
