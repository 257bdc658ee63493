// Stand-in for the maps SDK's bitmap descriptor factory delegate interface, which the stub and proxy
// in this package implement. Each method returns the wrapper of a bitmap descriptor.
package com.google.android.gms.maps.model.internal;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface IBitmapDescriptorFactoryDelegate extends IInterface {
    IObjectWrapper defaultMarker() throws RemoteException;

    IObjectWrapper defaultMarkerWithHue(float hue) throws RemoteException;

    IObjectWrapper fromResource(int resourceId) throws RemoteException;

    IObjectWrapper fromBitmap(Bitmap image) throws RemoteException;

    IObjectWrapper fromFile(String path) throws RemoteException;

    IObjectWrapper fromAsset(String assetName) throws RemoteException;

    IObjectWrapper fromPath(String path) throws RemoteException;
}
