package unnamed;

/** A token kept in a Holder; ResetOwnerCallback compares it by reference. */
public final class Token {
}
