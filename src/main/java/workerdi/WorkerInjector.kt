package workerdi

import workerfactory.ChildWorkerFactory

/** A worker graph: the factories of the workers it builds itself. */
interface WorkerInjector {
    fun workerFactories(): Set<ChildWorkerFactory>
}
