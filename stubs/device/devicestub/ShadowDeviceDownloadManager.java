// Device stand-in: the system's download service. Robolectric's DownloadManager only records an
// enqueued request; this one also fetches the request's uri into its destination over plain HTTP
// (so the JVM's proxy settings reach the song server), marks the request successful or failed and
// then sends DOWNLOAD_COMPLETE with the download's id, as the system does either way.
package devicestub;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@Implements(DownloadManager.class)
public class ShadowDeviceDownloadManager extends ShadowDownloadManager {

    @Implementation
    @Override
    protected long enqueue(DownloadManager.Request request) {
        long id = super.enqueue(request);
        ShadowRequest download = Shadow.extract(request);
        Application app = RuntimeEnvironment.getApplication();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            int status = DownloadManager.STATUS_SUCCESSFUL;
            try (InputStream in = new URL(download.getUri().toString()).openStream()) {
                Files.copy(in, new File(download.getDestination().getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                status = DownloadManager.STATUS_FAILED;
            }
            // Only the status is recorded here; the system's DownloadManager also records the
            // bytes downloaded, the total size and, on a failure, a reason.
            download.setStatus(status);
            main.post(() -> app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id)));
        }).start();
        return id;
    }
}
