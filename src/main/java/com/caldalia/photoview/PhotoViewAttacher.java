package com.caldalia.photoview;

import android.widget.ImageView;

/**
 * The name some screens use for PhotoTapHelper (its OnPhotoTapListener is the same interface).
 */
public class PhotoViewAttacher extends PhotoTapHelper {
    public PhotoViewAttacher(ImageView imageView) {
        super(imageView);
    }
}
