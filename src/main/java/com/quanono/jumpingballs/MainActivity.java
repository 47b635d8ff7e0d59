/*
 * Runs a tile-jumping puzzle on a 7×7 grid, where board[] holds each cell's colour and tiles[]
 * holds the matching image button, both indexed row*7+column. Every tap goes through onClick1. It
 * sets row and column and passes the cell to selectBall, which either selects a ball or completes
 * a jump. Then onClick1 runs checkGameEnd and redraws the three-digit score. A jump carries the
 * selected ball across a straight run of same-coloured balls of a different colour into an empty
 * cell, clears the cells it left, and scores more for longer runs. reset_board deals each game and
 * plants a first-move hint, and a pause counter kept in shared preferences decides when a rating
 * prompt appears at launch.
 */
package com.quanono.jumpingballs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.ui.dialog.GameEndDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Random;

public class MainActivity extends Activity {
    /**
     * Filled by reset_board from the views named imageButton0 to imageButton48, so every index
     * here matches the same index in board[].
     */
    public ImageButton[] tiles = new ImageButton[49];
    public boolean soundEnabled = true;
    public SoundPool soundPool;
    public int soundId = 1;
    /**
     * Only recomputed once checkGameEnd finds no moves left; a count of 48 out of 49 cells means a
     * single ball remains.
     */
    public int emptyCellCount = 0;
    public Random random = new Random();
    // colors 0..5, 7 marks an empty cell
    public int[] board = new int[49];
    /**
     * Scratch list for the hard-mode refill in selectBall; only the first emptyCount entries
     * written by the current call are meaningful.
     */
    public int[] emptyIndexes = new int[49];
    /**
     * True from a tap on a ball until a jump succeeds; a tap on an empty cell that is not a legal
     * target leaves the selection in place.
     */
    public boolean ballSelected = false;
    /**
     * Working flag of the legality check in selectBall; it is set before each read, so a stale
     * value never decides a move.
     */
    public boolean moveAllowed = false;
    public int score = 0;
    /**
     * Score at the start of the current selectBall call, so the hard-mode rule can measure what
     * one jump alone earned.
     */
    public int lastScore = 0;
    public ImageButton soundButton;
    public boolean hardMode = false;
    public Button modeButton;
    public SharedPreferences prefs;
    public GameEndDialog firstDialog;
    public GameEndDialog secondDialog;
    /**
     * In-memory copy of the "counter" preference, which counts pauses and times the rating prompt.
     */
    public int pauseCount;
    public int dialogIndex;
    /**
     * Grid position of the tapped cell; onClick1 must set column and row before calling
     * selectBall, which reads them instead of deriving them from the index.
     */
    public int column;
    public int row;
    /**
     * Score shown divided by 10, zero-padded so at least three digit characters exist; the three
     * chars below are its last three.
     */
    public String scoreText;
    public char onesDigit;
    public char tensDigit;
    public char hundredsDigit;
    public ImageView hundredsImage;
    public ImageView tensImage;
    public ImageView onesImage;
    /**
     * Origin cell of the next jump, kept until a jump succeeds or another ball is tapped.
     */
    public int selectedIndex;
    public int selectedColumn;
    public int selectedRow;
    /**
     * Taps since the last reset, counted only to step the first-move hint in onClick1.
     */
    public int clickCount;
    /**
     * Opens the end dialog built with index 1, which checkGameEnd uses when no move is left and
     * more than one ball remains; its close button only dismisses it and leaves the board as it
     * is.
     */
    public void show_dialog() {
        dialogIndex = 1;
        firstDialog = new GameEndDialog(this, dialogIndex);
        firstDialog.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstDialog.dismiss();
            }
        });

        firstDialog.show();
    }


    /**
     * Same as show_dialog but built with index 2, used when exactly one ball remains; checkGameEnd
     * has already tripled the score before calling this.
     */
    public void show_dialog2() {
        dialogIndex = 2;
        secondDialog = new GameEndDialog(this, dialogIndex);

        secondDialog.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondDialog.dismiss();
            }
        });

        secondDialog.show();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets up a full-screen window without a title bar, loads the jump sound, binds the score
        // digits and buttons, may show the rating prompt, requests the banner ad and deals the
        // first board. The digit ImageViews must be bound before reset_board runs, because it
        // resets their images.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags
                (WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // A pool with a single stream, so at most one jump sound plays at a time.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundPool.load(this, R.raw.boom,1);
        hundredsImage = findViewById(R.id.imageView2);
        tensImage = findViewById(R.id.imageView3);
        onesImage = findViewById(R.id.imageView4);
        soundButton = findViewById(R.id.imageButton);
        modeButton = findViewById(R.id.button2);
        prefs = getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        pauseCount = prefs.getInt("counter", 0);
        // The trigger is exactly 5. onPause raises the counter by one each time, and the prompt's
        // choices set it to 0 or 6, so it fires again only after "remind later".
        if(pauseCount == 5) {
            show_rate_dialog();
        }

        AdView adView = this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template")
                .build();
        adView.loadAd(adRequest);

        reset_board();
    }
    /**
     * Non-cancelable list dialog, so the back key cannot dismiss it and the user must pick one
     * item; the item position i decides what happens to the stored counter.
     */
    public void show_rate_dialog() {
        final CharSequence[] items = {getString(R.string.Nothanks), getString(R.string.Remindlater), getString(R.string.Ratenow)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.Ratethisapp);
        builder.setItems(items,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Rate now opens the store page through a market: URI and leaves the counter at 5;
                // the pause caused by leaving the activity then raises it to 6.
                if(i == 2) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=com.quanono.jumpingballs"));
                    startActivity(intent);
                }
                // No thanks: 6 is past the trigger, and onPause only raises the counter, so the
                // ==5 check in onCreate is not met again.
                if(i == 0) {
                    pauseCount = 6;
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putInt("counter", pauseCount);
                    edit.apply();

                }
                // Remind later: restarting at 0 means the prompt comes back after five more
                // pauses.
                if(i == 1){
                    pauseCount = 0;
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putInt("counter", pauseCount);
                    edit.apply();
                }
            }

        });
        builder.setCancelable(false);
        builder.create().show();

    }

    /**
     * Handles one tap on cell index. Tapping a ball selects it. Tapping an empty cell while a ball
     * is selected tries a jump along the same column or row to a target at least two cells away.
     * The origin's neighbour must hold a ball of a different colour, and every cell from that
     * neighbour up to the one before the target must share one colour. On success the ball lands
     * on the target, the origin and jumped cells become empty, the sound plays and the selection
     * ends.
     */
    public void selectBall(int index) {
        // Snapshot taken before any scoring, so the hard-mode check at the end sees only this
        // call's gain.
        lastScore = score;
    	if ((board[index] == 7) & ballSelected) {
            // A distance of 1 is rejected because there would be nothing to jump. This branch and
            // the row branch below cannot both match, since that would be the origin cell itself.
            if ((column == selectedColumn) & (Math.abs(row - selectedRow) > 1)) {
                if (row > selectedRow) {
                    if (board[selectedIndex] != board[selectedIndex+7]) {
                        moveAllowed = true;
                        // An empty neighbour means there is no ball to jump over.
                        if (board[selectedIndex+7] == 7) {
                            moveAllowed = false;
                        }
                        // Compares each adjacent pair strictly between origin and target, so any
                        // colour change in the run blocks the move. Example: origin 3 and target
                        // 31 check the pairs (10,17) and (17,24).
                        for (int i = selectedIndex+7; i < index-7; i+=7) {
                            if (board[i] != board[i+7]) {
                                moveAllowed = false;
                            }
                        }
                        if (moveAllowed) {
                            ballSelected = false;
                            // The target is painted and filled before the origin is cleared,
                            // because board[selectedIndex] must still hold the moving colour here.
                            setTileColor(index,board[selectedIndex]);
                            board[index] = board[selectedIndex];
                            playSound();
                            // Clears the origin through the last jumped ball, and the i-th cleared
                            // cell adds i*10, so jumping n balls earns 10*n*(n+1)/2. Example:
                            // origin 3 to target 31 clears 3, 10, 17 and 24 for 0+10+20+30 = 60.
                            for (int j = selectedIndex,  i = 0; j < index; i++, j += 7) {
                                tiles[j].setImageResource(R.drawable.white);
                                score = score + i*10;
                                board[j] = 7;
                            }
                        }
                    }

                } else {
                    // Target above the origin: mirror of the downward case, walking in steps of
                    // -7.
                    if (board[selectedIndex] != board[selectedIndex-7]) {
                        moveAllowed = true;
                        if (board[selectedIndex-7] == 7) {
                            moveAllowed = false;
                        }
                        for (int i = selectedIndex-7; i > index+7; i-=7) {
                            if (board[i] != board[i-7]) {
                                moveAllowed = false;
                            }
                        }
                        if (moveAllowed) {
                            ballSelected = false;
                            setTileColor(index,board[selectedIndex]);
                            board[index] = board[selectedIndex];
                            playSound();
                            for (int j = selectedIndex,  i = 0; j > index; i++,j-=7) {
                                tiles[j].setImageResource(R.drawable.white);
                                score = score + i*10;
                                board[j] = 7;
                            }
                        }
                    }
                }
            }
            // Horizontal jumps use the same rules along the row in steps of ±1. The equal-row test
            // keeps the index walk from wrapping into another row.
            if ((row == selectedRow) & (Math.abs(column - selectedColumn) > 1)) {
                if (column > selectedColumn) {
                    if (board[selectedIndex] != board[selectedIndex+1]) {
                        moveAllowed = true;
                        if (board[selectedIndex+1] == 7) {
                            moveAllowed = false;
                        }
                        for (int i = selectedIndex+1; i < index-1; i++) {
                            if (board[i] != board[i+1]) {
                                moveAllowed = false;
                            }
                        }
                        if (moveAllowed) {
                            ballSelected = false;
                            setTileColor(index,board[selectedIndex]);
                            board[index] = board[selectedIndex];
                            playSound();
                            for (int j = selectedIndex,  i = 0; j < index; j++, i++) {
                                tiles[j].setImageResource(R.drawable.white);
                                score = score + i*10;
                                board[j] = 7;
                            }
                        }
                    }
                } else {
                    if (board[selectedIndex] != board[selectedIndex-1]) {
                        moveAllowed = true;
                        if (board[selectedIndex-1] == 7) {
                            moveAllowed = false;
                        }
                        for (int i = selectedIndex-1; i > index+1; i--) {
                            if (board[i] != board[i-1]) {
                                moveAllowed = false;
                            }
                        }
                        if (moveAllowed) {
                            ballSelected = false;
                            setTileColor(index,board[selectedIndex]);
                            board[index] = board[selectedIndex];
                            playSound();
                            for (int j = selectedIndex,  i = 0; j > index; j--,i++) {
                                tiles[j].setImageResource(R.drawable.white);
                                score = score + i*10;
                                board[j] = 7;
                            }
                        }
                    }
                }
            }
            // Hard mode: a gain of exactly 10 means exactly one ball was jumped. That gain is
            // taken back, and a random empty cell gets a new random ball, while longer jumps keep
            // their score. Such a jump leaves at least two empty cells, so nextInt gets a positive
            // bound.
            if (((score - lastScore) == 10) && hardMode) {
                int emptyCount = 0;
                for (int i = 0; i < board.length; i++) {
                    if (board[i] == 7) {
                        emptyIndexes[emptyCount] = i;
                        emptyCount++;
                    }
                }

                int randomPos = emptyIndexes[random.nextInt(emptyCount)];
                board[randomPos] = random.nextInt(6);
                setTileColor(randomPos, board[randomPos]);
                score = score - 10;
            }

        } else if (board[index] != 7) {
            ballSelected = true;
            selectedIndex = index;
            selectedColumn = column;
            selectedRow = row;
        }
    }

    /**
     * Shows the plain image for colours 0 to 5. Any other value, including the empty marker 7,
     * leaves the tile unchanged, which is why cleared cells are set to white separately.
     */
    public void setTileColor(int index, int color) {
        switch (color) {
            case 0:
                tiles[index].setImageResource(R.drawable.red);
                break;
            case 1:
                tiles[index].setImageResource(R.drawable.blue);
                break;
            case 2:
                tiles[index].setImageResource(R.drawable.green);
                break;
            case 3:
                tiles[index].setImageResource(R.drawable.lightblue);
                break;
            case 4:
                tiles[index].setImageResource(R.drawable.pink);
                break;
            case 5:
                tiles[index].setImageResource(R.drawable.yellow);
                break;
        }
    }

    /**
     * Plays the loaded sample at full volume on both channels with priority 1, no loop and rate 2
     * (double speed); nothing plays while sound is toggled off.
     */
    public void playSound() {
        if (soundEnabled) {
            soundPool.play(soundId, 1f, 1f, 1, 0, 2f);
        }
    }

    // The game ends when no row or column still has both an empty cell and two differing neighbours
    public void checkGameEnd() {
        // Each of the 14 scans below covers the six adjacent pairs of one row or column. empty is
        // set by any pair touching an empty cell, and connected by any pair of two differing
        // balls, which need not be the same pair. Once both are set, the line counts as still
        // playable. Every scan runs even after gameEnd is already false.
        boolean gameEnd = true;
    	boolean connected1 = false;
    	boolean empty1 = false;
    	// Row 0 checks pairs (0,1) through (5,6); the next six loops start at 7, 14, 21, 28, 35
    	// and 42 for rows 1 to 6.
    	for (int i = 0; i < 6; i++) {
    		if (board[i] == 7 || board[i+1] == 7) {
    			empty1 = true;
    		}
    		if (board[i] != 7 && board[i+1] != 7) {
    			if (board[i] != board[i+1]) {
    				connected1 = true;
    			}
    		}
    		if ((empty1 == true) && (connected1 == true)) {
    			gameEnd = false;
    			break;
    		}
    	}
        boolean connected2 = false;
    	boolean empty2 = false;
    	for (int i = 7; i < 13; i++) {
    		if (board[i] == 7 || board[i+1] == 7) {
    			empty2 = true;
    		}
    		if (board[i] != 7 && board[i+1] != 7) {
    			if (board[i] != board[i+1]) {
    				connected2 = true;
    			}
    		}
    		if ((empty2 == true) && (connected2 == true)) {
    			gameEnd = false;
    			break;
    		}
    	}
    	boolean connected3 = false;
    	boolean empty3 = false;
    	for (int i = 14; i < 20; i++) {
    		if (board[i] == 7 || board[i+1] == 7) {
    			empty3 = true;
    		}
    		if (board[i] != 7 && board[i+1] != 7) {
    			if (board[i] != board[i+1]) {
    				connected3 = true;
    			}
    		}
    		if ((empty3 == true) && (connected3 == true)) {
    			gameEnd = false;
    			break;
    		}
    	}
    	
    	boolean connected4 = false;
    	boolean empty4 = false;
    	for (int i = 21; i < 27; i++) {
    		if (board[i] == 7 || board[i+1] == 7) {
    			empty4 = true;
    		}
    		if (board[i] != 7 && board[i+1] != 7) {
    			if (board[i] != board[i+1]) {
    				connected4 = true;
    			}
    		}
    		if ((empty4 == true) && (connected4 == true)) {
    			gameEnd = false;
    			break;
    		}
    	}
    	
    	boolean connected5 = false;
    	boolean empty5 = false;
    	for (int i = 28; i < 34; i++) {
    		if (board[i] == 7 || board[i+1] == 7) {
    			empty5 = true;
    		}
    		if (board[i] != 7 && board[i+1] != 7) {
    			if (board[i] != board[i+1]) {
    				connected5 = true;
    			}
    		}
    		if ((empty5 == true) && (connected5 == true)) {
    			gameEnd = false;
    			break;
    		}
    	}
    	boolean connected6 = false;
    	boolean empty6 = false;
    	for (int i = 35; i < 41; i++) {
    		if (board[i] == 7 || board[i+1] == 7) {
    			empty6 = true;
    		}
    		if (board[i] != 7 && board[i+1] != 7) {
    			if (board[i] != board[i+1]) {
    				connected6 = true;
    			}
    		}
    		if ((empty6 == true) && (connected6 == true)) {
    			gameEnd = false;
    			break;
    		}
    	}
    	
    	boolean connected7 = false;
    	boolean empty7 = false;
    	for (int i = 42; i < 48; i++) {
    		if (board[i] == 7 || board[i+1] == 7) {
    			empty7 = true;
    		}
    		if (board[i] != 7 && board[i+1] != 7) {
    			if (board[i] != board[i+1]) {
    				connected7 = true;
    			}
    		}
    		if ((empty7 == true) && (connected7 == true)) {
    			gameEnd = false;
    			break;
    		}
    	}
    	
    	boolean connected8 = false;
    	boolean empty8 = false;
    	// Column 0 checks pairs (0,7) through (35,42); the following loops shift the start by 1
    	// for columns 1 to 6.
    	for (int i = 0; i < 42; i+=7) {
    		if (board[i] == 7 || board[i+7] == 7) {
    			empty8 = true;
    		}
    		if (board[i] != 7 && board[i+7] != 7) {
    			if (board[i] != board[i+7]) {
    				connected8 = true;
    			}
    		}
    		if ((empty8 == true) && (connected8 == true)) {
    			gameEnd = false;
    			break;
    		}
    	}
    	
    	boolean connected9 = false;
    	boolean empty9 = false;
    	for (int i = 1; i < 43; i+=7) {
    		if (board[i] == 7 || board[i+7] == 7) {
    			empty9 = true;
    		}
    		if (board[i] != 7 && board[i+7] != 7) {
    			if (board[i] != board[i+7]) {
    				connected9 = true;
    			}
    		}
    		if ((empty9 == true) && (connected9 == true)) {
    			gameEnd = false;
    			break;
    		}
    	}
    	
    	boolean connected10 = false;
    	boolean empty10 = false;
    	for (int i = 2; i < 44; i+=7) {
    		if (board[i] == 7 || board[i+7] == 7) {
    			empty10 = true;
    		}
    		if (board[i] != 7 && board[i+7] != 7) {
    			if (board[i] != board[i+7]) {
    				connected10 = true;
    			}
    		}
    		if ((empty10 == true) && (connected10 == true)) {
    			gameEnd = false;
    			break;
    		}
    	}
    	
    	boolean connected11 = false;
    	boolean empty11 = false;
    	for (int i = 3; i < 45; i+=7) {
    		if (board[i] == 7 || board[i+7] == 7) {
    			empty11 = true;
    		}
    		if (board[i] != 7 && board[i+7] != 7) {
    			if (board[i] != board[i+7]) {
    				connected11 = true;
    			}
    		}
    		if ((empty11 == true) && (connected11 == true)) {
    			gameEnd = false;
    			break;
    		}
    	}
    	
    	boolean connected12 = false;
    	boolean empty12 = false;
    	for (int i = 4; i < 46; i+=7) {
    		if (board[i] == 7 || board[i+7] == 7) {
    			empty12 = true;
    		}
    		if (board[i] != 7 && board[i+7] != 7) {
    			if (board[i] != board[i+7]) {
    				connected12 = true;
    			}
    		}
    		if ((empty12 == true) && (connected12 == true)) {
    			gameEnd = false;
    			break;
    		}
    	}
    	
    	
    	boolean connected13 = false;
    	boolean empty13 = false;
    	for (int i = 5; i < 47; i+=7) {
    		if (board[i] == 7 || board[i+7] == 7) {
    			empty13 = true;
    		}
    		if (board[i] != 7 && board[i+7] != 7) {
    			if (board[i] != board[i+7]) {
    				connected13 = true;
    			}
    		}
    		if ((empty13 == true) && (connected13 == true)) {
    			gameEnd = false;
    			break;
    		}
    	}
    	
    	boolean connected14 = false;
    	boolean empty14 = false;
    	for (int i = 6; i < 48; i+=7) {
    		if (board[i] == 7 || board[i+7] == 7) {
    			empty14 = true;
    		}
    		if (board[i] != 7 && board[i+7] != 7) {
    			if (board[i] != board[i+7]) {
    				connected14 = true;
    			}
    		}
    		if ((empty14 == true) && (connected14 == true)) {
    			gameEnd = false;
    			break;
    		}
    	}
    	
        // No move left: empty cells are counted to pick the ending. Example: a one-ball finish at
        // score 500 becomes 1500, which onClick1 then displays as 150.
        if (gameEnd) {
        	emptyCellCount = 0;
        	for (int i = 0; i < board.length; i++) {
        		if (board[i] == 7) {
        			emptyCellCount++;
        		}
        	}
        	if (emptyCellCount == 48) {
        		score *=3;
        		show_dialog2();
        	} else {
        		show_dialog();
        	}
        }
    }

    /**
     * Fills every cell with a random colour 0..5, empties the centre cell 24, and resets the
     * score, the score digits, the selection and the hint sequence. Tiles are looked up by the
     * names imageButton0 to imageButton48, so tiles[i] and board[i] share the index row*7+column.
     */
    public void reset_board() {
        for (int i = 0; i < tiles.length; i++) {
            tiles[i] = findViewById(getBaseContext().getResources().
                    getIdentifier(("imageButton") + i, "id", getBaseContext().getPackageName()));
            board[i] = random.nextInt(6);
            setTileColor(i, board[i]);
            
        }
        // The centre cell starts empty so the first jump has a target.
        tiles[24].setImageResource(R.drawable.white);
        board[24] = 7;
        score = 0;
        hundredsImage.setBackgroundResource(R.drawable.c0);
        tensImage.setBackgroundResource(R.drawable.c0);
        onesImage.setBackgroundResource(R.drawable.c0);
        // Zero restarts the hint sequence that onClick1 steps through on the next two taps.
        clickCount = 0;
        ballSelected = false;
        // First-move hint: tile 22 shows the hand variant of its own colour.
        if (board[22] == 0) {
        	tiles[22].setImageResource(R.drawable.redhand);
        }
        if (board[22] == 1) {
        	tiles[22].setImageResource(R.drawable.bluehand);
        }
        if (board[22] == 2) {
        	tiles[22].setImageResource(R.drawable.greenhand);
        }
        if (board[22] == 3) {
        	tiles[22].setImageResource(R.drawable.lightbluehand);
        }
        if (board[22] == 4) {
        	tiles[22].setImageResource(R.drawable.pinkhand);
        }
        if (board[22] == 5) {
        	tiles[22].setImageResource(R.drawable.yellowhand);
        }
        // Jumping 22 over 23 into 24 needs two different colours, so a matching 23 is stepped down
        // one colour, wrapping 0 to 5. Example: both 0 makes 23 become 5.
        if (board[22] == board[23]) {
        	if (board[23] > 0) {
        		board[23] -=1;
        	} else {
        		board[23] = 5;
        	}
        	setTileColor(23, board[23]);
        }
    }

    /**
     * Shared tap handler for all 49 tiles and the buttons R.id.button and R.id.button2. It steps
     * the hint sequence, routes the tap, then runs checkGameEnd and redraws the score, so those
     * last steps happen on every tap, the two buttons included.
     */
    public void onClick1(View view) {
    	clickCount++;
    	// First tap of a game, on any cell: tile 22 drops its hand image.
    	if (clickCount == 1) {
            if (board[22] == 0) {
            	tiles[22].setImageResource(R.drawable.red);
            }
            if (board[22] == 1) {
            	tiles[22].setImageResource(R.drawable.blue);
            }
            if (board[22] == 2) {
            	tiles[22].setImageResource(R.drawable.green);
            }
            if (board[22] == 3) {
            	tiles[22].setImageResource(R.drawable.lightblue);
            }
            if (board[22] == 4) {
            	tiles[22].setImageResource(R.drawable.pink);
            }
            if (board[22] == 5) {
            	tiles[22].setImageResource(R.drawable.yellow);
            }    		
    	}		
    	// Second tap: the centre tile returns to plain white, which removes the hand if the first
    	// tap put it there; this runs before selectBall, which may then fill the cell.
    	if (clickCount == 2) {
    		tiles[24].setImageResource(R.drawable.white);
    	}
    	int id = view.getId();
    	 // Each tile case sets the column and row that match its index (index = row*7+column)
    	 // before calling selectBall, which depends on them.
    	 switch(id){
         case R.id.imageButton0:
             column = 0; row = 0;
             selectBall(0);
             break;
         case R.id.imageButton1:
             column = 1; row = 0;
             selectBall(1);
             break;
         case R.id.imageButton2:
             column = 2; row = 0;
             selectBall(2);
             break;
         case R.id.imageButton3:
             column = 3; row = 0;
             selectBall(3);
             break;
         case R.id.imageButton4:
             column = 4; row = 0;
             selectBall(4);
             break;
         case R.id.imageButton5:
             column = 5; row = 0;
             selectBall(5);
             break;
         case R.id.imageButton6:
             column = 6; row = 0;
             selectBall(6);
             break;
         case R.id.imageButton7:
             column = 0; row = 1;
             selectBall(7);
             break;
         case R.id.imageButton8:
             column = 1; row = 1;
             selectBall(8);
             break;
         case R.id.imageButton9:
             column = 2; row = 1;
             selectBall(9);
             break;
         case R.id.imageButton10:
             column = 3; row = 1;
             selectBall(10);
             break;
         case R.id.imageButton11:
             column = 4; row = 1;
             selectBall(11);
             break;
         case R.id.imageButton12:
             column = 5; row = 1;
             selectBall(12);
             break;
         case R.id.imageButton13:
             column = 6; row = 1;
             selectBall(13);
             break;
         case R.id.imageButton14:
             column = 0; row = 2;
             selectBall(14);
             break;
         case R.id.imageButton15:
             column = 1; row = 2;
             selectBall(15);
             break;
         case R.id.imageButton16:
             column = 2; row = 2;
             selectBall(16);
             break;
         case R.id.imageButton17:
             column = 3; row = 2;
             selectBall(17);
             break;
         case R.id.imageButton18:
             column = 4; row = 2;
             selectBall(18);
             break;
         case R.id.imageButton19:
             column = 5; row = 2;
             selectBall(19);
             break;
         case R.id.imageButton20:
             column = 6; row = 2;
             selectBall(20);
             break;
         case R.id.imageButton21:
             column = 0; row = 3;
             selectBall(21);
             break;
         case R.id.imageButton22:
             // When the first tap lands on tile 22, the hint moves to the centre cell 24, the
             // suggested target.
             if (clickCount == 1) {
            	 tiles[24].setImageResource(R.drawable.whitehand);
             }
             column = 1; row = 3;
             selectBall(22);
             break;
         case R.id.imageButton23:
             column = 2; row = 3;
             selectBall(23);
             break;
         case R.id.imageButton24:
             column = 3; row = 3;
             selectBall(24);
             break;
         case R.id.imageButton25:
             column = 4; row = 3;
             selectBall(25);
             break;
         case R.id.imageButton26:
             column = 5; row = 3;
             selectBall(26);
             break;
         case R.id.imageButton27:
             column = 6; row = 3;
             selectBall(27);
             break;
         case R.id.imageButton28:
             column = 0; row = 4;
             selectBall(28);
             break;
         case R.id.imageButton29:
             column = 1; row = 4;
             selectBall(29);
             break;
         case R.id.imageButton30:
             column = 2; row = 4;
             selectBall(30);
             break;
         case R.id.imageButton31:
             column = 3; row = 4;
             selectBall(31);
             break;
         case R.id.imageButton32:
             column = 4; row = 4;
             selectBall(32);
             break;
         case R.id.imageButton33:
             column = 5; row = 4;
             selectBall(33);
             break;
         case R.id.imageButton34:
             column = 6; row = 4;
             selectBall(34);
             break;
         case R.id.imageButton35:
             column = 0; row = 5;
             selectBall(35);
             break;
         case R.id.imageButton36:
             column = 1; row = 5;
             selectBall(36);
             break;
         case R.id.imageButton37:
             column = 2; row = 5;
             selectBall(37);
             break;
         case R.id.imageButton38:
             column = 3; row = 5;
             selectBall(38);
             break;
         case R.id.imageButton39:
             column = 4; row = 5;
             selectBall(39);
             break;
         case R.id.imageButton40:
             column = 5; row = 5;
             selectBall(40);
             break;
         case R.id.imageButton41:
             column = 6; row = 5;
             selectBall(41);
             break;
         case R.id.imageButton42:
             column = 0; row = 6;
             selectBall(42);
             break;
         case R.id.imageButton43:
             column = 1; row = 6;
             selectBall(43);
             break;
         case R.id.imageButton44:
             column = 2; row = 6;
             selectBall(44);
             break;
         case R.id.imageButton45:
             column = 3; row = 6;
             selectBall(45);
             break;
         case R.id.imageButton46:
             column = 4; row = 6;
             selectBall(46);
             break;
         case R.id.imageButton47:
             column = 5; row = 6;
             selectBall(47);
             break;
         case R.id.imageButton48:
             column = 6; row = 6;
             selectBall(48);
             break;
             // Plain new game in the current mode; clickCount was raised above, but reset_board
             // sets it back to 0.
             case R.id.button:
            reset_board();
        }
        switch(id){
            // The mode button deals a new game, flips hardMode and swaps its background to show
            // the active mode.
            case R.id.button2:
                reset_board();
                hardMode = !hardMode;
                if(hardMode) {
                    modeButton.setBackgroundResource(R.drawable.mode2);
                } else {
                    modeButton.setBackgroundResource(R.drawable.mode1);
                }
                break;
        }
        // Runs after every tap, reset and mode buttons included, on whatever board is now showing.
        checkGameEnd();
        // The display shows score/10 capped at 999. Example: score 1230 gives 123 and "000123",
        // and score 50 gives "0005", so the leading zeros guarantee three digit characters.
        scoreText = ((score/10) < 1000) ? "000"+(score/10): "000999";
        // the last three characters select the digit images
        onesDigit = scoreText.charAt(scoreText.length() - 1);

        tensDigit = scoreText.charAt(scoreText.length() - 2);
        hundredsDigit = scoreText.charAt(scoreText.length() - 3);
        // Each character is always '0' to '9', so exactly one of these ten tests matches for each
        // place.
        if (onesDigit == '0') {
            onesImage.setBackgroundResource(R.drawable.c0);
        }
        if (onesDigit == '1') {
            onesImage.setBackgroundResource(R.drawable.c1);
        }
        if (onesDigit == '2') {
            onesImage.setBackgroundResource(R.drawable.c2);
        }
        if (onesDigit == '3') {
            onesImage.setBackgroundResource(R.drawable.c3);
        }

        if (onesDigit == '4') {
            onesImage.setBackgroundResource(R.drawable.c4);
        }

        if (onesDigit == '5') {
            onesImage.setBackgroundResource(R.drawable.c5);
        }

        if (onesDigit == '6') {
            onesImage.setBackgroundResource(R.drawable.c6);
        }

        if (onesDigit == '7') {
            onesImage.setBackgroundResource(R.drawable.c7);
        }

        if (onesDigit == '8') {
            onesImage.setBackgroundResource(R.drawable.c8);
        }

        if (onesDigit == '9') {
            onesImage.setBackgroundResource(R.drawable.c9);
        }

        if (tensDigit == '0') {
            tensImage.setBackgroundResource(R.drawable.c0);
        }
        if (tensDigit == '1') {
            tensImage.setBackgroundResource(R.drawable.c1);
        }
        if (tensDigit== '2') {
            tensImage.setBackgroundResource(R.drawable.c2);
        }
        if (tensDigit == '3') {
            tensImage.setBackgroundResource(R.drawable.c3);
        }

        if (tensDigit == '4') {
            tensImage.setBackgroundResource(R.drawable.c4);
        }

        if (tensDigit == '5') {
            tensImage.setBackgroundResource(R.drawable.c5);
        }

        if (tensDigit == '6') {
            tensImage.setBackgroundResource(R.drawable.c6);
        }

        if (tensDigit== '7') {
            tensImage.setBackgroundResource(R.drawable.c7);
        }

        if (tensDigit== '8') {
            tensImage.setBackgroundResource(R.drawable.c8);
        }

        if (tensDigit == '9') {
            tensImage.setBackgroundResource(R.drawable.c9);
        }

        if (hundredsDigit == '0') {
            hundredsImage.setBackgroundResource(R.drawable.c0);
        }
        if (hundredsDigit == '1') {
            hundredsImage.setBackgroundResource(R.drawable.c1);
        }
        if (hundredsDigit== '2') {
            hundredsImage.setBackgroundResource(R.drawable.c2);
        }
        if (hundredsDigit == '3') {
            hundredsImage.setBackgroundResource(R.drawable.c3);
        }

        if (hundredsDigit == '4') {
            hundredsImage.setBackgroundResource(R.drawable.c4);
        }

        if (hundredsDigit == '5') {
            hundredsImage.setBackgroundResource(R.drawable.c5);
        }

        if (hundredsDigit == '6') {
            hundredsImage.setBackgroundResource(R.drawable.c6);
        }

        if (hundredsDigit == '7') {
            hundredsImage.setBackgroundResource(R.drawable.c7);
        }

        if (hundredsDigit == '8') {
            hundredsImage.setBackgroundResource(R.drawable.c8);
        }

        if (hundredsDigit == '9') {
            hundredsImage.setBackgroundResource(R.drawable.c9);
        }	
    }

    /**
     * Sound toggle: flips the flag that playSound reads and swaps the button icon to match.
     */
    public void onClick2(View view) {
        soundEnabled = !soundEnabled;
        if (soundEnabled) {
        	soundButton.setImageResource(R.drawable.soundon);
        } else {
        	soundButton.setImageResource(R.drawable.soundoff);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseCount = prefs.getInt("counter", 0);
        pauseCount++;
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("counter", pauseCount);
        edit.apply();

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        soundPool.release();
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus) {
            if (Build.VERSION.SDK_INT > 16 && Build.VERSION.SDK_INT < 19) {
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else if (Build.VERSION.SDK_INT >= 19) {
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
    }



}
