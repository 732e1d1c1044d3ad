/*
 * Defines a Binder callback interface with two calls, onResponse and onStatus, together with the
 * server-side Stub that unmarshals incoming transactions and helpers that encode optional
 * parcelables. A remote caller writes the descriptor token and the arguments; transact delivers
 * them to Stub.onTransact, which checks the token, picks the method by transaction code (1 for
 * onResponse, 2 for onStatus) and invokes it on the implementing subclass. A nullable parcelable
 * travels as an int marker followed, when the marker is nonzero, by the object's own fields, so
 * writer and reader must use the same ParcelHelper layout.
 */
package deviceid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.garsatia.core.DeviceIdResponse;

public interface DeviceIdListener extends IInterface {
    abstract class ParcelHelper {
        public static Object readNullable(Parcel parcel, Parcelable.Creator creator) {
            return readParcelable(parcel, creator);
        }

        public static void writeNullable(Parcel parcel, DeviceIdResponse response, int flags) {
            writeParcelable(parcel, response, flags);
        }

        private static Object readParcelable(Parcel parcel, Parcelable.Creator creator) {
            // A zero marker means null with nothing else written, so the creator is skipped; any
            // nonzero value is read as present.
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
    void onResponse(DeviceIdResponse response) throws RemoteException;

    void onStatus(int status, String message, String state) throws RemoteException;

    abstract class Stub extends Binder implements DeviceIdListener {
        public Stub() {
            // Registering the descriptor lets queryLocalInterface return this object directly when
            // the caller is in the same process.
            this.attachInterface(this, "com.garsatia.core.IDeviceIdRequestListener");
        }

        /**
         * Returns null for a null binder, the object itself for a same-process binder, and
         * otherwise a new proxy that sends every call across the binder.
         */
        public static DeviceIdListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface("com.garsatia.core.IDeviceIdRequestListener");
            if (iInterface != null && iInterface instanceof DeviceIdListener) {
                return (DeviceIdListener)iInterface;
            }
            DeviceIdListenerProxy deviceIdListenerProxy = new DeviceIdListenerProxy();
            deviceIdListenerProxy.remote = iBinder;
            return deviceIdListenerProxy;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only ordinary call codes carry the token; system codes such as the interface query
            // are exempt from the check.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface("com.garsatia.core.IDeviceIdRequestListener");
            }
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString("com.garsatia.core.IDeviceIdRequestListener");
                return true;
            }
            if (code != 1) {
                if (code != 2) {
                    return super.onTransact(code, data, reply, flags);
                }
                // Arguments are read as int, string, string, the same order the proxy writes them;
                // changing either side alone misaligns the parcel.
                this.onStatus(data.readInt(), data.readString(), data.readString());
                reply.writeNoException();
                return true;
            }
            DeviceIdResponse response = (DeviceIdResponse)ParcelHelper.readNullable(data, DeviceIdResponse.CREATOR);
            this.onResponse(response);
            reply.writeNoException();
            // The response is written back after the call with flag 1, so changes the
            // implementation makes to it reach the caller, which reads them into its own object.
            ParcelHelper.writeNullable(reply, response, 1);
            return true;
        }
    }
}
