package app.navigation;

import android.view.View;

import com.google.android.material.color.MaterialColors;

public final class ActivityNavigator {
    public static int resolveColor(View view, int colorAttribute) {
        return MaterialColors.getColor(view, colorAttribute);
    }

    public static int layer(int backgroundColor, int overlayColor, float overlayAlpha) {
        return MaterialColors.layer(backgroundColor, overlayColor, overlayAlpha);
    }
}
