/*
 * Wraps an Android IBinder so that IInterface.asBinder returns the same binder this proxy was
 * built with.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class BinderProxy implements BinderInterface, IInterface {
	public final IBinder binder;

	public BinderProxy(IBinder binder) {
		this.binder = binder;
	}

	@Override
	public final IBinder asBinder() {
		return this.binder;
	}
}
