/*
 * Checks the binder round trip of the bitmap descriptor factory. A proxy built on an in-process
 * stub must deliver each call and its argument to the stub and hand back the stub's wrapper as the
 * same object. The stub must also answer lookups locally and refuse codes it does not know.
 */
package com.google.android.gms.maps.model.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BitmapDescriptorFactoryBinderTest {
    /**
     * Holds the arguments in call order; it is compared with the expected list at the end.
     */
    private final List<Object> received = new ArrayList<>();
    private final IObjectWrapper wrapper = new IObjectWrapper.Stub() {};

    /** Stands for the maps host: records each argument and answers with one wrapper. */
    private final BitmapDescriptorFactoryDelegateStub host = new BitmapDescriptorFactoryDelegateStub() {
        private IObjectWrapper answer(Object argument) {
            received.add(argument);
            return wrapper;
        }

        @Override public IObjectWrapper defaultMarker() { return answer("default"); }
        @Override public IObjectWrapper defaultMarkerWithHue(float hue) { return answer(hue); }
        @Override public IObjectWrapper fromResource(int resourceId) { return answer(resourceId); }
        // A 3 by 2 bitmap is recorded as "3x2", so width and height must survive the parcel.
        @Override public IObjectWrapper fromBitmap(Bitmap image) { return answer(image.getWidth() + "x" + image.getHeight()); }
        // The number prefixes keep the three path-taking calls apart in the received list.
        @Override public IObjectWrapper fromFile(String path) { return answer("2 " + path); }
        @Override public IObjectWrapper fromAsset(String assetName) { return answer("3 " + assetName); }
        @Override public IObjectWrapper fromPath(String path) { return answer("7 " + path); }
    };

    @Test
    public void eachCallCrossesTheBinderAndItsWrapperComesBack() throws Exception {
        // The host is itself a Binder, so the proxy's transactions run in this process.
        IBitmapDescriptorFactoryDelegate proxy = new BitmapDescriptorFactoryDelegateProxy(host);
        assertSame(wrapper, proxy.defaultMarker());
        assertSame(wrapper, proxy.defaultMarkerWithHue(0.5f));
        assertSame(wrapper, proxy.fromResource(7));
        assertSame(wrapper, proxy.fromBitmap(Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888)));
        assertSame(wrapper, proxy.fromFile("marker.png"));
        assertSame(wrapper, proxy.fromAsset("asset.png"));
        assertSame(wrapper, proxy.fromPath("/sdcard/marker.png"));
        // Types count in this comparison: the hue must arrive as a Float 0.5 and the resource id
        // as an Integer 7.
        assertEquals(Arrays.<Object>asList("default", 0.5f, 7, "3x2", "2 marker.png", "3 asset.png",
                "7 /sdcard/marker.png"), received);
    }

    @Test
    public void theLookupFindsTheLocalObjectAndUnknownCodesAreRefused() throws Exception {
        assertNull(BitmapDescriptorFactoryDelegateStub.asInterface(null));
        assertSame(host, BitmapDescriptorFactoryDelegateStub.asInterface(host));

        // The right interface token is written so that the refusal comes from the unknown code 99,
        // not from a token mismatch.
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
        assertFalse(host.transact(99, data, Parcel.obtain(), 0));
    }
}
