package g4;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import kotlin.coroutines.EmptyCoroutineContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AsyncHandlerTest {
    @Test
    public void mainDispatcherRunsOnAsyncHandler() {
        Handler handler = g_2.a(Looper.getMainLooper());
        Message message = handler.obtainMessage();
        handler.sendMessage(message);
        assertTrue(message.isAsynchronous());

        boolean[] ran = new boolean[1];
        G_2Kt.e_2(handler, null, false).dispatch(EmptyCoroutineContext.INSTANCE, () -> ran[0] = true);
        assertFalse(ran[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran[0]);
        assertFalse(G_2Kt.e_2(handler, null, true).isDispatchNeeded(EmptyCoroutineContext.INSTANCE));
    }
}
