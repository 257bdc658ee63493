// Stand-in for the support library's Loader, under the renamed name the app's files use. The
// loaders that implement it are the platform's own (see j).
package android.support.v4.c;

public interface m<D> {
    /** getId. */
    int n();
}
