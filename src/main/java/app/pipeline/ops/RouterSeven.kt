/*
 * Transform that returns null from transform, whatever emitter is passed in.
 */
package app.pipeline.ops

class RouterSeven: Transform<Any?> {
    suspend override fun transform(input: Emitter): Any? = null
}
