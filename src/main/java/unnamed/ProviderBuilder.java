package unnamed;

/** Builds the AuthProvider that SessionFactory uses when none is given. */
public final class ProviderBuilder {
    public final int kind;

    public ProviderBuilder(int kind) {
        this.kind = kind;
    }

    public AuthProvider build() {
        return new AuthProvider(kind);
    }
}
