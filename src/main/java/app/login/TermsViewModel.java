package app.login;

import androidx.lifecycle.MutableLiveData;

import jp.taltevia.nyankogame.MyApplication;
import jp.taltevia.nyankogame.R;
import jp.taltevia.nyankogame.models.ViewModel;

/**
 * The terms screen: the terms (header page) and privacy (body page) texts as HTML, and the agree
 * and close buttons, each enabled once its page is scrolled to the end.
 */
public final class TermsViewModel extends ViewModel {
    public final MutableLiveData<String> headerText = new MutableLiveData<>(MyApplication.contextProvider.getContext().getString(R.string.terms_text));
    public final MutableLiveData<String> bodyText = new MutableLiveData<>(MyApplication.contextProvider.getContext().getString(R.string.privacy_text));
    public final MutableLiveData<Boolean> agreeEnabled = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> closeEnabled = new MutableLiveData<>(false);
}
