/*
 * Provides LOCK, a single static Object instance shared through this class.
 */
package unnamed;

public abstract class Sentinels {
	public static final Object LOCK = new Object();
}
