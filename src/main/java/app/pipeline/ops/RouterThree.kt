/*
 * Emitter whose emit ignores its argument and returns null.
 */
package app.pipeline.ops

class RouterThree: Emitter {
    suspend override fun emit(value: Any?): Any? = null
}
