package com.jallaza.social;

import android.graphics.Bitmap;

/**
 * Content that {@link SocialManager#share} sends: a link with its title and description, and a text or an image.
 */
public interface Cacheable {

    String getTitle();

    String getDescription();

    String getTargetUrl();

    /** Null when the content carries an image instead. */
    String getText();

    /** Null when the content carries a text instead. */
    Bitmap getImage();
}
