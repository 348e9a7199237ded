// Device stand-in: the media scanner. Scanning a path whose file no longer exists removes the media
// store's rows with that _data, as the device's scanner does; then the callback hears of each path.
// Robolectric's own scanner only records the paths.
package devicestub;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

@Implements(MediaScannerConnection.class)
public class ShadowDeviceMediaScanner {

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                   MediaScannerConnection.OnScanCompletedListener callback) {
        for (String path : paths) {
            if (!new File(path).exists()) {
                context.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        "_data = ?", new String[]{path});
            }
            // Calls back at once with a null uri, where the platform calls back later and, for a
            // file it finds, passes its uri.
            if (callback != null) {
                callback.onScanCompleted(path, null);
            }
        }
    }
}
