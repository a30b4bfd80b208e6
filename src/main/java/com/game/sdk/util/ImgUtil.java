/*
 * Declares an empty class with no fields or methods.
 */
package com.game.sdk.util;

public class ImgUtil {
}
