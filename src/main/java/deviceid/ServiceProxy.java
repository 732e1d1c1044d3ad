package deviceid;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.garsatia.core.DeviceIdUpdate;

/**
 * Calls a device id service that runs in another app, across its binder.
 */
public final class ServiceProxy implements IDeviceIdInterface {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void onUpdate(DeviceIdUpdate update) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.garsatia.core.IDeviceIdInterface");
            IDeviceIdInterface.ServiceParcelHelper.writeNullable(data, update);
            this.remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void registerListener(DeviceIdListener deviceIdRequestListener) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.garsatia.core.IDeviceIdInterface");
            data.writeStrongBinder(deviceIdRequestListener != null ? deviceIdRequestListener.asBinder() : null);
            this.remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
