/*
 * Main screen that loads a song list from a remote JSON endpoint and shows it in a filterable
 * RecyclerView. onCreate sets up the toolbar, drawer toggle and drawer styles, then checks
 * connectivity. When online it queues a Volley request whose response parses the products array
 * into Song objects in the static songs list and installs a SongAdapter. The search view filters
 * through that adapter once it exists. Drawer and options menu items open settings, downloads, the
 * player, sharing and rating, with storage permission requests before the file-based screens.
 */
package com.renrano.songdownloader.gmimagesdownload;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.renrano.songdownloader.gmimagesdownload.Activity_songdownload.My_DownloadActivity_songdownload;
import com.renrano.songdownloader.gmimagesdownload.Activity_songdownload.SettingActivity_songdownload;
import com.renrano.songdownloader.gmimagesdownload.adapter.SongAdapter;
import com.renrano.songdownloader.gmimagesdownload.model.Song;
import com.cyvinor.drawerbehavior_songdownload.AdvanceDrawerLayout_songdownload;
import com.fenvidex.AllSongActivity_songdownload;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,SearchView.OnQueryTextListener{
    /**
     * Request code sent with the storage permission requests made from the drawer.
     */
    public static final int PERMISSION_REQUEST_CODE = 1;
    private AdvanceDrawerLayout_songdownload drawerLayout;
    /**
     * Prefix joined to each URL-encoded file name to form Song.url.
     */
    public static String imageBaseUrl = "http://songs.example/FreeSongDownloader/image/";
    private Toolbar toolbar;
    public StringBuilder urlBuilder;
    /**
     * Static so other screens can read the loaded list; each onCreate replaces it with a new empty
     * list.
     */
    public static List<Song> songs;
    RecyclerView recyclerView;
    TextView statusText;
    ProgressDialog progressDialog;
    SongAdapter songAdapter;

    @Override
    public void onBackPressed() { // if your drawer is opened, you must close it
        // Back first closes an open start drawer; only a press with the drawer closed leaves the
        // screen.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
            return;
        }


        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.popup_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.setting) {
            startActivity(new Intent(MainActivity.this, SettingActivity_songdownload.class));
            return true;
        } if (id == R.id.share) {

            shareApp();
            return true;

        }  else if (id == R.id.feedback) {
            // Screen height and width in pixels come from the default display's metrics and go
            // into the feedback email body.
            int screenH;
            int screenW;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenH = displayMetrics.heightPixels;
            screenW = displayMetrics.widthPixels;
            PackageInfo pInfo = null;
            try {
                pInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            String version = pInfo.versionName;
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("message/rfc822");
            emailIntent.putExtra(Intent.EXTRA_EMAIL,  new String[]{getResources().getString(R.string.developer_email)});
            // versionName is added straight after the app name with no separator; with app name
            // "Songs" and version "1.2" the subject is "Songs1.2".
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + version);
            emailIntent.putExtra(Intent.EXTRA_TEXT, "\n Device :" + SettingActivity_songdownload.getDeviceName() + "\n System " +
                    "Version:" + android.os.Build.VERSION.SDK_INT + "\n Display Height  :" +
                    screenH + "px" + "\n Display Width  :" + screenW + "px" + "\n\n" +
                    "Have a problem? Please share it with us and we will do our best to solve it!\n");
            startActivity(Intent.createChooser(emailIntent, "Send Email"));

        }



        // Returns true for every item, including ones that match no branch.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // Keeps the soft keyboard hidden when the screen opens; the search view is also made
        // unfocusable further down.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        TextView tv = (TextView) findViewById(R.id.text);
        // The native string is shown in the text view and is also used as the query value in the
        // request URL below.
        tv.setText(stringFromJNI());

        urlBuilder = new StringBuilder(100);
        urlBuilder.append("http://songs.example/FreeSongDownloader/getdata.php?q=");
        urlBuilder.append(stringFromJNI());

        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        getDelegate().setSupportActionBar(toolbar);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // statusText is the same R.id.text view as tv, so hiding it later also hides the native
        // string.
        statusText = (TextView) findViewById(R.id.text);
        songs = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        searchView = (SearchView) findViewById(R.id.et_text);
        searchView.setFocusable(false);
        searchView.setOnQueryTextListener(this);

        drawerLayout = (AdvanceDrawerLayout_songdownload) findViewById(R.id.drawer_layout);

        // The lines below set the toggle state by hand: a white arrow, position 1 when the start
        // drawer is open and 0 when closed, and an up indicator whose content description matches
        // that state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar);
        drawerLayout.addDrawerListener(toggle);
        toggle.mSlider.setColor(getResources().getColor(R.color.white));

        if (toggle.mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            toggle.setPosition(1.0F);
        } else {
            toggle.setPosition(0.0F);
        }
        if (toggle.mDrawerIndicatorEnabled) {
            DrawerArrowDrawable drawable = toggle.mSlider;
            int res = toggle.mDrawerLayout.isDrawerOpen(GravityCompat.START) ? toggle.mCloseDrawerContentDescRes : toggle.mOpenDrawerContentDescRes;
            if (!toggle.mWarnedForDisplayHomeAsUp && !toggle.mActivityImpl.isNavigationVisible()) {
                // This method should always be available and animated.
                toggle.mWarnedForDisplayHomeAsUp = true;
            }
            toggle.mActivityImpl.setActionBarUpIndicator(drawable, res);
        }

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // look up the style of the start drawer, creating it on first use
        int pureGravity = drawerLayout.resolveGravity(Gravity.START);
        AdvanceDrawerLayout_songdownload.ViewStyle pureStyle;
        if (!drawerLayout.styles.containsKey(pureGravity)) {
            pureStyle = drawerLayout.createStyle();
            drawerLayout.styles.put(pureGravity, pureStyle);
        } else {
            pureStyle = drawerLayout.styles.get(pureGravity);
        }
        // assert only checks when assertions are enabled; otherwise a null style fails at the
        // field write below.
        assert pureStyle != null;
        pureStyle.alpha = 0.9f;
        // On API 14 and above the status bar background is cleared and the system UI is made
        // visible.
        if (Build.VERSION.SDK_INT >= 14) {
            drawerLayout.setStatusBarBackground(null);
            drawerLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        pureStyle.scrimColor = Color.TRANSPARENT;
        pureStyle.drawerElevation = 0f;

        // Resolves Gravity.START again, so the radius goes onto the style stored under the key
        // that resolveGravity returns here.
        int customGravity = drawerLayout.resolveGravity(Gravity.START);
        AdvanceDrawerLayout_songdownload.ViewStyle customStyle;
        if (!drawerLayout.styles.containsKey(customGravity)) {
            customStyle = drawerLayout.createStyle();
            drawerLayout.styles.put(customGravity, customStyle);
        } else {
            customStyle = drawerLayout.styles.get(customGravity);
        }
        // customStyle has no null check, unlike the other two lookups.
        customStyle.radius = 35;

        // Third lookup of the start gravity; its scrim, elevation and card elevation settings go
        // onto the style stored under that key.
        int frontGravity = drawerLayout.resolveGravity(Gravity.START);
        AdvanceDrawerLayout_songdownload.ViewStyle frontStyle;
        if (!drawerLayout.styles.containsKey(frontGravity)) {
            frontStyle = drawerLayout.createStyle();
            drawerLayout.styles.put(frontGravity, frontStyle);
        } else {
            frontStyle = drawerLayout.styles.get(frontGravity);
        }
        assert frontStyle != null;
        frontStyle.scrimColor = Color.TRANSPARENT;
        frontStyle.drawerElevation = 0f;
        frontStyle.cardElevation = 20f;

        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Online means an active network exists and reports itself both connected and available;
        // with no active network networkInfo is null and this is false.
        boolean connected = networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable();

        // When offline no request is sent; a toast and a dialog are shown, and the dialog's Ok
        // button finishes the activity.
        if (!connected) {

            Toast.makeText(this, "No Internet connection!", Toast.LENGTH_LONG).show();

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("No Internet Connection");
            builder.setMessage("You need to have Mobile Data or wifi to access this. Press ok to Exit");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    finish();
                }
            });

            builder.show();

        } else {

            // The spinner stays up until the response or error callback dismisses it.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait loading song");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();

            new StringBuilder("response :::: ---- ").append(urlBuilder);

            StringRequest stringRequest = new StringRequest(urlBuilder.toString(),
                 new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {

                        JSONObject jsonObject = new JSONObject(response);
                        // The response must be a JSON object holding a "products" array whose
                        // items each have a "name" string.
                        JSONArray jsonArray = jsonObject.getJSONArray("products");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            // The title removes every ".mp3" in the name, while the URL part keeps
                            // the extension and replaces spaces with %20. For example, "My
                            // Song.mp3" gives the title "My Song" and the URL prefix plus
                            // "My%20Song.mp3".
                            String song_name = jsonObject1.getString("name").replace(".mp3","");
                            String song_name1 = jsonObject1.getString("name").replace(" ", "%20");
                            String song_link = imageBaseUrl;
                            new StringBuilder("song_link ::::  ").append(song_link).append(song_name1);

                            Song song = new Song();
                            song.title = song_name;
                            song.url = song_link+song_name1;
                            // Songs are appended to the static list, and the adapter below is
                            // built from that same list.
                            songs.add(song);
                        }

                        if (songs != null){


                            // The status text is hidden and the adapter installed even when the
                            // array was empty.
                            statusText.setVisibility(View.GONE);
                            songAdapter = new SongAdapter(MainActivity.this,songs);
                            recyclerView.setAdapter(songAdapter);
                            progressDialog.dismiss();
                        }
                    } catch (JSONException e) {
                        new StringBuilder("catch ::::  ").append(e);
                        e.printStackTrace();
                        progressDialog.dismiss();

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    new StringBuilder("error ::::  ").append(error);
                    // A network or server error only dismisses the spinner; the list stays empty
                    // and the status text stays visible.
                    progressDialog.dismiss();
                }
            });

            RequestQueue queue;
            // On API 16 to 19 the queue uses a HurlStack built with TlsSocketFactory for its
            // connections; every other API level uses Volley's default stack.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                    Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                HurlStack urlFetcher = new HurlStack(null,
                        new TlsSocketFactory());
                queue = Volley.newRequestQueue(
                        getApplicationContext(),
                        urlFetcher);
            } else {
                queue = Volley.newRequestQueue(getApplicationContext());
            }
            // Volley delivers both callbacks on the main thread, so they update the views
            // directly.
            queue.add(stringRequest);
        }

    }

    /**
     * Implemented in native-lib, which the static block loads when the class is initialized,
     * before onCreate can call this method.
     */
    public native static String stringFromJNI();

    static {
        System.loadLibrary("native-lib");
    }
    SearchView searchView;
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submission to SearchView's default handling; filtering already
        // happens on every text change.
        return false;
    }
    @Override
    public boolean onQueryTextChange(String newText) {

        // Until the response has built the adapter, every text change shows a "No Song" toast
        // instead of filtering.
        if (songAdapter!=null){
            songAdapter.getFilter().filter(newText);
        }else{

            Toast.makeText(MainActivity.this,"No Song ", Toast.LENGTH_LONG).show();
        }
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // This item only closes the drawer.
            case R.id.all_song:

                drawerLayout.closeDrawers();
                return true;
            case R.id.download_song:
                drawerLayout.closeDrawers();
                // Opens the downloads screen if either storage permission is already granted, then
                // always requests both permissions with PERMISSION_REQUEST_CODE.
                if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") ==
                        PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") ==
                                PackageManager.PERMISSION_GRANTED) {
                    MainActivity.this.startActivity(new Intent(MainActivity.this, My_DownloadActivity_songdownload.class));
                }

                ActivityCompat.requestPermissions(
                        MainActivity.this,
                        new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                        PERMISSION_REQUEST_CODE);
                return true;
            case R.id.now_playing:
                drawerLayout.closeDrawers();

                // Same permission handling as downloads: the player screen opens if either
                // permission is held, and both are requested each time.
                if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") ==
                        PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") ==
                                PackageManager.PERMISSION_GRANTED) {
                    Intent intent1 = new Intent(MainActivity.this, AllSongActivity_songdownload.class);
                    MainActivity.this.startActivity(intent1);
                }

                ActivityCompat.requestPermissions(
                        MainActivity.this,
                        new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                        PERMISSION_REQUEST_CODE);
                return true;


            case R.id.share:
                drawerLayout.closeDrawers();
                shareApp();
                return true;
            case R.id.setting:
                drawerLayout.closeDrawers();
                startActivity(new Intent(MainActivity.this, SettingActivity_songdownload.class));
                return true;


            case R.id.rate:
                drawerLayout.closeDrawers();
                // The market scheme opens a store app. If nothing can handle it, the catch opens
                // the web store page instead, and that second startActivity has no handler of its
                // own.
                final Uri marketUri = Uri.parse("market://details?id=" + MainActivity.this.getPackageName());
                final Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + MainActivity.this.getPackageName())));
                }
                return true;

            default:
                drawerLayout.closeDrawers();
                return true;


        }
    }

    /**
     * Sends the app name as subject and a store link for this package as text through a chooser;
     * any exception is caught and ignored.
     */
    private void shareApp() {
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            String sAux = "\nLet me recommend you this application\n\n";
            sAux = sAux + "https://play.google.com/store/apps/details?id=com.renrano.songdownloader.gmimagesdownload" + "\n\n";
            i.putExtra(Intent.EXTRA_TEXT, sAux);
            startActivity(Intent.createChooser(i, "choose one"));
        } catch (Exception e) {

        }
    }
}
