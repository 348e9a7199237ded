/*
 * Binds songs into RecyclerView rows showing each title and url. The download button queues an MP3
 * through the system DownloadManager, and the row and play button both open the player activity
 * with the row position. songList holds every song, while the static displayedSongs holds what is
 * shown and is replaced by the filter from getFilter with title matches. Binding, downloading and
 * playing all index displayedSongs, so positions refer to the list currently shown.
 */
package com.renrano.songdownloader.gmimagesdownload.adapter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renrano.songdownloader.gmimagesdownload.MainActivity;
import com.renrano.songdownloader.gmimagesdownload.Music_Player_songdownload;
import com.renrano.songdownloader.gmimagesdownload.R;
import com.renrano.songdownloader.gmimagesdownload.model.Song;

import java.util.ArrayList;
import java.util.List;

public final class SongAdapter extends RecyclerView.Adapter implements Filterable {


    private LayoutInflater inflater;
    /**
     * Static, so one list is shared by every instance; the constructor makes it the same list
     * object as songList.
     */
    public static List<Song> displayedSongs;
    /**
     * Complete list that each filter pass searches, whatever is currently displayed.
     */
    List<Song> songList;
    DownloadManager downloadManager;
    Context context;
    String fileName;

    public SongAdapter(MainActivity mainActivity, List<Song> songs) {
        context = mainActivity;
        displayedSongs = songs;
        songList = songs;
        inflater = LayoutInflater.from(mainActivity);
        downloadManager = (DownloadManager) mainActivity.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    @Override
    public final int getItemCount() {
        return displayedSongs.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder recViewHolder, final int i) {
        SongViewHolder vh = (SongViewHolder) recViewHolder;
        vh.titleView.setText(displayedSongs.get(i).title);
        // The second text view shows the song's url, not a duration.
        vh.durationView.setText(displayedSongs.get(i).url);

        vh.downloadButton.setOnClickListener(new View.OnClickListener() {
            Uri url;

            @Override
            public final void onClick(View view) {
                // 0 is PackageManager.PERMISSION_GRANTED; the request is sent and the click ends
                // without downloading only when neither storage permission is granted.
                if ((ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") != 0) && (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != 0)) {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, MainActivity.PERMISSION_REQUEST_CODE);
                    return;
                }
                Toast.makeText(context, "Download Start !!", Toast.LENGTH_LONG).show();
                String titlename = displayedSongs.get(i).title;
                // At most the first 20 title characters are kept: a 26-character title yields its
                // first 20 characters plus ".mp3".
                if (titlename.length() > 20) {
                    fileName = titlename.substring(0, 20);
                }
                else
                {
                    fileName = titlename;
                }
                String str = "/" + fileName + ".mp3";
                str = String.valueOf(str);
                System.out.println("kkkkkkkkkkkkkkfilename---" + str);
                url = Uri.parse(displayedSongs.get(i).url);
                DownloadManager.Request request = new DownloadManager.Request(url);
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                request.setAllowedOverRoaming(false);
                request.setTitle("Download MP3");
                request.setDescription("Downloading " + fileName + ".mp3");
                request.setVisibleInDownloadsUi(true);
                // The file is saved under the public external directory "Music_Download" at the
                // path built above, such as "/Intro.mp3".
                request.setDestinationInExternalPublicDir("Music_Download", str);
                // The system service runs the download in the background and lists it in the
                // downloads UI; the returned id is not kept.
                downloadManager.enqueue(request);
            }
        });

        vh.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                // Sends the row position and a value extra of 1; the play button sends the same
                // two extras.
                Intent in = new Intent(context, Music_Player_songdownload.class);
                in.putExtra("position", i);
                in.putExtra("value", 1);
                context.startActivity(in);
            }
        });

        vh.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent in = new Intent(context, Music_Player_songdownload.class);
                in.putExtra("position", i);
                in.putExtra("value", 1);
                context.startActivity(in);

            }
        });
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SongViewHolder(inflater.inflate(R.layout.song_adapter, viewGroup, false));
    }

    @Override
    public final Filter getFilter() {
        // A new Filter is made per call; performFiltering runs on a worker thread and
        // publishResults on the main thread.
        return new Filter() {

            @Override
            protected final FilterResults performFiltering(CharSequence constraint) {
                constraint = String.valueOf(constraint.toString()).toLowerCase().trim();
                // This runs off the main thread, so the result is only handed to publishResults.
                List<Song> filtered;
                if (constraint == "") {
                    filtered = SongAdapter.this.songList;
                } else {
                    ArrayList arrayList = new ArrayList();
                    // Titles are lowercased and trimmed like the query, so "rock" matches "Soft
                    // Rock Hits", keeping songList order.
                    for( Song item: songList) {
                        if (item.title.toLowerCase().trim().contains(constraint))
                            arrayList.add(item);
                    }

                    filtered = arrayList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values =  filtered;
                return filterResults;
            }

            @Override
            protected final void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // After the shared list is replaced, getItemCount reports the filtered size and
                // every row is rebound.
                SongAdapter.displayedSongs = (ArrayList) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public final class SongViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView durationView;
        ImageView downloadButton;
        ImageView playButton;

        public SongViewHolder(View view) {
            super(view);

            titleView = (TextView) view.findViewById(R.id.tv_audio_title);
            durationView = (TextView) view.findViewById(R.id.fileduration);
            downloadButton = (ImageView) view.findViewById(R.id.download);
            playButton = (ImageView) view.findViewById(R.id.play);
        }


    }
}
