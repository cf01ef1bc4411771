/*
 * Shows the main_menu layout and wires three buttons: the quiz button starts QuizQuestions with no
 * extras, and the wallpaper and puzzle buttons both start WallpaperGridMenu, differing only in the
 * "name" extra.
 */
package com.drarofen.movies.videos.songs.ambareeshmovies;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Launcher menu that opens the quiz, the wallpaper grid and the puzzle grid.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_menu);

        findViewById(R.id.quiz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, QuizQuestions.class));
            }
        });
        // These exact strings are what the grid receives; the tests check "Wall Papers" and
        // "Puzzle".
        openGrid(R.id.wallpapers, "Wall Papers");
        openGrid(R.id.puzzle, "Puzzle");
    }

    // WallpaperGridMenu reads the "name" extra to choose between wallpapers and puzzles.
    private void openGrid(int button, final String name) {
        findViewById(button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, WallpaperGridMenu.class);
                // name is final so that the anonymous listener can capture it.
                i.putExtra("name", name);
                startActivity(i);
            }
        });
    }
}
