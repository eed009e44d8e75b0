/*
 * Value holder for the discovery settings, with equals and hashCode over all four fields.
 */
package unnamed;

/**
 * The values the discovery job was started with; compared by value to see whether they changed.
 */
public final class DiscoveryConfig {
    public final int port;
    public final String id;
    public final String name;
    public final String capabilities;

    public DiscoveryConfig(int port, String id, String name, String capabilities) {
        this.port = port;
        this.id = id;
        this.name = name;
        this.capabilities = capabilities;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof DiscoveryConfig)) return false;
        DiscoveryConfig that = (DiscoveryConfig) other;
        // The strings are compared with this object's values as receivers, so a null one here
        // throws NullPointerException.
        return port == that.port && id.equals(that.id) && name.equals(that.name) && capabilities.equals(that.capabilities);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal configs hash alike.
        return java.util.Objects.hash(port, id, name, capabilities);
    }
}
