/*
 * Emitter whose emit answers null for any value, null included.
 */
package app.pipeline.ops

class RouterTwo: Emitter { suspend override fun emit(value: Any?): Any? = null }
