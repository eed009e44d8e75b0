// Stand-in for the store's in-app review manager (not served here); service holds the review service.
package unnamed;

public final class ReviewManager {
    public final Object service;

    public ReviewManager(ReviewService service) {
        this.service = service;
    }
}
