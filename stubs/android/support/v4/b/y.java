// Stand-in for the support library's LoaderManager and LoaderCallbacks, under the renamed names the
// app's files use. It hands the work to the platform's LoaderManager.
package android.support.v4.b;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.support.v4.c.m;

public class y {
    private final LoaderManager loaderManager;

    y(LoaderManager loaderManager) {
        this.loaderManager = loaderManager;
    }

    /** initLoader. */
    @SuppressWarnings("unchecked")
    public <D> void a(int id, Bundle args, final y.a<D> callbacks) {
        loaderManager.initLoader(id, args, new LoaderManager.LoaderCallbacks<D>() {
            @Override
            public Loader<D> onCreateLoader(int loaderId, Bundle loaderArgs) {
                return (Loader<D>) callbacks.a(loaderId, loaderArgs);
            }

            @Override
            public void onLoadFinished(Loader<D> loader, D data) {
                callbacks.a((m<D>) loader, data);
            }

            @Override
            public void onLoaderReset(Loader<D> loader) {
                callbacks.a((m<D>) loader);
            }
        });
    }

    public interface a<D> {
        /** onCreateLoader. */
        m<D> a(int id, Bundle args);

        /** onLoadFinished. */
        void a(m<D> loader, D data);

        /** onLoaderReset. */
        void a(m<D> loader);
    }
}
