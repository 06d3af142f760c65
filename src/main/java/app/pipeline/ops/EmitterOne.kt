/*
 * Emitter whose emit returns null for every value passed in, null included.
 */
package app.pipeline.ops

class EmitterOne: Emitter { suspend override fun emit(value: Any?): Any? = null }
