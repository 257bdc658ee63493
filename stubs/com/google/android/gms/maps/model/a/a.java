// Stand-in for the maps SDK's bitmap descriptor factory delegate interface, under the renamed name
// that b.java and c.java use. Each method returns the wrapper of a bitmap descriptor.
package com.google.android.gms.maps.model.a;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

public interface a extends IInterface {
    /** defaultMarker. */
    com.google.android.gms.a.a a() throws RemoteException;

    /** defaultMarker with a hue. */
    com.google.android.gms.a.a a(float hue) throws RemoteException;

    /** fromResource. */
    com.google.android.gms.a.a a(int resourceId) throws RemoteException;

    /** fromBitmap. */
    com.google.android.gms.a.a a(Bitmap image) throws RemoteException;

    /** fromFile. */
    com.google.android.gms.a.a a(String path) throws RemoteException;

    /** fromAsset. */
    com.google.android.gms.a.a b(String assetName) throws RemoteException;

    /** fromPath. */
    com.google.android.gms.a.a c(String path) throws RemoteException;
}
