/*
 * Keeps a confirmation screen's two text views in step with the title and message LiveData of a
 * BillConfirmViewModel, and turns its two button clicks into navigation calls. LiveData observers,
 * setViewModel and invalidateAll set bits in dirtyFlags under this object's lock and ask for a
 * rebind. executeBindings then takes and clears those bits and rewrites only the views whose masks
 * they hit. The buttons' listeners are attached on a first or full pass and call handleCallback
 * with their id, which reads the view model at the moment of the click.
 */
package app.screens;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.ui.Navigator;

import billing.BillConfirmViewModel;

import callback.ClickListener;

import java.util.Objects;

import jp.taltevia.nyankogame.R;

public final class BillConfirmBindingImpl extends BillConfirmBindingBase implements ClickListener.ClickCallback {
    /**
     * Bits: 1 title, 2 message, 4 view model, 8 first or full pass. Title is read under mask 13
     * (8|4|1) and message under 14 (8|4|2), so a new view model or a full pass refreshes both
     * texts, while one LiveData change refreshes only its own view.
     */
    public long dirtyFlags;
    public final Button mboundView3;
    public final Button mboundView4;
    public final TextView mboundView1;
    public final TextView mboundView2;
    public final ClickListener nextListener;
    public final ClickListener backListener;

    public BillConfirmBindingImpl(View root) {
        super(root);
        this.dirtyFlags = -1L;
        // Five slots come back: the root layout at 0, the two text views at 1 and 2, and the two
        // buttons at 3 and 4; each tag is cleared once its view is taken.
        Object[] result = mapBindings(null, root, 5, null, null);
        LinearLayout linearLayout = (LinearLayout) result[0];
        linearLayout.setTag(null);
        this.mboundView1 = (TextView) result[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) result[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (Button) result[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (Button) result[4];
        this.mboundView4.setTag(null);
        // Storing the binding under R.id.dataBinding lets the data binding library find this
        // object again from the root view.
        root.setTag(R.id.dataBinding, this);
        // Ids 1 and 2 are the handleCallback cases: 1 belongs to mboundView3, 2 to mboundView4.
        this.nextListener = new ClickListener(this, 2);
        this.backListener = new ClickListener(this, 1);
        // Bit 8 alone hits both text masks and the listener mask, so the first pass does all the
        // work.
        synchronized (this) {
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * The bits are copied and cleared in one locked step, so a change that arrives while the views
     * are written sets a fresh bit and gets its own pass. A null view model yields null texts and
     * drops both LiveData registrations.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlagsLocal;
        synchronized (this) {
            dirtyFlagsLocal = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String titleText;
        String messageText = null;
        BillConfirmViewModel viewModel = this.viewModel;
        if ((15 & dirtyFlagsLocal) != 0) {
            if ((dirtyFlagsLocal & 13) != 0) {
                // Registering slot 0 with the current view model's LiveData moves the observer
                // after setViewModel; passing the same object again keeps its existing observer.
                LiveData titleData = viewModel != null ? viewModel.title : null;
                // Slot 0 must agree with case 0 in onFieldChange, which sets bit 1.
                updateLiveDataRegistration(0, titleData);
                if (titleData != null) {
                    titleText = (String) titleData.getValue();
                } else {
                    titleText = null;
                }
            } else {
                titleText = null;
            }
            if ((dirtyFlagsLocal & 14) != 0) {
                LiveData messageData = viewModel != null ? viewModel.message : null;
                updateLiveDataRegistration(1, messageData);
                if (messageData != null) {
                    messageText = (String) messageData.getValue();
                }
            }
        } else {
            titleText = null;
        }
        // Example: after only the message changes, flags is 2. 14 & 2 is 2, so mboundView2 is
        // written, while 13 & 2 is 0, so mboundView1 is left alone and title is not read.
        if ((13 & dirtyFlagsLocal) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, titleText);
        }
        if ((14 & dirtyFlagsLocal) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, messageText);
        }
        // Bit 8 marks the first binding: click listeners are attached once.
        if ((8 & dirtyFlagsLocal) != 0) {
            this.mboundView3.setOnClickListener(this.backListener);
            this.mboundView4.setOnClickListener(this.nextListener);
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots follow the updateLiveDataRegistration calls in executeBindings: 0 title, 1 message;
        // any other slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitle((MutableLiveData) object, fieldId);
            case 1:
                return onChangeViewModelMessage((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * A LiveData change arrives with fieldId 0 and sets this slot's bit; returning true makes the
     * base class schedule a rebind, and any other id is ignored.
     */
    private boolean onChangeViewModelTitle(MutableLiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelMessage(MutableLiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    /**
     * Replaces the bits with 8 alone, which hits every mask, so both texts are re-read and the
     * listeners attached again.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    /**
     * variableId is not checked: any value is cast to BillConfirmViewModel, so another type throws
     * ClassCastException, and true is returned every time.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        setViewModel((BillConfirmViewModel) variable);
        return true;
    }

    /**
     * Bit 4 lies in both text masks, so the next pass reads both texts from the new object and
     * moves both registrations to it.
     */
    @Override
    public final void setViewModel(BillConfirmViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyChange();
        requestRebind();
    }

    /**
     * A click before any view model is set, or after it is set to null, does nothing.
     */
    @Override
    public final void handleCallback(int sourceId) {
        switch (sourceId) {
            case 1:
                BillConfirmViewModel billConfirmViewModel = this.viewModel;
                if (billConfirmViewModel != null) {
                    Objects.requireNonNull(billConfirmViewModel);
                    Navigator.Companion.goBack(billConfirmViewModel);
                }
                return;
            case 2:
                BillConfirmViewModel billConfirmViewModel2 = this.viewModel;
                if (billConfirmViewModel2 != null) {
                    Objects.requireNonNull(billConfirmViewModel2);
                    Navigator.Companion.navigate(billConfirmViewModel2, R.id.action_billConfirmFragment_to_billingFragment);
                }
                return;
            default:
                return;
        }
    }
}
