package android.support.v4.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/** Stand-in for the support library's FileProvider: only getUriForFile, a content uri under the authority. */
public class FileProvider {

    public static Uri getUriForFile(Context context, String authority, File file) {
        // The path is only the file name; the real one maps configured roots.
        return new Uri.Builder().scheme("content").authority(authority).path(file.getName()).build();
    }
}
