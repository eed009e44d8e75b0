/*
 * Declares one enum constant, COROUTINE_SUSPENDED, and nothing else.
 */
package unnamed;

public enum CoroutineSingletons {
    COROUTINE_SUSPENDED
}
