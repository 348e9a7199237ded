/*
 * Settings screen whose three rows hand off to other apps: a feedback email with device details, a
 * plain-text share of the store link, and the store page for rating. onCreate sets the layout and
 * action bar, looks up the three rows and gives each its own click listener. The up arrow closes
 * the screen through onOptionsItemSelected.
 */
package com.renrano.songdownloader.gmimagesdownload.Activity_songdownload;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.renrano.songdownloader.gmimagesdownload.R;

public class SettingActivity_songdownload extends AppCompatActivity {
    LinearLayout feedbackLayout,shareLayout,rateLayout;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow arrives as android.R.id.home; it finishes the activity and
        // reports the item handled, and every other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            if (item.getItemId() == android.R.id.home) {
                finish();
            }
        }else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * When the model already begins with the manufacturer, only the model is returned,
     * upper-cased: "Maker" and "Maker Z1" give "MAKER Z1". Otherwise only the manufacturer is
     * upper-cased: "Maker" and "z1" give "MAKER z1".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if(model.startsWith(manufacturer)) {
            return model.toUpperCase();
        }else {
            return manufacturer.toUpperCase() + " " + model;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ActionBar actionBar =getDelegate().getSupportActionBar();
        actionBar.setTitle("Settings");
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));

        if (actionBar!= null) {

            actionBar.setDisplayShowHomeEnabled(true);

            actionBar.setDisplayHomeAsUpEnabled(true);

        }

        // The rows are looked up only after setContentView, because findViewById searches the
        // inflated activity_setting layout.
        feedbackLayout = (LinearLayout) findViewById(R.id.feedback);
        shareLayout = (LinearLayout) findViewById(R.id.share);
        rateLayout = (LinearLayout) findViewById(R.id.rate);


        feedbackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                int height = displaymetrics.heightPixels;
                int width = displaymetrics.widthPixels;

                PackageInfo pinfo = null;
                try {
                    pinfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(),0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                String versionName = pinfo.versionName;

                Intent email = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type narrows the chooser to apps that handle email messages
                // rather than every ACTION_SEND target.
                email.setType("message/rfc822");
                email .putExtra(Intent.EXTRA_EMAIL, new String[]{
                        getResources().getString(R.string.developer_email)});
                // The version name follows the app name with no separator, so "Songs" and "1.2"
                // give the subject "Songs1.2".
                email .putExtra(Intent.EXTRA_SUBJECT,""+getResources().getString(R.string.app_name)+versionName);
                email .putExtra(Intent.EXTRA_TEXT,"\n Device :"+getDeviceName()+"" +
                        "\n System Version:"+ Build.VERSION.SDK_INT +"" +
                        "\n Display Height  :"+height+"px" +
                        "\n Display Width  :"+width+"px" +
                        "\n\nHave a problem? Please share it with us and we will do our best to solve it!\n" );
                startActivity(Intent.createChooser(email, "Send Email"));
            }
        });


        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    String sAux = "\nLet me recommend you this application\n\n";
                    sAux = sAux + "https://play.google.com/store/apps/details?id=com.renrano.songdownloader.gmimagesdownload\n\n";
                    i.putExtra(Intent.EXTRA_TEXT,sAux);
                    startActivity(Intent.createChooser(i, "choose one"));
                } catch(Exception e) {
                }
            }
        });


        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market: scheme opens an installed store app; if none handles it,
                // startActivity throws ActivityNotFoundException and the catch opens the same
                // details page over http instead.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
    }

}
