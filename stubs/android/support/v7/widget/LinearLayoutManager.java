// Stand-in for the support library's LinearLayoutManager: the orientation that the RecyclerView
// stand-in lays its rows out in.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager {
    final int orientation;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }
}
