/*
 * Holds bitmaps and size measurements as static fields, so any class can hand image data to
 * another without passing it; values stay null or zero until assigned.
 */
package utils;

import android.graphics.Bitmap;

public class TransferBitmap {
    public static Bitmap toSet = null;
    public static Bitmap cropBitmap = null;
    public static Bitmap finalSaveBitmap = null;
    public static int resizedWidth = 0;
    public static int resizedHeight = 0;
    public static int originalWidth = 0;
    public static int originalHeight = 0;
    public static int imageWidth = 0;
    public static int imageHeight = 0;
    public static float widthDiff = 0;
    public static float heightDiff = 0;
}
