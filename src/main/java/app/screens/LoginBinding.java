package app.screens;

import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import adapters.BindingIds;
import adapters.TextBindingAdapter;
import adapters.TextWatcherAdapter;

import app.api.MessageBus;
import app.api.MessageHandler;
import app.login.LoginViewModel;
import app.ui.Navigator;
import util.NullChecks;

import callback.ClickListener;

import java.util.Objects;

import jp.taltevia.nyankogame.MyApplication;
import jp.taltevia.nyankogame.R;

/**
 * Binds the login layout to a LoginViewModel: the e-mail field both ways, the error and hint texts
 * one way, and button enabling from the busy state. Click ids 1 and 2 are handled in
 * handleCallback.
 */
public final class LoginBinding extends TermBindingBase implements ClickListener.ClickCallback {
    public final Button backButton;
    public final EditText emailAddressOrEmpty;
    public final TextView errorText;
    public final TextView howToPassword;
    public final Button loginAndroid;
    public final Button nexButton;
    public final ClickListener mCallback10;
    public final ClickListener mCallback9;
    /**
     * Created on first need and then reused. Each binding pass points it at the current view
     * model.
     */
    public ConfirmClickListener mViewModelOnClickLoginAndroidViewViewOnClickListener;
    // Dirty flag bits: 1, 2, 4 and 8 track the observed live data, 16 the view model and 32 the first full binding.
    public long mDirtyFlags;
    public InverseBindingListener textWatcherSource;

    /**
     * Sends a login button click to the view model as login(false). Throws if clicked before value
     * has been set.
     */
    public static final class ConfirmClickListener implements View.OnClickListener {
        public LoginViewModel value;

        @Override
        public final void onClick(View view) {
            LoginViewModel loginViewModel = this.value;
            Objects.requireNonNull(loginViewModel);
            NullChecks.checkParameter(view, "view");
            loginViewModel.login(false);
        }
    }

    public LoginBinding(View root) {
        super(root);
        // Inverse side of the two-way e-mail binding: each text change is written back to the view
        // model's email. Changes made while no view model is set are dropped.
        this.textWatcherSource = new InverseBindingListener() {
            @Override
            public void onChange() {
                LoginViewModel loginViewModel = LoginBinding.this.viewModel;
                if (loginViewModel != null) {
                    String textString = TextBindingAdapter.getTextString(LoginBinding.this.emailAddressOrEmpty);
                    loginViewModel.email.setValue(textString);
                }
            }
        };
        this.mDirtyFlags = -1L;
        // Seven bound views. Index 0 is the root layout and 1 to 6 fill the fields below.
        Object[] mapBindings = ViewDataBinding.mapBindings(null, root, 7, null, null);
        LinearLayout linearLayout = (LinearLayout) mapBindings[0];
        linearLayout.setTag(null);
        this.emailAddressOrEmpty = (EditText) mapBindings[1];
        this.emailAddressOrEmpty.setTag(null);
        this.errorText = (TextView) mapBindings[2];
        this.errorText.setTag(null);
        this.loginAndroid = (Button) mapBindings[3];
        this.loginAndroid.setTag(null);
        this.howToPassword = (TextView) mapBindings[4];
        this.howToPassword.setTag(null);
        this.nexButton = (Button) mapBindings[5];
        this.nexButton.setTag(null);
        this.backButton = (Button) mapBindings[6];
        this.backButton.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Id 2 goes to the back button and id 1 to the next button. handleCallback must keep the
        // same numbering.
        this.mCallback9 = new ClickListener(this, 2);
        this.mCallback10 = new ClickListener(this, 1);
        // Only bit 32 is pending. Each mask includes 32, so the first pass still runs every block
        // and binds defaults while no view model exists.
        synchronized (this) {
            this.mDirtyFlags = 32L;
        }
        k();
    }

    @Override
    public final void handleCallback(int callBackType) {
        if (callBackType != 1) {
            if (callBackType == 2) {
                LoginViewModel loginViewModel = this.viewModel;
                if (loginViewModel != null) {
                    Objects.requireNonNull(loginViewModel);
                    MessageHandler.DefaultImpls.send$default(MessageBus.instance, loginViewModel, "ShowSms", null, null, null, null, 56, null);
                }
            }
        } else {
            LoginViewModel loginViewModel2 = this.viewModel;
            if (loginViewModel2 != null) {
                Objects.requireNonNull(loginViewModel2);
                MyApplication application = (MyApplication) MyApplication.contextProvider.getContext();
                Navigator.Companion.navigate(loginViewModel2, R.id.action_navigation_login_to_billConfirmFragment);
            }
        }
    }

    @Override
    public final void executeBindings() {
        int emailError;
        String password;
        ConfirmClickListener confirmClickListener;
        long j;
        boolean booleanUnbox;
        String str;
        String str2;
        // The flags are read and cleared under the lock, so changes reported during this pass set
        // fresh bits and cause another pass instead of being lost.
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        LoginViewModel loginViewModel = this.viewModel;
        // 63 is every bit. Each sub-mask is 32 | 16 plus one live data bit, e.g. 49 = 32 + 16 + 1
        // for the busy state.
        if ((63 & j) != 0) {
            if ((j & 49) != 0) {
                LiveData busy;
                if (loginViewModel != null) {
                    busy = loginViewModel.isBusy();
                } else {
                    busy = null;
                }
                // Registration slot 0 must match fieldID 0 in onFieldChange, which sets bit 1.
                // Slots 1 to 3 follow the same pattern.
                updateLiveDataRegistration(0, busy);
                // Buttons are enabled when not busy. A null LiveData or a null value counts as not
                // busy, so the buttons stay enabled.
                booleanUnbox = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(busy != null ? (Boolean) busy.getValue() : null));
            } else {
                booleanUnbox = false;
            }
            if ((j & 50) != 0) {
                LiveData usernameString;
                if (loginViewModel != null) {
                    usernameString = loginViewModel.email;
                } else {
                    usernameString = null;
                }
                updateLiveDataRegistration(1, usernameString);
                if (usernameString != null) {
                    password = (String) usernameString.getValue();
                } else {
                    password = null;
                }
            } else {
                password = null;
            }
            if ((j & 48) != 0 && loginViewModel != null) {
                confirmClickListener = this.mViewModelOnClickLoginAndroidViewViewOnClickListener;
                if (confirmClickListener == null) {
                    confirmClickListener = new ConfirmClickListener();
                    this.mViewModelOnClickLoginAndroidViewViewOnClickListener = confirmClickListener;
                }
                // With no view model the listener stays null, and the login button's click handler
                // is cleared below.
                confirmClickListener.value = loginViewModel;
            } else {
                confirmClickListener = null;
            }
            long errorFlags = j & 52;
            if (errorFlags != 0) {
                LiveData liveData;
                if (loginViewModel != null) {
                    liveData = loginViewModel.errorMessage;
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(2, liveData);
                if (liveData != null) {
                    str = (String) liveData.getValue();
                } else {
                    str = null;
                }
                int noError;
                if (str == null) {
                    noError = 1;
                } else {
                    noError = 0;
                }
                if (errorFlags != 0) {
                    if (noError != 0) {
                        j |= 128;
                    } else {
                        j |= 64;
                    }
                }
                // 8 is View.GONE and 0 is View.VISIBLE, so the error text is hidden whenever the
                // message is null.
                if (noError != 0) {
                    emailError = 8;
                } else {
                    emailError = 0;
                }
            } else {
                str = null;
                emailError = 0;
            }
            if ((j & 56) != 0) {
                LiveData liveData2;
                if (loginViewModel != null) {
                    liveData2 = loginViewModel.emailError;
                } else {
                    liveData2 = null;
                }
                updateLiveDataRegistration(3, liveData2);
                if (liveData2 != null) {
                    str2 = (String) liveData2.getValue();
                } else {
                    str2 = null;
                }
            } else {
                str2 = null;
            }
        } else {
            str2 = null;
            emailError = 0;
            str = null;
            confirmClickListener = null;
            booleanUnbox = false;
            password = null;
        }
        // Mask 50 covers both a new view model and email updates, so the field follows either.
        if ((j & 50) != 0) {
            TextBindingAdapter.setText(this.emailAddressOrEmpty, password);
        }
        if ((j & 32) != 0) {
            // Replace the text watcher stored under R.id.textWatcher with one for the current listener.
            EditText editText = this.emailAddressOrEmpty;
            InverseBindingListener listener = this.textWatcherSource;
            TextWatcherAdapter newWatcher;
            if (listener == null) {
                newWatcher = null;
            } else {
                newWatcher = new TextWatcherAdapter(listener);
            }
            int version = BindingIds.version;
            // The new watcher is tagged before the old one is removed, so the tag always names the
            // attached watcher. Removing the old one keeps repeated passes from stacking watchers.
            Object tag = editText.getTag(R.id.textWatcher);
            editText.setTag(R.id.textWatcher, newWatcher);
            TextWatcher oldWatcher = (TextWatcher) tag;
            if (oldWatcher != null) {
                editText.removeTextChangedListener(oldWatcher);
            }
            if (newWatcher != null) {
                editText.addTextChangedListener(newWatcher);
            }
            // Click listeners are attached only on the first pass and call back into this binding.
            this.nexButton.setOnClickListener(this.mCallback10);
            this.backButton.setOnClickListener(this.mCallback9);
        }
        if ((j & 52) != 0) {
            TextBindingAdapter.setText(this.errorText, str);
            this.errorText.setVisibility(emailError);
        }
        if ((49 & j) != 0) {
            this.loginAndroid.setEnabled(booleanUnbox);
            this.nexButton.setEnabled(booleanUnbox);
            this.backButton.setEnabled(booleanUnbox);
        }
        if ((48 & j) != 0) {
            this.loginAndroid.setOnClickListener(confirmClickListener);
        }
        // The hint text shows the view model's emailError value.
        if ((j & 56) != 0) {
            TextBindingAdapter.setText(this.howToPassword, str2);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int fieldID, Object observed, int progress) {
        boolean changed = false;
        if (fieldID != 0) {
            if (fieldID != 1) {
                if (fieldID != 2) {
                    if (fieldID != 3) {
                        return false;
                    }
                    if (progress == 0) {
                        synchronized (this) {
                            this.mDirtyFlags |= 8;
                            changed = true;
                        }
                    }
                    return changed;
                }
                if (progress == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 4;
                        changed = true;
                    }
                }
                return changed;
            }
            if (progress == 0) {
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                    changed = true;
                }
            }
            return changed;
        }
        if (progress == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        setViewModel((LoginViewModel) variable);
        return true;
    }

    @Override
    public final void setViewModel(LoginViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        b();
        k();
    }
}
