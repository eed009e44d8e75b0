package unnamed;

/** Results of a camera status check: a and b the two query results, c the outcome. */
public final class CameraStatus {
    public int a;
    public int b;
    public int c;
}
