// Stand-in for PictureSelector's ImageEngine (library not served by any registry here):
// the app supplies it to load the picker's thumbnails.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    /**
     * Only the grid loader is declared here; the library's interface also asks for other image
     * loaders.
     */
    void loadGridImage(Context context, String url, ImageView imageView);
}
