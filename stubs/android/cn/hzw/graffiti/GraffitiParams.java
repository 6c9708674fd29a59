// Stand-in for GraffitiParams of the Graffiti picture-markup library (cn.hzw.graffiti): what
// GraffitiActivity is asked to open.
package cn.hzw.graffiti;

import java.io.Serializable;

public class GraffitiParams implements Serializable {
    /** The picture to mark up. */
    public String mImagePath;
    /** The width of the pen, in pixels of the picture. */
    public float mPaintSize;
}
