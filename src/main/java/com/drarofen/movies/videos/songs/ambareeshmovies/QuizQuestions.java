/*
 * Runs one question of a 25-question movie quiz per activity instance, using rows read from a
 * comma-separated asset file. onCreate loads the rows into five index-aligned lists and picks a
 * random question kind and a random movie row. It builds four distinct options around the correct
 * value, shuffles them and shows the movie's poster. Pressing next scores the selection into
 * static tallies, then either finishes and restarts the activity with the next question number in
 * the "cnt" extra or, after the last question, shows the report dialog. The static tallies are
 * what carry the score from one instance to the next.
 */
package com.drarofen.movies.videos.songs.ambareeshmovies;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class QuizQuestions extends AppCompatActivity{

    RadioButton optiona,optionb,optionc,optiond;
    VisionUtility utility;
    ArrayList<String> movies;
    /**
     * Holds each asset line split on commas; every row is replaced by the split result, so its
     * length follows the line rather than the 5 allocated.
     */
    String[][] movieslist;

    /**
     * These five lists are index-aligned: position i in each holds one field of asset line i, so a
     * single index picks the name, date, director, producer and heroine of the same movie.
     */
    ArrayList<String> directors = new ArrayList<String>();
    ArrayList<String> producers = new ArrayList<String>();
    ArrayList<String> heroine = new ArrayList<String>();
    ArrayList<String> releasedates = new ArrayList<String>();
    ArrayList<String> moviename = new ArrayList<String>();
    /**
     * Row of the movie being asked about, drawn by randomIndex and used to index all five lists.
     */
    int movieindex;

    /**
     * The branch chosen in onCreate depends on an exact string match with these prompt texts, so
     * editing one here needs the same edit there; answers holds the four option texts in A to D
     * order.
     */
    String[] answers,questions = { "Who is the Director of", "Who is the Producer of",
            "Who is the Heroine of", "Release Date of" };
    /**
     * Zero-based number of the current question, taken from the "cnt" extra in onCreate; the
     * screen shows count+1.
     */
    int count=0;
    /**
     * Trimmed text of the right option, compared with the trimmed text of the checked button.
     */
    String corectanswer="";

    /**
     * Static so the tallies survive the finish-and-restart between questions; they are reset only
     * when the launching intent has no "cnt" extra.
     */
    static int notanswered=0;
    static int wronganswer=0;
    static int score=0;

    private InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_questions);

        if(count==0) {
            //Intertistial Add
            MobileAds.initialize(this, getString(R.string.adinit));
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.adunitid));
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
        utility = new VisionUtility();
        // Reads every line of the asset named by this string resource; splitToArray then needs
        // each line to hold at least five comma-separated fields in the order name, release date,
        // director, producer, heroine.
        movies = utility.fileRead(getString(R.string.artistdata), getApplicationContext());

        splitToArray(movies);
        answers=new String[4];

        final Button nextquestion=findViewById(R.id.nextquestion);
        final Button buttonquit=findViewById(R.id.buttonquit);
        TextView question=findViewById(R.id.question);
        TextView questioncount=findViewById(R.id.questioncount);
        TextView bottomscore=findViewById(R.id.bottomscore);
        final ImageView movieposter=findViewById(R.id.movieposter);
        optiona=findViewById(R.id.optionA);
        optionb=findViewById(R.id.optionB);
        optionc=findViewById(R.id.optionC);
        optiond=findViewById(R.id.optionD);
        String movie=randomQuestion();
        // randomIndex draws from the size of moviename, so the asset must yield at least one row;
        // with none, Random.nextInt(0) throws.
        movieindex=randomIndex();
        question.setText(movie +" "+moviename.get(movieindex)+" Movie");

        // Posters are looked up by the trimmed movie name, so a name " Foo " maps to
        // posters/Foo.webp inside the assets.
        String assetspath="file:///android_asset/posters/"+moviename.get(movieindex).trim()+".webp";
        Glide.with(getApplicationContext()).load(assetspath).crossFade().fitCenter().into(movieposter);

        // The next-button handler puts the incremented count into this same extra before
        // relaunching; the first launch has none and gets 0.
        count=getIntent().getIntExtra("cnt",0);
        // A quiz that starts at question 1 (no "cnt" extra) starts its tallies at 0.
        if(!getIntent().hasExtra("cnt")) {
            score=0;
            wronganswer=0;
            notanswered=0;
        }
        // count is zero-based, so count 0 shows "1 of 25".
        questioncount.setText(count+1+" of 25");
        bottomscore.setText(""+score);

        // Each branch follows the same steps: three random values from the matching list plus the
        // movie's own value in slot 3, remove duplicates, top up to four distinct values, then
        // shuffle so the right answer is not always option D.
        if(movie.equals("Who is the Director of")) {

            answers[0]=directors.get(randomIndex()).trim();
            answers[1]=directors.get(randomIndex()).trim();
            answers[2]=directors.get(randomIndex()).trim();
            answers[3]=directors.get(movieindex).trim();
            corectanswer=directors.get(movieindex).trim();
            // removeDuplicate compacts answers in place keeping first occurrences, so the correct
            // value always survives; e.g. {X,Y,X,Z} with Z correct gives {X,Y,Z}, and
            // drawNewOptions then refills slot 3 with a value other than X, Y and Z.
            String[] unique=removeDuplicate(answers);
            if(unique.length==4) {
                answers=unique;
            } else {
                for(int l=0; l<unique.length; l++)
                    answers[l]= unique[l];
                drawNewOptions(directors, unique.length);
            }
            shuffleanswers();
        }
        else if(movie.equals("Who is the Producer of")) {

            // Same steps as the director branch, drawing from producers.
            answers[0]=producers.get(randomIndex()).trim();
            answers[1]=producers.get(randomIndex()).trim();
            answers[2]=producers.get(randomIndex()).trim();
            answers[3]=producers.get(movieindex).trim();
            corectanswer=producers.get(movieindex).trim();
            String[] unique=removeDuplicate(answers);
            if(unique.length==4) {
                answers=unique;
            } else{
                for(int l=0; l<unique.length; l++)
                    answers[l]= unique[l];
                drawNewOptions(producers, unique.length);
            }

            shuffleanswers();
        }
        else if(movie.equals("Who is the Heroine of")) {

            // Same steps as the director branch, drawing from heroine.
            answers[0]=heroine.get(randomIndex()).trim();
            answers[1]=heroine.get(randomIndex()).trim();
            answers[2]=heroine.get(randomIndex()).trim();
            answers[3]=heroine.get(movieindex).trim();
            corectanswer=heroine.get(movieindex).trim();
            String[] unique=removeDuplicate(answers);
            if(unique.length==4)
                answers=unique;
            else{
                for(int l=0; l<unique.length; l++)
                    answers[l]= unique[l];
                drawNewOptions(heroine, unique.length);
            }
            shuffleanswers();
        }
        else if(movie.equals("Release Date of")){

            // Same steps as the director branch, drawing from releasedates.
            answers[0]=releasedates.get(randomIndex()).trim();
            answers[1]=releasedates.get(randomIndex()).trim();
            answers[2]=releasedates.get(randomIndex()).trim();
            answers[3]=releasedates.get(movieindex).trim();
            corectanswer=releasedates.get(movieindex).trim();
            String[] unique=removeDuplicate(answers);
            if(unique.length==4)
                answers=unique;
            else{
                for(int l=0; l<unique.length; l++)
                    answers[l]= unique[l];
                drawNewOptions(releasedates, unique.length);
            }
            shuffleanswers();
        }
        // Set after shuffling, so the button holding the right answer varies between questions.
        optiona.setText(answers[0]);
        optionb.setText(answers[1]);
        optionc.setText(answers[2]);
        optiond.setText(answers[3]);

        nextquestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Scoring comes before the continue check, so the last question is counted in the
                // report.
                answerchecking();
                // With count zero-based, the 25th question has count 24, and 24+2=26>25 opens the
                // report instead of another question.
                if(count+2>25) {
                    myAlertDialog();
                } else{
                    // The current screen is finished and the same intent is relaunched with the
                    // incremented "cnt", so the new instance reads the next question number while
                    // the static tallies carry the score across.
                    finish();
                    count=count+1;
                    getIntent().putExtra("cnt",count);
                    startActivity(getIntent());
                }
            }
        });

        buttonquit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quitting reports at once; questions not yet shown are counted in none of the
                // tallies.
                myAlertDialog();
            }
        });
    }

    /**
     * Shows the tallies in a non-cancelable dialog whose only exit, Close, runs onBackPressed,
     * which may show the interstitial before leaving the quiz; the total is shown out of 25 even
     * when the quiz was quit early.
     */
    public void myAlertDialog() {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
        View localView = getLayoutInflater().inflate(R.layout.quiz_custom_dialog, null);
        localBuilder.setView(localView);
        localBuilder.setTitle("Report");
        localBuilder.setIcon(R.drawable.quizcompleted);
        localBuilder.setCancelable(false);
        TextView corect2 = localView.findViewById(R.id.corect2);
        TextView wrong2 = localView.findViewById(R.id.wrong2);
        TextView notanswer2 = localView.findViewById(R.id.notanswer2);
        TextView totalscore=localView.findViewById(R.id.totalscore);
        corect2.setText(score + "");
        wrong2.setText(wronganswer + "");
        notanswer2.setText(notanswered + "");
        totalscore.setText("Total Score       "+score+" / 25");
        localBuilder.setNegativeButton("Close",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        QuizQuestions.this.onBackPressed();
                    }
                });
        localBuilder.show();
    }

    /**
     * Scores the first checked option in A to D order: a match adds to score with a toast, a
     * mismatch adds to wronganswer and clears status so the wrong-answer toast shows, and no
     * selection adds to notanswered with no toast.
     */
    public void answerchecking() {
        boolean status=true;
        if (optiona.isChecked()) {
            if(optiona.getText().toString().trim().equals(corectanswer)){
                score+=1;
                myToast("Correct! Answer");
            } else {
                wronganswer+=1;
                status=false;
            }
        } else if (optionb.isChecked()) {
            if(optionb.getText().toString().trim().equals(corectanswer)){
                score+=1;
                myToast("Correct! Answer");
            } else {
                wronganswer+=1;
                status=false;
            }
        } else if (optionc.isChecked()) {
            if(optionc.getText().toString().trim().equals(corectanswer)){
                score+=1;
                myToast("Correct! Answer");
            } else {
                wronganswer+=1;
                status=false;
            }
        } else if (optiond.isChecked()) {
            if(optiond.getText().toString().trim().equals(corectanswer)){
                score+=1;
                myToast("Correct! Answer");
            } else {
                wronganswer+=1;
                status=false;
            }
        } else {
            notanswered+=1;
        }
        if(!status){
            myToast("Wrong Answer!..");
        }
    }


    public void myToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Arrays.asList is backed by answers, so the shuffle reorders answers in place; the toArray
     * copy then replaces the field.
     */
    public void shuffleanswers() {
            List<String> Wordlist = Arrays.asList(answers);
            Collections.shuffle(Wordlist);
            answers = Wordlist.toArray(new String[Wordlist.size()]);
    }

    /**
     * Appends each line's fields to the five lists in line order, so list indexes match line
     * numbers; fields past the fifth are ignored.
     */
    public void splitToArray(ArrayList<String> array) {
        movieslist=new String[array.size()][5];
        int i=0;
        for(String row: array) {
            movieslist[i] = row.split(",");
            splitToDetails(movieslist[i]);
            i++;
        }
    }

    /**
     * A row with fewer than five fields throws ArrayIndexOutOfBoundsException here; String.split
     * drops trailing empty fields, so a blank last field counts as missing.
     */
    public void splitToDetails(String[] array) {
        moviename.add(array[0]);
        releasedates.add(array[1]);
        directors.add(array[2]);
        producers.add(array[3]);
        heroine.add(array[4]);
    }

    // Moves the first occurrence of each value to the front, and returns just those values.
    static String[] removeDuplicate(String []arr) {
        // Only the first four entries are examined because n is fixed at 4; k counts the distinct
        // values kept, and the inner loop leaves j equal to i only when no earlier entry matched.
        int i,j,k=0;
        int n=4;
        for( i=0;i<n;i++){
            for(j=0;j<i;j++){
                if(arr[i].equals(arr[j])) {
                    break;
                }
            }
            if(j==i)
                arr[k++]=arr[i];
        }
        return Arrays.copyOf(arr, k);
    }

    // Fills answers from slot "from" on, each slot drawing again until its value is not among the
    // options before it.
    void drawNewOptions(ArrayList<String> values, int from) {
        // Each slot is redrawn until the list yields a value outside slots 0 to l-1, so the loop
        // ends only when the list holds at least four distinct trimmed values.
        for(int l=from; l<4; l++) {
            do {
                answers[l]=values.get(randomIndex()).trim();
            } while(Arrays.asList(answers).subList(0, l).contains(answers[l]));
        }
    }

    public String randomQuestion() {
        // Each of the four prompts is equally likely.
        Random rand=new Random();
        int index=rand.nextInt(questions.length);
        return questions[index];
    }

    /**
     * Returns a value from 0 to moviename.size()-1; an empty list makes nextInt throw
     * IllegalArgumentException.
     */
    public int randomIndex() {
        Random rand=new Random();
        return rand.nextInt(moviename.size());
    }

    @Override
    public void onBackPressed() {
        // Shows the interstitial only if it has finished loading, then leaves as usual; the report
        // dialog's Close also ends up here.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        super.onBackPressed();
    }
}
