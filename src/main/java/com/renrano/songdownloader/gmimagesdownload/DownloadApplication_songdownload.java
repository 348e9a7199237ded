/*
 * Application subclass that sets up process-wide state at startup. It registers a receiver for
 * download-complete broadcasts, creates the shared EqualizerSettings instance, and opens three
 * SharedPreferences files that static getters expose. It also holds a ServiceConnection that
 * stores the bound music service in a static field for the whole app.
 */
package com.renrano.songdownloader.gmimagesdownload;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.fenvidex.util.EqualizerSettings;
import com.fenvidex.services_songdownload.MusicService_songdownload;

public class DownloadApplication_songdownload extends Application {

    private DownloadApplication_songdownload instance;
    private static SharedPreferences defaultPrefs;
    private static SharedPreferences metaPrefs;
    private boolean serviceBound = false;
    private static SharedPreferences equalizerPrefs;

    /**
     * Set only by onServiceConnected, so it stays null until some component binds using
     * serviceConnection.
     */
    public static MusicService_songdownload musicService;

    public ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // The cast needs the binder returned by MusicService_songdownload to be its
            // MusicBinder; any other binder throws ClassCastException.
            MusicService_songdownload.MusicBinder binder = (MusicService_songdownload.MusicBinder) service;
            //get service
            musicService = binder.getService();
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
        }
    };

    // Context, used to access app resources
    private Context context;
    /**
     * Static handle to this Application, set first thing in onCreate; it is null before then.
     */
    public static Context appContext;
    private DownloadCompleteReceiver downloadReceiver;
    private boolean receiverRegistered;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        // receiverRegistered starts false in each new Application object, so the receiver is
        // registered once per process.
        if (!receiverRegistered){
            IntentFilter broadcastTrigger = new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE");
            downloadReceiver = new DownloadCompleteReceiver(this);
            registerReceiver(downloadReceiver, broadcastTrigger);
            receiverRegistered = true;
        }

        context = getApplicationContext();
        instance = this;
        // Only creates the shared instance if nothing has created it yet, so an existing instance
        // is kept.
        if (EqualizerSettings.instance == null) {
            EqualizerSettings.instance = new EqualizerSettings();
        }
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        metaPrefs = context.getSharedPreferences("MetaData", Context.MODE_PRIVATE);
        equalizerPrefs = context.getSharedPreferences("Equalizers", Context.MODE_PRIVATE);

        // position_x and position_y are reset to 100 on every launch; commit writes synchronously
        // before onCreate continues.
        SharedPreferences.Editor e = defaultPrefs.edit();
        e.putInt("position_x", 100);
        e.putInt("position_y", 100);
        e.commit();

        // The equalizer starts disabled on every launch.
        EqualizerSettings.setEqualizerEnabled(false);
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static SharedPreferences getDefaultPrefs() {
        return defaultPrefs;
    }

    public static SharedPreferences getEqualizerPreferences() {
        return equalizerPrefs;
    }

}
