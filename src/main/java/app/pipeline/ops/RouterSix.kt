/*
 * Transform that produces null from transform and performs no emission.
 */
package app.pipeline.ops

class RouterSix: Transform<Any?> {
    suspend override fun transform(input: Emitter): Any? = null
}
