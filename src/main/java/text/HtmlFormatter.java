package text;

import android.text.Spanned;

import androidx.core.text.HtmlCompat;

/**
 * The bindings' name for HtmlCompat.fromHtml.
 */
public final class HtmlFormatter {
    public static Spanned fromHtml(String source, int flags) {
        return HtmlCompat.fromHtml(source, flags);
    }
}
