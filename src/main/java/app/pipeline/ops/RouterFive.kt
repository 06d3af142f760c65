/*
 * Pairs a nullable Lambdas.Combiner with nullable source transforms in mutable public fields, and
 * its transform yields null.
 */
package app.pipeline.ops

import runtime.functions.Lambdas

class RouterFive: Transform<Any?> {
    @JvmField
    var block: Lambdas.Combiner? = null

    @JvmField
    var sources: Array<Transform<*>>? = null

    suspend override fun transform(input: Emitter): Any? = null
}
