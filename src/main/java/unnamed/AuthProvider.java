package unnamed;

/** The auth provider a Session is created with; kind is the one its ProviderBuilder was given. */
public final class AuthProvider {
    public final int kind;

    public AuthProvider(int kind) {
        this.kind = kind;
    }
}
