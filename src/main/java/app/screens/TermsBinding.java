/*
 * Binds a terms-and-privacy layout to a TermsViewModel. The constructor maps nine views, finding
 * the terms and privacy layouts by id at indices 7 and 8, then creates two click and two scroll
 * listeners and marks everything dirty. onFieldChange and setViewModel set dirty bits that
 * executeBindings reads, clears and turns into view updates. Header and body text are parsed as
 * compact HTML, and the agree and close buttons follow two boolean live data values. The agree
 * button asks the MessageBus to slide between the terms and privacy views, and the close button
 * stores an initialized flag in shared preferences and navigates back.
 */
package app.screens;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.api.MessageBus;
import app.api.MessageHandler;
import app.login.TermsViewModel;
import app.ui.Navigator;
import kotlin.jvm.internal.Intrinsics;

import androidx.core.text.HtmlCompat;

import callback.ClickListener;
import callback.ScrollListener;

import java.util.Objects;

import jp.taltevia.nyankogame.MyApplication;
import jp.taltevia.nyankogame.R;
import jp.taltevia.nyankogame.controls.ScrollView;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Implements both callback interfaces so its ClickListener and ScrollListener instances report
 * their source ids back to this binding.
 */
public final class TermsBinding extends ScrollableBinding implements ClickListener.ClickCallback, ScrollListener.ScrollCallback {
    /**
     * Lists views that carry an id but no binding tag; mapBindings places them at the indices
     * given here.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button agreeButton;
    public final TextView bodyText;
    public final Button closeButton;
    public final TextView headerText;
    public final ClickListener mCallback16;
    public final ClickListener mCallback17;
    public final ScrollListener mCallback18;
    public final ScrollListener mCallback19;
    // Dirty flag bits: 1, 2, 4 and 8 track the observed live data, 16 the view model and 32 the first full binding.
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.terms, 7);
        sViewsWithIds.put(R.id.privacy, 8);
    }

    public TermsBinding(View root) {
        // Nine slots: indices 0 to 6 hold tagged views, and 7 and 8 hold the id-only layouts.
        this(root, ViewDataBinding.mapBindings(null, root, 9, null, sViewsWithIds));
    }

    private TermsBinding(View root, Object[] bindings) {
        // Index 4 is the privacy scroll view and index 1 the terms one.
        super(root, (ScrollView) bindings[4], (ScrollView) bindings[1]);
        // -1 marks all bits until the constructor finishes. It is narrowed to 32 below, so the
        // first pass updates every view.
        this.mDirtyFlags = -1L;
        LinearLayout linearLayout = (LinearLayout) bindings[8];
        LinearLayout linearLayout2 = (LinearLayout) bindings[7];
        FrameLayout frameLayout = (FrameLayout) bindings[0];
        frameLayout.setTag(null);
        this.headerText = (TextView) bindings[2];
        this.headerText.setTag(null);
        this.agreeButton = (Button) bindings[3];
        this.agreeButton.setTag(null);
        this.bodyText = (TextView) bindings[5];
        this.bodyText.setTag(null);
        this.closeButton = (Button) bindings[6];
        this.closeButton.setTag(null);
        this.privacyScrollView.setTag(null);
        this.termsScrollView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Click id 4 goes to the close button and id 2 to the agree button. Scroll ids 3 and 1 go
        // to the privacy and terms scroll views.
        this.mCallback16 = new ClickListener(this, 4);
        this.mCallback17 = new ClickListener(this, 2);
        this.mCallback18 = new ScrollListener(this, 3);
        this.mCallback19 = new ScrollListener(this, 1);
        synchronized (this) {
            this.mDirtyFlags = 32L;
        }
        requestRebind();
    }

    /**
     * Id 2 (agree) sends a "SlideInOut" message naming R.id.terms and R.id.privacy with the value
     * 300L. Id 4 (close) records initialization and goes back. Other ids do nothing, and so does
     * either button while no view model is set.
     */
    @Override
    public final void handleCallback(int sourceId) {
        if (sourceId != 2) {
            if (sourceId == 4) {
                TermsViewModel termsViewModel = this.viewModel;
                if (termsViewModel != null) {
                    Objects.requireNonNull(termsViewModel);
                    Context context = (MyApplication) MyApplication.contextProvider.getContext();
                    // The file name is the package name plus "_preferences"; for example,
                    // com.example.app gives com.example.app_preferences.
                    String name = context.getPackageName() + "_preferences";
                    Context deviceContext = context.createDeviceProtectedStorageContext();
                    deviceContext.getSharedPreferences(name, Context.MODE_PRIVATE);
                    SharedPreferences preferences;
                    String expression;
                    // The file is moved into device-protected storage. If
                    // moveSharedPreferencesFrom returns false, the ordinary context's preferences
                    // are written instead.
                    if (deviceContext.moveSharedPreferencesFrom(context, name)) {
                        preferences = deviceContext.getSharedPreferences(name, Context.MODE_PRIVATE);
                        expression = "directBootContext!!.getS\u2026me, Context.MODE_PRIVATE)";
                    } else {
                        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
                        expression = "context.getSharedPrefere\u2026me, Context.MODE_PRIVATE)";
                    }
                    // Throws if the chosen getSharedPreferences call returned null, naming the
                    // matching expression in the message.
                    Intrinsics.checkNotNullExpressionValue(preferences, expression);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("app_initialized", true);
                    // apply writes to disk asynchronously, so goBack runs without waiting for the
                    // write.
                    editor.apply();
                    Navigator.Companion.goBack(termsViewModel);
                }
            }
        } else {
            TermsViewModel termsViewModel = this.viewModel;
            if (termsViewModel != null) {
                Objects.requireNonNull(termsViewModel);
                MessageHandler.DefaultImpls.send$default(MessageBus.instance, termsViewModel, "SlideInOut", R.id.terms, R.id.privacy, 300L, null, 32, null);
            }
        }
    }

    /**
     * Dirty bits are taken and cleared atomically. Slot 0 headerText uses mask 49, slot 1
     * closeEnabled uses 50, slot 2 bodyText uses 52 and slot 3 agreeEnabled uses 56, each
     * combining its own bit with 16 for the view model and 32 for a full binding.
     */
    @Override
    public final void executeBindings() {
        String headerTextValue;
        boolean enableClose;
        String bodyTextValue;
        boolean enableAgree;
        int headerTextBlank;
        int bodyTextBlank;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        TermsViewModel termsViewModel = this.viewModel;
        if ((63 & dirtyFlags) != 0) {
            long headerFlags = dirtyFlags & 49;
            if (headerFlags != 0) {
                LiveData headerData;
                if (termsViewModel != null) {
                    headerData = termsViewModel.headerText;
                } else {
                    headerData = null;
                }
                updateLiveDataRegistration(0, headerData);
                if (headerData != null) {
                    headerTextValue = (String) headerData.getValue();
                } else {
                    headerTextValue = null;
                }
                // When the header compares equal to the "" literal, bit 512 is added and an empty
                // string is shown; otherwise bit 256 requests HTML parsing below.
                if (headerTextValue == "") {
                    headerTextBlank = 1;
                } else {
                    headerTextBlank = 0;
                }
                if (headerFlags != 0) {
                    if (headerTextBlank != 0) {
                        dirtyFlags |= 512;
                    } else {
                        dirtyFlags |= 256;
                    }
                }
            } else {
                headerTextBlank = 0;
                headerTextValue = null;
            }
            if ((dirtyFlags & 50) != 0) {
                LiveData closeEnabledData;
                if (termsViewModel != null) {
                    closeEnabledData = termsViewModel.closeEnabled;
                } else {
                    closeEnabledData = null;
                }
                updateLiveDataRegistration(1, closeEnabledData);
                // A missing view model, LiveData or value unboxes to false, which keeps the close
                // button disabled until closeEnabled holds true.
                enableClose = ViewDataBinding.safeUnbox(closeEnabledData != null ? (Boolean) closeEnabledData.getValue() : null);
            } else {
                enableClose = false;
            }
            long bodyFlags = dirtyFlags & 52;
            if (bodyFlags != 0) {
                LiveData bodyData;
                if (termsViewModel != null) {
                    bodyData = termsViewModel.bodyText;
                } else {
                    bodyData = null;
                }
                updateLiveDataRegistration(2, bodyData);
                if (bodyData != null) {
                    bodyTextValue = (String) bodyData.getValue();
                } else {
                    bodyTextValue = null;
                }
                // Same choice as for the header: bit 128 marks a blank body, and bit 64 asks for
                // HTML parsing.
                if (bodyTextValue == "") {
                    bodyTextBlank = 1;
                } else {
                    bodyTextBlank = 0;
                }
                if (bodyFlags != 0) {
                    if (bodyTextBlank != 0) {
                        dirtyFlags |= 128;
                    } else {
                        dirtyFlags |= 64;
                    }
                }
            } else {
                bodyTextValue = null;
                bodyTextBlank = 0;
            }
            if ((dirtyFlags & 56) != 0) {
                LiveData agreeEnabledData;
                if (termsViewModel != null) {
                    agreeEnabledData = termsViewModel.agreeEnabled;
                } else {
                    agreeEnabledData = null;
                }
                updateLiveDataRegistration(3, agreeEnabledData);
                // The agree button is likewise disabled until agreeEnabled holds true.
                enableAgree = ViewDataBinding.safeUnbox(agreeEnabledData != null ? (Boolean) agreeEnabledData.getValue() : null);
            } else {
                enableAgree = false;
            }
        } else {
            enableAgree = false;
            enableClose = false;
            bodyTextValue = null;
            bodyTextBlank = 0;
            headerTextValue = null;
            headerTextBlank = 0;
        }
        // Parsing only happens when bit 256 or 64 was set in this pass. Example: a header value
        // "<b>Terms</b>" with bit 1 dirty makes mask 49 non-zero and is not blank, so bit 256 is
        // set and fromHtml returns a bold Spanned for headerText.
        Spanned headerDisplay = (256 & dirtyFlags) != 0 ? HtmlCompat.fromHtml(headerTextValue, HtmlCompat.FROM_HTML_MODE_COMPACT) : null;
        CharSequence bodyDisplay = (64 & dirtyFlags) != 0 ? HtmlCompat.fromHtml(bodyTextValue, HtmlCompat.FROM_HTML_MODE_COMPACT) : null;
        // bodyDisplay becomes "" for a blank body, the parsed Spanned otherwise, and null when
        // mask 52 is clear, in which case the setter below is skipped.
        long bodyMask = 52 & dirtyFlags;
        if (bodyMask != 0) {
            if (bodyTextBlank != 0) {
                bodyDisplay = "";
            }
        } else {
            bodyDisplay = null;
        }
        long headerMask = 49 & dirtyFlags;
        // The header uses the same three-way choice inline: "" when blank, the parsed value
        // otherwise, and null when mask 49 is clear.
        CharSequence headerSequence = headerMask != 0 ? headerTextBlank != 0 ? "" : headerDisplay : null;
        if (headerMask != 0) {
            TextViewBindingAdapter.setText(this.headerText, headerSequence);
        }
        if ((dirtyFlags & 56) != 0) {
            this.agreeButton.setEnabled(enableAgree);
        }
        // Click and scroll listeners are fixed for the binding's lifetime, so they are attached
        // only on a full binding. checkNotNullParameter throws if either scroll view field is
        // null.
        if ((dirtyFlags & 32) != 0) {
            this.agreeButton.setOnClickListener(this.mCallback17);
            this.closeButton.setOnClickListener(this.mCallback16);
            ScrollView view = this.privacyScrollView;
            ScrollListener listener = this.mCallback18;
            Intrinsics.checkNotNullParameter(view, "view");
            view.setOnScrollToLastListener(listener);
            ScrollView view2 = this.termsScrollView;
            ScrollListener listener2 = this.mCallback19;
            Intrinsics.checkNotNullParameter(view2, "view");
            view2.setOnScrollToLastListener(listener2);
        }
        if (bodyMask != 0) {
            TextViewBindingAdapter.setText(this.bodyText, bodyDisplay);
        }
        if ((dirtyFlags & 50) != 0) {
            this.closeButton.setEnabled(enableClose);
        }
    }

    /**
     * True whenever any dirty bit is waiting for executeBindings.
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
     * Slots 0 to 3 (headerText, closeEnabled, bodyText, agreeEnabled) set bits 1, 2, 4 and 8 when
     * fieldId is 0; anything else reports no change.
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
     * Setting 32 alone forces every block to run, since each mask includes it.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 32L;
        }
        requestRebind();
    }

    /**
     * Any variableId is accepted. The value is cast to TermsViewModel, so another type throws
     * ClassCastException.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        setViewModel((TermsViewModel) variable);
        return true;
    }

    /**
     * Bit 16 makes the next pass re-register all four slots on the new model and recompute every
     * text and enabled state; notifyChange alerts observers of this binding.
     */
    @Override
    public final void setViewModel(TermsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyChange();
        requestRebind();
    }
}
