/* Plain stand-in for Umeng's shared image (no share service here): it only keeps what is set. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final int resId;
    private String title;
    private String description;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
