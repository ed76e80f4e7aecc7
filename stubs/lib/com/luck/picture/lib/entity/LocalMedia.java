// Stand-in for PictureSelector's LocalMedia (library not served by any registry here): one picked file.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /**
     * Same as getPath in this stub; in the library, getPath can be a content URI while getRealPath
     * is the file path.
     */
    public String getRealPath() {
        return path;
    }
}
