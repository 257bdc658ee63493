// Stand-in for the play services' IObjectWrapper, under the renamed names that the maps model files
// use: an interface that only carries a binder, and its stub base a_2.
package com.google.android.gms.a;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.acu;
import com.google.android.gms.internal.acv;

public interface a extends IInterface {

    abstract class a_2 extends acv implements a {
        private static final String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

        public a_2() {
            super(DESCRIPTOR);
        }

        /** A binder of this process gives its own wrapper; another one is wrapped in a proxy. */
        public static a a(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof a) {
                return (a) local;
            }
            return new Proxy(binder);
        }

        private static final class Proxy extends acu implements a {
            Proxy(IBinder binder) {
                super(binder, DESCRIPTOR);
            }
        }
    }
}
