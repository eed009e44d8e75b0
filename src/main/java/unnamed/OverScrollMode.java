/*
 * Over-scroll modes: the three view settings, plus UNKNOWN.
 */
package unnamed;

public enum OverScrollMode {
    ALWAYS,
    IF_CONTENT_SCROLLS,
    NEVER,
    UNKNOWN
}
