package com.google.android.gms.maps.model.internal;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.BaseStub;
import com.google.android.gms.internal.ParcelHelper;

/**
 * Server-side stub for the bitmap descriptor factory. Each transaction code here must match the
 * code the proxy sends for the same method, and arguments must be read in the order the proxy
 * writes them.
 */
public abstract class BitmapDescriptorFactoryDelegateStub extends BaseStub
        implements IBitmapDescriptorFactoryDelegate {
    // Attaches this object under the descriptor that asInterface looks up and the proxy sends.
    public BitmapDescriptorFactoryDelegateStub() {
        super("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
    }

    /**
     * Returns null for a null binder. A binder from this process yields its local object directly.
     * Any other binder is wrapped in the proxy.
     */
    public static IBitmapDescriptorFactoryDelegate asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
        return queryLocalInterface instanceof IBitmapDescriptorFactoryDelegate
            ? (IBitmapDescriptorFactoryDelegate) queryLocalInterface
            : new BitmapDescriptorFactoryDelegateProxy(iBinder);
    }

    // Dispatches incoming binder calls by transaction code and writes the result to the reply.
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes that handleBinderTransaction accepts end here. Only the rest reach the switch, and
        // unknown codes return false.
        if (handleBinderTransaction(code, data, reply, flags)) {
            return true;
        } else {
            IObjectWrapper result;
            switch (code) {
                case 1:
                    result = fromResource(data.readInt());
                    // The no-exception header goes ahead of the result, so the result must always
                    // be written after it.
                    reply.writeNoException();
                    ParcelHelper.writeStrongInterface(reply, result);
                    return true;
                case 2:
                    result = fromFile(data.readString());
                    reply.writeNoException();
                    ParcelHelper.writeStrongInterface(reply, result);
                    return true;
                case 3:
                    result = fromAsset(data.readString());
                    reply.writeNoException();
                    ParcelHelper.writeStrongInterface(reply, result);
                    return true;
                case 4:
                    result = defaultMarker();
                    reply.writeNoException();
                    ParcelHelper.writeStrongInterface(reply, result);
                    return true;
                case 5:
                    result = defaultMarkerWithHue(data.readFloat());
                    reply.writeNoException();
                    ParcelHelper.writeStrongInterface(reply, result);
                    return true;
                case 6:
                    result = fromBitmap(ParcelHelper.readParcelable(data, Bitmap.CREATOR));
                    reply.writeNoException();
                    ParcelHelper.writeStrongInterface(reply, result);
                    return true;
                case 7:
                    result = fromPath(data.readString());
                    reply.writeNoException();
                    ParcelHelper.writeStrongInterface(reply, result);
                    return true;
                default:
                    return false;
            }
        }
    }
}
