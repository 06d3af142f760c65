/*
 * Transform whose suspending transform hands back null and never calls the emitter it is given.
 */
package app.pipeline.ops

class RouterOne: Transform<Any?> { suspend override fun transform(input: Emitter): Any? = null }
