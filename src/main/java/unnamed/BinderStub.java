/*
 * Implements a local Binder service object. The constructor registers the object as the local
 * interface for the given descriptor, and asBinder returns the object itself. onTransact checks
 * the interface token on user calls, offers system calls to Binder first, and passes everything
 * else to the subclass's dispatchTransact.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderStub extends Binder implements IInterface {

    public BinderStub(String interfaceDescriptor) {
        attachInterface(this, interfaceDescriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above the last user transaction are system transactions handled by Binder itself
        if (code > 16777215) {
            // A system code that Binder does not handle still reaches dispatchTransact rather than
            // being rejected here.
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // Throws SecurityException when the parcel's interface token differs from this stub's
            // descriptor, so subclasses only read parcels meant for them.
            data.enforceInterface(getInterfaceDescriptor());
        }
        return dispatchTransact(code, data, reply, flags);
    }

    public abstract boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags);
}
