/*
 * Clears owner.value only when it still holds the expected token, compared by identity, so a
 * different token stored there later is left in place.
 */
package unnamed;

public final class ResetOwnerCallback implements OneArgCallback {
    public final Token expected;
    public final Holder owner;

    public ResetOwnerCallback(Token expected, Holder owner) {
        this.expected = expected;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value) {
        Holder holder = this.owner;
        if (this.expected == holder.value) {
            holder.value = null;
        }

        // Returns Unit.INSTANCE whether or not the token was cleared.
        return Unit.INSTANCE;
    }
}
