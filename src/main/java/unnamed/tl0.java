package unnamed;

public interface tl0 {
    void p(am0 request);

    void j(am0 request);

    void m(am0 request);
}
