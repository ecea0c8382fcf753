package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.time.Duration;

import jp.taltevia.nyankogame.R;

public class AnimationHandlersTest extends HandlerTestBase {
    private View view(int id, int visibility) {
        return add(new View(activity), id, visibility);
    }

    private <T extends View> T add(T view, int id, int visibility) {
        view.setId(id);
        view.setVisibility(visibility);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        return view;
    }

    /** Runs the view's animation from its first frame to past its end. */
    private static void finish(View view) {
        Animation animation = view.getAnimation();
        animation.getTransformation(1000, new Transformation());
        animation.getTransformation(1_000_000_000L, new Transformation());
        idle();
    }

    @Test
    public void slideInOutAndBack() {
        View terms = view(R.id.terms, View.VISIBLE);
        View privacy = view(R.id.privacy, View.GONE);
        send("SlideInOut", R.id.terms, R.id.privacy, 300L, null);
        assertEquals(View.VISIBLE, privacy.getVisibility());
        finish(terms);
        assertEquals(View.GONE, terms.getVisibility());
        send("SlideOutIn", R.id.privacy, R.id.terms, 300L, null);
        finish(privacy);
        assertEquals(View.GONE, privacy.getVisibility());
        assertEquals(View.VISIBLE, terms.getVisibility());
    }

    @Test
    public void termViewSlidesUpThenDownAndScrollResets() {
        View termView = view(R.id.termview, View.GONE);
        View scroll = view(R.id.termScroll, View.VISIBLE);
        scroll.scrollTo(0, 500);
        Navigator.Companion.showTermView(this);
        finish(termView);
        assertEquals(View.VISIBLE, termView.getVisibility());
        send("SlideDown", R.id.termview, 300L, null, null);
        send("ResetScroll", R.id.termScroll, null, null, null);
        finish(termView);
        assertEquals(View.GONE, termView.getVisibility());
        assertEquals(0, scroll.getScrollY());
    }

    @Test
    public void startStopAndShowHide() {
        View a = view(R.id.terms, View.GONE);
        View b = view(R.id.privacy, View.VISIBLE);
        send("StartAnimation", R.id.privacy, android.R.anim.fade_in, null, null);
        assertNotNull(b.getAnimation());
        send("StopAnimation", R.id.privacy, null, null, null);
        assertNull(b.getAnimation());
        send("ShowHideViews", new int[] {R.id.terms}, new int[] {R.id.privacy}, null, null);
        assertEquals(View.VISIBLE, a.getVisibility());
        assertEquals(View.GONE, b.getVisibility());
    }

    @Test
    public void scrollToLastBlinksTheList() {
        RecyclerView list = add(new RecyclerView(activity), R.id.termScroll, View.VISIBLE);
        send("ScrollToLast", R.id.termScroll, null, null, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(190));
        assertTrue(list.getAlpha() < 1f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1f, list.getAlpha(), 0f);
    }
}
