/*
 * Sends each bitmap descriptor factory call across a binder. Each method takes a data parcel from
 * obtainData, writes its one argument if it has one, transacts with the method's code, and wraps
 * the strong binder read from the reply as an IObjectWrapper. The descriptor string and the codes
 * are shared with BitmapDescriptorFactoryDelegateStub, which reads the arguments in the same order
 * and writes its result after the no-exception header.
 */
package com.google.android.gms.maps.model.internal;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.BaseProxy;
import com.google.android.gms.internal.ParcelHelper;

/**
 * Client proxy. Each method sends the code the stub dispatches on: defaultMarker 4,
 * defaultMarkerWithHue 5, fromResource 1, fromBitmap 6, fromFile 2, fromAsset 3, fromPath 7.
 * Renumbering one side alone breaks the call.
 */
public final class BitmapDescriptorFactoryDelegateProxy extends BaseProxy
        implements IBitmapDescriptorFactoryDelegate {
    /**
     * Package-private, and BitmapDescriptorFactoryDelegateStub.asInterface builds it only when the
     * binder has no local interface.
     */
    BitmapDescriptorFactoryDelegateProxy(IBinder iBinder) {
        // This descriptor must equal the one the stub's asInterface looks up.
        super(iBinder, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
    }

    @Override
    public final IObjectWrapper defaultMarker() {
        // No argument is written, so the stub calls defaultMarker without reading from the data
        // parcel.
        Parcel reply = transact(4, obtainData());
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        // The reply is recycled only after its binder has been read. Reading it afterwards would
        // use a parcel returned to the pool.
        reply.recycle();
        return result;
    }

    @Override
    public final IObjectWrapper defaultMarkerWithHue(float hue) {
        Parcel data = obtainData();
        // The stub reads this back with readFloat under code 5, so changing the type on one side
        // alone would misread it.
        data.writeFloat(hue);
        Parcel reply = transact(5, data);
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    @Override
    public final IObjectWrapper fromResource(int resourceId) {
        Parcel data = obtainData();
        data.writeInt(resourceId);
        Parcel reply = transact(1, data);
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    @Override
    public final IObjectWrapper fromBitmap(Bitmap image) {
        Parcel data = obtainData();
        // Paired with ParcelHelper.readParcelable using Bitmap.CREATOR in the stub.
        ParcelHelper.writeParcelable(data, image);
        Parcel reply = transact(6, data);
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    @Override
    public final IObjectWrapper fromFile(String path) {
        Parcel data = obtainData();
        // fromFile and fromPath send the same single string, so only codes 2 and 7 tell them
        // apart.
        data.writeString(path);
        Parcel reply = transact(2, data);
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    @Override
    public final IObjectWrapper fromAsset(String assetName) {
        Parcel data = obtainData();
        data.writeString(assetName);
        Parcel reply = transact(3, data);
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    @Override
    public final IObjectWrapper fromPath(String path) {
        Parcel data = obtainData();
        data.writeString(path);
        Parcel reply = transact(7, data);
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
