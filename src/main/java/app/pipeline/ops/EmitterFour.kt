/*
 * Emitter whose suspending emit accepts any value, including null, and returns null.
 */
package app.pipeline.ops

class EmitterFour: Emitter { suspend override fun emit(value: Any?): Any? = null }
