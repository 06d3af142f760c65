/*
 * Checks in one coroutine test that every listed pipeline operation returns null without emitting.
 * Transforms get a recording emitter that must stay empty, and the emitter-style operations must
 * return null for both a value and null. runBlocking lets these suspend calls run inside a plain
 * JUnit test.
 */
package app.pipeline.ops

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PipelineOpsTest {

    @Test
    fun everyOpReturnsNullAndNeverEmits() = runBlocking {
        val emitted = mutableListOf<Any?>()
        val input = object : Emitter {
            override suspend fun emit(value: Any?): Any? {
                emitted.add(value)
                return value
            }
        }
        val transforms = listOf(
            Dispatcher(), DispatcherTwo(), DispatcherThree(), EmitterFive(), EmitterSix(), EmitterEight(),
            RouterOne(), RouterFive(), RouterSix(), RouterSeven(), RouterEight(), RouterNine(), RouterTen(), RouterEleven()
        )
        transforms.forEach { assertNull(it.transform(input)) }
        // An empty record shows that no transform called emit on its input.
        assertEquals(emptyList<Any?>(), emitted)

        val emitters = listOf(
            EmitterOne(), EmitterTwo(), EmitterThree(), EmitterFour(), EmitterSeven(),
            RouterTwo(), RouterThree(), RouterFour(), RouterTwelve()
        )
        emitters.forEach {
            assertNull(it.emit("value"))
            assertNull(it.emit(null))
        }
    }
}
