/*
 * Defines a Binder service interface that accepts device-id updates and registers callback
 * listeners, with ServiceStub decoding incoming transactions and a helper that encodes optional
 * parcelables as an int marker plus body. Code 1 carries a listener binder, turned into a
 * DeviceIdListener through that interface's asInterface, and code 2 carries a nullable
 * DeviceIdUpdate; each is dispatched to the matching abstract method of the implementing subclass.
 * Unlike the listener's response call, an update is not written back into the reply.
 */
package deviceid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.garsatia.core.DeviceIdUpdate;

public interface IDeviceIdInterface extends IInterface {
    abstract class ServiceParcelHelper {
        public static Object readNullable(Parcel parcel, Parcelable.Creator creator) {
            return readParcelable(parcel, creator);
        }

        /**
         * Always writes with flags 0, so the update is encoded as a plain argument with no
         * return-value marking.
         */
        public static void writeNullable(Parcel parcel, DeviceIdUpdate update) {
            writeParcelable(parcel, update, 0);
        }

        private static Object readParcelable(Parcel parcel, Parcelable.Creator creator) {
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            }
            return null;
        }

        private static void writeParcelable(Parcel parcel, Parcelable parcelable, int flags) {
            if (parcelable != null) {
                parcel.writeInt(1);
                parcelable.writeToParcel(parcel, flags);
            } else {
                parcel.writeInt(0);
            }
        }
    }

    void onUpdate(DeviceIdUpdate update) throws RemoteException;

    void registerListener(DeviceIdListener deviceIdRequestListener) throws RemoteException;

    abstract class ServiceStub extends Binder implements IDeviceIdInterface {
        public ServiceStub() {
            this.attachInterface(this, "com.garsatia.core.IDeviceIdInterface");
        }

        /**
         * Uses the same lookup as the listener stub: a null binder gives null, a local object is
         * returned as is, and anything else is wrapped in a new ServiceProxy.
         */
        public static IDeviceIdInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface("com.garsatia.core.IDeviceIdInterface");
            if (iInterface != null && iInterface instanceof IDeviceIdInterface) {
                return (IDeviceIdInterface)iInterface;
            }
            ServiceProxy serviceProxy = new ServiceProxy();
            serviceProxy.remote = iBinder;
            return serviceProxy;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface("com.garsatia.core.IDeviceIdInterface");
            }
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString("com.garsatia.core.IDeviceIdInterface");
                return true;
            }
            if (code != 1) {
                if (code != 2) {
                    return super.onTransact(code, data, reply, flags);
                }
                this.onUpdate((DeviceIdUpdate)ServiceParcelHelper.readNullable(data, DeviceIdUpdate.CREATOR));
                reply.writeNoException();
                return true;
            }
            // A null binder in the parcel becomes a null listener, which is passed to
            // registerListener unchanged; a remote binder becomes a proxy, so calls on it cross
            // processes.
            this.registerListener(DeviceIdListener.Stub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
    }
}
