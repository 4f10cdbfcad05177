/*
 * Gives app.flow.DispatcherProvider the second name DispatchersProvider; both denote one type.
 */
package dispatchers

typealias DispatchersProvider = app.flow.DispatcherProvider
