package devicestub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Environment;

import com.fenvidex.services_songdownload.MusicService_songdownload;
import com.renrano.songdownloader.gmimagesdownload.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the device the app runs on, under Robolectric: the media store seeded with the
 * sample songs, the MediaPlayer's knowledge of those songs (local files and their streams from the
 * song server), the song server reached through the proxy settings, and the playback service
 * that the system creates and whose binder it hands to each bind (Robolectric's bind gets none).
 */
public final class DeviceStandIns {
    public static final File SONGS = new File("stubs/songs");
    public static final File LIBRARY = new File("stubs/media/library.tsv");

    /** The playback service of the current test or run. */
    public static MusicService_songdownload musicService;

    private DeviceStandIns() {
    }

    /** Call before each test or run: Robolectric resets the media store and player state between tests. */
    public static void install() {
        MediaStoreProvider.install();
        SongServer.start(SONGS);
        Application app = RuntimeEnvironment.getApplication();
        musicService = Robolectric.buildService(MusicService_songdownload.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicService_songdownload.class), musicService.onBind(null));
        try {
            for (String line : Files.readAllLines(LIBRARY.toPath(), StandardCharsets.UTF_8)) {
                if (line.startsWith("#") || line.isEmpty()) continue;
                String[] cols = line.split("\t");
                // The preparation delay is 0, so prepare finishes at once, even for the server
                // stream, whereas a real MediaPlayer takes time to prepare a network source. The
                // duration from column 5 is shared by the local file and the stream.
                ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(Integer.parseInt(cols[5]), 0);
                File local = new File(Environment.getExternalStorageDirectory(), cols[6] + "/" + cols[0]);
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local.getAbsolutePath()), info);
                ShadowMediaPlayer.addMediaInfo(
                        DataSource.toDataSource(MainActivity.imageBaseUrl + cols[0].replace(" ", "%20")), info);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
