package com.google.android.gms.maps.model.a;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.acu;
import com.google.android.gms.internal.acw;

/**
 * Client proxy. Each method sends the code b dispatches on: a() 4, a(float) 5, a(int) 1, a(Bitmap)
 * 6, a(String) 2, b(String) 3, c(String) 7. Renumbering one side alone breaks the call.
 */
public final class c extends acu implements a {
    c(IBinder iBinder) {
        // This descriptor must equal the one the static a(IBinder) in b looks up.
        super(iBinder, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
    }

    @Override
    public final com.google.android.gms.a.a a() {
        Parcel reply = a(4, q());
        com.google.android.gms.a.a result = com.google.android.gms.a.a.a_2.a(reply.readStrongBinder());
        // The reply is recycled only after its binder has been read. Reading it afterwards would
        // use a parcel returned to the pool.
        reply.recycle();
        return result;
    }

    @Override
    public final com.google.android.gms.a.a a(float hue) {
        Parcel data = q();
        data.writeFloat(hue);
        Parcel reply = a(5, data);
        com.google.android.gms.a.a result = com.google.android.gms.a.a.a_2.a(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    @Override
    public final com.google.android.gms.a.a a(int resourceId) {
        Parcel data = q();
        data.writeInt(resourceId);
        Parcel reply = a(1, data);
        com.google.android.gms.a.a result = com.google.android.gms.a.a.a_2.a(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    @Override
    public final com.google.android.gms.a.a a(Bitmap image) {
        Parcel data = q();
        acw.a(data, image);
        Parcel reply = a(6, data);
        com.google.android.gms.a.a result = com.google.android.gms.a.a.a_2.a(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    @Override
    public final com.google.android.gms.a.a a(String path) {
        Parcel data = q();
        data.writeString(path);
        Parcel reply = a(2, data);
        com.google.android.gms.a.a result = com.google.android.gms.a.a.a_2.a(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    @Override
    public final com.google.android.gms.a.a b(String assetName) {
        Parcel data = q();
        data.writeString(assetName);
        Parcel reply = a(3, data);
        com.google.android.gms.a.a result = com.google.android.gms.a.a.a_2.a(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    @Override
    public final com.google.android.gms.a.a c(String path) {
        Parcel data = q();
        data.writeString(path);
        Parcel reply = a(7, data);
        com.google.android.gms.a.a result = com.google.android.gms.a.a.a_2.a(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
