/*
 * Client-side half of the listener interface: each method packs its arguments into a Parcel, sends
 * them synchronously through the wrapped remote binder with the matching transaction code, and
 * rethrows any exception the other side reported. The remote field must be set before any call;
 * the stub's asInterface sets it right after construction.
 */
package deviceid;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.garsatia.core.DeviceIdResponse;

public final class DeviceIdListenerProxy implements DeviceIdListener {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void onResponse(DeviceIdResponse response) throws RemoteException {
        Parcel reply;
        Parcel data;
        block2: {
            data = Parcel.obtain();
            reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.garsatia.core.IDeviceIdRequestListener");
                DeviceIdListener.ParcelHelper.writeNullable(data, response, 0);
                this.remote.transact(1, data, reply, 0);
                reply.readException();
                // A zero marker means the callee returned no object, so the caller's response is
                // left as is; otherwise its fields are overwritten from the reply.
                if (reply.readInt() == 0) break block2;
                response.readFromParcel(reply);
            }
            catch (Throwable throwable) {
                // Both parcels are recycled on the failure path too, before the throwable is
                // rethrown, so pooled parcels are returned either way.
                reply.recycle();
                data.recycle();
                throw throwable;
            }
        }
        reply.recycle();
        data.recycle();
    }

    @Override
    public final void onStatus(int status, String message, String state) throws RemoteException {
        Parcel reply;
        Parcel data;
        block2: {
            data = Parcel.obtain();
            reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.garsatia.core.IDeviceIdRequestListener");
                data.writeInt(status);
                data.writeString(message);
                data.writeString(state);
                this.remote.transact(2, data, reply, 0);
                reply.readException();
            }
            catch (Throwable throwable) {
                reply.recycle();
                data.recycle();
                throw throwable;
            }
        }
        reply.recycle();
        data.recycle();
    }
}
