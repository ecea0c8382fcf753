/*
 * Binds a login screen layout to a LoginViewModel. The constructor maps seven views from the root,
 * creates the click listeners and marks everything dirty, so the first executeBindings pass fills
 * every view. Live data changes arrive through onFieldChange, which sets one dirty bit per
 * observed source, and setViewModel sets bit 16. executeBindings then reads and clears the bits
 * under the lock and updates only the views whose mask matches. Text typed into the e-mail field
 * flows back to serialKey through a text watcher, and the next and back buttons route through
 * handleCallback to navigation or a bus message.
 */
package app.screens;

import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import adapters.TextWatcherAdapter;

import app.api.MessageBus;
import app.api.MessageHandler;
import app.login.LoginViewModel;
import app.ui.Navigator;
import kotlin.jvm.internal.Intrinsics;

import callback.ClickListener;

import java.util.Objects;

import jp.taltevia.nyankogame.R;

/**
 * Implements ClickCallback so the two ClickListener instances report their source id back to
 * handleCallback.
 */
public final class LoginBinding extends LoginBindingBase implements ClickListener.ClickCallback {
    public final Button backButton;
    public final EditText emailAddressOrEmpty;
    public final TextView errorText;
    public final TextView howToPassword;
    public final Button loginAndroid;
    public final Button nexButton;
    /**
     * mCallback10 (id 1) is attached to nexButton and mCallback9 (id 2) to backButton during the
     * full-binding pass, and handleCallback dispatches on those ids.
     */
    public final ClickListener mCallback10;
    public final ClickListener mCallback9;
    /**
     * Created lazily on the first binding that has a view model and reused afterwards; only its
     * value is swapped when the view model changes.
     */
    public ConfirmClickListener mViewModelOnClickLoginAndroidViewViewOnClickListener;
    // Dirty flag bits: 1, 2, 4 and 8 track the observed live data, 16 the view model and 32 the first full binding.
    public long mDirtyFlags;
    /**
     * Held so the full-binding pass can wrap it in a TextWatcherAdapter for the e-mail field.
     */
    public InverseBindingListener textWatcherSource;

    /**
     * Click handler for the loginAndroid button that calls login(false) on whichever view model
     * executeBindings last stored in value.
     */
    public static final class ConfirmClickListener implements View.OnClickListener {
        public LoginViewModel value;

        @Override
        public final void onClick(View view) {
            LoginViewModel loginViewModel = this.value;
            // executeBindings attaches this listener to the button only after setting value, and
            // sets the button's listener to null when there is no view model, so value is non-null
            // whenever the button holds this listener.
            Objects.requireNonNull(loginViewModel);
            Intrinsics.checkNotNullParameter(view, "view");
            loginViewModel.login(false);
        }
    }

    public LoginBinding(View root) {
        super(root);
        // Inverse side of the two-way e-mail binding: each text change is written back to the view
        // model's serialKey. Changes made while no view model is set are dropped.
        this.textWatcherSource = new InverseBindingListener() {
            @Override
            public void onChange() {
                LoginViewModel loginViewModel = LoginBinding.this.viewModel;
                if (loginViewModel != null) {
                    String textString = TextViewBindingAdapter.getTextString(LoginBinding.this.emailAddressOrEmpty);
                    loginViewModel.serialKey.setValue(textString);
                }
            }
        };
        // -1 sets every bit while the fields are assigned. The synchronized block below narrows it
        // to 32, which every mask in executeBindings includes (49, 50, 48, 52, 56), so the first
        // pass refreshes all views.
        this.mDirtyFlags = -1L;
        // Collects the seven tagged views of the layout into an array indexed 0 to 6; no include
        // or id-only views are passed.
        Object[] bindings = ViewDataBinding.mapBindings(null, root, 7, null, null);
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        linearLayout.setTag(null);
        this.emailAddressOrEmpty = (EditText) bindings[1];
        this.emailAddressOrEmpty.setTag(null);
        this.errorText = (TextView) bindings[2];
        this.errorText.setTag(null);
        this.loginAndroid = (Button) bindings[3];
        this.loginAndroid.setTag(null);
        this.howToPassword = (TextView) bindings[4];
        this.howToPassword.setTag(null);
        this.nexButton = (Button) bindings[5];
        this.nexButton.setTag(null);
        this.backButton = (Button) bindings[6];
        this.backButton.setTag(null);
        // Stores this binding on the root under R.id.dataBinding so the view can be mapped back to
        // its binding.
        root.setTag(R.id.dataBinding, this);
        this.mCallback9 = new ClickListener(this, 2);
        this.mCallback10 = new ClickListener(this, 1);
        synchronized (this) {
            this.mDirtyFlags = 32L;
        }
        // Schedules executeBindings rather than running it inline.
        requestRebind();
    }

    /**
     * Source id 1 (nexButton) navigates along the login-to-bill-confirm action. Id 2 (backButton)
     * posts a "ShowSms" message on the shared MessageBus, passing the view model. Both do nothing
     * while no view model is set, and other ids are ignored.
     */
    @Override
    public final void handleCallback(int sourceId) {
        if (sourceId != 1) {
            if (sourceId == 2) {
                LoginViewModel loginViewModel = this.viewModel;
                if (loginViewModel != null) {
                    Objects.requireNonNull(loginViewModel);
                    MessageHandler.DefaultImpls.send$default(MessageBus.instance, loginViewModel, "ShowSms", null, null, null, null, 56, null);
                }
            }
        } else {
            LoginViewModel loginViewModel = this.viewModel;
            if (loginViewModel != null) {
                Objects.requireNonNull(loginViewModel);
                Navigator.Companion.navigate(loginViewModel, R.id.action_navigation_login_to_billConfirmFragment);
            }
        }
    }

    /**
     * Reads and clears mDirtyFlags under the lock, so a change that arrives mid-pass sets fresh
     * bits and triggers another pass instead of being lost. Each block tests a mask made of its
     * own bit plus 16 and 32. For example, 49 = 32 | 16 | 1, so busy state is re-read when isBusy
     * changes, when the view model is replaced or when everything is invalidated.
     */
    @Override
    public final void executeBindings() {
        int errorVisibility;
        String serialKeyText;
        ConfirmClickListener confirmClickListener;
        long dirtyFlags;
        boolean notBusy;
        String errorMessageText;
        String statusText;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        LoginViewModel loginViewModel = this.viewModel;
        // 63 covers all six tracked bits. When none is set, every computed value keeps its default
        // and no view is touched below.
        if ((63 & dirtyFlags) != 0) {
            if ((dirtyFlags & 49) != 0) {
                LiveData busyData;
                if (loginViewModel != null) {
                    busyData = loginViewModel.isBusy();
                } else {
                    busyData = null;
                }
                // Registration slot 0 must match localFieldId 0 in onFieldChange, which sets bit 1.
                // Slots 1 to 3 follow the same pattern.
                updateLiveDataRegistration(0, busyData);
                // A null LiveData or null value unboxes to false, so notBusy is true and the three
                // buttons stay enabled; only a true busy value disables them. Example: isBusy
                // holds true, safeUnbox gives true, the negation gives false, and
                // setEnabled(false) runs on all three buttons.
                notBusy = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(busyData != null ? (Boolean) busyData.getValue() : null));
            } else {
                notBusy = false;
            }
            if ((dirtyFlags & 50) != 0) {
                LiveData serialKeyData;
                if (loginViewModel != null) {
                    serialKeyData = loginViewModel.serialKey;
                } else {
                    serialKeyData = null;
                }
                // Observing slot 1 makes every serialKey change, including ones written back from
                // the e-mail field, set bit 2 and schedule a refresh.
                updateLiveDataRegistration(1, serialKeyData);
                if (serialKeyData != null) {
                    serialKeyText = (String) serialKeyData.getValue();
                } else {
                    serialKeyText = null;
                }
            } else {
                serialKeyText = null;
            }
            // Mask 48 means only a new view model or a full binding. The listener is refreshed
            // then, and it stays null with no view model, which clears the button's click handling
            // at the setter below.
            if ((dirtyFlags & 48) != 0 && loginViewModel != null) {
                confirmClickListener = this.mViewModelOnClickLoginAndroidViewViewOnClickListener;
                if (confirmClickListener == null) {
                    confirmClickListener = new ConfirmClickListener();
                    this.mViewModelOnClickLoginAndroidViewViewOnClickListener = confirmClickListener;
                }
                confirmClickListener.value = loginViewModel;
            } else {
                confirmClickListener = null;
            }
            long errorFlags = dirtyFlags & 52;
            if (errorFlags != 0) {
                LiveData errorMessageData;
                if (loginViewModel != null) {
                    errorMessageData = loginViewModel.errorMessage;
                } else {
                    errorMessageData = null;
                }
                updateLiveDataRegistration(2, errorMessageData);
                if (errorMessageData != null) {
                    errorMessageText = (String) errorMessageData.getValue();
                } else {
                    errorMessageText = null;
                }
                int noError;
                // Example: an errorMessage holding "Invalid key" gives noError 0, so the text is
                // set and the view made VISIBLE; a null value gives GONE with null text.
                if (errorMessageText == null) {
                    noError = 1;
                } else {
                    noError = 0;
                }
                if (errorFlags != 0) {
                    if (noError != 0) {
                        dirtyFlags |= 128;
                    } else {
                        dirtyFlags |= 64;
                    }
                }
                // The error text is hidden whenever the message is null.
                if (noError != 0) {
                    errorVisibility = View.GONE;
                } else {
                    errorVisibility = View.VISIBLE;
                }
            } else {
                errorMessageText = null;
                // These defaults are never applied, because the setter for the error text also
                // requires mask 52.
                errorVisibility = View.VISIBLE;
            }
            if ((dirtyFlags & 56) != 0) {
                LiveData statusData;
                if (loginViewModel != null) {
                    statusData = loginViewModel.statusMessage;
                } else {
                    statusData = null;
                }
                updateLiveDataRegistration(3, statusData);
                if (statusData != null) {
                    statusText = (String) statusData.getValue();
                } else {
                    statusText = null;
                }
            } else {
                statusText = null;
            }
        } else {
            statusText = null;
            errorVisibility = View.VISIBLE;
            errorMessageText = null;
            confirmClickListener = null;
            notBusy = false;
            serialKeyText = null;
        }
        // Pushes the view model's key into the e-mail field when serialKey or the view model
        // changes; the null from a missing view model is passed through as well.
        if ((dirtyFlags & 50) != 0) {
            TextViewBindingAdapter.setText(this.emailAddressOrEmpty, serialKeyText);
        }
        if ((dirtyFlags & 32) != 0) {
            // Replace the text watcher stored under R.id.textWatcher with one for the current listener.
            EditText editText = this.emailAddressOrEmpty;
            InverseBindingListener listener = this.textWatcherSource;
            TextWatcherAdapter newWatcher;
            if (listener == null) {
                newWatcher = null;
            } else {
                newWatcher = new TextWatcherAdapter(listener);
            }
            // The previous watcher is taken from the tag, so a repeated full binding after
            // invalidateAll removes it instead of stacking a second watcher on the field.
            Object tag = editText.getTag(R.id.textWatcher);
            editText.setTag(R.id.textWatcher, newWatcher);
            TextWatcher oldWatcher = (TextWatcher) tag;
            if (oldWatcher != null) {
                editText.removeTextChangedListener(oldWatcher);
            }
            if (newWatcher != null) {
                editText.addTextChangedListener(newWatcher);
            }
            // Click ids are wired only on a full binding, because these listeners are fixed for
            // the binding's lifetime.
            this.nexButton.setOnClickListener(this.mCallback10);
            this.backButton.setOnClickListener(this.mCallback9);
        }
        if ((dirtyFlags & 52) != 0) {
            TextViewBindingAdapter.setText(this.errorText, errorMessageText);
            this.errorText.setVisibility(errorVisibility);
        }
        if ((49 & dirtyFlags) != 0) {
            this.loginAndroid.setEnabled(notBusy);
            this.nexButton.setEnabled(notBusy);
            this.backButton.setEnabled(notBusy);
        }
        if ((48 & dirtyFlags) != 0) {
            this.loginAndroid.setOnClickListener(confirmClickListener);
        }
        // The hint text shows the view model's statusMessage value.
        if ((dirtyFlags & 56) != 0) {
            TextViewBindingAdapter.setText(this.howToPassword, statusText);
        }
    }

    /**
     * Reports true while any dirty bit is set, including the initial 32 before the first pass
     * runs.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Maps observation slots 0 to 3 onto dirty bits 1, 2, 4 and 8. Only fieldId 0 marks a change;
     * other field ids and unknown slots return false, so no rebind follows.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    if (localFieldId != 3) {
                        return false;
                    }
                    if (fieldId == 0) {
                        synchronized (this) {
                            this.mDirtyFlags |= 8;
                            changed = true;
                        }
                    }
                    return changed;
                }
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 4;
                        changed = true;
                    }
                }
                return changed;
            }
            if (fieldId == 0) {
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                    changed = true;
                }
            }
            return changed;
        }
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Replaces all pending bits with 32 rather than OR-ing, which is enough because 32 is part of
     * every mask.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 32L;
        }
        requestRebind();
    }

    /**
     * Ignores variableId and casts any value to LoginViewModel, so passing another type throws
     * ClassCastException. It always reports the variable as accepted.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        setViewModel((LoginViewModel) variable);
        return true;
    }

    /**
     * Bit 16 appears in every mask, so the next pass re-registers all four live data slots against
     * the new model (or clears them for null) and rewires the login listener.
     */
    @Override
    public final void setViewModel(LoginViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyChange();
        requestRebind();
    }
}
