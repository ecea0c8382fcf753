/*
 * One class serves as either of two Android callbacks, and the constructor that ran decides which.
 * One pairs a NavController with a NavigationView for drawer selection. The other pairs an
 * Activity with a mutable holder of a (name, number) callback for a picked contact URI. Each
 * method casts the two untyped fields back to its own kind, so an instance must be registered only
 * for the callback its constructor set up. The other method would fail with a ClassCastException.
 */
package app.navui;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.MenuItem;
import android.view.ViewParent;

import androidx.activity.result.ActivityResultCallback;
import androidx.customview.widget.Openable;
import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.navigation.NavigationView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

/**
 * MainActivity's two callbacks. Kind 0: the drawer's item listener (navigates to the item's
 * destination and closes the drawer). Kind 1: the contact picker's result, handed as (name, number)
 * to the callback GetContact stored.
 */
public final class CallbackAdapter implements NavigationView.OnNavigationItemSelectedListener, ActivityResultCallback<Uri> {
    public final Object first;
    public final Object second;
    public final int kind;

    public CallbackAdapter(NavController navController, NavigationView navigationView) {
        this.first = navController;
        this.second = navigationView;
        this.kind = 0;
    }

    public CallbackAdapter(Activity activity, Ref.ObjectRef<Function2<String, String, Unit>> callbackHolder) {
        this.first = activity;
        this.second = callbackHolder;
        this.kind = 1;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        boolean handled = NavigationUI.onNavDestinationSelected(item, (NavController) this.first);
        ViewParent parent = ((NavigationView) this.second).getParent();
        // The drawer closes only after a successful navigation, and only when the NavigationView's
        // direct parent is an Openable such as a DrawerLayout.
        if (handled && parent instanceof Openable) {
            ((Openable) parent).close();
        }
        return handled;
    }

    @Override
    public void onActivityResult(Uri uri) {
        // The callback is read from the holder when the result arrives, not at construction. A
        // cancelled pick (null uri) or an empty holder does nothing.
        Function2<String, String, Unit> callback = ((Ref.ObjectRef<Function2<String, String, Unit>>) this.second).element;
        if (uri == null || callback == null) {
            return;
        }
        String[] columns = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        // try-with-resources closes the cursor even if the callback throws. Column 0 is the
        // display name and column 1 the number, in the order of the columns array.
        try (Cursor cursor = ((Activity) this.first).getContentResolver().query(uri, columns, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                callback.invoke(cursor.getString(0), cursor.getString(1));
            }
        }
    }
}
