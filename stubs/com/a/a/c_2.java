// Stand-in for the image loader, under the renamed name the app's files use. It shows the
// placeholder at once, fetches the URL off the main thread and shows the decoded image, or the
// error image when the fetch or the decoding fails.
package com.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.a.a.g.d;

import java.io.InputStream;
import java.net.URL;

public class c_2 {
    private String url;
    private d options = new d();

    private c_2() {
    }

    /** with(context). */
    public static c_2 b(Context context) {
        return new c_2();
    }

    /** load(url). */
    public c_2 a(String url) {
        this.url = url;
        return this;
    }

    /** apply(options). */
    public c_2 a(d options) {
        this.options = options;
        return this;
    }

    /** into(imageView). */
    public void a(final ImageView imageView) {
        if (options.centerCrop) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (options.placeholder != 0) {
            imageView.setImageResource(options.placeholder);
        }
        final String url = this.url;
        final int error = options.error;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    // Falls through to the error image.
                }
                final Bitmap result = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            imageView.setImageBitmap(result);
                        } else if (error != 0) {
                            imageView.setImageResource(error);
                        }
                    }
                });
            }
        }).start();
    }
}
