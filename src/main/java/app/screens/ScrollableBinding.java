/*
 * Base for the terms screen binding: holds the TermsViewModel field and the two scroll views and
 * leaves setViewModel to the subclass. The superclass constructor reserves four observed local
 * fields.
 */
package app.screens;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.login.TermsViewModel;

import jp.taltevia.nyankogame.controls.ScrollView;

public abstract class ScrollableBinding extends ViewDataBinding {
    public TermsViewModel viewModel;
    public final ScrollView privacyScrollView;
    public final ScrollView termsScrollView;

    public ScrollableBinding(View root, ScrollView privacyScrollView, ScrollView termsScrollView) {
        super(null, root, 4);
        this.privacyScrollView = privacyScrollView;
        this.termsScrollView = termsScrollView;
    }

    public abstract void setViewModel(TermsViewModel viewModel);
}
