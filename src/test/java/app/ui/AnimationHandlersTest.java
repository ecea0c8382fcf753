/*
 * Drives the animation messages over MessageBus against plain views. The views are added under the
 * activity's content view with the ids the handlers look up. The main looper is then idled so each
 * animation ends and its end work runs. The tests cover swapping two views by sliding, sliding the
 * terms view down, resetting scroll, starting and stopping an animation, showing and hiding views
 * by id lists, and the alpha blink after ScrollToLast.
 */
package app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import java.time.Duration;
import app.api.MessageBus;
import jp.taltevia.nyankogame.R;

// Robolectric runs a view animation to its end as the looper idles.
public class AnimationHandlersTest extends HandlerTestBase {
    private View view(int id, int visibility) {
        return add(new View(activity), id, visibility);
    }

    /**
     * Id and visibility are set before attaching, so the view is in its starting state when a
     * handler finds it by id.
     */
    private <T extends View> T add(T view, int id, int visibility) {
        view.setId(id);
        view.setVisibility(visibility);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        return view;
    }

    @Test
    public void slideInOutAndBack() {
        View terms = view(R.id.terms, View.VISIBLE);
        View privacy = view(R.id.privacy, View.GONE);
        // A 300 ms slide from terms to privacy: once idled, the view slid out is GONE and the one
        // slid in is VISIBLE. The reverse slide puts both back.
        send("SlideInOut", R.id.terms, R.id.privacy, 300L);
        assertEquals(View.GONE, terms.getVisibility());
        assertEquals(View.VISIBLE, privacy.getVisibility());
        send("SlideOutIn", R.id.privacy, R.id.terms, 300L);
        assertEquals(View.GONE, privacy.getVisibility());
        assertEquals(View.VISIBLE, terms.getVisibility());
    }

    @Test
    public void termViewUpDownAndResetScroll() {
        View termView = view(R.id.termview, View.GONE);
        View scroll = view(R.id.termScroll, View.VISIBLE);
        // A nonzero scroll offset gives ResetScroll something to undo, checked as 0 at the end.
        scroll.scrollTo(0, 5);
        // Called directly rather than through send, so the looper is idled by hand before the
        // check.
        Navigator.Companion.showTermView(this);
        idle();
        assertEquals(View.VISIBLE, termView.getVisibility());
        send("SlideDown", R.id.termview, 300L);
        send("ResetScroll", R.id.termScroll);
        assertEquals(View.GONE, termView.getVisibility());
        assertEquals(0, scroll.getScrollY());
    }

    @Test
    public void startStopAndShowHide() {
        View a = view(R.id.terms, View.GONE);
        View b = view(R.id.privacy, View.VISIBLE);
        // Sent straight to the bus, so the looper is not idled before the animation is checked.
        MessageBus.instance.send(this, "StartAnimation", R.id.privacy, android.R.anim.fade_in, null, null);
        assertNotNull(b.getAnimation());
        send("StopAnimation", R.id.privacy);
        assertNull(b.getAnimation());
        send("ShowHideViews", new int[] {R.id.terms}, new int[] {R.id.privacy});
        assertEquals(View.VISIBLE, a.getVisibility());
        assertEquals(View.GONE, b.getVisibility());
    }

    @Test
    public void scrollToLastBlinksTheList() {
        // With the choreographer paused, frames come only as the looper clock is moved, so each 25
        // ms step samples the list's alpha partway through the blink.
        ShadowChoreographer.setPaused(true);
        RecyclerView list = add(new RecyclerView(activity), R.id.termScroll, View.VISIBLE);
        send("ScrollToLast", R.id.termScroll);
        float least = 1f;
        // 30 steps of 25 ms cover 750 ms. The lowest alpha seen must drop below 1, and the list
        // must end fully opaque.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            least = Math.min(least, list.getAlpha());
        }
        assertTrue(least < 1f);
        assertEquals(1f, list.getAlpha(), 0f);
    }
}
