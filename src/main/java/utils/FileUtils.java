package utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    /**
     * A new, uniquely named .jpg file in the public Pictures folder, for the camera to write its
     * full-size photo to. Throws when the folder or the file can't be made.
     */
    public static File createTmpImageFile() throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs also returns false when the folder already exists, so it is tried only after
        // isDirectory says the folder is missing.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        // createTempFile puts a random part between prefix and suffix, so repeated captures get
        // distinct names. The file exists, empty, on return.
        return File.createTempFile("IMG_", ".jpg", dir);
    }
}
