/*
 * Looks up the file name for the "position" extra in a new ImageAdapter, then has Glide load that
 * asset into an ImageView that is the whole content view, cross-fading it in and cropping it to
 * fill the screen.
 */
package com.drarofen.movies.videos.songs.ambareeshmovies;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows the gallery image at the "position" extra, filling the screen.
 */
public class FullScreenImage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        setContentView(image);

        String file = (String) new ImageAdapter(this).getItem(getIntent().getIntExtra("position", 0));
        Glide.with(this).load(ImageAdapter.assetPath(file)).crossFade().centerCrop().into(image);
    }
}
