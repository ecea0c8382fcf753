/*
 * Checks MessageBus routing: a handler subscribed under a message name gets the four values of
 * each send, whether the send comes from Kotlin or goes through Navigator, and its return value
 * comes back from send. The bus is one shared instance, so its subscribers are cleared after each
 * test.
 */
package app.api

import app.ui.Navigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class MessageBusTest {
    private val bus = MessageBus.instance
    private val seen = ArrayList<List<Any?>>()
    private val record: (Any, Any?, Any?, Any?, Any?) -> Any? = { _, a, o, p, e -> seen.add(listOf(a, o, p, e)); "java" }

    @After
    fun clear() = bus.subscribers.clear()

    @Test
    fun sendsFromJavaAndKotlinReachTheSubscribedHandler() {
        bus.subscribe(this, "NavigateTo") { _, a, o, p, e -> seen.add(listOf(a, o, p, e)); "kotlin" }
        Navigator.holder.navigate(this, 7)
        assertEquals("kotlin", bus.send(this, "NavigateTo", 8, "o", "p", "e"))
        // Subscribing the same owner again replaces its handler, so the next send returns "java".
        bus.subscribe(this, "NavigateTo", record)
        assertEquals("java", bus.send(this, "NavigateTo", 9, null, null, null))
        assertEquals(listOf(listOf(7, null, null, null), listOf(8, "o", "p", "e"), listOf(9, null, null, null)), seen)
    }

    /**
     * One owner can replace its handler for a name, but a second owner is refused. After
     * unsubscribe, sending the name throws because no handler is left.
     */
    @Test
    fun oneSubscriberPerMessage() {
        val owner = Any()
        bus.subscribe(owner, "M") { _, _, _, _, _ -> "first" }
        bus.subscribe(owner, "M") { _, _, _, _, _ -> "second" }
        assertThrows(IllegalArgumentException::class.java) { bus.subscribe(Any(), "M", record) }
        assertEquals("second", bus.send(this, "M", null, null, null, null))
        bus.unsubscribe(owner, "M")
        assertThrows(IllegalArgumentException::class.java) { bus.send(this, "M", null, null, null, null) }
    }

    @Test
    fun flagsDropOptionalAndParameterAndExtraIsNeverPassed() {
        bus.subscribe(this, "M", record)
        // These are the generated default-argument helpers. Mask 8 drops the second value and mask
        // 16 the third. The fourth value, 4, is never seen: the handler records null in both
        // cases.
        MessageHandler.DefaultImpls.`send$default`(bus, this, "M", 1, 2, 3, 4, 8, null)
        MessageHandler.DefaultImpls.`send$default`(MessageBus.instance, this, "M", 1, 2, 3, 4, 16, null)
        assertEquals(listOf(listOf(1, null, 3, null), listOf(1, 2, null, null)), seen)
    }
}
