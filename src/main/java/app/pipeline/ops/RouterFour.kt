/*
 * Emitter whose emit takes a value of any type and returns null.
 */
package app.pipeline.ops

class RouterFour: Emitter { suspend override fun emit(value: Any?): Any? = null }
