/*
 * Builds the main screen by connecting the navigation controller to the action bar and the
 * navigation drawer. It also prepares a phone-contact picker that other code can start through the
 * message bus. The picker's launcher and a shared callback holder go to the handler subscribed
 * under GetContact, and the same holder goes to the result callback. onDestroy drops that
 * subscription.
 */
package jp.taltevia.nyankogame;

import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import app.api.MessageBus;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlin.Unit;
import kotlin.collections.SetsKt;
import nav.NavControllers;
import androidx.navigation.NavController;
import app.navui.ActionBarUpdater;
import app.navui.AppBarConfiguration;
import app.navui.CallbackAdapter;
import app.navui.NavigationViewUpdater;
import app.ui.ActivityResultFunction;
import app.ui.FunctionAdapter;
import app.ui.Navigator;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.navigation.NavigationView;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public final class MainActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        NavigationView navigationView = (NavigationView)findViewById(R.id.nav_view);
        Intrinsics.checkNotNullExpressionValue(navigationView, "findViewById(R.id.nav_view)");
        NavController navController = NavControllers.forActivity(this);
        // Only the login destination is passed as top-level, and AlwaysFalse, wrapped in
        // FunctionAdapter, is given to the configuration as its fallback listener.
        Set<Integer> destinations = SetsKt.setOf(R.id.navigation_login);
        AlwaysFalse upFallback = AlwaysFalse.INSTANCE;
        Set<Integer> topLevelDestinations = new HashSet<>();
        topLevelDestinations.addAll(destinations);
        FunctionAdapter fallbackListener = new FunctionAdapter(upFallback);
        AppBarConfiguration configuration = new AppBarConfiguration(topLevelDestinations, null, fallbackListener, null);
        navController.addOnDestinationChangedListener(new ActionBarUpdater(this, configuration));
        navigationView.setNavigationItemSelectedListener(new CallbackAdapter(navController, navigationView));
        // The updater holds the navigation view only weakly, so the controller's listener does not
        // by itself keep the view alive.
        WeakReference<NavigationView> weakReference = new WeakReference<>(navigationView);
        NavigationViewUpdater navigationViewUpdater = new NavigationViewUpdater(weakReference, navController);
        navController.addOnDestinationChangedListener(navigationViewUpdater);
        // The holder starts empty and is shared by the bus handler and the result callback, so a
        // value stored by one is what the other reads.
        Ref.ObjectRef<Function2<String, String, Unit>> contactCallback = new Ref.ObjectRef<>();
        Navigator.PickPhoneContact contract = new Navigator.PickPhoneContact();
        CallbackAdapter resultCallback = new CallbackAdapter(this, contactCallback);
        // registerForActivityResult must be called before the activity is started, which is why
        // the registration happens here in onCreate.
        ActivityResultLauncher launcher = registerForActivityResult(contract, resultCallback);
        MessageBus.instance.subscribe(this, "GetContact", new ActivityResultFunction(contactCallback, launcher));
    }

    @Override
    public final void onDestroy() {
        // A recreated activity subscribes "GetContact" again, which the bus refuses while this
        // one still holds it.
        MessageBus.instance.unsubscribe(this, "GetContact");
        super.onDestroy();
    }
}
