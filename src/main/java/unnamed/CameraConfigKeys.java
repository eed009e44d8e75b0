/*
 * Declares the camera configuration keys as ConfigOption constants, each built from a dotted key
 * string, a value class and null. The default method reads one of these keys back through
 * retrieveOption, which this interface inherits from ReadableConfig. Of these keys, only
 * sessionProcessor is read by the code shown.
 */
package unnamed;

public interface CameraConfigKeys extends ReadableConfig {
	public static final ConfigOption useCaseConfigFactory = new ConfigOption("camerax.core.camera.useCaseConfigFactory", UseCaseConfigFactory.class, null);
	public static final ConfigOption useCaseCombinationRequiredRule = new ConfigOption("camerax.core.camera.useCaseCombinationRequiredRule", Integer.class, null);
	/**
	 * This is the only key that warnIfMissing reads.
	 */
	public static final ConfigOption sessionProcessor = new ConfigOption("camerax.core.camera.SessionProcessor", SessionProcessor.class, null);
	public static final ConfigOption isPostviewSupported = new ConfigOption("camerax.core.camera.isPostviewSupported", Boolean.class, null);
	public static final ConfigOption isCaptureProcessProgressSupported = new ConfigOption("camerax.core.camera.isCaptureProcessProgressSupported", Boolean.class, null);
	
	
	/**
	 * Reads sessionProcessor with a null default; CameraConfigWarnings.sessionProcessorConfigured() runs only when a value is set.
	 */
	default void warnIfMissing() {
		// The null passed here is the default returned when the config has no sessionProcessor
		// entry, so an absent option and an explicit null are treated alike.
		Object value = retrieveOption(sessionProcessor, null);
		
		// Only acts when a session processor is configured.
		if(value == null) {
			return;
		}
		
		CameraConfigWarnings.sessionProcessorConfigured();
	}
}
