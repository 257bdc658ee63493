// Stand-in for the maps SDK's MapView. The map renderer is the maps host's part and is not here: this
// view draws a plain background and hands over a GoogleMap that keeps the map type and camera.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    private final GoogleMap map = new GoogleMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(170, 211, 223));
    }

    public GoogleMap getMap() {
        return map;
    }
}
