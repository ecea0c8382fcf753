package res;

import jp.taltevia.nyankogame.R;

/**
 * Styleable arrays of the app's own views.
 */
public final class Styleables {
    public static final int[] scrollView = R.styleable.ScrollView;
}
