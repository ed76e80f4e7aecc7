// Stand-in for PictureSelector's OnResultCallbackListener (library not served by any registry here).
package com.luck.picture.lib.listener;

import java.util.List;

public interface OnResultCallbackListener<T> {
    void onResult(List<T> result);

    void onCancel();
}
