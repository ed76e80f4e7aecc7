// Stand-in for PictureSelector's PictureMimeType (library not served by any registry here).
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
