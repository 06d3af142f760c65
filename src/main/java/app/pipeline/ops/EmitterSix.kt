/*
 * Transform that returns null from transform and never calls emit on the supplied emitter.
 */
package app.pipeline.ops

class EmitterSix: Transform<Any?> { suspend override fun transform(input: Emitter): Any? = null }
