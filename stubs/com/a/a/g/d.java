// Stand-in for the image loader's request options, under the renamed name the app's files use.
package com.a.a.g;

public class d {
    public boolean centerCrop;
    public int placeholder;
    public int error;

    /** centerCrop. */
    public d h() {
        centerCrop = true;
        return this;
    }

    /** placeholder. */
    public d a(int resourceId) {
        placeholder = resourceId;
        return this;
    }

    /** error. */
    public d b(int resourceId) {
        error = resourceId;
        return this;
    }
}
