package unnamed;

// Native web view client whose events are forwarded through its channel API.
public class WebViewInstance {
    public PigeonRegistry api;
}
