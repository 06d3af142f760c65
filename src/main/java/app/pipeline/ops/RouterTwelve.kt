/*
 * Emitter that returns null from its suspending emit for any argument.
 */
package app.pipeline.ops

class RouterTwelve: Emitter {
    suspend override fun emit(value: Any?): Any? = null
}
