/*
 * Two empty marker interfaces grouped under one object.
 */
package runtime.functions

object Lambdas {
    interface Combiner

    interface Aggregator
}
