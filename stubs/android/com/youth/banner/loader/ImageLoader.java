// Stand-in for the banner library's image loader (com.youth.banner), which no registry here serves.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Puts one banner image into its view; the app says how (Glide). */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
