/*
 * Receives DispatchRequest objects through three one-argument methods.
 */
package unnamed;

public interface RequestTarget {
    void p(DispatchRequest request);

    void j(DispatchRequest request);

    void m(DispatchRequest request);
}
