// Stand-in for the store library's bind-and-run step: runs the request.
package unnamed;

public final class q02 implements Runnable {
    public final Runnable request;

    public q02(p72 connection, jw0 completion, jw0 source, fk1 request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.run();
    }
}
