/*
 * Hosts the music browser and a sliding now-playing panel. onCreate sets up the process-wide
 * ImageLoader, puts a HomeFragment in the main frame and a PlayerFragment in the panel, and keeps
 * the support FragmentManager in a static field for the static show* methods. onStart binds the
 * music service and registers a playback receiver, and onStop undoes both. The connection stores
 * the service in a static field. playSongs, queueSongs, stopPlaybackService and the click and
 * broadcast handlers return early while that field is null. The show* methods stack tagged detail
 * fragments over the main frame, and onBackPressed finds them again by those tags.
 */
package com.fenvidex;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.FuzzyKeyMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.renrano.songdownloader.gmimagesdownload.R;
import com.fenvidex.model.AlbumInfo;
import com.fenvidex.model.GenreInfo;
import com.fenvidex.model.PlaylistInfo;
import com.fenvidex.model.SongInfo;
import com.fenvidex.fragments.PlayerFragment;
import com.fenvidex.util.EqualizerSettings;
import com.fenvidex.services_songdownload.MusicService_songdownload;
import com.fenvidex.ui.AlbumSongsFragment;
import com.fenvidex.ui.ArtistSongsFragment;
import com.fenvidex.ui.HomeFragment;
import com.fenvidex.ui.PlaylistSongFragment;
import com.fenvidex.ui.SongDetailsFragment;
import com.fenvidex.ui.SongListFragment;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AllSongActivity_songdownload extends AppCompatActivity {
	/**
	 * Set in onServiceConnected; every static helper here checks it for null before use.
	 */
	public static MusicService_songdownload musicService;
	/**
	 * Set in onCreate, so the static show* methods must not run before an instance has been
	 * created.
	 */
	public static FragmentManager fragmentManager;
	RelativeLayout bigPlayingView;
	RelativeLayout smallPlayingView;
	ImageView selectedTrackImage;
	TextView titleView;
	TextView artistView;
	ImageView playPauseButton;
	/**
	 * Receives the data Intent only for a RESULT_OK result with request code 56660.
	 */
	private Intent resultIntent;
	private ProgressBar progressBar;
	private ImageView backgroundArt;
	private SlidingUpPanelLayout slidingLayout;
	private boolean serviceBound = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_song);

		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this);
		// Every getStream call on this downloader throws, so each image load that reaches it fails
		// with an IOException. Because it is set first, the downloader null check further down
		// never replaces it.
		config.downloader = new BaseImageDownloader(this) {
			@Override
			public InputStream getStream(String imageUri) throws IOException {
				throw new IOException();
			}
		};
		// A missing executor gets a default built from the pool size, priority and processing
		// type; a preset one is only flagged as custom.
		if (config.taskExecutor == null) {
			config.taskExecutor = DefaultConfigurationFactory.createExecutor(config.threadPoolSize, config.threadPriority, config.tasksProcessingType);
		} else {
			config.customExecutor = true;
		}
		if (config.taskExecutorForCachedImages == null) {
			config.taskExecutorForCachedImages = DefaultConfigurationFactory.createExecutor(config.threadPoolSize, config.threadPriority, config.tasksProcessingType);
		} else {
			config.customExecutorForCachedImages = true;
		}
		// A disk cache is built only when none is set, naming files with HashCodeFileNameGenerator
		// unless a generator was given.
		if (config.diskCache == null) {
			if (config.diskCacheFileNameGenerator == null) {
				config.diskCacheFileNameGenerator = new HashCodeFileNameGenerator();
			}
			config.diskCache = DefaultConfigurationFactory.createDiskCache(config.context, config.diskCacheFileNameGenerator, config.diskCacheSize, config.diskCacheFileCount);
		}
		if (config.memoryCache == null) {
			Context configContext = config.context;
			int memoryCacheSize = config.memoryCacheSize;
			if (memoryCacheSize == 0) {
				// Use an eighth of the app's memory class, the large one if a large heap is requested
				ActivityManager activityManager = (ActivityManager) configContext.getSystemService(Context.ACTIVITY_SERVICE);
				int memoryClass = activityManager.getMemoryClass();
				if (Build.VERSION.SDK_INT >= 11
						&& (configContext.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0) {
					memoryClass = activityManager.getLargeMemoryClass();
				}
				// Memory class is in megabytes: a class of 64 gives 64 × 1048576 / 8 = 8388608
				// bytes, an 8 MB LRU cache.
				memoryCacheSize = memoryClass * 1048576 / 8;
			}
			config.memoryCache = new LruMemoryCache(memoryCacheSize);
		}
		if (config.denyCacheImageMultipleSizesInMemory) {
			// Wrapped so that keys matching under MemoryCacheUtils' fuzzy comparator are treated
			// as one image.
			config.memoryCache = new FuzzyKeyMemoryCache(config.memoryCache, MemoryCacheUtils.createFuzzyKeyComparator());
		}
		if (config.downloader == null) {
			config.downloader = new BaseImageDownloader(config.context);
		}
		if (config.decoder == null) {
			config.decoder = new BaseImageDecoder(config.writeLogs);
		}
		if (config.defaultDisplayImageOptions == null) {
			config.defaultDisplayImageOptions = new DisplayImageOptions.Builder().build();
		}
		ImageLoaderConfiguration imageConfig = new ImageLoaderConfiguration(config);
		// ImageLoader is a singleton, so this configures image loading for the whole process.
		ImageLoader.getInstance().init(imageConfig);

		HomeFragment f = HomeFragment.newInstance();
		getSupportFragmentManager().beginTransaction().replace(R.id.mainframe, f).commit();
		// Assigned only after the HomeFragment commit, so the static show* methods depend on
		// onCreate having reached this point.
		fragmentManager = getSupportFragmentManager();

		smallPlayingView = (RelativeLayout) findViewById(R.id.playingview_small);
		bigPlayingView = (RelativeLayout) findViewById(R.id.playingview_big);
		slidingLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
		// The listener swaps the compact and full now-playing views, so only one of them is
		// visible after the panel settles.
		slidingLayout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
			@Override
			public void onPanelCollapsed() {
				bigPlayingView.setVisibility(View.GONE);
				smallPlayingView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPanelExpanded() {
				smallPlayingView.setVisibility(View.GONE);
				bigPlayingView.setVisibility(View.VISIBLE);
			}
		});

		progressBar = (ProgressBar) findViewById(R.id.songProgress);
		titleView = (TextView) findViewById(R.id.song_title);
		artistView = (TextView) findViewById(R.id.song_artist);
		playPauseButton = (ImageView) findViewById(R.id.quick_play_pause_toggle);
		selectedTrackImage = (ImageView) findViewById(R.id.selected_track_image_sp_AB);


		playPauseButton.setOnClickListener(clickListener);
		selectedTrackImage.setOnClickListener(clickListener);

		backgroundArt = (ImageView) findViewById(R.id.BackgroundArt);
		// Starts with only the compact view showing, which matches a collapsed panel before the
		// listener has fired.
		bigPlayingView.setVisibility(View.GONE);
		PlayerFragment fragment = new PlayerFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.frame_playview, fragment).commit();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes, and non-OK results, leave resultIntent unchanged.
		if (requestCode == 56660) {
			if (resultCode == Activity.RESULT_OK) {
				resultIntent = data;
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		Intent intent = new Intent(this, MusicService_songdownload.class);
		// BIND_AUTO_CREATE creates the service if needed; musicService is set later, in
		// onServiceConnected, not here.
		bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		IntentFilter intentFilter = new IntentFilter();
		// Five actions are registered, but the receiver acts only on PLAYSTATE_CHANGED and
		// META_CHANGED.
		intentFilter.addAction("com.rks.musicx.META_CHANGED");
		intentFilter.addAction("com.rks.musicx.PLAYSTATE_CHANGED");
		intentFilter.addAction("com.rks.musicx.POSITION_CHANGED");
		intentFilter.addAction("com.rks.musicx.ITEM_ADDED");
		intentFilter.addAction("com.rks.musicx.ORDER_CHANGED");
		registerReceiver(playbackReceiver, intentFilter);
	}

	@Override
	public void onStop() {
		super.onStop();
		// onStart binds and registers again
		unbindService(serviceConnection);
		unregisterReceiver(playbackReceiver);
	}

	/**
	 * Does nothing until a service has been bound once; stopPlayback is then called on the service
	 * class, not on the stored instance.
	 */
	public static void stopPlaybackService() {

		new StringBuilder("onStop1 ::: musicService  :::  ").append(musicService);
		if (musicService != null) {
			MusicService_songdownload.stopPlayback();
		}
	}

	/**
	 * Resets the equalizer mode, replaces the queue and starts at startPosition. When the
	 * service's shuffle flag is set, the queue is shuffled only after playback has started, and
	 * then notifyChange gets QUEUE_CHANGED.
	 */
	public static void playSongs(List<SongInfo> songList, int startPosition) {
		new StringBuilder("@@@@@@ songList....... : ").append(songList);
		new StringBuilder("@@@@@@ musicXService.. : ").append(musicService);
		if (null == musicService) return;

		EqualizerSettings.setMode(0);

		musicService.setQueue(songList);
		musicService.playAt(startPosition, true);
		if (musicService.shuffleEnabled) musicService.shuffleQueue();
		musicService.notifyChange("com.rks.musicx.QUEUE_CHANGED");
	}

	/**
	 * Unlike playSongs, this turns shuffle on, shuffles before playback and then plays index 0, so
	 * the first track is whatever shuffleQueue leaves at the front.
	 */
	public static void queueSongs(List<SongInfo> songList) {
		if (null == musicService) return;

		EqualizerSettings.setMode(0);

		musicService.setQueue(songList);
		musicService.shuffleEnabled = true;
		musicService.notifyChange("com.rks.musicx.QUEUE_CHANGED");
		musicService.shuffleQueue();

		EqualizerSettings.setMode(0);

		musicService.playAt(0, true);

	}

	public ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			// The cast assumes the binder is a MusicService_songdownload.MusicBinder, which holds
			// only for a bind to that service.
			MusicService_songdownload.MusicBinder binder = (MusicService_songdownload.MusicBinder) service;
			musicService = binder.getService();
			serviceBound = true;
			// Fills in the title, artist, progress bar and play button as soon as the service
			// arrives, without waiting for a broadcast.
			if (musicService != null) {
				updateTrackInfo();
				updatePlayButton();
			}
			// A data Uri names an audio file, which plays as a queue of its own. The Uri is
			// cleared once played, so binding again at the next start does not restart it.
			Intent intent = getIntent();
			if (intent != null) {
				Uri uri = intent.getData();
				if (uri != null) {
					try {
						new StringBuilder("............openFile..................Uri.............................").append(uri);

						// Only path and title come from the Uri; a Uri path /music/a.mp3 gives
						// path /music/a.mp3 and title a.mp3.
						SongInfo requested = new SongInfo();
						requested.path = uri.getPath();
						requested.title = uri.getLastPathSegment();
						List<SongInfo> queue = new ArrayList<>();
						queue.add(requested);
						playSongs(queue, 0);
						intent.setData(null);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			serviceBound = false;
		}

	};

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {

			// Clicks before the service is bound are ignored.
			if (musicService == null) return;

			switch (view.getId()) {
				case R.id.quick_play_pause_toggle:
					musicService.togglePlayPause();
					break;
				case R.id.selected_track_image_sp_AB:
					// Any state other than COLLAPSED, expanded or otherwise, is collapsed by
					// tapping the track image.
					if (slidingLayout.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {
						slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
					}
					break;
			}
		}
	};
	private BroadcastReceiver playbackReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (musicService == null) return;

			String action = intent.getAction();
			// The other three registered actions match neither branch and have no effect.
			if (action.equals("com.rks.musicx.PLAYSTATE_CHANGED")) {
				updatePlayButton();
			} else if (action.equals("com.rks.musicx.META_CHANGED")) {
				updateTrackInfo();
			}
		}
	};

	private void updateTrackInfo() {
		if (musicService != null) {
			String trackName = musicService.getTrackName();
			String artistName = musicService.getArtistName();
			titleView.setText(trackName);
			titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			artistView.setText(artistName);
			int duration = musicService.getDuration();
			// A duration of -1 leaves the bar as it was; any other value resets progress to 0 and
			// makes the duration the maximum.
			if (duration != -1) {
				progressBar.setProgress(0);
				progressBar.setMax(duration);
			}
		}
	}

	private void updatePlayButton() {
		if (musicService != null) {
			// Reads the service's playing flag directly: true shows the pause icon, false the play
			// icon.
			if (musicService.playing) {
				playPauseButton.setImageResource(R.drawable.ic_pause);

			} else {
				playPauseButton.setImageResource(R.drawable.ic_play);

			}
		}
	}

	/**
	 * Each show* method adds rather than replaces, so the fragment beneath stays in the container;
	 * the tag given here is what onBackPressed looks up.
	 */
	public static void showAlbumSongs(AlbumInfo albumModel) {

		new StringBuilder(".......Main...........\n................").append(albumModel.id)
				.append("\n................").append(albumModel.albumName);
		AlbumSongsFragment f = AlbumSongsFragment.newInstance(albumModel);
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.add(R.id.mainframe, f, "albumsong");
		ft.addToBackStack("albumsong");
		ft.commit();
	}

	public static void showArtistSongs(PlaylistInfo artistModel) {

		new StringBuilder(".......Main...Artist........\n................").append(artistModel.id)
				.append("\n................").append(artistModel.name);
		ArtistSongsFragment f = ArtistSongsFragment.newInstance(artistModel);
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.add(R.id.mainframe, f, "ArtistSong");
		ft.addToBackStack("ArtistSong");
		ft.commit();
	}

	public static void showSongDetail(SongInfo songData) {
		new StringBuilder(".......Main...Artist........\n................").append(songData.id)
				.append("\n................").append(songData.title);
		// Tagged "Songdetail" for the lookup in onBackPressed, with the back-stack entry named
		// "ArtistSong".
		SongDetailsFragment f = SongDetailsFragment.newInstance(songData);
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.add(R.id.mainframe, f, "Songdetail");
		ft.addToBackStack("ArtistSong");
		ft.commit();
	}

	public static void showFolderSongs(SongInfo folderSong) {
		new StringBuilder(".......Main...Artist........\n................").append(folderSong.id)
				.append("\n................").append(folderSong.title);
		SongListFragment f = SongListFragment.newInstance(folderSong);
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.add(R.id.mainframe, f, "Foldersong");
		ft.addToBackStack("Foldersong");
		ft.commit();
	}

	public static void showPlaylistSongs(GenreInfo playlistModel) {
		new StringBuilder(".......Main...Artist........\n................").append(playlistModel.id)
				.append("\n................").append(playlistModel.name);
		PlaylistSongFragment f = PlaylistSongFragment.newInstance(playlistModel);
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.add(R.id.mainframe, f, "Playlistsong");
		ft.addToBackStack("Playlistsong");
		ft.commit();
	}


	@Override
	public void onBackPressed() {

		new StringBuilder("@@@@@@ back stack entry count : ").append(getSupportFragmentManager().getBackStackEntryCount());
		Fragment Album = getSupportFragmentManager().findFragmentByTag("albumsong");
		Fragment Artist = getSupportFragmentManager().findFragmentByTag("ArtistSong");
		Fragment SongDetail = getSupportFragmentManager().findFragmentByTag("Songdetail");
		Fragment Folder = getSupportFragmentManager().findFragmentByTag("Foldersong");
		Fragment Playlist = getSupportFragmentManager().findFragmentByTag("Playlistsong");

		// An open panel is handled first. Otherwise the first visible tagged fragment decides,
		// checked in the order album, artist, detail, folder, playlist, and with none visible the
		// default handling runs.
		if (slidingLayout.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {
			slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
		} else if (Album instanceof AlbumSongsFragment && Album.isVisible()) {
			// This count comes from getFragmentManager(), not from getSupportFragmentManager(), where
			// the tagged fragments were committed. At 0 the default back handling runs.
			if (getFragmentManager().getBackStackEntryCount() != 0) {
				getFragmentManager().popBackStack();
			} else {

				super.onBackPressed();
			}

		} else if (Artist instanceof ArtistSongsFragment && Artist.isVisible()) {

			if (getFragmentManager().getBackStackEntryCount() != 0) {
				getFragmentManager().popBackStack();
			} else {

				super.onBackPressed();
			}
		} else if (SongDetail instanceof SongDetailsFragment && SongDetail.isVisible()) {
			if (getFragmentManager().getBackStackEntryCount() != 0) {
				getFragmentManager().popBackStack();
			} else {

				super.onBackPressed();
			}
		} else if (Folder instanceof SongListFragment && Folder.isVisible()) {
			if (getFragmentManager().getBackStackEntryCount() != 0) {
				getFragmentManager().popBackStack();
			} else {

				super.onBackPressed();
			}
		} else if (Playlist instanceof PlaylistSongFragment && Playlist.isVisible()) {
			if (getFragmentManager().getBackStackEntryCount() != 0) {
				getFragmentManager().popBackStack();
			} else {

				super.onBackPressed();
			}
		} else {

			super.onBackPressed();
		}
	}

}
