/*
 * Reads a list of ringtones from the assets, shows them as cards in a grid or as single-column
 * rows, and plays one sound at a time from the bundled assets. onCreate parses ringtones.txt into
 * Ringtone objects, which are shared with the adapter and the layout manager, and the adapter
 * reports clicks back through onItemClick. At most one MediaPlayer exists at a time. stop must run
 * before play because it releases whatever player is in the field and clears the playing flag at
 * playingPosition. The static playlistActif chooses between one column and
 * AppConfig.NUMBER_COLUMN.
 */
package com.rennerix.naghamatiraqia_ranatiraqia;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.rennerix.naghamatiraqia_ranatiraqia.adapter.RingtoneCardRecyclerViewAdapter;
import com.rennerix.naghamatiraqia_ranatiraqia.adapter.RingtoneGridLayoutManager;
import com.rennerix.naghamatiraqia_ranatiraqia.config.AppConfig;
import com.rennerix.naghamatiraqia_ranatiraqia.model.Ringtone;
import com.rennerix.naghamatiraqia_ranatiraqia.util.Setting_preference;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class MainActivity extends Activity implements RingtoneCardRecyclerViewAdapter.ItemClickCallback {
    /**
     * Static, so the chosen layout outlives this activity instance and every new activity in the
     * same process starts in that mode.
     */
    public static boolean playlistActif;
    private ArrayList<Ringtone> ringtones = new ArrayList<>();
    private RingtoneCardRecyclerViewAdapter adapter;
    private RingtoneGridLayoutManager layoutManager;
    private Setting_preference setting;
    private MediaPlayer mediaPlayer;
    /**
     * Index of the ringtone that mediaPlayer is playing; it means something only while mediaPlayer
     * is non-null.
     */
    private int playingPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Each line of ringtones.txt is title|sound|image|duration in ms; the image may be empty.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("ringtones.txt"), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // A line with fewer than four fields throws ArrayIndexOutOfBoundsException, and a
                // non-numeric duration throws NumberFormatException; either one aborts onCreate.
                String[] fields = line.split("\\|", -1);
                this.ringtones.add(new Ringtone(fields[0], fields[1], fields[2], Integer.parseInt(fields[3])));
            }
        } catch (IOException e) {
            // A missing or unreadable asset crashes the launch instead of showing an empty list.
            throw new RuntimeException(e);
        }
        this.adapter = new RingtoneCardRecyclerViewAdapter(this.ringtones, this);
        this.adapter.setItemClickCallback(this);
        RecyclerView recyclerView = findViewById(R.id.rvRingtones);
        this.layoutManager = new RingtoneGridLayoutManager(this, playlistActif ? 1 : AppConfig.NUMBER_COLUMN, this.ringtones);
        recyclerView.setLayoutManager(this.layoutManager);
        recyclerView.setAdapter(this.adapter);
        this.setting = new Setting_preference(this);
        // Reopens the list at the last position stored by play, so it starts on the ringtone
        // played most recently.
        recyclerView.scrollToPosition(this.setting.getLastRingtone());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item is never inspected, so any menu item toggles the mode; notifyDataSetChanged
        // rebinds every row for the new column count.
        playlistActif = !playlistActif;
        this.layoutManager.setSpanCount(playlistActif ? 1 : AppConfig.NUMBER_COLUMN);
        this.adapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public void onItemClick(int position, View view) {
        Ringtone ringtone = this.ringtones.get(position);
        if (view.getId() == R.id.ibPlayer) {
            // Read before stop, because stop clears the flag. A click on the playing card only
            // stops it, and a click on any other card stops the current sound and starts this one.
            boolean wasPlaying = ringtone.isPlaying();
            stop();
            if (!wasPlaying) {
                play(position);
            }
        } else {
            // Any click outside the player button toggles repeat. The live player is changed only
            // for the playing ringtone; otherwise play reads the flag when it starts.
            ringtone.setRepeated(!ringtone.isRepeated());
            if (ringtone.isPlaying()) {
                this.mediaPlayer.setLooping(ringtone.isRepeated());
            }
            this.adapter.notifyItemChanged(position);
        }
    }

    private void play(int position) {
        Ringtone ringtone = this.ringtones.get(position);
        // The offset and length select this asset's bytes inside the shared descriptor;
        // try-with-resources closes it once prepare has run.
        try (AssetFileDescriptor sound = getAssets().openFd("sounds/" + ringtone.getSound())) {
            this.mediaPlayer = new MediaPlayer();
            this.mediaPlayer.setDataSource(sound.getFileDescriptor(), sound.getStartOffset(), sound.getLength());
            this.mediaPlayer.setLooping(ringtone.isRepeated());
            // Fires only when a non-looping sound ends, and it resets the card through stop.
            this.mediaPlayer.setOnCompletionListener(player -> stop());
            this.mediaPlayer.prepare();
            this.mediaPlayer.start();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // The state is recorded only after start succeeds, so an IOException leaves every flag
        // unchanged.
        this.playingPosition = position;
        ringtone.setPlaying(true);
        this.adapter.notifyItemChanged(position);
        // Saved so that the next onCreate scrolls to this position.
        this.setting.updateLastRingtone(position);
    }

    private void stop() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
            // playingPosition still holds the old index here, which is why play must come after
            // stop.
            this.ringtones.get(this.playingPosition).setPlaying(false);
            this.adapter.notifyItemChanged(this.playingPosition);
        }
    }
}
