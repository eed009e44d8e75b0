package unnamed;

/**
 * Each key pairs a camerax option id with its value type.
 */
public interface CameraConfigKeys extends al0 {
	public static final a6 useCaseConfigFactory = new a6("camerax.core.camera.useCaseConfigFactory", s01.class, null);
	public static final a6 useCaseCombinationRequiredRule = new a6("camerax.core.camera.useCaseCombinationRequiredRule", Integer.class, null);
	public static final a6 sessionProcessor = new a6("camerax.core.camera.SessionProcessor", hq0.class, null);
	public static final a6 isPostviewSupported = new a6("camerax.core.camera.isPostviewSupported", Boolean.class, null);
	public static final a6 isCaptureProcessProgressSupported = new a6("camerax.core.camera.isCaptureProcessProgressSupported", Boolean.class, null);
	
	
	/**
	 * Reads sessionProcessor with a null default; d0.l() runs only when a value is set.
	 */
	default void warnIfMissing() {
		Object value = c(sessionProcessor, null);
		
		// Only acts when a session processor is configured.
		if(value == null) {
			return;
		}
		
		d0.l();
	}
}
