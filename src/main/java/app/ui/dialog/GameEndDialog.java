/*
 * Builds the end-of-game dialog from the dialog_game_end layout, picks its message from the index,
 * and exposes the close button so the caller can wire it up.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.quanono.jumpingballs.R;

/**
 * Shown by MainActivity when the game ends. Index 1: no row or column can move. Index 2: one ball
 * is left and the score is tripled. The caller attaches the dismiss listener to closeButton.
 */
public class GameEndDialog extends Dialog {
    public Button closeButton;

    public GameEndDialog(Context context, int index) {
        super(context);
        setContentView(R.layout.dialog_game_end);
        ((TextView) findViewById(R.id.message)).setText(index == 2 ? R.string.one_ball_left : R.string.game_over);
        closeButton = findViewById(R.id.closeButton);
    }
}
