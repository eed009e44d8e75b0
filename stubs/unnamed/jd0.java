// Stand-in for the store's in-app review manager (not served here); U holds the review service.
package unnamed;

public final class jd0 {
    public final Object U;

    public jd0(yr1 service) {
        this.U = service;
    }
}
