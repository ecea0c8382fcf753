/*
 * Sets up the process at app start. It stores the application context for static access, runs
 * manifest-declared startup components once, picks where shared preferences live, and subscribes
 * one handler per UI message name on the message bus. It also watches activity lifecycles to
 * remember the current activity and to clear the navigation stack when a different activity takes
 * over, and it registers with the process lifecycle. Calls to contextProvider.getContext() depend
 * on onCreate having run first.
 */
package jp.taltevia.nyankogame;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.StartupException;

import app.api.MessageBus;
import app.config.Preferences;
import app.startup.AppInitializer;
import app.startup.StartupState;
import app.ui.NavigateToHomeFunction;
import app.ui.ChoiceDialog;
import app.ui.CheckPermissions;
import app.ui.CloseModalFunction;
import app.ui.Confirm3Function;
import app.ui.CustomDialog;
import app.ui.Dialog2Function;
import app.ui.DismissModalFunction;
import app.ui.NavigateBackFunction;
import app.ui.InputDialog;
import app.ui.MultiButtonDialog;
import app.ui.NavViewFunction;
import app.ui.Navigator;
import app.ui.OpenMessagingAppFunction;
import app.ui.StartActivityFunction;
import app.ui.OpenUrlFunction;
import app.ui.RecyclerFadeUpdater;
import app.ui.ResetScrollFunction;
import app.ui.SendSms;
import app.ui.SetTitle;
import app.ui.SetViewsVisibility;
import app.ui.ShowAlertFunction;
import app.ui.NavigateWithArgumentsFunction;
import app.ui.NavigateToFunction;
import app.ui.ShowMessageDialog;
import app.ui.ShowToastFunction;
import app.ui.SlideAnimator;
import app.ui.SlideDownAnimator;
import app.ui.SlideOutInAnimator;
import app.ui.SlideUpAnimator;
import app.ui.StartAnimationFunction;
import app.ui.StopAnimationFunction;
import kotlin.jvm.internal.Intrinsics;

import jp.taltevia.nyankogame.models.LoginResult;

public class MyApplication extends Application implements LifecycleEventObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Set at the start of onCreate and read through ContextProvider; it is null until then.
     */
    public static Context appContext;
    public static final ContextProvider contextProvider = new ContextProvider();
    public LoginResult loginResult;
    /**
     * resumedActivity is the activity currently started or resumed, or null after it stops.
     * lastActivity is the last non-null one and is never reset to null, so it tells a returning
     * activity from a new one.
     */
    public Activity resumedActivity;
    public Activity lastActivity;

    @Override  // android.app.Application
    public final void onCreate() {
        Context deviceContext;

        super.onCreate();
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        appContext = applicationContext;
        // getAndSet lets discovery run only once per process; any later pass through here skips
        // this block.
        if (!StartupState.initialized.getAndSet(true)) {
            AppInitializer initializer = new AppInitializer(this);
            // Both checks guard the shared Preferences initializer. If it was already initialized,
            // or another initializer is already installed, startup stops with
            // IllegalStateException rather than replacing it.
            if (Preferences.initialized.get()) {
                throw new IllegalStateException("Already initialized");
            }
            if (!Preferences.initializer.compareAndSet(null, initializer)) {
                throw new IllegalStateException("Initializer was already set, possibly with a default during initialization");
            }
            // The components named in the manifest's <meta-data> are created now.
            try {
                initializer.discoverComponents(getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData);
            } catch (PackageManager.NameNotFoundException e) {
                // A missing package entry is rethrown as a StartupException, so the failure
                // surfaces during app startup.
                throw new StartupException(e);
            }
        }
        // Preferences live in the file <package>_preferences and are moved into device-protected
        // storage. They are read from there only if the move reports success; otherwise they are
        // read from the regular location.
        String name = getPackageName() + "_preferences";
        deviceContext = this.createDeviceProtectedStorageContext();
        deviceContext.getSharedPreferences(name, Context.MODE_PRIVATE);

        SharedPreferences preferences;
        if (deviceContext.moveSharedPreferencesFrom(this, name)) {
            preferences = deviceContext.getSharedPreferences(name, Context.MODE_PRIVATE);
            Intrinsics.checkNotNullExpressionValue(preferences, "directBootContext!!.getS\u2026me, Context.MODE_PRIVATE)");
        } else {
            preferences = getSharedPreferences(name, Context.MODE_PRIVATE);
            Intrinsics.checkNotNullExpressionValue(preferences, "context.getSharedPrefere\u2026me, Context.MODE_PRIVATE)");
        }
        preferences.getBoolean("first_startup", true);
        // Each handler below is subscribed under the message name given as its string and receives
        // this application, except StartActivity, which uses one shared instance.
        registerActivityLifecycleCallbacks(this);
        MessageBus bus = MessageBus.instance;
        bus.subscribe(this, "OpenUrl", new OpenUrlFunction(this));
        bus.subscribe(this, "NavigateTo", new NavigateToFunction(this));
        bus.subscribe(this, "NavigateTo2", new NavigateWithArgumentsFunction(this));
        bus.subscribe(this, "NavigateTo3", new NavViewFunction(this));
        bus.subscribe(this, "NavigateBack", new NavigateBackFunction(this));
        bus.subscribe(this, "NavigateToHome", new NavigateToHomeFunction(this));
        bus.subscribe(this, "ShowAlert", new ShowAlertFunction(this));
        bus.subscribe(this, "ShowAlertByResource", new ShowMessageDialog(this));
        bus.subscribe(this, "ShowEditText", new InputDialog(this));
        bus.subscribe(this, "ShowToast", new ShowToastFunction(this));
        bus.subscribe(this, "Confirm3", new Confirm3Function(this));
        bus.subscribe(this, "Dialog2", new Dialog2Function(this));
        bus.subscribe(this, "Dialog3", new CustomDialog(this));
        bus.subscribe(this, "ShowDialog", new MultiButtonDialog(this));
        bus.subscribe(this, "AppTitle", new SetTitle(this));
        bus.subscribe(this, "CanRequestPermissions", new CheckPermissions(this));
        bus.subscribe(this, "SendSms", new SendSms(this));
        bus.subscribe(this, "ShowSms", new OpenMessagingAppFunction(this));
        bus.subscribe(this, "ShowRadioList", new ChoiceDialog(this));
        bus.subscribe(this, "CloseModal", new CloseModalFunction(this));
        bus.subscribe(this, "DismissModal", new DismissModalFunction(this));
        bus.subscribe(this, "ShowHideViews", new SetViewsVisibility(this));
        bus.subscribe(this, "ScrollToLast", new RecyclerFadeUpdater(this));
        bus.subscribe(this, "SlideInOut", new SlideAnimator(this));
        bus.subscribe(this, "SlideOutIn", new SlideOutInAnimator(this));
        bus.subscribe(this, "SlideUp", new SlideUpAnimator(this));
        bus.subscribe(this, "SlideDown", new SlideDownAnimator(this));
        bus.subscribe(this, "StartAnimation", new StartAnimationFunction(this));
        bus.subscribe(this, "StopAnimation", new StopAnimationFunction(this));
        bus.subscribe(this, "ResetScroll", new ResetScrollFunction(this));
        bus.subscribe(this, "StartActivity", StartActivityFunction.INSTANCE);

        // Registering with ProcessLifecycleOwner makes onStateChanged receive process-wide
        // lifecycle events.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Process lifecycle events are observed but not acted upon.
        event.ordinal();
    }

    /**
     * Records the activity in front and clears Navigator.stack when a different non-null activity
     * takes over. Example: A starts, so the stack is cleared and lastActivity becomes A; A stops,
     * so resumedActivity becomes null. A starts again and the stack is kept because lastActivity
     * is still A; B starts and the stack is cleared.
     */
    public final void setCurrentActivity(Activity activity) {
        if (!Intrinsics.areEqual(this.resumedActivity, activity)) {
            this.resumedActivity = activity;
            if (activity != null && !Intrinsics.areEqual(this.lastActivity, activity)) {
                Navigator.stack.clear();
                this.lastActivity = activity;
            }
        }
    }

    @Override  // android.app.Application$ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override  // android.app.Application$ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Only the tracked activity is cleared, so a late destroy of an older activity does not
        // wipe out one that has already started.
        if (Intrinsics.areEqual(this.resumedActivity, activity)) {
            setCurrentActivity(null);
        }
    }

    @Override  // android.app.Application$ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override  // android.app.Application$ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Started and resumed both call setCurrentActivity; the second call for the same activity
        // does nothing because of the equality check.
        setCurrentActivity(activity);
    }

    @Override  // android.app.Application$ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle p1) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // checkNotNullParameter throws NullPointerException for a null argument, so a null state
        // bundle fails here.
        Intrinsics.checkNotNullParameter(p1, "p1");
    }

    @Override  // android.app.Application$ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        setCurrentActivity(activity);
    }

    @Override  // android.app.Application$ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // As in onActivityDestroyed, a late stop of an older activity leaves a newer current
        // activity in place.
        if (Intrinsics.areEqual(this.resumedActivity, activity)) {
            setCurrentActivity(null);
        }
    }

    public static final class ContextProvider {
        /**
         * Returns the stored application context, or throws UninitializedPropertyAccessException
         * when MyApplication.onCreate has not stored it yet.
         */
        public final Context getContext() {
            Context context = appContext;
            if (context != null) {
                return context;
            }
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
    }
}
