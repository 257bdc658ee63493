package com.google.android.gms.maps.model.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BitmapDescriptorFactoryBinderTest {
    private final List<Object> received = new ArrayList<>();
    private final com.google.android.gms.a.a wrapper = new com.google.android.gms.a.a.a_2() {};

    /** Stands for the maps host: records each argument and answers with one wrapper. */
    private final b host = new b() {
        private com.google.android.gms.a.a answer(Object argument) {
            received.add(argument);
            return wrapper;
        }

        @Override public com.google.android.gms.a.a a() { return answer("default"); }
        @Override public com.google.android.gms.a.a a(float hue) { return answer(hue); }
        @Override public com.google.android.gms.a.a a(int resourceId) { return answer(resourceId); }
        @Override public com.google.android.gms.a.a a(Bitmap image) { return answer(image.getWidth() + "x" + image.getHeight()); }
        @Override public com.google.android.gms.a.a a(String path) { return answer("2 " + path); }
        @Override public com.google.android.gms.a.a b(String assetName) { return answer("3 " + assetName); }
        @Override public com.google.android.gms.a.a c(String path) { return answer("7 " + path); }
    };

    @Test
    public void eachCallCrossesTheBinderAndItsWrapperComesBack() throws Exception {
        a proxy = new c(host);
        assertSame(wrapper, proxy.a());
        assertSame(wrapper, proxy.a(0.5f));
        assertSame(wrapper, proxy.a(7));
        assertSame(wrapper, proxy.a(Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888)));
        assertSame(wrapper, proxy.a("marker.png"));
        assertSame(wrapper, proxy.b("asset.png"));
        assertSame(wrapper, proxy.c("/sdcard/marker.png"));
        assertEquals(Arrays.<Object>asList("default", 0.5f, 7, "3x2", "2 marker.png", "3 asset.png",
                "7 /sdcard/marker.png"), received);
    }

    @Test
    public void theLookupFindsTheLocalObjectAndUnknownCodesAreRefused() throws Exception {
        assertNull(b.a((IBinder) null));
        assertSame(host, b.a(host));

        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
        assertFalse(host.transact(99, data, Parcel.obtain(), 0));
    }
}
