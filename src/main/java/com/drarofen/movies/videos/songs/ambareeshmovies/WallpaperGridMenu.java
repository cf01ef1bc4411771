/*
 * Shows a grid of images from ImageAdapter and opens the tapped position either as a full-screen
 * wallpaper or as a puzzle, depending on the "name" extra the activity was started with. The same
 * extra picks the title. An interstitial ad is requested on create and again on every resume, and
 * is shown after opening a wallpaper if it has loaded.
 */
package com.drarofen.movies.videos.songs.ambareeshmovies;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class WallpaperGridMenu extends AppCompatActivity {

    String[] files;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wallpaper_gridmenu);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Set first as a default; the "name" check below overrides it.
        setTitle(R.string.wallpapertitle);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Intertistial Add
        MobileAds.initialize(this, getString(R.string.adinit));
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.adunitid));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // The extra must be present, since a null name makes equals throw; any value other than
        // "Wall Papers" gets the puzzle title.
        final String name = getIntent().getStringExtra("name");
        if(name.equals("Wall Papers")) {
            setTitle(R.string.wallpapertitle);
        } else {
            setTitle(R.string.puzzletitle);
        }

        GridView grid = findViewById(R.id.grid);
        ImageAdapter myimages=new ImageAdapter(WallpaperGridMenu.this);
        grid.setAdapter(myimages);
        files= myimages.myfiles();

        // Only the exact values "Wall Papers" and "Puzzle" open anything, so other names leave
        // taps without effect; the tapped grid position is passed on as the "position" extra.
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // single image Wallpapers
                if(name.equals("Wall Papers")) {
                    Intent i = new Intent(WallpaperGridMenu.this, FullScreenImage.class);

                    i.putExtra("position", position);
                    startActivity(i);
                    // Shown after the wallpaper screen is started and only if loading has
                    // finished; puzzle taps show no ad.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                } else if(name.equals("Puzzle")) {
                    // puzzle images
                    Intent i = new Intent(WallpaperGridMenu.this, ActorPuzzle.class);
                    i.putExtra("position", position);
                    startActivity(i);
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar's up arrow behave like the back key.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        // Requests a new ad on every resume, including the first one right after the request made
        // in onCreate.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        super.onResume();
    }
}
