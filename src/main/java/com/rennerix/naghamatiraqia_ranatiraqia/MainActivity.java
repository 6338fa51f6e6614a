package com.rennerix.naghamatiraqia_ranatiraqia;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rennerix.naghamatiraqia_ranatiraqia.adapter.RingtoneCardRecyclerViewAdapter;
import com.rennerix.naghamatiraqia_ranatiraqia.adapter.RingtoneGridLayoutManager;
import com.rennerix.naghamatiraqia_ranatiraqia.config.AppConfig;
import com.rennerix.naghamatiraqia_ranatiraqia.model.Ringtone;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class MainActivity extends Activity implements RingtoneCardRecyclerViewAdapter.ItemClickCallback {
    public static boolean playlistActif;
    private ArrayList<Ringtone> ringtones = new ArrayList<>();
    private RingtoneCardRecyclerViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Each line of ringtones.txt is title|sound|image|duration in ms; the image may be empty.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("ringtones.txt"), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split("\\|", -1);
                this.ringtones.add(new Ringtone(fields[0], fields[1], fields[2], Integer.parseInt(fields[3])));
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        this.adapter = new RingtoneCardRecyclerViewAdapter(this.ringtones, this);
        this.adapter.setItemClickCallback(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvRingtones);
        recyclerView.setLayoutManager(new RingtoneGridLayoutManager(this, AppConfig.NUMBER_COLUMN, this.ringtones));
        recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void onItemClick(int position, View view) {
    }
}
