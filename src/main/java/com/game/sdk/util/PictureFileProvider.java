package com.game.sdk.util;

import android.support.v4.content.FileProvider;

/**
 * Adds no behaviour to FileProvider. As its own class, it can be declared in the manifest apart
 * from any other FileProvider entry.
 */
public class PictureFileProvider extends FileProvider {
}
