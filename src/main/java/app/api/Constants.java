/*
 * Holds a one-entry default sound-name array and an empty companion holder.
 */
package app.api;

public final class Constants {
    public static final Constants.Companion Companion = new Constants.Companion();
    public static final String[] DEFAULT_SOUND_NAMES = new String[]{"（通知音なし）"};

    public static final class Companion {
    }
}
