/*
 * Reads a text file from the app's assets line by line and returns the lines as a list, with no
 * trimming or parsing.
 */
package com.drarofen.movies.videos.songs.ambareeshmovies;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class VisionUtility {

    /**
     * Lines accumulate on this field, so a second fileRead call on the same instance returns the
     * earlier lines followed by the new ones.
     */
    ArrayList<String> lines=new ArrayList<String>();

    public ArrayList<String> fileRead(String filepath, Context ctx) {
        BufferedReader reader = null;
        InputStream in = null;
        InputStreamReader inputStreamReader = null;
        String line;

        try {
            in = ctx.getResources().getAssets().open(filepath);
            inputStreamReader = new InputStreamReader(in);
            reader = new BufferedReader(inputStreamReader);

            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }

        }catch (Exception e) {
            // Any failure, such as a missing asset, is swallowed; the method then returns whatever
            // lines were read, possibly none.
            e.getMessage();
        } finally {
            try {

                if(inputStreamReader != null)
                    inputStreamReader.close();
                if(in != null)
                    in.close();

                if(reader != null)
                    reader.close();

            } catch(Exception ex) {
                ex.getMessage();
            }
        }
        return lines;
    }
}
