/*
 * Robolectric tests that drive the app as a user would. launch starts the menu from the package's
 * launch intent, tap clicks a view, and follow builds whatever activity the click asked to start,
 * so every screen is reached through the intents the app itself sends. Quiz tests work out the
 * right answer from movies.txt through rightAnswer, the wallpaper and puzzle tests go through the
 * grid, and shownPixel waits on Glide. forgetGlide runs after every test.
 */
package com.drarofen.movies.videos.songs.ambareeshmovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.manager.RequestManagerRetriever;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Glide, and the request manager that application-context loads go through, are one per
     * process. A load still running when a test ends posts its result to a main looper that is
     * then reset, so a later request that joins that load would never finish: start each test
     * with a new Glide.
     */
    @After
    public void forgetGlide() throws Exception {
        // tearDown is private and static, so it is found by reflection and invoked with a null
        // receiver.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        Field applicationManager = RequestManagerRetriever.class.getDeclaredField("applicationManager");
        applicationManager.setAccessible(true);
        // Clearing the cached application manager makes the retriever build a new one on the next
        // application-context load, tied to the new Glide.
        applicationManager.set(RequestManagerRetriever.get(), null);
    }

    /** Starts the launcher activity as the launcher does; the README's start command runs this. */
    static MainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails if the manifest's launcher entry is not MainActivity.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Taps a view, then starts the activity that the tap asked for. */
    static <T extends Activity> T tap(Activity from, int view, Class<T> next) {
        from.findViewById(view).performClick();
        return follow(from, next);
    }

    static <T extends Activity> T follow(Activity from, Class<T> next) {
        // Takes the next intent recorded for this activity; if nothing was started it is null, and
        // the next line throws a NullPointerException that fails the test.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        // setup() takes the new activity through create, start and resume, as if the system had
        // started it.
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    static String text(Activity activity, int view) {
        return ((TextView) activity.findViewById(view)).getText().toString();
    }

    /** Waits for Glide to put the image into the view, and returns its centre pixel. */
    static int shownPixel(ImageView view) throws InterruptedException {
        // Polls at most 500 times with 10 ms sleeps, about five seconds, idling the main looper
        // each time so that Glide's results posted there get delivered.
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Drawable drawable = view.getDrawable();
        // crossFade makes Glide show a TransitionDrawable, and the loaded image is its second
        // layer.
        if (drawable instanceof TransitionDrawable) {
            drawable = ((TransitionDrawable) drawable).getDrawable(1);
        }
        assertTrue("no image loaded", drawable instanceof GlideBitmapDrawable);
        Bitmap bitmap = ((GlideBitmapDrawable) drawable).getBitmap();
        // For a 100 x 100 bitmap this reads the pixel at (50, 50).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void launcherOpensEveryScreen() {
        MainActivity menu = launch();
        // Every tap starts from the same menu and consumes only the intent that its own click
        // started.
        assertNotNull(tap(menu, R.id.quiz, QuizQuestions.class));
        WallpaperGridMenu wallpapers = tap(menu, R.id.wallpapers, WallpaperGridMenu.class);
        assertEquals("Wall Papers", wallpapers.getIntent().getStringExtra("name"));
        WallpaperGridMenu puzzles = tap(menu, R.id.puzzle, WallpaperGridMenu.class);
        assertEquals("Puzzle", puzzles.getIntent().getStringExtra("name"));
    }

    /** The row of the data file that the question asks about, and the field that answers it. */
    static String rightAnswer(QuizQuestions quiz) {
        String question = text(quiz, R.id.question);
        List<String> types = Arrays.asList(quiz.questions);
        for (String row : new VisionUtility().fileRead("movies.txt", quiz)) {
            String[] fields = row.split(",");
            for (String type : types) {
                if (question.equals(type + " " + fields[0] + " Movie")) {
                    // Field order: name, release date, director, producer, heroine.
                    int field = new int[] {2, 3, 4, 1}[types.indexOf(type)];
                    // A question reads "<type> <name> Movie", where type is one of quiz.questions
                    // and name is the row's first field. The type's index picks the answer field:
                    // index 0 gives field 2, the director, and index 3 gives field 1, the release
                    // date. trim removes any spaces left around a comma.
                    return fields[field].trim();
                }
            }
        }
        throw new AssertionError("no movie of the data in: " + question);
    }

    static final int[] OPTIONS = {R.id.optionA, R.id.optionB, R.id.optionC, R.id.optionD};

    static RadioButton option(QuizQuestions quiz, boolean right) {
        String answer = rightAnswer(quiz);
        for (int id : OPTIONS) {
            RadioButton option = quiz.findViewById(id);
            // With right true this returns the first option showing the answer, with right false
            // the first that does not; it returns null if none matches.
            if (option.getText().toString().equals(answer) == right) {
                return option;
            }
        }
        return null;
    }

    static QuizQuestions next(QuizQuestions quiz) {
        quiz.findViewById(R.id.nextquestion).performClick();
        // Next finishes the current quiz screen and starts a new QuizQuestions for the following
        // question, which follow then builds.
        assertTrue(quiz.isFinishing());
        return follow(quiz, QuizQuestions.class);
    }

    static AlertDialog report(QuizQuestions quiz, int button) {
        quiz.findViewById(button).performClick();
        // This takes the latest dialog shown anywhere, so it must run right after the click.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("Report", title.getText().toString());
        return dialog;
    }

    static void assertReport(AlertDialog dialog, int right, int wrong, int none) {
        assertEquals("" + right, ((TextView) dialog.findViewById(R.id.corect2)).getText().toString());
        assertEquals("" + wrong, ((TextView) dialog.findViewById(R.id.wrong2)).getText().toString());
        assertEquals("" + none, ((TextView) dialog.findViewById(R.id.notanswer2)).getText().toString());
        // The score line pads with seven spaces and counts against a fixed 25 questions.
        assertEquals("Total Score       " + right + " / 25",
                ((TextView) dialog.findViewById(R.id.totalscore)).getText().toString());
    }

    @Test
    public void quizShowsAQuestionOfTheData() throws Exception {
        QuizQuestions quiz = tap(launch(), R.id.quiz, QuizQuestions.class);
        assertEquals("1 of 25", text(quiz, R.id.questioncount));
        assertEquals("0", text(quiz, R.id.bottomscore));
        assertEquals(rightAnswer(quiz), quiz.corectanswer);
        assertNotNull(option(quiz, true));
        // Only waits for the poster to load; it fails if no image arrives.
        shownPixel((ImageView) quiz.findViewById(R.id.movieposter));
        // A random pick may repeat a value: each question still offers four different options.
        for (int i = 0; i < 10; i++, quiz = next(quiz)) {
            Set<String> options = new HashSet<>();
            for (int id : OPTIONS) {
                options.add(text(quiz, id));
            }
            // Each pass moves on without answering. Four distinct strings mean no option repeats
            // another, even when random picks collide.
            assertEquals(4, options.size());
        }
    }

    @Test
    public void answersAreGradedAndNextGoesOn() {
        QuizQuestions quiz = tap(launch(), R.id.quiz, QuizQuestions.class);
        option(quiz, true).setChecked(true);
        quiz = next(quiz);
        assertEquals("Correct! Answer", ShadowToast.getTextOfLatestToast());
        assertEquals("2 of 25", text(quiz, R.id.questioncount));
        assertEquals("1", text(quiz, R.id.bottomscore));

        option(quiz, false).setChecked(true);
        quiz = next(quiz);
        assertEquals("Wrong Answer!..", ShadowToast.getTextOfLatestToast());
        // The counters are read as static fields of QuizQuestions, so they span the separate
        // activity instances.
        assertEquals(1, QuizQuestions.wronganswer);
        // The unanswered count is compared with its value just before the click, not with a fixed
        // number.
        int notanswered = QuizQuestions.notanswered;
        quiz = next(quiz);
        assertEquals(notanswered + 1, QuizQuestions.notanswered);
        // An unanswered question leaves the score at 1.
        assertEquals(1, QuizQuestions.score);
    }

    @Test
    public void reportAfterQuestion25OrOnQuitAndANewQuizStartsAt0() {
        MainActivity menu = launch();
        QuizQuestions quiz = tap(menu, R.id.quiz, QuizQuestions.class);
        option(quiz, true).setChecked(true);
        // Question 1 is answered right and the next 23 are skipped, so the loop ends on question
        // 25.
        for (int i = 1; i < 25; i++) {
            quiz = next(quiz);
        }
        assertEquals("25 of 25", text(quiz, R.id.questioncount));
        AlertDialog dialog = report(quiz, R.id.nextquestion);
        // Tapping next on question 25 skips it too, so the report shows 1 right, 0 wrong and 24
        // unanswered.
        assertReport(dialog, 1, 0, 24);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the work that the dialog's button posted to the main looper before the
        // finishing check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(quiz.isFinishing());

        quiz = tap(menu, R.id.quiz, QuizQuestions.class);
        // The test expects a new quiz from the same menu to start from zero counts, and its quit
        // button to report all zeros.
        assertEquals("0", text(quiz, R.id.bottomscore));
        assertReport(report(quiz, R.id.buttonquit), 0, 0, 0);
    }

    @Test
    public void assetLinesAreReadAndAMissingAssetGivesNone() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> lines = new VisionUtility().fileRead("movies.txt", app);
        // The test data holds five rows, and the first row names "Blue Hills".
        assertEquals(5, lines.size());
        assertEquals("Blue Hills", lines.get(0).split(",")[0]);
        // A missing asset gives an empty list, not an exception.
        assertTrue(new VisionUtility().fileRead("missing.txt", app).isEmpty());
    }

    /**
     * NATIVE graphics mode makes decoded bitmaps hold real pixels, so the colour check can work.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wallpaperGridOpensAnImageFullScreen() throws Exception {
        WallpaperGridMenu grid = tap(launch(), R.id.wallpapers, WallpaperGridMenu.class);
        Toolbar toolbar = grid.findViewById(R.id.toolbar);
        assertEquals(grid.getString(R.string.wallpapertitle), toolbar.getTitle().toString());
        GridView images = grid.findViewById(R.id.grid);
        assertEquals(4, images.getAdapter().getCount());

        // Clicks position 1 with id 1; the view argument may be null here.
        images.performItemClick(null, 1, 1);
        FullScreenImage full = follow(grid, FullScreenImage.class);
        assertEquals(1, full.getIntent().getIntExtra("position", -1));
        ViewGroup content = full.findViewById(android.R.id.content);
        // The second image is a teal (#00838F) square; Glide decodes to RGB 565, which rounds it.
        int pixel = shownPixel((ImageView) content.getChildAt(0));
        // The tolerance of 8 covers RGB 565 rounding; for example, blue 0x8F kept in 5 bits comes
        // back near 0x8C.
        assertEquals(0x00, Color.red(pixel), 8);
        assertEquals(0x83, Color.green(pixel), 8);
        assertEquals(0x8F, Color.blue(pixel), 8);

        // The test expects the toolbar's home item to finish the grid.
        shadowOf(grid).clickMenuItem(android.R.id.home);
        assertTrue(grid.isFinishing());
    }

    @Test
    public void puzzleIsShuffledAndSolvedBySwappingTiles() {
        WallpaperGridMenu grid = tap(launch(), R.id.puzzle, WallpaperGridMenu.class);
        Toolbar toolbar = grid.findViewById(R.id.toolbar);
        assertEquals(grid.getString(R.string.puzzletitle), toolbar.getTitle().toString());
        ((GridView) grid.findViewById(R.id.grid)).performItemClick(null, 2, 2);
        ActorPuzzle puzzle = follow(grid, ActorPuzzle.class);
        assertEquals(2, puzzle.getIntent().getIntExtra("position", -1));
        // Checks that the shuffle in onCreate left the board unsolved.
        assertFalse(puzzle.solved());

        for (int cell = 0; cell < puzzle.order.length; cell++) {
            // holder is the cell now showing tile number cell. Every lower cell is already solved,
            // so holder is always greater than cell.
            int holder = Arrays.asList(puzzle.order).indexOf(cell);
            if (holder != cell) {
                // No swap before the last one may report the puzzle as solved.
                assertFalse("Puzzle solved!".equals(ShadowToast.getTextOfLatestToast()));
                // Selecting cell and then holder swaps tile cell into place: with order starting
                // 1, 0, cell 0 has holder 1, and one swap gives 0, 1.
                puzzle.cells[cell].performClick();
                puzzle.cells[holder].performClick();
            }
        }
        // At most eight swaps solve the nine cells, and the last swap shows the toast.
        assertEquals("Puzzle solved!", ShadowToast.getTextOfLatestToast());
    }
}
