// Device stand-in: a download request's public destination as the platform makes it. An app on
// legacy external storage (one that targets an SDK below Q, as this app does) may download into any
// public folder, which is made when missing; newer apps only into the standard ones. Robolectric's
// own request looks at the device's SDK alone.
package devicestub;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;

@Implements(DownloadManager.Request.class)
public class ShadowDownloadRequest extends ShadowDownloadManager.ShadowRequest {
    @RealObject private DownloadManager.Request request;

    @Implementation
    @Override
    protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) throws Exception {
        if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
            return super.setDestinationInExternalPublicDir(dirType, subPath);
        }
        File folder = Environment.getExternalStoragePublicDirectory(dirType);
        // The result is ignored; the platform throws IllegalStateException when the folder can't
        // be made or is a file.
        folder.mkdirs();
        return request.setDestinationUri(Uri.withAppendedPath(Uri.fromFile(folder), subPath));
    }
}
