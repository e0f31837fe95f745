/*
 * Keeps image paths, file names and bitmaps in static fields shared across the process, each
 * exposed through a static getter and setter that read or overwrite it directly. A getter returns
 * null until its setter has run, and each set replaces the previous value for every caller.
 */
package utils;

import android.graphics.Bitmap;

public class UserObject {

    public static String imageUri;
    public static String savePath;
    public static Bitmap bitmap;
    public static Bitmap finalBitmap;
    public static String fileName;
    public static String mFileLocation;
    public static Bitmap mForgroundBitmap;
    public static Bitmap mBackgroundBitmap = null;


    /**
     * Unlike the rest of the class, these four coordinates are instance fields, so each UserObject
     * carries its own set and no static accessor touches them.
     */
    public float X0, X1, Y0, Y1;

    public static String getImageUri() {
        return imageUri;
    }

    public static void setImageUri(String imageUri) {
        UserObject.imageUri = imageUri;
    }

    public static String getSavePath() {
        return savePath;
    }

    public static void setSavePath(String savePath) {
        UserObject.savePath = savePath;
    }

    public static Bitmap getBitmap() {
        return bitmap;
    }

    public static void setBitmap(Bitmap bitmap) {
        UserObject.bitmap = bitmap;
    }

    public static Bitmap getFinalBitmap() {
        return finalBitmap;
    }

    public static void setFinalBitmap(Bitmap finalBitmap) {
        UserObject.finalBitmap = finalBitmap;
    }

    public static String getFileName() {
        return fileName;
    }

    public static void setFileName(String fileName) {
        UserObject.fileName = fileName;
    }

    /**
     * The file location accessors read and write the m-prefixed field, not a field named after the
     * accessor.
     */
    public static void setFileLocation(String fileLocation) {
        mFileLocation = fileLocation;
    }

    public static String getFileLocation() {
        return mFileLocation;
    }

    public static void setForgroundBitmap(Bitmap forgroundBitmap) {
        mForgroundBitmap = forgroundBitmap;
    }

    public static Bitmap getForgroundBitmap() {
        return mForgroundBitmap;
    }

    public static void setBackgroundBitmap(Bitmap backgroundBitmap) {
        mBackgroundBitmap = backgroundBitmap;
    }

    public static Bitmap getBackgroundBitmap() {
        return mBackgroundBitmap;
    }


}
