/*
 * A generic wrapper holding a single response payload of type T.
 */
package watch.horseraces.model

class APIResponse<T>(val response: T)
