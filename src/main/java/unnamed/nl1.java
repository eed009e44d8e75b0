package unnamed;

public interface nl1 {
}
