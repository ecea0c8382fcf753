/*
 * Base view model that gives each subclass its own isBusy flag, which RingtoneViewModel checks
 * before previewing. It also gives subclasses empty lifecycle hooks to override.
 */
package jp.taltevia.nyankogame.models;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

public class ViewModel extends androidx.lifecycle.ViewModel  {

    private MutableLiveData<Boolean> isBusy = new MutableLiveData<>(false);

    public ViewModel() {
        super();
    }

    public final MutableLiveData<Boolean> isBusy() {
        return this.isBusy;
    }



    public void onViewModelAttached() {

    }

    public void onViewModelDetached() {

    }

    public void onResume() {

    }

    public void onStop() {

    }

    /**
     * Replaces the whole LiveData object, so observers still attached to the old one stop
     * receiving updates; null is rejected.
     */
    public final void setBusy(MutableLiveData<Boolean> isBusy) {
        Intrinsics.checkNotNullParameter(isBusy, "<set-?>");
        this.isBusy = isBusy;
    }

   public interface IMenuItemListener  {

       public void onMenuItemClicked(int layoutId);

    }

}
