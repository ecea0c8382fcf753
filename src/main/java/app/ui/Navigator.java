/*
 * Turns app actions (navigation, alerts, radio lists and the term panel slide) into
 * MessageBus.instance.send calls. Most calls go through send, which fills two payloads and leaves
 * the last two null, while showRadioList and showTermView call MessageBus directly. The nested
 * classes are reached through static singletons, and PickPhoneContact is a separate
 * ActivityResultContract for picking a phone contact.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;

import app.api.MessageBus;
import jp.taltevia.nyankogame.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The app's facade over MessageBus: each call sends the message whose handler (subscribed by
 * MyApplication) does the work on the resumed activity.
 */
public final class Navigator {
    public static final NavigatorHolder holder = new NavigatorHolder();
    public static final Instance instance = new Instance();
    public static final Companion Companion = new Companion();
    public static final ArrayList<Object> stack = new ArrayList<>();

    /**
     * Sends a resource id, so the handler gets an Integer, whereas showAlert sends a String and a
     * dismiss callback.
     */
    public static Object showError(Object sender, int resId) {
        return send(sender, "ShowAlertByResource", resId, null);
    }

    static Object send(Object sender, String message, Object argument, Object optional) {
        return MessageBus.instance.send(sender, message, argument, optional, null, null);
    }

    public static final class NavigatorHolder {
        /** Back to the start destination (login). */
        public Object navigateToHome(Object sender) {
            return send(sender, "NavigateToHome", null, null);
        }

        public Object navigate(Object sender, int actionId) {
            return send(sender, "NavigateTo", actionId, null);
        }

        public Object showAlert(Object sender, String message, Function0<Unit> onDismiss) {
            return send(sender, "ShowAlert", message, onDismiss);
        }

        /** After a login: on to the bill confirm screen, with how the login went as arguments. */
        public Object navigateToBillConfirm(Object sender, boolean signUpCompleted, int mode) {
            // Example: signUpCompleted true and mode 2 give the Bundle {signUpCompleted=true,
            // mode=2}, sent as the second payload of NavigateTo2 after the login-to-bill-confirm
            // action id.
            Bundle arguments = new Bundle();
            arguments.putBoolean("signUpCompleted", signUpCompleted);
            arguments.putInt("mode", mode);
            return send(sender, "NavigateTo2", R.id.action_navigation_login_to_billConfirmFragment, arguments);
        }

        /** After a first login: on to the bill confirm screen. */
        public Object navigateToBillConfirm(Object sender) {
            // Uses the same action as the overload above, but through plain NavigateTo, so no
            // Bundle goes with it.
            return send(sender, "NavigateTo", R.id.action_navigation_login_to_billConfirmFragment, null);
        }
    }

    public static final class Instance {
        /**
         * Here the caller chooses the message name, and all four payloads go straight to
         * MessageBus.
         */
        public Object showRadioList(Object sender, String message, Object title, Object items, Object selectedIndex, Object onSelected) {
            return MessageBus.instance.send(sender, message, title, items, selectedIndex, onSelected);
        }

        public Object showAlert(Object sender, String message, Function0<Unit> onDismiss) {
            return send(sender, "ShowAlert", message, onDismiss);
        }
    }

    public static final class Companion {
        public Object goBack(Object sender) {
            return send(sender, "NavigateBack", null, null);
        }

        public Object navigate(Object sender, int actionId) {
            return send(sender, "NavigateTo", actionId, null);
        }

        public Object showTermView(Object sender) {
            // The payloads are the view id and a Long 300 ms, the shape SlideUpAnimator reads,
            // since it casts durationMillis as Long. An Int duration there would fail that cast.
            return MessageBus.instance.send(sender, "SlideUp", R.id.termview, 300L, null, null);
        }
    }

    /** MainActivity's contact picker: the picked phone row's uri, or null when nothing was picked. */
    public static final class PickPhoneContact extends ActivityResultContract<Object, Uri> {
        @Override
        public Intent createIntent(Context context, Object input) {
            // The input is ignored. Limiting the type to phone rows makes the returned uri point
            // at a phone entry.
            return new Intent(Intent.ACTION_PICK).setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        }

        @Override
        public Uri parseResult(int resultCode, Intent intent) {
            // A cancelled pick and a missing result intent both give null.
            return resultCode == Activity.RESULT_OK && intent != null ? intent.getData() : null;
        }
    }
}
