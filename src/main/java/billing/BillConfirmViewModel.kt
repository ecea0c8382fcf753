/*
 * Holds the bill confirm screen's texts as LiveData, each read once from string resources through
 * the application context when the view model is built.
 */
package billing

import androidx.lifecycle.MutableLiveData
import jp.taltevia.nyankogame.MyApplication
import jp.taltevia.nyankogame.R
import jp.taltevia.nyankogame.models.ViewModel

/** The bill confirm screen's title and message. */
class BillConfirmViewModel : ViewModel() {
    @JvmField val title = MutableLiveData(MyApplication.contextProvider.getContext().getString(R.string.billconfirm_title))
    @JvmField val message = MutableLiveData(MyApplication.contextProvider.getContext().getString(R.string.billconfirm_message))
}
