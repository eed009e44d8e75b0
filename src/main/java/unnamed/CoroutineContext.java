package unnamed;

/** Context of a coroutine; plus lets the right-hand side win unless it is empty. */
public interface CoroutineContext {
    CoroutineContext EMPTY = new CoroutineContext() {
        @Override
        public String toString() {
            return "EmptyCoroutineContext";
        }
    };

    default CoroutineContext plus(CoroutineContext other) {
        return other == EMPTY ? this : other;
    }
}
