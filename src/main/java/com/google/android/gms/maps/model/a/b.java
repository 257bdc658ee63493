package com.google.android.gms.maps.model.a;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.acv;
import com.google.android.gms.internal.acw;

/**
 * Server-side stub for the bitmap descriptor factory. Each transaction code here must match the
 * code the proxy c sends for the same method, and arguments must be read in the order c writes
 * them.
 */
public abstract class b extends acv implements a {
    // Attaches this object under the descriptor that a(IBinder) looks up and c sends.
    public b() {
        super("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
    }

    /**
     * Returns null for a null binder. A binder from this process yields its local object directly.
     * Any other binder is wrapped in the c proxy.
     */
    public static a a(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
        return queryLocalInterface instanceof a ? (a) queryLocalInterface : new c(iBinder);
    }

    // Dispatches incoming binder calls by transaction code and writes the result to the reply.
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes that zza accepts end here. Only the rest reach the switch, and unknown codes
        // return false.
        if (zza(code, data, reply, flags)) {
            return true;
        } else {
            com.google.android.gms.a.a result;
            switch (code) {
                case 1:
                    result = a(data.readInt());
                    // The no-exception header goes ahead of the result, so the result must always
                    // be written after it.
                    reply.writeNoException();
                    acw.a(reply, result);
                    return true;
                case 2:
                    result = a(data.readString());
                    reply.writeNoException();
                    acw.a(reply, result);
                    return true;
                case 3:
                    result = b(data.readString());
                    reply.writeNoException();
                    acw.a(reply, result);
                    return true;
                case 4:
                    result = a();
                    reply.writeNoException();
                    acw.a(reply, result);
                    return true;
                case 5:
                    result = a(data.readFloat());
                    reply.writeNoException();
                    acw.a(reply, result);
                    return true;
                case 6:
                    result = a(acw.a(data, Bitmap.CREATOR));
                    reply.writeNoException();
                    acw.a(reply, result);
                    return true;
                case 7:
                    result = c(data.readString());
                    reply.writeNoException();
                    acw.a(reply, result);
                    return true;
                default:
                    return false;
            }
        }
    }
}
