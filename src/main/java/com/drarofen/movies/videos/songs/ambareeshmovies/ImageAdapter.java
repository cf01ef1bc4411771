package com.drarofen.movies.videos.songs.ambareeshmovies;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.Arrays;

/**
 * Grid adapter over the gallery images kept in the assets folder "wallpapers".
 */
public class ImageAdapter extends BaseAdapter {

    static final String FOLDER = "wallpapers";
    Context context;
    String[] files;

    public ImageAdapter(Context context) {
        this.context = context;
        files = myfiles();
    }

    /**
     * The gallery's file names in the grid's order, so a grid position indexes this array.
     */
    public String[] myfiles() {
        try {
            String[] names = context.getAssets().list(FOLDER);
            // Sorting fixes the order, so every new adapter maps a position to the same file.
            Arrays.sort(names);
            return names;
        } catch (IOException e) {
            // An unreadable folder gives an empty gallery with a count of 0 rather than an error.
            return new String[0];
        }
    }

    static String assetPath(String file) {
        return "file:///android_asset/" + FOLDER + "/" + file;
    }

    @Override
    public int getCount() {
        return files.length;
    }

    @Override
    public Object getItem(int position) {
        return files[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = (ImageView) convertView;
        if (image == null) {
            image = new ImageView(context);
            // Only new views get layout params; a recycled view keeps the ones it already has.
            image.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, 400));
        }
        Glide.with(context).load(assetPath(files[position])).crossFade().centerCrop().into(image);
        return image;
    }
}
