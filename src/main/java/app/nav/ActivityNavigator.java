package app.nav;

import android.app.Activity;

import androidx.navigation.NavController;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class ActivityNavigator {
    public static NavController findNavController(Activity activity) {
        return nav.ActivityNavigator.forActivity(activity);
    }

    public static <T> Set<T> setOf(T element) {
        return SetsKt.setOf(element);
    }
}
