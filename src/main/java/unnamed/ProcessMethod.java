/*
 * A one-method interface invoked with an argument and a Continuation, returning an Object.
 */
package unnamed;

public interface ProcessMethod {
    Object invoke(Object arg, Continuation continuation);
}
