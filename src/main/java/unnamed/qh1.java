package unnamed;

public class qh1 {
    public final hi1 source;

    public qh1(hi1 source) {
        this.source = source;
    }
}
