package unnamed;

/** Asks for one more frame to be drawn. */
public interface FrameScheduler {
    void scheduleFrame();
}
