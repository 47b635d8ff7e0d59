/*
 * Robolectric tests drive MainActivity through its package-visible fields and simulated clicks,
 * checking moves, scoring, the score display, end dialogs, mode and sound toggles, and the rate
 * prompt. The board is 49 cells in a 7-wide row-major grid, so a vertical step is 7 (10, 17, 24).
 * Colours are 0 to 5 and 7 marks an empty cell. Most tests start a real activity and then
 * overwrite the board, so every move has a known outcome. The rate tests seed the shared
 * preferences before starting an activity, because the activity reads its counter from there.
 */
package com.quanono.jumpingballs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.ui.dialog.GameEndDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Both arrays are indexed by colour, so BALLS[board[i]] is the plain ball and HANDS[board[i]]
     * is the hinted ball; their order must match the activity's colour numbering.
     */
    static final int[] BALLS = {R.drawable.red, R.drawable.blue, R.drawable.green,
            R.drawable.lightblue, R.drawable.pink, R.drawable.yellow};
    static final int[] HANDS = {R.drawable.redhand, R.drawable.bluehand, R.drawable.greenhand,
            R.drawable.lightbluehand, R.drawable.pinkhand, R.drawable.yellowhand};

    /**
     * Compares drawables by the resource id the Robolectric shadow recorded, since Drawable
     * instances can't be compared directly.
     */
    static int image(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * The score digits and the mode button show their image as a background, not as an ImageView
     * drawable, so they need this variant.
     */
    static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /**
     * setup() runs the lifecycle through resume, so the board is already dealt and the first hint
     * drawn.
     */
    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Colours 0 and 1 alternate, so all neighbours differ; the centre cell 24 is empty. */
    static MainActivity startOnAlternatingBoard() {
        MainActivity activity = start();
        // With an odd width of 7, cells i and i+1 in a row and cells i and i+7 in a column always
        // differ in parity.
        for (int i = 0; i < 49; i++) {
            activity.board[i] = i % 2;
        }
        // Cell 24 is row 3, column 3.
        activity.board[24] = 7;
        return activity;
    }

    /**
     * Clicks run in order, so a pair selects a ball and then its target.
     */
    static void tap(MainActivity activity, int... cells) {
        for (int cell : cells) {
            activity.tiles[cell].performClick();
        }
    }

    /**
     * A full alternating board gives 48 here: 49 cells less the empty centre.
     */
    static int balls(MainActivity activity) {
        int count = 0;
        for (int color : activity.board) {
            count += color == 7 ? 0 : 1;
        }
        return count;
    }

    /**
     * The same file the activity uses for its "counter" key.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("mysettings", Context.MODE_PRIVATE);
    }

    @Test
    public void startFillsBoardWithCentreEmptyAndFirstMoveLegal() {
        MainActivity activity = start();
        assertEquals(activity.findViewById(R.id.imageButton0), activity.tiles[0]);
        assertEquals(activity.findViewById(R.id.imageButton48), activity.tiles[48]);
        for (int i = 0; i < 49; i++) {
            if (i != 24) {
                assertTrue(activity.board[i] >= 0 && activity.board[i] <= 5);
            }
        }
        assertEquals(7, activity.board[24]);
        // Ball 22 can then jump the single ball 23 into the empty centre, which is the move the
        // deal guarantees.
        assertNotEquals(activity.board[22], activity.board[23]);
        // The hand image is the hint on the ball that can make that move.
        assertEquals(HANDS[activity.board[22]], image(activity.tiles[22]));
        assertEquals(R.drawable.white, image(activity.tiles[24]));
        assertEquals(0, activity.score);
    }

    @Test
    public void ballJumpsOverTwoBallsScoresThirtyAndPlaysSound() {
        MainActivity activity = startOnAlternatingBoard();
        // Cells 22 and 23 now both hold colour 0, and ball 21 holds colour 1, so 21 jumps a
        // two-ball run of one other colour.
        activity.board[23] = 0;
        tap(activity, 21, 24);
        assertEquals(1, activity.board[24]);
        assertEquals(BALLS[1], image(activity.tiles[24]));
        for (int cell = 21; cell < 24; cell++) {
            assertEquals(7, activity.board[cell]);
            assertEquals(R.drawable.white, image(activity.tiles[cell]));
        }
        // A single jumped ball scores 10 in the next test and two score 30 here, so the score
        // grows faster than the run length.
        assertEquals(30, activity.score);
        // Sound is on by default, so the jump plays the boom sample.
        assertTrue(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.boom));
    }

    @Test
    public void ballJumpsInEachDirection() {
        // ball, jumped cell; the target is 24: from the left, right, above and below.
        int[][] moves = {{22, 23}, {26, 25}, {10, 17}, {38, 31}};
        // Every ball here sits on an even cell, so it has colour 0, and every jumped cell is odd,
        // with colour 1.
        for (int[] move : moves) {
            MainActivity activity = startOnAlternatingBoard();
            tap(activity, move[0], 24);
            assertEquals(0, activity.board[24]);
            assertEquals(7, activity.board[move[0]]);
            assertEquals(7, activity.board[move[1]]);
            assertEquals(10, activity.score);
        }
    }

    @Test
    public void refusedMovesLeaveTheBoard() {
        // Target one cell away.
        MainActivity activity = startOnAlternatingBoard();
        // With 23 emptied, ball 22 has a target right next to it and no ball to jump.
        activity.board[23] = 7;
        int[] before = activity.board.clone();
        tap(activity, 22, 23);
        assertTrue(Arrays.equals(before, activity.board));
        // A run of mixed colours (22 and 23 differ).
        activity = startOnAlternatingBoard();
        before = activity.board.clone();
        // Ball 21 (colour 1) would jump 22 (colour 0) and 23 (colour 1).
        tap(activity, 21, 24);
        assertTrue(Arrays.equals(before, activity.board));
        // The first jumped ball has the moving ball's colour.
        activity = startOnAlternatingBoard();
        // Ball 22 and the jumped ball 23 are both colour 0.
        activity.board[23] = 0;
        before = activity.board.clone();
        tap(activity, 22, 24);
        assertTrue(Arrays.equals(before, activity.board));
        assertEquals(0, activity.score);
    }

    @Test
    public void firstMoveHintMarksTargetThenClears() {
        MainActivity activity = start();
        int color = activity.board[22];
        // Selecting the hinted ball swaps its hand image for the plain ball and marks its target.
        tap(activity, 22);
        assertEquals(BALLS[color], image(activity.tiles[22]));
        assertEquals(R.drawable.whitehand, image(activity.tiles[24]));
        // A tap on cell 0, which holds a ball and is not the marked target, clears the marker.
        tap(activity, 0);
        assertEquals(R.drawable.white, image(activity.tiles[24]));
    }

    @Test
    public void scoreShowsThreeDigitsAndCapsAt999() {
        MainActivity activity = start();
        // The display shows score / 10, so 2570 appears as 257. Any tile tap refreshes the digits,
        // even one that makes no move.
        activity.score = 2570;
        tap(activity, 0);
        assertEquals(R.drawable.c2, background(activity.hundredsImage));
        assertEquals(R.drawable.c5, background(activity.tensImage));
        assertEquals(R.drawable.c7, background(activity.onesImage));
        // 10000 / 10 = 1000, which does not fit three digits and is shown as 999.
        activity.score = 10000;
        tap(activity, 0);
        assertEquals(R.drawable.c9, background(activity.hundredsImage));
        assertEquals(R.drawable.c9, background(activity.tensImage));
        assertEquals(R.drawable.c9, background(activity.onesImage));
    }

    @Test
    public void lastBallTriplesScoreAndShowsClosableDialog() {
        MainActivity activity = start();
        // Only balls 0 (colour 0) and 1 (colour 1) remain, so 0 jumps 1 into 2 and leaves a single
        // ball.
        Arrays.fill(activity.board, 7);
        activity.board[0] = 0;
        activity.board[1] = 1;
        tap(activity, 0, 2);
        // The jump scores 10, and the one-ball end triples it to 30.
        assertEquals(30, activity.score);
        GameEndDialog dialog = (GameEndDialog) ShadowDialog.getLatestDialog();
        assertSame(activity.secondDialog, dialog);
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.one_ball_left),
                ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        // Closing works only because MainActivity attaches the dismiss listener to this button.
        dialog.closeButton.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void boardWithNoMoveShowsGameOverDialog() {
        MainActivity activity = start();
        Arrays.fill(activity.board, 7);
        // Cells 0 and 10 hold the same colour and are not in line, so no ball has another ball to
        // jump.
        activity.board[0] = 0;
        activity.board[10] = 0;
        // Any tap checks the end condition; selecting cell 0 is enough to bring up the game-over
        // dialog.
        tap(activity, 0);
        assertSame(activity.firstDialog, ShadowDialog.getLatestDialog());
        assertTrue(activity.firstDialog.isShowing());
        assertEquals(activity.getString(R.string.game_over),
                ((TextView) activity.firstDialog.findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void newGameDealsNewBoardWithHint() {
        MainActivity activity = startOnAlternatingBoard();
        // A move changes the board first, so the new deal can be told apart from it.
        tap(activity, 22, 24);
        int[] before = activity.board.clone();
        activity.findViewById(R.id.button).performClick();
        // A fresh random deal could match the old board only by a negligible chance.
        assertFalse(Arrays.equals(before, activity.board));
        assertEquals(7, activity.board[24]);
        assertEquals(0, activity.score);
        assertEquals(HANDS[activity.board[22]], image(activity.tiles[22]));
    }

    @Test
    public void modeButtonDealsNewBoardAndTogglesHardMode() {
        MainActivity activity = startOnAlternatingBoard();
        tap(activity, 22, 24);
        // Each click flips the mode and also deals a new board with the score reset.
        activity.findViewById(R.id.button2).performClick();
        assertTrue(activity.hardMode);
        assertEquals(0, activity.score);
        assertEquals(7, activity.board[24]);
        assertEquals(R.drawable.mode2, background(activity.modeButton));
        activity.findViewById(R.id.button2).performClick();
        assertFalse(activity.hardMode);
        assertEquals(R.drawable.mode1, background(activity.modeButton));
    }

    @Test
    public void hardModeTakesBackSingleJumpAndDropsABall() {
        MainActivity activity = startOnAlternatingBoard();
        // Hard mode is set directly, so the board keeps its alternating layout.
        activity.hardMode = true;
        tap(activity, 22, 24);
        assertEquals(0, activity.score);
        // 48 balls less the jumped one is 47, and the ball dropped back in makes 48. The 10 points
        // are taken back as well.
        assertEquals(48, balls(activity));
        // A jump over two balls keeps its 30 and drops nothing.
        activity = startOnAlternatingBoard();
        activity.hardMode = true;
        activity.board[23] = 0;
        tap(activity, 21, 24);
        assertEquals(30, activity.score);
        // 48 less the two jumped balls is 46.
        assertEquals(46, balls(activity));
    }

    @Test
    public void soundButtonTogglesAndSilencesJumps() {
        MainActivity activity = startOnAlternatingBoard();
        // Muting changes only the sound icon and playback; the next test lines show scoring still
        // works.
        activity.soundButton.performClick();
        assertEquals(R.drawable.soundoff, image(activity.soundButton));
        tap(activity, 22, 24);
        assertEquals(10, activity.score);
        assertFalse(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.boom));
        activity.soundButton.performClick();
        assertEquals(R.drawable.soundon, image(activity.soundButton));
    }

    @Test
    public void fifthPauseLeadsToRateDialog() {
        // commit() writes synchronously, so the activity built next reads 4.
        prefs().edit().putInt("counter", 4).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Each pause adds one to the stored counter.
        controller.pause();
        assertEquals(5, prefs().getInt("counter", 0));
        // The dialog appears only in the next activity that starts with the counter at 5, not in
        // the one that was paused.
        start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Ratethisapp),
                shadowOf(dialog).getTitle().toString());
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void rateDialogChoicesStoreCounterOrOpenStore() {
        // The counter each item leaves behind: item 0 stores 6, item 1 resets it to 0, and item 2
        // leaves 5 and opens the store page.
        int[] stored = {6, 0, 5};
        for (int choice = 0; choice < 3; choice++) {
            // The counter is reseeded on every pass because items 0 and 1 overwrite it.
            prefs().edit().putInt("counter", 5).commit();
            MainActivity activity = start();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
            assertEquals(stored[choice], prefs().getInt("counter", -1));
            // Only the store choice starts an activity, whose intent data is the store page of
            // this app's package.
            if (choice == 2) {
                assertEquals("market://details?id=com.quanono.jumpingballs",
                        shadowOf(activity).getNextStartedActivity().getDataString());
            } else {
                assertNull(shadowOf(activity).getNextStartedActivity());
            }
        }
    }
}
