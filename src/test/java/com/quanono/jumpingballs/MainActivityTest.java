package com.quanono.jumpingballs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final int[] HANDS = {R.drawable.redhand, R.drawable.bluehand, R.drawable.greenhand,
            R.drawable.lightbluehand, R.drawable.pinkhand, R.drawable.yellowhand};

    static int image(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startFillsBoardWithCentreEmptyAndFirstMoveLegal() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(49, activity.tiles.length);
        assertEquals(activity.findViewById(R.id.imageButton0), activity.tiles[0]);
        assertEquals(activity.findViewById(R.id.imageButton48), activity.tiles[48]);
        for (int i = 0; i < 49; i++) {
            if (i != 24) {
                assertTrue(activity.board[i] >= 0 && activity.board[i] <= 5);
            }
        }
        assertEquals(7, activity.board[24]);
        assertNotEquals(activity.board[22], activity.board[23]);
        assertEquals(HANDS[activity.board[22]], image(activity.tiles[22]));
        assertEquals(R.drawable.white, image(activity.tiles[24]));
        assertEquals(0, activity.score);
    }
}
