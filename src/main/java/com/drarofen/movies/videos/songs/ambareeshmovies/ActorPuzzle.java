/*
 * Loads the gallery image picked by the "position" extra from assets, cuts it into nine equal
 * bitmaps and lays out nine ImageViews as three weighted rows of three. tiles is indexed by tile
 * number, while cells and order are indexed by board cell, and showTiles draws tiles[order[cell]]
 * into each cell. onClick only swaps entries of order, so the board always shows each tile exactly
 * once.
 */
package com.drarofen.movies.videos.songs.ambareeshmovies;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;

/**
 * Puzzle of the gallery image at the "position" extra: the image is cut into 3 x 3 tiles and
 * shuffled. Tapping one tile and then another swaps the two.
 */
public class ActorPuzzle extends AppCompatActivity implements View.OnClickListener {

    static final int SIZE = 3;
    Bitmap[] tiles = new Bitmap[SIZE * SIZE];
    // order[cell] is the tile shown in that cell; every tile is in place when order[cell] == cell.
    Integer[] order = new Integer[SIZE * SIZE];
    ImageView[] cells = new ImageView[SIZE * SIZE];
    /**
     * Holds -1 while no cell is chosen, otherwise the index of the highlighted first cell.
     */
    int selected = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh ImageAdapter lists the same sorted asset folder as the grid, so the position
        // names the same file; a position outside that list throws.
        String file = (String) new ImageAdapter(this).getItem(getIntent().getIntExtra("position", 0));
        Bitmap image;
        try (InputStream in = getAssets().open(ImageAdapter.FOLDER + "/" + file)) {
            image = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Integer division drops any remainder: a 100 x 100 image gives 33 x 33 tiles, and its
        // last pixel row and column are never shown.
        int width = image.getWidth() / SIZE, height = image.getHeight() / SIZE;

        LinearLayout board = new LinearLayout(this);
        board.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < tiles.length; i++) {
            // Tile i comes from column i % 3 and row i / 3, so tile 5 starts at x = 2 * width, y =
            // height.
            tiles[i] = Bitmap.createBitmap(image, i % SIZE * width, i / SIZE * height, width, height);
            order[i] = i;
            if (i % SIZE == 0) {
                row = new LinearLayout(this);
                // Height 0 with weight 1 splits the board's height evenly over the three rows; row
                // is set here at i = 0, before the first cell is added to it.
                board.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            }
            cells[i] = new ImageView(this);
            cells[i].setScaleType(ImageView.ScaleType.FIT_XY);
            cells[i].setPadding(4, 4, 4, 4);
            cells[i].setTag(i);
            cells[i].setOnClickListener(this);
            row.addView(cells[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        do {
            // Arrays.asList is backed by order, so shuffling the list reorders the array; the loop
            // repeats in the rare case that the shuffle leaves every tile in place.
            Collections.shuffle(Arrays.asList(order));
        } while (solved());
        showTiles();
        setContentView(board);
    }

    @Override
    public void onClick(View v) {
        // Tapping the selected cell a second time swaps it with itself, which only clears the
        // selection.
        int cell = (Integer) v.getTag();
        if (selected < 0) {
            selected = cell;
            v.setBackgroundColor(Color.YELLOW);
            return;
        }
        cells[selected].setBackgroundColor(Color.TRANSPARENT);
        int tile = order[selected];
        order[selected] = order[cell];
        order[cell] = tile;
        selected = -1;
        showTiles();
        if (solved()) {
            Toast.makeText(getApplicationContext(), "Puzzle solved!", Toast.LENGTH_SHORT).show();
        }
    }

    void showTiles() {
        for (int i = 0; i < cells.length; i++) {
            cells[i].setImageBitmap(tiles[order[i]]);
        }
    }

    boolean solved() {
        for (int i = 0; i < order.length; i++) {
            // order holds Integer, so this compares unboxed values, not references.
            if (order[i] != i) {
                return false;
            }
        }
        return true;
    }
}
