/*
 * Runs a two-player online match over Google Play Games real-time multiplayer. The activity finds
 * an opponent by quick auto-match, by invitation or through the invitation inbox, then plays a
 * timed round on a 10x10 board and reports the outcome. Room and activity callbacks feed a few
 * shared fields that sendMove, updateScoreLabel and finishGame read: currentRoomId, participants,
 * myParticipantId, count, opponentScore and the won/lost/gameOver flags. Scores travel as small
 * messages whose first byte is 'C' for an update or 'L' for a final move. A received 'L' or a
 * departing peer ends the local game through finishGame, which updates stored counters, the
 * leaderboard and achievements, opens Result and closes this activity.
 */
package it.rendavia.schoolgame100;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements all four Play Games listener interfaces itself. The same instance is therefore passed
 * as room, room-status, message and invitation listener to every RoomConfig builder, to leave()
 * and to registerInvitationListener.
 */
public class PlayInternet extends BaseGameActivity
implements OnInvitationReceivedListener, RealTimeMessageReceivedListener, RoomStatusUpdateListener, RoomUpdateListener {
    // Request codes for the UIs that we show with startActivityForResult:
    static final int RC_SELECT_PLAYERS = 10000;
    /**
     * Package-visible like RC_SELECT_PLAYERS. onActivityResult routes each of these codes to its
     * own result handler.
     */
    static final int RC_INVITATION_INBOX = 10001;
    /**
     * Used only by showWaitingRoom. Its result decides in onActivityResult whether the match
     * starts or the room is left.
     */
    private static final int RC_WAITING_ROOM = 10002;
    
    // Room ID where the currently active game is taking place; null if we're
    // not playing.
    private String currentRoomId = null;
    
    // The participants in the currently active game
    private String myParticipantId = null;
    /**
     * Holds the Participant objects of the current Room, cast in every loop. It is null until
     * onConnectedToRoom or onRoomChanged fills it, so refreshOpponentName, arePlayersReady and
     * sendMove need one of those to have run first.
     */
    private ArrayList participants = null;
    
    // Id of the invitation currently offered to the user
    String inviteId = null;
    
    // Keep track of the last score updates
    private Map scoresByParticipant = new HashMap();
    
    // Message buffer for sending messages
    private byte[] moveMessage = new byte[80];
    
    //pulsanti
    private Button invitePlayerButton;
    /**
     * Wired to InternetAnimatedResetListener. For the en, it, es, pt and br locales, onCreate also
     * replaces its background with a language image.
     */
    private Button quickPlayButton;
    /**
     * Wired to InternetResetListener, the second of the two quick-play style buttons.
     */
    private Button quickPlayButtonB;
    private Button showInviteButton;
    private Button mainGameButton;
    /**
     * mainButton and mainGameButton share the single InternetBackListener instance held in
     * mainClickListener.
     */
    private ImageButton mainButton;
    
    /**
     * Shows the opponent rather than a time. refreshOpponentName writes the bare name, and
     * updateScoreLabel later overwrites it with "name: score".
     */
    private TextView txtTime;
    
    /**
     * For the en, it, es, pt and br locales, onCreate gives it a language-specific waiting image
     * as background. loadingTextB is bound in onCreate and not changed afterwards.
     */
    private TextView loadingText;
    private TextView loadingTextB;
    
    //adview
	private AdView adView;
  
	//variabili varie
	private String opponentName;
	/**
	 * Both names are filled by refreshOpponentName and sent to Result as gioc1 (mine) and gioc2
	 * (opponent). onCreate and resetMatchState blank both to "".
	 */
	private String myName;
	
	//board
	int gridSize;
	
	//timer
	private int timeMax;
	
	//score
	private int opponentScore;
	/**
	 * Local score sent as byte 1 of every move message. It starts at 1 in onCreate. finishGame
	 * subtracts 1 before comparing it with opponentScore, which is itself the peer's received
	 * count minus 1.
	 */
	int count;
	
	/**
	 * Records that sound was on when the activity paused. onResume uses it to switch sound back
	 * on, whether or not a match was running.
	 */
	private boolean soundWasOn;
		
	//Arrays vari
	ArrayList pendingCells;    
    ArrayList shownCells;
    
    //preferences
    private SharedPreferences prefs;
    /**
     * Created once in onCreate from prefs and reused. finishGame commits right after each put, so
     * numGames, score and numWins are each written separately.
     */
    private SharedPreferences.Editor prefsEditor;
    
    //Sound
    MediaPlayer correctSound;
    MediaPlayer wrongSound;
    MediaPlayer clickSound;
    
    /**
     * Played only by finishGame, and only while AppUtils.soundEnabled is 1. If creation failed in
     * onCreate these stay null, and the play call sits inside a try block.
     */
    private MediaPlayer winSound;
    private MediaPlayer loseSound;
    
    //animazioni
	Animation scaleAnimation;
    Animation answersAnimation;
    Animation newQuestionAnimation;
      
    /**
     * Replaced on each showDialogInfo call. onInvitationRemoved dismisses whichever dialog is
     * current at that moment.
     */
    Dialog infoDialog;
    
    //controllo vittoria o sconfitta
    Boolean won;
    /**
     * Cleared in onCreate, in resetMatchState and in every finishGame branch.
     */
    boolean lost;
    /**
     * Set by finishGame to true only when count is not 100, won is false and count <=
     * opponentScore. In that case no final move is sent and Result gets score 2 with no counters
     * updated.
     */
    private boolean opponentLost;
    /**
     * Set by startMatch and cleared by resetMatchState. onDisconnectedFromRoom reads it to decide
     * whether to bring the board layout back.
     */
    boolean gameRunning;
    /**
     * Keeps the match from ending twice. A received 'L' and onOpponentLeft call finishGame only
     * while this is false; once it is true, onOpponentLeft just closes the activity.
     */
    private boolean gameOver;
    /**
     * Cleared by startMatch. Every finishGame branch sets it before the sound and result steps
     * read it.
     */
    boolean gameFinished;
    
    /**
     * Bound in onCreate and made visible by startMatch with a maximum of timeMax * 10, which is
     * 600 * 10 = 6000.
     */
    TimeBar timeBar;
    
    /**
     * Created and run by startMatch. Before the first match it is null, so the cancel calls in
     * finishGame and onBackPressed sit in try blocks that swallow the resulting exception.
     */
    InternetProgressTask countdownTask;

    //Board Cells
    //  column 1
    private TextView cellCol1Row1 ;
    private TextView cellCol1Row2 ;
    private TextView cellCol1Row3 ;
    private TextView cellCol1Row4 ;
    private TextView cellCol1Row5 ;
    private TextView cellCol1Row6 ;
    private TextView cellCol1Row7 ;
    private TextView cellCol1Row8 ;
    private TextView cellCol1Row9 ;
    private TextView cellCol1Row10;
    
    //  column 2
    private TextView cellCol2Row1 ;
    private TextView cellCol2Row2 ;
    private TextView cellCol2Row3 ;
    private TextView cellCol2Row4 ;
    private TextView cellCol2Row5 ;
    private TextView cellCol2Row6 ;
    private TextView cellCol2Row7 ;
    private TextView cellCol2Row8 ;
    private TextView cellCol2Row9 ;
    private TextView cellCol2Row10;
    
    //  column 3
    private TextView cellCol3Row1 ;
    private TextView cellCol3Row2 ;
    private TextView cellCol3Row3 ;
    private TextView cellCol3Row4 ;
    private TextView cellCol3Row5 ;
    private TextView cellCol3Row6 ;
    private TextView cellCol3Row7 ;
    private TextView cellCol3Row8 ;
    private TextView cellCol3Row9 ;
    private TextView cellCol3Row10;
    
    //  column 4
    private TextView cellCol4Row1 ;
    private TextView cellCol4Row2 ;
    private TextView cellCol4Row3 ;
    private TextView cellCol4Row4 ;
    private TextView cellCol4Row5 ;
    private TextView cellCol4Row6 ;
    private TextView cellCol4Row7 ;
    private TextView cellCol4Row8 ;
    private TextView cellCol4Row9 ;
    private TextView cellCol4Row10;
    
    //  column 5
    private TextView cellCol5Row1 ;
    private TextView cellCol5Row2 ;
    private TextView cellCol5Row3 ;
    private TextView cellCol5Row4 ;
    private TextView cellCol5Row5 ;
    private TextView cellCol5Row6 ;
    private TextView cellCol5Row7 ;
    private TextView cellCol5Row8 ;
    private TextView cellCol5Row9 ;
    private TextView cellCol5Row10;

    //  column 6
    private TextView cellCol6Row1 ;
    private TextView cellCol6Row2 ;
    private TextView cellCol6Row3 ;
    private TextView cellCol6Row4 ;
    private TextView cellCol6Row5 ;
    private TextView cellCol6Row6 ;
    private TextView cellCol6Row7 ;
    private TextView cellCol6Row8 ;
    private TextView cellCol6Row9 ;
    private TextView cellCol6Row10;

    //  column 7
    private TextView cellCol7Row1 ;
    private TextView cellCol7Row2 ;
    private TextView cellCol7Row3 ;
    private TextView cellCol7Row4 ;
    private TextView cellCol7Row5 ;
    private TextView cellCol7Row6 ;
    private TextView cellCol7Row7 ;
    private TextView cellCol7Row8 ;
    private TextView cellCol7Row9 ;
    private TextView cellCol7Row10;

    //  column 8
    private TextView cellCol8Row1 ;
    private TextView cellCol8Row2 ;
    private TextView cellCol8Row3 ;
    private TextView cellCol8Row4 ;
    private TextView cellCol8Row5 ;
    private TextView cellCol8Row6 ;
    private TextView cellCol8Row7 ;
    private TextView cellCol8Row8 ;
    private TextView cellCol8Row9 ;
    private TextView cellCol8Row10;

    //  column 9
    private TextView cellCol9Row1 ;
    private TextView cellCol9Row2 ;
    private TextView cellCol9Row3 ;
    private TextView cellCol9Row4 ;
    private TextView cellCol9Row5 ;
    private TextView cellCol9Row6 ;
    private TextView cellCol9Row7 ;
    private TextView cellCol9Row8 ;
    private TextView cellCol9Row9 ;
    private TextView cellCol9Row10;
    
    //  column 10
    private TextView cellCol10Row1 ;
    private TextView cellCol10Row2 ;
    private TextView cellCol10Row3 ;
    private TextView cellCol10Row4 ;
    private TextView cellCol10Row5 ;
    private TextView cellCol10Row6 ;
    private TextView cellCol10Row7 ;
    private TextView cellCol10Row8 ;
    private TextView cellCol10Row9 ;
    private TextView cellCol10Row10;
    
    //Listener Click per la board
    private View.OnClickListener boardClickListener = new InternetTileClickListener(this);
    /**
     * Field initialisers run when the activity object is built, before onCreate. Each listener
     * therefore receives an activity whose views are not bound yet. boardClickListener is the one
     * instance shared by all 100 cells.
     */
    private View.OnClickListener mainClickListener = new InternetBackListener(this);
    private View.OnClickListener quickPlayListener = new InternetAnimatedResetListener(this);
    private View.OnClickListener quickPlayBListener = new InternetResetListener(this);
    private View.OnClickListener inviteFriendsListener = new InviteFriendsListener(this);
    private View.OnClickListener invitationInboxListener = new InvitationInboxListener(this);

    /**
     * Gives the cell at 1-based column and row the board_dl background. For example,
     * highlightCell(3, 7) changes cellCol3Row7. Values outside 1..10 match no branch and change
     * nothing. resetBoardColors puts every cell back to board_normal.
     */
    void highlightCell(int column, int row) {
        if (column == 1) {
            if (row == 1) {
                cellCol1Row1.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 2) {
                cellCol1Row2.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 3) {
                cellCol1Row3.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 4) {
                cellCol1Row4.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 5) {
                cellCol1Row5.setBackgroundResource(R.drawable.board_dl);
            } 
            else if (row == 6) {
                cellCol1Row6.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 7) {
                cellCol1Row7.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 8) {
                cellCol1Row8.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 9) {
                cellCol1Row9.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 10) {
                cellCol1Row10.setBackgroundResource(R.drawable.board_dl);
            }
        }
        else if (column == 2) {
            if (row == 1) {
                cellCol2Row1.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 2) {
                cellCol2Row2.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 3) {
                cellCol2Row3.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 4) {
                cellCol2Row4.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 5) {
                cellCol2Row5.setBackgroundResource(R.drawable.board_dl);
            } 
            else if (row == 6) {
                cellCol2Row6.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 7) {
                cellCol2Row7.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 8) {
                cellCol2Row8.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 9) {
                cellCol2Row9.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 10) {
                cellCol2Row10.setBackgroundResource(R.drawable.board_dl);
            }
        }
        else if (column == 3) {
            if (row == 1) {
                cellCol3Row1.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 2) {
                cellCol3Row2.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 3) {
                cellCol3Row3.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 4) {
                cellCol3Row4.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 5) {
                cellCol3Row5.setBackgroundResource(R.drawable.board_dl);
            } 
            else if (row == 6) {
                cellCol3Row6.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 7) {
                cellCol3Row7.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 8) {
                cellCol3Row8.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 9) {
                cellCol3Row9.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 10) {
                cellCol3Row10.setBackgroundResource(R.drawable.board_dl);
            }
        }
        else if (column == 4) {
            if (row == 1) {
                cellCol4Row1.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 2) {
                cellCol4Row2.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 3) {
                cellCol4Row3.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 4) {
                cellCol4Row4.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 5) {
                cellCol4Row5.setBackgroundResource(R.drawable.board_dl);
            } 
            else if (row == 6) {
                cellCol4Row6.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 7) {
                cellCol4Row7.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 8) {
                cellCol4Row8.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 9) {
                cellCol4Row9.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 10) {
                cellCol4Row10.setBackgroundResource(R.drawable.board_dl);
            }
        }
        else if (column == 5) {
            if (row == 1) {
                cellCol5Row1.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 2) {
                cellCol5Row2.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 3) {
                cellCol5Row3.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 4) {
                cellCol5Row4.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 5) {
                cellCol5Row5.setBackgroundResource(R.drawable.board_dl);
            } 
            else if (row == 6) {
                cellCol5Row6.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 7) {
                cellCol5Row7.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 8) {
                cellCol5Row8.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 9) {
                cellCol5Row9.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 10) {
                cellCol5Row10.setBackgroundResource(R.drawable.board_dl);
            }
        }
        else if (column == 6) {
            if (row == 1) {
                cellCol6Row1.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 2) {
                cellCol6Row2.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 3) {
                cellCol6Row3.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 4) {
                cellCol6Row4.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 5) {
                cellCol6Row5.setBackgroundResource(R.drawable.board_dl);
            } 
            else if (row == 6) {
                cellCol6Row6.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 7) {
                cellCol6Row7.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 8) {
                cellCol6Row8.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 9) {
                cellCol6Row9.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 10) {
                cellCol6Row10.setBackgroundResource(R.drawable.board_dl);
            }
        }
        else if (column == 7) {
            if (row == 1) {
                cellCol7Row1.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 2) {
                cellCol7Row2.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 3) {
                cellCol7Row3.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 4) {
                cellCol7Row4.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 5) {
                cellCol7Row5.setBackgroundResource(R.drawable.board_dl);
            } 
            else if (row == 6) {
                cellCol7Row6.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 7) {
                cellCol7Row7.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 8) {
                cellCol7Row8.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 9) {
                cellCol7Row9.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 10) {
                cellCol7Row10.setBackgroundResource(R.drawable.board_dl);
            }
        }
        else if (column == 8) {
            if (row == 1) {
                cellCol8Row1.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 2) {
                cellCol8Row2.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 3) {
                cellCol8Row3.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 4) {
                cellCol8Row4.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 5) {
                cellCol8Row5.setBackgroundResource(R.drawable.board_dl);
            } 
            else if (row == 6) {
                cellCol8Row6.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 7) {
                cellCol8Row7.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 8) {
                cellCol8Row8.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 9) {
                cellCol8Row9.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 10) {
                cellCol8Row10.setBackgroundResource(R.drawable.board_dl);
            }
        }
        else if (column == 9) {
            if (row == 1) {
                cellCol9Row1.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 2) {
                cellCol9Row2.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 3) {
                cellCol9Row3.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 4) {
                cellCol9Row4.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 5) {
                cellCol9Row5.setBackgroundResource(R.drawable.board_dl);
            } 
            else if (row == 6) {
                cellCol9Row6.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 7) {
                cellCol9Row7.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 8) {
                cellCol9Row8.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 9) {
                cellCol9Row9.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 10) {
                cellCol9Row10.setBackgroundResource(R.drawable.board_dl);
            }
        }
        else if (column == 10) {
            if (row == 1) {
                cellCol10Row1.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 2) {
                cellCol10Row2.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 3) {
                cellCol10Row3.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 4) {
                cellCol10Row4.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 5) {
                cellCol10Row5.setBackgroundResource(R.drawable.board_dl);
            } 
            else if (row == 6) {
                cellCol10Row6.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 7) {
                cellCol10Row7.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 8) {
                cellCol10Row8.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 9) {
                cellCol10Row9.setBackgroundResource(R.drawable.board_dl);
            }
            else if (row == 10) {
                cellCol10Row10.setBackgroundResource(R.drawable.board_dl);
            }
        }
    }
    
    /**
     * Handles the player picker's result. Any response other than RESULT_OK hides the waiting
     * layout and creates no room. Invitee ids come from the EXTRA_PLAYERS list, and the auto-match
     * slot counts come from the min/max extras, which default to 0.
     */
    private void onSelectPlayersResult(int response, Intent data) {
    	// we got the result from the "select players" UI -- ready to create the room
        if (response != Activity.RESULT_OK) {
            showWaitingLayout(false);
            return;
        }

        // get the invitee list
        final ArrayList invitees = data.getStringArrayListExtra(Games.EXTRA_PLAYERS);

        // get automatch criteria
        Bundle autoMatchCriteria = null;
        int minAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 0);
        int maxAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 0);

        // Criteria are added only when the picker asked for at least one auto-matched slot. Min 1
        // and max 1 adds one random opponent besides the invitees, while 0 and 0 gives a room of
        // invitees only.
        if (minAutoMatchPlayers > 0 || maxAutoMatchPlayers > 0) {
            autoMatchCriteria = RoomConfig.createAutoMatchCriteria(minAutoMatchPlayers, maxAutoMatchPlayers, 0);
        }

        // create the room
        RoomConfig.Builder rtmConfigBuilder = RoomConfig.builder(this);
        // The builder was made with this activity as its RoomUpdateListener. onRoomCreated,
        // onJoinedRoom, onLeftRoom and onRoomConnected therefore arrive here, while message and
        // status events come through the two setters below.
        rtmConfigBuilder.addPlayersToInvite(invitees);
        rtmConfigBuilder.setMessageReceivedListener(this);
        rtmConfigBuilder.setRoomStatusUpdateListener(this);
        if (autoMatchCriteria != null) {
            rtmConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
        }
        // The waiting layout is shown and match state is reset before create(). The room callbacks
        // that follow therefore start from cleared scores, names and flags.
        showWaitingLayout(true);
        resetMatchState();
        Games.RealTimeMultiplayer.create(getApiClient(), rtmConfigBuilder.build());
    }
	
    /**
     * Walks the view tree depth-first, detaching each background drawable's callback and emptying
     * each ViewGroup after its children are handled. Each call has its own try block, so an
     * exception inside one subtree skips only that subtree. A null view ends the call without
     * effect.
     */
    private void recycleViews(View view) {
    	try {
	    	if (view.getBackground() != null) {
	    	view.getBackground().setCallback(null);
	    	}
	    	
	    	if (view instanceof ViewGroup) {
	    		// Children are visited before removeAllViews. Removing them first would drop
	    		// getChildCount to 0 and skip the whole subtree.
	    		for (int a = 0; a < ((ViewGroup) view).getChildCount(); ++a) {
		    		recycleViews(((ViewGroup) view).getChildAt(a));
	    		}
	    		
	    		((ViewGroup) view).removeAllViews();
	    	}
    	} catch (Exception e) {
    	    // ignore
    	}
    }
    
    /**
     * A non-OK result hides the waiting layout. Otherwise the chosen Invitation is read from
     * EXTRA_INVITATION and accepted through joinInvitation, which resets state and shows the
     * waiting layout itself.
     */
    private void onInvitationInboxResult(int response, Intent data) {
        if (response != Activity.RESULT_OK) {
            showWaitingLayout(false);
            return;
        }

        Invitation inv = data.getExtras().getParcelable(Multiplayer.EXTRA_INVITATION);
        joinInvitation(inv.getInvitationId());
    }
    
    /**
     * Ends the local match. It sets the outcome flags and sends a final 'L' move unless
     * opponentLost was chosen. It then stops the countdown, plays a sound and updates stored
     * counters and Play Games records. Last, it opens Result and closes this activity. The callers
     * reach it only while gameOver is false.
     */
    final void finishGame() {
    	// The decrement happens before every comparison below, so each branch sees the count after
    	// this call. With the onCreate values, count 1 becomes 0, and 0 > opponentScore 1
    	// is false.
    	count = count - 1;
        // In all three branches, gameOver and gameFinished end up true and lost ends up false.
        // Only opponentLost differs between them. won keeps its value: onOpponentLeft sets it, and
        // an opponent who left never counts as the winner.
        if (count == 100) {
            gameOver = true;
            gameFinished = true;
            opponentLost = false;
            lost = false;
        }
        else if (won || count > opponentScore) {
            // Example: won false, count 8 after the decrement and opponentScore 5 gives 8 > 5, so
            // this branch runs. With won true, it runs whatever the counts are.
            gameOver = true;
            gameFinished = true;
            opponentLost = false;
            lost = false;
        }
        else {
            // Reached when count is not 100, won is false and count <= opponentScore. For example,
            // count 3 against opponentScore 5 ends here.
            gameOver = true;
            gameFinished = true;
            lost = false;
            opponentLost = true;
        }
        
        // The final move carries the already decremented count over the reliable channel so the
        // peer can end its own game. When opponentLost is true, nothing is sent.
        if (!opponentLost) {
        	sendMove(true);
        }
        
        showWaitingLayout(true);
        
        try {
            countdownTask.cancel(true);
        } catch (Exception e) {
            // ignore
        }
        
        try {
            // Sound plays only while AppUtils.soundEnabled is 1. onPause forces it to 0, so
            // nothing plays while the activity is paused.
            if (AppUtils.soundEnabled == 1) {
                // With the flags set above, lost is false and gameFinished is true here.
                // opponentLost alone picks loseSound when true and winSound when false.
                if (gameFinished) {
                    if (opponentLost == true || lost == true) {
                        loseSound.start();
                    }
                    else {
                        winSound.start();
                    }
                }
                else {
                    loseSound.start();
                }
            }
        } catch (Exception e) {
            //Something went wrong...
        }
        
        // Result always receives resultTotal 3 and, in the finished case, the two names as
        // gioc1/gioc2. The score extra carries the outcome code chosen below.
        Intent i = new Intent(PlayInternet.this, Result.class);
        if (gameFinished == true) {
            // This outcome passes names and score 2 and leaves numGames, score, numWins, the
            // leaderboard and achievements untouched.
            if (opponentLost == true) {
                i.putExtra("gioc1", myName);
    	        i.putExtra("gioc2", opponentName);
                i.putExtra("score", 2);
            }
            else {
                // Games-played counter: read, incremented and committed at once. For example, a
                // stored 49 becomes 50 and triggers the 50-game unlock below.
                int numGames = prefs.getInt("numGames", 0);
                numGames = numGames + 1;

                prefsEditor.putInt("numGames", numGames);

                prefsEditor.commit();

                // The 500 and 1000 checks sit inside the 50 check, which they imply. At 1000 games
                // all three unlock calls are made, on every finished game from then on.
                if (numGames >= 50) {
                    Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_gioca_50_partite));
                    if (numGames >= 500) {
                        Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_gioca_500_partite));
                    }
                    if (numGames >= 1000) {
                        Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_gioca_1000_partite));
                    }
                }
				
				i.putExtra("gioc1", myName);
		        i.putExtra("gioc2", opponentName);
                if (lost == true) {
                    i.putExtra("score", 0);
                }
                else if (won == true) {
                    // won is a Boolean that gets unboxed in this test. onCreate sets it to false,
                    // and only onOpponentLeft sets it to true, so it holds a value here. The
                    // stored score counts wins and is the number sent to the multiplayer
                    // leaderboard; a stored 12 becomes 13, and 13 is submitted.
                    int score = prefs.getInt("score", 0);
                    score = score + 1;
                    
                    prefsEditor.putInt("score", score);
                    
                    prefsEditor.commit();

                    //submit score
                    Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_multiplayer), score);

                    // Online-win counter. Thresholds 1, 60, 120 and 500 unlock achievements, with
                    // the last three nested under the 1 check and the last two under the 60 check.
                    int numWins = prefs.getInt("numWins", 0);
                    numWins = numWins + 1;

                    prefsEditor.putInt("numWins", numWins);

                    prefsEditor.commit();

                    if (numWins >= 1) {
                        Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_vinci_una_partita_online));
                        if (numWins >= 60) {
                            Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_vinci_60_partite_online));
                            if (numWins >= 120) {
                                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_vinci_120_partite_online));
                            }

                            if (numWins >= 500) {
                                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_vinci_500_partite_online));
                            }
                        }
                    }

                    i.putExtra("score", 1);
                }
                else {
                    // Reached when neither opponentLost nor won is set, that is through the count
                    // == 100 branch or a count above opponentScore. It records a win exactly like
                    // the branch above. Only the score extra then depends on the counts.
                    int score = prefs.getInt("score", 0);
                    score = score + 1;
                    
                    prefsEditor.putInt("score", score);
                    
                    prefsEditor.commit();

                    //submit score
                    Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_multiplayer), score);

                    int numWins = prefs.getInt("numWins", 0);
                    numWins = numWins + 1;

                    prefsEditor.putInt("numWins", numWins);

                    prefsEditor.commit();

                    if (numWins >= 1) {
                        Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_vinci_una_partita_online));
                        if (numWins >= 60) {
                            Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_vinci_60_partite_online));
                            if (numWins >= 120) {
                                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_vinci_120_partite_online));
                            }

                            if (numWins >= 500) {
                                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_vinci_500_partite_online));
                            }
                        }
                    }

                    // Example: count 100 after the decrement against opponentScore 40 sends 1,
                    // while against opponentScore 120 it sends 2.
                    if (count > opponentScore) {
                        i.putExtra("score", 1);
                    }
                    else if (count <= opponentScore) {
                        i.putExtra("score", 2);
                    }
                }
            }
        }
        else {
            i.putExtra("score", -2);
        }
    	// resultTotal is 3 in every outcome, including the -2 path.
    	i.putExtra("resultTotal", 3);
    	startActivity(i);
    	// Calling finish() after startActivity removes this screen from the back stack, and onStop
    	// then leaves the room.
    	finish();
    }
	
    /**
     * Checks that every participant has joined and works out the turn order. Each participant
     * whose status is not STATUS_JOINED takes one off a start of 2. For example, two participants
     * with one not yet joined gives 1, and that calls onOpponentLeft. Names are refreshed first,
     * so participants must already be set.
     */
    private boolean arePlayersReady() {
        int nPlayersReady = 2;

        refreshOpponentName();
        for (Object pObj : participants) {
        	Participant p = (Participant) pObj;
            // count # of connected participants
            if (p.getStatus() != Participant.STATUS_JOINED) {
                --nPlayersReady;
            }
        }

        if (nPlayersReady != 2) {
        	onOpponentLeft();
        }

        // true when my participant id sorts before every other one
        boolean iGoFirst = true;

        // Ids are compared as strings, and my own id compares equal. The result is true only if no
        // other id sorts before mine; with ids "p_1" and "p_2", the holder of "p_1" gets true.
        for (Object pObj : participants) {
        	Participant p = (Participant) pObj;
            if (p.getParticipantId().compareTo(myParticipantId) < 0) {
                iGoFirst = false;
            }
        }

        return iGoFirst;
    }
    
    /**
     * Puts board_normal back on all 100 cells, undoing any highlightCell calls. It needs
     * bindBoardViews to have run, or the first call throws on a null field.
     */
    final void resetBoardColors() {
        cellCol1Row1.setBackgroundResource(R.drawable.board_normal);
        cellCol1Row2.setBackgroundResource(R.drawable.board_normal);
        cellCol1Row3.setBackgroundResource(R.drawable.board_normal);
        cellCol1Row4.setBackgroundResource(R.drawable.board_normal);
        cellCol1Row5.setBackgroundResource(R.drawable.board_normal);
        cellCol1Row6.setBackgroundResource(R.drawable.board_normal);
        cellCol1Row7.setBackgroundResource(R.drawable.board_normal);
        cellCol1Row8.setBackgroundResource(R.drawable.board_normal);
        cellCol1Row9.setBackgroundResource(R.drawable.board_normal);
        cellCol1Row10.setBackgroundResource(R.drawable.board_normal);
        
        cellCol2Row1.setBackgroundResource(R.drawable.board_normal);
        cellCol2Row2.setBackgroundResource(R.drawable.board_normal);
        cellCol2Row3.setBackgroundResource(R.drawable.board_normal);
        cellCol2Row4.setBackgroundResource(R.drawable.board_normal);
        cellCol2Row5.setBackgroundResource(R.drawable.board_normal);
        cellCol2Row6.setBackgroundResource(R.drawable.board_normal);
        cellCol2Row7.setBackgroundResource(R.drawable.board_normal);
        cellCol2Row8.setBackgroundResource(R.drawable.board_normal);
        cellCol2Row9.setBackgroundResource(R.drawable.board_normal);
        cellCol2Row10.setBackgroundResource(R.drawable.board_normal);
        
        cellCol3Row1.setBackgroundResource(R.drawable.board_normal);
        cellCol3Row2.setBackgroundResource(R.drawable.board_normal);
        cellCol3Row3.setBackgroundResource(R.drawable.board_normal);
        cellCol3Row4.setBackgroundResource(R.drawable.board_normal);
        cellCol3Row5.setBackgroundResource(R.drawable.board_normal);
        cellCol3Row6.setBackgroundResource(R.drawable.board_normal);
        cellCol3Row7.setBackgroundResource(R.drawable.board_normal);
        cellCol3Row8.setBackgroundResource(R.drawable.board_normal);
        cellCol3Row9.setBackgroundResource(R.drawable.board_normal);
        cellCol3Row10.setBackgroundResource(R.drawable.board_normal);
        
        cellCol4Row1.setBackgroundResource(R.drawable.board_normal);
        cellCol4Row2.setBackgroundResource(R.drawable.board_normal);
        cellCol4Row3.setBackgroundResource(R.drawable.board_normal);
        cellCol4Row4.setBackgroundResource(R.drawable.board_normal);
        cellCol4Row5.setBackgroundResource(R.drawable.board_normal);
        cellCol4Row6.setBackgroundResource(R.drawable.board_normal);
        cellCol4Row7.setBackgroundResource(R.drawable.board_normal);
        cellCol4Row8.setBackgroundResource(R.drawable.board_normal);
        cellCol4Row9.setBackgroundResource(R.drawable.board_normal);
        cellCol4Row10.setBackgroundResource(R.drawable.board_normal);
        
        cellCol5Row1.setBackgroundResource(R.drawable.board_normal);
        cellCol5Row2.setBackgroundResource(R.drawable.board_normal);
        cellCol5Row3.setBackgroundResource(R.drawable.board_normal);
        cellCol5Row4.setBackgroundResource(R.drawable.board_normal);
        cellCol5Row5.setBackgroundResource(R.drawable.board_normal);
        cellCol5Row6.setBackgroundResource(R.drawable.board_normal);
        cellCol5Row7.setBackgroundResource(R.drawable.board_normal);
        cellCol5Row8.setBackgroundResource(R.drawable.board_normal);
        cellCol5Row9.setBackgroundResource(R.drawable.board_normal);
        cellCol5Row10.setBackgroundResource(R.drawable.board_normal);
        
        cellCol6Row1.setBackgroundResource(R.drawable.board_normal);
        cellCol6Row2.setBackgroundResource(R.drawable.board_normal);
        cellCol6Row3.setBackgroundResource(R.drawable.board_normal);
        cellCol6Row4.setBackgroundResource(R.drawable.board_normal);
        cellCol6Row5.setBackgroundResource(R.drawable.board_normal);
        cellCol6Row6.setBackgroundResource(R.drawable.board_normal);
        cellCol6Row7.setBackgroundResource(R.drawable.board_normal);
        cellCol6Row8.setBackgroundResource(R.drawable.board_normal);
        cellCol6Row9.setBackgroundResource(R.drawable.board_normal);
        cellCol6Row10.setBackgroundResource(R.drawable.board_normal);
        
        cellCol7Row1.setBackgroundResource(R.drawable.board_normal);
        cellCol7Row2.setBackgroundResource(R.drawable.board_normal);
        cellCol7Row3.setBackgroundResource(R.drawable.board_normal);
        cellCol7Row4.setBackgroundResource(R.drawable.board_normal);
        cellCol7Row5.setBackgroundResource(R.drawable.board_normal);
        cellCol7Row6.setBackgroundResource(R.drawable.board_normal);
        cellCol7Row7.setBackgroundResource(R.drawable.board_normal);
        cellCol7Row8.setBackgroundResource(R.drawable.board_normal);
        cellCol7Row9.setBackgroundResource(R.drawable.board_normal);
        cellCol7Row10.setBackgroundResource(R.drawable.board_normal);
        
        cellCol8Row1.setBackgroundResource(R.drawable.board_normal);
        cellCol8Row2.setBackgroundResource(R.drawable.board_normal);
        cellCol8Row3.setBackgroundResource(R.drawable.board_normal);
        cellCol8Row4.setBackgroundResource(R.drawable.board_normal);
        cellCol8Row5.setBackgroundResource(R.drawable.board_normal);
        cellCol8Row6.setBackgroundResource(R.drawable.board_normal);
        cellCol8Row7.setBackgroundResource(R.drawable.board_normal);
        cellCol8Row8.setBackgroundResource(R.drawable.board_normal);
        cellCol8Row9.setBackgroundResource(R.drawable.board_normal);
        cellCol8Row10.setBackgroundResource(R.drawable.board_normal);
        
        cellCol9Row1.setBackgroundResource(R.drawable.board_normal);
        cellCol9Row2.setBackgroundResource(R.drawable.board_normal);
        cellCol9Row3.setBackgroundResource(R.drawable.board_normal);
        cellCol9Row4.setBackgroundResource(R.drawable.board_normal);
        cellCol9Row5.setBackgroundResource(R.drawable.board_normal);
        cellCol9Row6.setBackgroundResource(R.drawable.board_normal);
        cellCol9Row7.setBackgroundResource(R.drawable.board_normal);
        cellCol9Row8.setBackgroundResource(R.drawable.board_normal);
        cellCol9Row9.setBackgroundResource(R.drawable.board_normal);
        cellCol9Row10.setBackgroundResource(R.drawable.board_normal);
        
        cellCol10Row1.setBackgroundResource(R.drawable.board_normal);
        cellCol10Row2.setBackgroundResource(R.drawable.board_normal);
        cellCol10Row3.setBackgroundResource(R.drawable.board_normal);
        cellCol10Row4.setBackgroundResource(R.drawable.board_normal);
        cellCol10Row5.setBackgroundResource(R.drawable.board_normal);
        cellCol10Row6.setBackgroundResource(R.drawable.board_normal);
        cellCol10Row7.setBackgroundResource(R.drawable.board_normal);
        cellCol10Row8.setBackgroundResource(R.drawable.board_normal);
        cellCol10Row9.setBackgroundResource(R.drawable.board_normal);
        cellCol10Row10.setBackgroundResource(R.drawable.board_normal);
    }
    
    /**
     * Binds the 10x10 grid by the ids colC_R and attaches the shared board listener to each cell.
     * This also resets gridSize to 10.
     */
    private void bindBoardViews() {
    	// Must run after setContentView in onCreate, because findViewById searches the current
    	// layout. An id absent from that layout leaves its field null, and the setOnClickListener
    	// calls below would then throw.
    	gridSize = 10;
    	
        //  column 1
        cellCol1Row1 = (TextView) findViewById(R.id.col1_1);
        cellCol1Row2 = (TextView) findViewById(R.id.col1_2);
        cellCol1Row3 = (TextView) findViewById(R.id.col1_3);
        cellCol1Row4 = (TextView) findViewById(R.id.col1_4);
        cellCol1Row5 = (TextView) findViewById(R.id.col1_5);
        cellCol1Row6 = (TextView) findViewById(R.id.col1_6);
        cellCol1Row7 = (TextView) findViewById(R.id.col1_7);
        cellCol1Row8 = (TextView) findViewById(R.id.col1_8);
        cellCol1Row9 = (TextView) findViewById(R.id.col1_9);
        cellCol1Row10 = (TextView) findViewById(R.id.col1_10);
        
        //  column 2
        cellCol2Row1 = (TextView) findViewById(R.id.col2_1);
        cellCol2Row2 = (TextView) findViewById(R.id.col2_2);
        cellCol2Row3 = (TextView) findViewById(R.id.col2_3);
        cellCol2Row4 = (TextView) findViewById(R.id.col2_4);
        cellCol2Row5 = (TextView) findViewById(R.id.col2_5);
        cellCol2Row6 = (TextView) findViewById(R.id.col2_6);
        cellCol2Row7 = (TextView) findViewById(R.id.col2_7);
        cellCol2Row8 = (TextView) findViewById(R.id.col2_8);
        cellCol2Row9 = (TextView) findViewById(R.id.col2_9);
        cellCol2Row10 = (TextView) findViewById(R.id.col2_10);
        
        //  column 3
        cellCol3Row1 = (TextView) findViewById(R.id.col3_1);
        cellCol3Row2 = (TextView) findViewById(R.id.col3_2);
        cellCol3Row3 = (TextView) findViewById(R.id.col3_3);
        cellCol3Row4 = (TextView) findViewById(R.id.col3_4);
        cellCol3Row5 = (TextView) findViewById(R.id.col3_5);
        cellCol3Row6 = (TextView) findViewById(R.id.col3_6);
        cellCol3Row7 = (TextView) findViewById(R.id.col3_7);
        cellCol3Row8 = (TextView) findViewById(R.id.col3_8);
        cellCol3Row9 = (TextView) findViewById(R.id.col3_9);
        cellCol3Row10 = (TextView) findViewById(R.id.col3_10);
        
        //  column 4
        cellCol4Row1 = (TextView) findViewById(R.id.col4_1);
        cellCol4Row2 = (TextView) findViewById(R.id.col4_2);
        cellCol4Row3 = (TextView) findViewById(R.id.col4_3);
        cellCol4Row4 = (TextView) findViewById(R.id.col4_4);
        cellCol4Row5 = (TextView) findViewById(R.id.col4_5);
        cellCol4Row6 = (TextView) findViewById(R.id.col4_6);
        cellCol4Row7 = (TextView) findViewById(R.id.col4_7);
        cellCol4Row8 = (TextView) findViewById(R.id.col4_8);
        cellCol4Row9 = (TextView) findViewById(R.id.col4_9);
        cellCol4Row10 = (TextView) findViewById(R.id.col4_10);
        
        //  column 5
        cellCol5Row1 = (TextView) findViewById(R.id.col5_1);
        cellCol5Row2 = (TextView) findViewById(R.id.col5_2);
        cellCol5Row3 = (TextView) findViewById(R.id.col5_3);
        cellCol5Row4 = (TextView) findViewById(R.id.col5_4);
        cellCol5Row5 = (TextView) findViewById(R.id.col5_5);
        cellCol5Row6 = (TextView) findViewById(R.id.col5_6);
        cellCol5Row7 = (TextView) findViewById(R.id.col5_7);
        cellCol5Row8 = (TextView) findViewById(R.id.col5_8);
        cellCol5Row9 = (TextView) findViewById(R.id.col5_9);
        cellCol5Row10 = (TextView) findViewById(R.id.col5_10);

        //  column 6
        cellCol6Row1 = (TextView) findViewById(R.id.col6_1);
        cellCol6Row2 = (TextView) findViewById(R.id.col6_2);
        cellCol6Row3 = (TextView) findViewById(R.id.col6_3);
        cellCol6Row4 = (TextView) findViewById(R.id.col6_4);
        cellCol6Row5 = (TextView) findViewById(R.id.col6_5);
        cellCol6Row6 = (TextView) findViewById(R.id.col6_6);
        cellCol6Row7 = (TextView) findViewById(R.id.col6_7);
        cellCol6Row8 = (TextView) findViewById(R.id.col6_8);
        cellCol6Row9 = (TextView) findViewById(R.id.col6_9);
        cellCol6Row10 = (TextView) findViewById(R.id.col6_10);
        
        //  column 7
        cellCol7Row1 = (TextView) findViewById(R.id.col7_1);
        cellCol7Row2 = (TextView) findViewById(R.id.col7_2);
        cellCol7Row3 = (TextView) findViewById(R.id.col7_3);
        cellCol7Row4 = (TextView) findViewById(R.id.col7_4);
        cellCol7Row5 = (TextView) findViewById(R.id.col7_5);
        cellCol7Row6 = (TextView) findViewById(R.id.col7_6);
        cellCol7Row7 = (TextView) findViewById(R.id.col7_7);
        cellCol7Row8 = (TextView) findViewById(R.id.col7_8);
        cellCol7Row9 = (TextView) findViewById(R.id.col7_9);
        cellCol7Row10 = (TextView) findViewById(R.id.col7_10);
        
        //  column 8
        cellCol8Row1 = (TextView) findViewById(R.id.col8_1);
        cellCol8Row2 = (TextView) findViewById(R.id.col8_2);
        cellCol8Row3 = (TextView) findViewById(R.id.col8_3);
        cellCol8Row4 = (TextView) findViewById(R.id.col8_4);
        cellCol8Row5 = (TextView) findViewById(R.id.col8_5);
        cellCol8Row6 = (TextView) findViewById(R.id.col8_6);
        cellCol8Row7 = (TextView) findViewById(R.id.col8_7);
        cellCol8Row8 = (TextView) findViewById(R.id.col8_8);
        cellCol8Row9 = (TextView) findViewById(R.id.col8_9);
        cellCol8Row10 = (TextView) findViewById(R.id.col8_10);

        //  column 9
        cellCol9Row1 = (TextView) findViewById(R.id.col9_1);
        cellCol9Row2 = (TextView) findViewById(R.id.col9_2);
        cellCol9Row3 = (TextView) findViewById(R.id.col9_3);
        cellCol9Row4 = (TextView) findViewById(R.id.col9_4);
        cellCol9Row5 = (TextView) findViewById(R.id.col9_5);
        cellCol9Row6 = (TextView) findViewById(R.id.col9_6);
        cellCol9Row7 = (TextView) findViewById(R.id.col9_7);
        cellCol9Row8 = (TextView) findViewById(R.id.col9_8);
        cellCol9Row9 = (TextView) findViewById(R.id.col9_9);
        cellCol9Row10 = (TextView) findViewById(R.id.col9_10);
        
        //  column 10
        cellCol10Row1 = (TextView) findViewById(R.id.col10_1);
        cellCol10Row2 = (TextView) findViewById(R.id.col10_2);
        cellCol10Row3 = (TextView) findViewById(R.id.col10_3);
        cellCol10Row4 = (TextView) findViewById(R.id.col10_4);
        cellCol10Row5 = (TextView) findViewById(R.id.col10_5);
        cellCol10Row6 = (TextView) findViewById(R.id.col10_6);
        cellCol10Row7 = (TextView) findViewById(R.id.col10_7);
        cellCol10Row8 = (TextView) findViewById(R.id.col10_8);
        cellCol10Row9 = (TextView) findViewById(R.id.col10_9);
        cellCol10Row10 = (TextView) findViewById(R.id.col10_10);

        //  column 1
        cellCol1Row1.setOnClickListener(boardClickListener);
        // Listeners are attached only after all 100 lookups. Every cell gets the same
        // boardClickListener instance.
        cellCol1Row2.setOnClickListener(boardClickListener);
        cellCol1Row3.setOnClickListener(boardClickListener);
        cellCol1Row4.setOnClickListener(boardClickListener);
        cellCol1Row5.setOnClickListener(boardClickListener);
        cellCol1Row6.setOnClickListener(boardClickListener);
        cellCol1Row7.setOnClickListener(boardClickListener);
        cellCol1Row8.setOnClickListener(boardClickListener);
        cellCol1Row9.setOnClickListener(boardClickListener);
        cellCol1Row10.setOnClickListener(boardClickListener);

        //  column 2
        cellCol2Row1.setOnClickListener(boardClickListener);
        cellCol2Row2.setOnClickListener(boardClickListener);
        cellCol2Row3.setOnClickListener(boardClickListener);
        cellCol2Row4.setOnClickListener(boardClickListener);
        cellCol2Row5.setOnClickListener(boardClickListener);
        cellCol2Row6.setOnClickListener(boardClickListener);
        cellCol2Row7.setOnClickListener(boardClickListener);
        cellCol2Row8.setOnClickListener(boardClickListener);
        cellCol2Row9.setOnClickListener(boardClickListener);
        cellCol2Row10.setOnClickListener(boardClickListener);
        
        //  column 3
        cellCol3Row1.setOnClickListener(boardClickListener);
        cellCol3Row2.setOnClickListener(boardClickListener);
        cellCol3Row3.setOnClickListener(boardClickListener);
        cellCol3Row4.setOnClickListener(boardClickListener);
        cellCol3Row5.setOnClickListener(boardClickListener);
        cellCol3Row6.setOnClickListener(boardClickListener);
        cellCol3Row7.setOnClickListener(boardClickListener);
        cellCol3Row8.setOnClickListener(boardClickListener);
        cellCol3Row9.setOnClickListener(boardClickListener);
        cellCol3Row10.setOnClickListener(boardClickListener);

        //  column 4
        cellCol4Row1.setOnClickListener(boardClickListener);
        cellCol4Row2.setOnClickListener(boardClickListener);
        cellCol4Row3.setOnClickListener(boardClickListener);
        cellCol4Row4.setOnClickListener(boardClickListener);
        cellCol4Row5.setOnClickListener(boardClickListener);
        cellCol4Row6.setOnClickListener(boardClickListener);
        cellCol4Row7.setOnClickListener(boardClickListener);
        cellCol4Row8.setOnClickListener(boardClickListener);
        cellCol4Row9.setOnClickListener(boardClickListener);
        cellCol4Row10.setOnClickListener(boardClickListener);

        //  column 5
        cellCol5Row1.setOnClickListener(boardClickListener);
        cellCol5Row2.setOnClickListener(boardClickListener);
        cellCol5Row3.setOnClickListener(boardClickListener);
        cellCol5Row4.setOnClickListener(boardClickListener);
        cellCol5Row5.setOnClickListener(boardClickListener);
        cellCol5Row6.setOnClickListener(boardClickListener);
        cellCol5Row7.setOnClickListener(boardClickListener);
        cellCol5Row8.setOnClickListener(boardClickListener);
        cellCol5Row9.setOnClickListener(boardClickListener);
        cellCol5Row10.setOnClickListener(boardClickListener);
        
        //  column 6
        cellCol6Row1.setOnClickListener(boardClickListener);
        cellCol6Row2.setOnClickListener(boardClickListener);
        cellCol6Row3.setOnClickListener(boardClickListener);
        cellCol6Row4.setOnClickListener(boardClickListener);
        cellCol6Row5.setOnClickListener(boardClickListener);
        cellCol6Row6.setOnClickListener(boardClickListener);
        cellCol6Row7.setOnClickListener(boardClickListener);
        cellCol6Row8.setOnClickListener(boardClickListener);
        cellCol6Row9.setOnClickListener(boardClickListener);
        cellCol6Row10.setOnClickListener(boardClickListener);

        //  column 7
        cellCol7Row1.setOnClickListener(boardClickListener);
        cellCol7Row2.setOnClickListener(boardClickListener);
        cellCol7Row3.setOnClickListener(boardClickListener);
        cellCol7Row4.setOnClickListener(boardClickListener);
        cellCol7Row5.setOnClickListener(boardClickListener);
        cellCol7Row6.setOnClickListener(boardClickListener);
        cellCol7Row7.setOnClickListener(boardClickListener);
        cellCol7Row8.setOnClickListener(boardClickListener);
        cellCol7Row9.setOnClickListener(boardClickListener);
        cellCol7Row10.setOnClickListener(boardClickListener);
        
        //  column 8
        cellCol8Row1.setOnClickListener(boardClickListener);
        cellCol8Row2.setOnClickListener(boardClickListener);
        cellCol8Row3.setOnClickListener(boardClickListener);
        cellCol8Row4.setOnClickListener(boardClickListener);
        cellCol8Row5.setOnClickListener(boardClickListener);
        cellCol8Row6.setOnClickListener(boardClickListener);
        cellCol8Row7.setOnClickListener(boardClickListener);
        cellCol8Row8.setOnClickListener(boardClickListener);
        cellCol8Row9.setOnClickListener(boardClickListener);
        cellCol8Row10.setOnClickListener(boardClickListener);

        //  column 9
        cellCol9Row1.setOnClickListener(boardClickListener);
        cellCol9Row2.setOnClickListener(boardClickListener);
        cellCol9Row3.setOnClickListener(boardClickListener);
        cellCol9Row4.setOnClickListener(boardClickListener);
        cellCol9Row5.setOnClickListener(boardClickListener);
        cellCol9Row6.setOnClickListener(boardClickListener);
        cellCol9Row7.setOnClickListener(boardClickListener);
        cellCol9Row8.setOnClickListener(boardClickListener);
        cellCol9Row9.setOnClickListener(boardClickListener);
        cellCol9Row10.setOnClickListener(boardClickListener);
        
        //  column 10
        cellCol10Row1.setOnClickListener(boardClickListener);
        cellCol10Row2.setOnClickListener(boardClickListener);
        cellCol10Row3.setOnClickListener(boardClickListener);
        cellCol10Row4.setOnClickListener(boardClickListener);
        cellCol10Row5.setOnClickListener(boardClickListener);
        cellCol10Row6.setOnClickListener(boardClickListener);
        cellCol10Row7.setOnClickListener(boardClickListener);
        cellCol10Row8.setOnClickListener(boardClickListener);
        cellCol10Row9.setOnClickListener(boardClickListener);
        cellCol10Row10.setOnClickListener(boardClickListener);
    }
    
    /**
	  Mostra una finestra di dialogo con titolo, messaggio e fino a tre pulsanti.
	 */
  	public void showDialogInfo(Context context, String title, String message, String button1, String button2, String button3,int nr){
  		/*
  		 * title = titolo finestra, 
  		 * message = messaggio relativo alla finestra, 
  		 * button1 = prima opzione
  		 * button2 = seconda opzione, annulla
  		 * button3 = terza opzione
  		 * nr = quale show Dialog
		 */
  		
		infoDialog = new Dialog(context);

		// No window title is used; the layout's windowTxtTitle view shows the title instead.
		// setCancelable(true) lets Back dismiss the dialog.
		infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		infoDialog.setCancelable(true);
		//imposta layout
		infoDialog.setContentView(R.layout.window);
	
		TextView windowTitle = (TextView) infoDialog.findViewById(R.id.windowTxtTitle);
		windowTitle.setText(title);
		
		TextView windowMessage = (TextView) infoDialog.findViewById(R.id.txtWindowMessage);
		// The scrolling movement method lets a long message scroll inside the text view instead of
		// being cut off.
		windowMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
		windowMessage.setGravity(Gravity.LEFT);
		windowMessage.setText(message);
		
		Button btnButton1 = (Button) infoDialog.findViewById(R.id.btnWindowOk);
		btnButton1.setText(button1);
		// The first button's listener receives the same nr that selects the button layout below.
		btnButton1.setOnClickListener(new DialogActionListener(this, nr));
		
		Button btnButton2 = (Button) infoDialog.findViewById(R.id.btnWindowCancel);
		btnButton2.setText(button2);
		// The second button only gets DialogCloseListener. The third button gets its text but no
		// click listener.
		btnButton2.setOnClickListener(new DialogCloseListener(this));

		Button btnButton3 = (Button) infoDialog.findViewById(R.id.btnWindowNever);
		btnButton3.setText(button3);
		
		// nr 2 shows the first two buttons and nr 4 shows only the second. Any other nr keeps the
		// visibility defined in R.layout.window. onCreate and onInvitationReceived pass 2 for
		// invitations, and showConnectionError passes 4.
		if (nr == 2) {
			//2 bottoni
			btnButton1.setVisibility(View.VISIBLE);
			btnButton2.setVisibility(View.VISIBLE);
			btnButton3.setVisibility(View.GONE);
		}
		
		if (nr == 4) {
			//1 bottone
			btnButton1.setVisibility(View.GONE);
			btnButton2.setVisibility(View.VISIBLE);
			btnButton3.setVisibility(View.GONE);
		}
		
		infoDialog.show();
  	}
    
    /**
     * Treats the peer as gone. won is set before finishGame, so finishGame's second branch records
     * a win. Only gameOver is checked, so a peer leaving before startMatch also goes through
     * finishGame. After the game is over, the activity is simply closed.
     */
    private void onOpponentLeft() {
    	won = true;
        if (!gameOver) {
            // end game with win!
            finishGame();
        }
        else {
            finish();
        }
    }

    /**
     * Each participant other than me sets opponentName and writes it to txtTime, and my own entry
     * sets myName. With several other participants, the last one in list order wins.
     */
    private void refreshOpponentName() {
        for (Object pObj : participants) {
        	Participant p = (Participant) pObj;
            if (!p.getParticipantId().equals(myParticipantId)) {
                opponentName = p.getDisplayName();
                
                txtTime.setText(opponentName);
            }
            else {
            	myName = p.getDisplayName();
            }
        }
    }
    

    /**
     * A null room keeps the previous participants list. The score label is refreshed once any list
     * is known.
     */
    void onRoomChanged(Room room) {
    	if (room != null) {
    		participants = room.getParticipants();
    	}
        
        if (participants != null) {
            updateScoreLabel();
        }
    }

    /**
     * Hides the lobby, shows the board and starts the countdown. It then sends an unreliable 'C'
     * move with the current count.
     */
    void startMatch() {
        // gameFinished is cleared here and set again by finishGame.
        gameRunning = true;
        gameFinished = false;
        showWaitingLayout(false);
        
        // The top panel is hidden here and never shown again in this class. showWaitingLayout
        // toggles only the board and wait layouts.
        LinearLayout top = (LinearLayout) findViewById(R.id.playInternetTop);
        top.setVisibility(View.GONE);
        
        LinearLayout board = (LinearLayout) findViewById(R.id.playInternetGame);
        board.setVisibility(View.VISIBLE);
        
        timeBar.setVisibility(View.VISIBLE);
        // With timeMax 600, the bar's maximum is 6000.
        timeBar.setMax(timeMax * 10);
        
        countdownTask = new InternetProgressTask(this);
        try {
            countdownTask.execute();
        } catch (Exception e) {
            //Something is wrong...
        }
        
        // The opening move carries the current count, 1 on a first match, as an unreliable 'C'
        // update. The peer stores that value and refreshes its label from it.
        sendMove(false);
    }
	
    // Show the waiting room UI to track the progress of other players as they enter the
    // room and get connected.
    void showWaitingRoom(Room room) {
        // minimum number of players required for our game
        // For simplicity, we require everyone to join the game before we start it
        // (this is signaled by Integer.MAX_VALUE).
        final int MIN_PLAYERS = Integer.MAX_VALUE;
        // The waiting room activity returns to onActivityResult with RC_WAITING_ROOM, where
        // RESULT_OK starts the match.
        Intent i = Games.RealTimeMultiplayer.getWaitingRoomIntent(getApiClient(), room, MIN_PLAYERS);

        // show waiting room UI
        showWaitingLayout(true);
        startActivityForResult(i, RC_WAITING_ROOM);
    }

    // Accepts the given invitation and joins its room.
    void joinInvitation(String inviteId){
    	// The parameter shadows the inviteId field, so the field is left as it was. As in the
    	// other entry points, the waiting layout and a state reset come before join().
    	RoomConfig.Builder builder = RoomConfig.builder(this);
        builder.setInvitationIdToAccept(inviteId)
               .setMessageReceivedListener(this)
               .setRoomStatusUpdateListener(this);
    	showWaitingLayout(true);
    	resetMatchState();
		Games.RealTimeMultiplayer.join(getApiClient(), builder.build());
    }
    
    
    // Send a move to other participants in the game.  If finalMove is true,
    // this is the last move.
    void sendMove(boolean finalMove) {
       
        
        // Wire format: byte 0 is 'L' for a final move or 'C' for an ordinary update. Byte 1 is
        // count. The remaining 78 bytes of the 80-byte buffer are never written but are
        // still sent with every message.
        moveMessage[0] = (byte) ((finalMove) ? 'L' : 'C');
        // count travels as one signed byte. Only values from -128 to 127 arrive unchanged;
        // 130, for example, is sent as -126.
        moveMessage[1] = (byte) count;
        
        // send to every connected participant except us
        if (currentRoomId != null) {
        	// onConnectedToRoom sets participants together with currentRoomId, so the null check
        	// above covers both. Only peers with STATUS_JOINED other than me are sent the message.
        	for (Object p : participants) {
        		if (!((Participant) p).getParticipantId().equals(myParticipantId)) {
        			if (((Participant) p).getStatus() == Participant.STATUS_JOINED) {
	        			if (finalMove) {
		        			// Final moves use the reliable channel with no completion callback,
		        			// passed as null. Ordinary updates go through the unreliable channel.
		        			Games.RealTimeMultiplayer.sendReliableMessage(getApiClient(), null, moveMessage,
		                            currentRoomId, ((Participant) p).getParticipantId());
	        			}
	        			else {
	        				Games.RealTimeMultiplayer.sendUnreliableMessage(getApiClient(), moveMessage,
		                            currentRoomId, ((Participant) p).getParticipantId());
	        			}
        			}
        		}
        	}
        }
    }

    // Shows the opponent's last received count next to their name.
    void updateScoreLabel() {
    	
    	
        // Does nothing outside a room. For each joined opponent, the stored count minus 1 becomes
        // opponentScore: a peer that sent 5 shows as 4, and a peer with no message yet gives -1.
        if (currentRoomId != null) {
        	
        	for (Object p : participants) {
        		String pid = ((Participant) p).getParticipantId();
        		
        		if (!pid.equals(myParticipantId)) {
        			if (((Participant) p).getStatus() == Participant.STATUS_JOINED) {
		                int previousScore = 0;
		
		                if (scoresByParticipant.containsKey(pid)) {
		                    previousScore = (Integer) scoresByParticipant.get(pid);
		                }
		
		                // finishGame also takes 1 off the local count before comparing. Both sides
		                // of that comparison are therefore shifted by one.
		                previousScore = previousScore - 1;
		                opponentScore = previousScore;
		                
		                txtTime.setText(opponentName + ": " + String.valueOf(opponentScore));
        			}
        		}
        	}
        }
    }

    // true shows the waiting layout and hides the board; false does the opposite.
    void showWaitingLayout(boolean isGamePanel) {
        // Only the board and wait layouts change; playInternetTop and the time bar keep their
        // visibility.
        if (isGamePanel) {
        	LinearLayout board = (LinearLayout) findViewById(R.id.playInternetGame);
        	board.setVisibility(View.GONE);
        	
            findViewById(R.id.playInternetWaitLayout).setVisibility(View.VISIBLE);
        }
        else {
        	LinearLayout board = (LinearLayout) findViewById(R.id.playInternetGame);
        	board.setVisibility(View.VISIBLE);
        	
            findViewById(R.id.playInternetWaitLayout).setVisibility(View.GONE);
        }
    }

    /**
     * Returns the id from Resources.getIdentifier, which is 0 when no resource has that name. It
     * returns -1 only if the lookup throws. The callers in onCreate pass the result straight to
     * setBackgroundResource.
     */
    public int getResourceId(String resourceName, String resourceType, String packageName)
    {
      int resId = -1;
      
      try{
        resId = getResources().getIdentifier(resourceName, resourceType, packageName);
      } catch (Exception e){
          e.printStackTrace();
      }
      
      return resId;
    }

    // Resets the game state to begin a new game.
    void resetMatchState() {
        // Clears stored peer scores, names and match flags. won, count and opponentScore
        // keep their values.
        scoresByParticipant.clear();
        
        //Ripristinate variabili
        myName = "";
        opponentName = "";
        lost = false;
        opponentLost = false;
        gameRunning = false;
        // Clearing gameOver reopens the finishGame guards in onOpponentLeft and
        // onRealTimeMessageReceived. gameFinished is left for startMatch to clear.
        gameOver = false;
    }

    /**
     * Creates a room with no invitees and criteria for exactly one auto-matched opponent: min 1,
     * max 1 and no exclusive bits. Like onSelectPlayersResult, it shows the waiting layout and
     * resets state before create(). The result arrives in onRoomCreated.
     */
    void startAutoMatch(){
        // auto-match criteria to invite one random automatch opponent.
        Bundle am = RoomConfig.createAutoMatchCriteria(1, 1, 0);

        // build the room config:
        RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(this);
        roomConfigBuilder.setMessageReceivedListener(this);
        roomConfigBuilder.setRoomStatusUpdateListener(this);
        roomConfigBuilder.setAutoMatchCriteria(am);
        
        showWaitingLayout(true);
        resetMatchState();
        Games.RealTimeMultiplayer.create(getApiClient(), roomConfigBuilder.build());
    }
    
    /*
     * LIFECYCLE SECTION. Methods that implement the game's lifecycle events.
     */

    @Override
    public void onActivityResult(int requestCode, int responseCode,
            Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);

        // Request codes not listed below are left to the superclass call above.
        switch (requestCode) {
        case RC_SELECT_PLAYERS:
            // we got the result from the "select players" UI -- ready to create the room
            onSelectPlayersResult(responseCode, intent);
            break;
        case RC_INVITATION_INBOX:
            // we got the result from the "select invitation" UI (invitation inbox). We're
            // ready to accept the selected invitation:
            onInvitationInboxResult(responseCode, intent);
            break;
        // On RESULT_OK, arePlayersReady runs before startMatch. Names are refreshed and a
        // participant who has not joined is handled before the board appears. Leaving the room and
        // cancelling both lead to leaveCurrentRoom.
        case RC_WAITING_ROOM:
            // we got the result from the "waiting room" UI.
            if (responseCode == Activity.RESULT_OK) {
                // ready to start playing
                arePlayersReady();
                startMatch();
            }
            else if (responseCode == GamesActivityResultCodes.RESULT_LEFT_ROOM) {
                // player indicated that they want to leave the room
                leaveCurrentRoom();
            }
            else if (responseCode == Activity.RESULT_CANCELED) {
                // Dialog was cancelled (user pressed back key, for instance). In our game,
                // this means leaving the room too.
                leaveCurrentRoom();
            }
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the Start screen instead of the default behaviour. The countdown is
        // cancelled first, and the room is then left in onStop.
        try {
            countdownTask.cancel(true);
        } catch (Exception e) {
            // ignore
        }
        
        startActivity(new Intent(PlayInternet.this, Start.class));
        finish();
    }

    @Override
    public void onConnectedToRoom(Room room) {
        // currentRoomId, participants and myParticipantId are set together here. sendMove and
        // updateScoreLabel test only currentRoomId and rely on the other two having been set with
        // it.
        currentRoomId = room.getRoomId();
    	// get room ID, participants and my ID:
        participants = room.getParticipants();
        // My participant id is found from the signed-in player's id, so sign-in must have
        // succeeded before any room connects.
        myParticipantId = room.getParticipantId(Games.Players.getCurrentPlayerId(getApiClient()));
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every findViewById below searches this layout, so setContentView comes first.
        setContentView(R.layout.playinternet);
        
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

		newQuestionAnimation = AnimationUtils.loadAnimation(this, R.anim.newquestionbutton);
	
        // timeMax sets the time bar maximum in startMatch (600 * 10).
        timeMax = 600;
        // opponentScore and count both start at 1. A finishGame call with no messages
        // received compares 0 against 1.
        opponentScore = 1;
        
        //background
        AppUtils.checkBackground(this);
        
        //adview
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adView.setAdSize(AdSize.SMART_BANNER);
        
        LinearLayout screen = (LinearLayout) findViewById(R.id.playInternetScreen);
        
        // The banner is added as the last child of playInternetScreen, the same view tree that
        // onDestroy later recycles.
        screen.addView(adView);
        
        //Richiesta AdView
        AdRequest adRequest = new AdRequest.Builder()
        .build();
        
        adView.setAdListener(new InternetAdCloseListener(this));
        adView.loadAd(adRequest);
        
        //prefs
        prefsEditor = prefs.edit();
        
    	//animazioni
        scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.scale);
		answersAnimation = AnimationUtils.loadAnimation(this, R.anim.answers);
        
        //board
        gridSize = 10;
        
        // count starts at 1, and the first move sent by startMatch carries this value.
        count = 1;
        
        // MediaPlayer.create returns null when creation fails, so a missing sound leaves a null
        // field. finishGame's start call is wrapped in try.
        try {
            correctSound = MediaPlayer.create(PlayInternet.this, R.raw.correct);
            wrongSound = MediaPlayer.create(PlayInternet.this, R.raw.wrong);
            clickSound = MediaPlayer.create(PlayInternet.this, R.raw.click);
            winSound = MediaPlayer.create(PlayInternet.this, R.raw.win);
            loseSound = MediaPlayer.create(PlayInternet.this, R.raw.lose);
        } catch (Exception e) {
            //something is wrong with sounds...
        }
        
        LinearLayout quickLayout = (LinearLayout) findViewById(R.id.playInternetQuickLayoutButton);
        LinearLayout quickGraphicLayout = (LinearLayout) findViewById(R.id.playInternetQuickLayoutGraphic);
        LinearLayout waitLayout = (LinearLayout) findViewById(R.id.playInternetWaitCenterButton);
        LinearLayout waitGraphicLayout = (LinearLayout) findViewById(R.id.playInternetWaitCenterGraphics);
        
        //pulsanti
        quickPlayButton = (Button) findViewById(R.id.playInternetBtnQuick);
        quickPlayButton.setOnClickListener(quickPlayListener);

        quickPlayButtonB = (Button) findViewById(R.id.playInternetBtnQuickB);
        quickPlayButtonB.setOnClickListener(quickPlayBListener);

        invitePlayerButton = (Button) findViewById(R.id.btnInvitePlayer);
        invitePlayerButton.setOnClickListener(inviteFriendsListener);

        showInviteButton = (Button) findViewById(R.id.btnShowInvite);
        showInviteButton.setOnClickListener(invitationInboxListener);

        mainButton = (ImageButton) findViewById(R.id.playInternetBtnMain);
        mainButton.setOnClickListener(mainClickListener);
        
        mainGameButton = (Button) findViewById(R.id.btnMainGame);
        mainGameButton.setOnClickListener(mainClickListener);
        
        loadingText = (TextView) findViewById(R.id.playInternetTxtLoading);
        loadingTextB = (TextView) findViewById(R.id.playInternetTxtLoadingB);
        
        // Starting false means the first onResume does not force sound on.
        soundWasOn = false;
        
        //varie
        myName = "";
        opponentName = "";
        lost = false;
        won = false;
        opponentLost = false;
        gameRunning = false;
        gameOver = false;
        
        //timebar
        timeBar = (TimeBar) findViewById(R.id.playProgressbar);
        
        AppUtils.gameMode = "normal";

        // An invitation can come in the launching Intent, with "invite" holding its id and
        // "inviteFrom" the inviter's name. A missing or empty id shows no dialog. Otherwise the
        // two-button dialog (nr 2) asks the user to accept.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            inviteId = extras.getString("invite");
            String inviteName = extras.getString("inviteFrom");

            if (inviteId != null && !inviteId.equals("")) {
                showDialogInfo(PlayInternet.this, getString(R.string.window_invite), getString(R.string.window_invite_message) + " " + inviteName + " ?", getString(R.string.window_ok), getString(R.string.window_cancel),"", 2);
            }
        }
        
        //testo - nome giocatore
        txtTime = (TextView) findViewById(R.id.txtTime);
        
        // Binding the board also sets gridSize to 10 again.
        bindBoardViews();
        
        pendingCells = new ArrayList();    
        shownCells = new ArrayList();
        
        // The default locale's language code, such as "en" or "it", is tested with contains in the
        // order below, and the first match wins.
        String lingua = Locale.getDefault().getLanguage();
        
        // The en, it, es, pt and br branches show the image-based quick-play and wait graphics and
        // hide the text layouts.
        if (lingua.contains("en")) {
        	quickGraphicLayout.setVisibility(View.VISIBLE);
        	quickLayout.setVisibility(View.GONE);
        	
        	waitGraphicLayout.setVisibility(View.VISIBLE);
        	waitLayout.setVisibility(View.GONE);
        	
        	// Drawable names are built from a prefix plus AppUtils.graphicsLanguage. A missing name
        	// yields id 0 from getResourceId.
        	quickPlayButton.setBackgroundResource(getResourceId("btnplay_" + AppUtils.graphicsLanguage, "drawable", getPackageName()));
        	loadingText.setBackgroundResource(getResourceId("btnwait_" + AppUtils.graphicsLanguage, "drawable", getPackageName()));
        }
        else if (lingua.contains("it")) {
        	quickGraphicLayout.setVisibility(View.VISIBLE);
        	quickLayout.setVisibility(View.GONE);
        	
        	waitGraphicLayout.setVisibility(View.VISIBLE);
        	waitLayout.setVisibility(View.GONE);
        	
        	quickPlayButton.setBackgroundResource(getResourceId("btnplay_" + AppUtils.graphicsLanguage, "drawable", getPackageName()));
        	loadingText.setBackgroundResource(getResourceId("btnwait_" + AppUtils.graphicsLanguage, "drawable", getPackageName()));
        }
        else if (lingua.contains("es")) {
        	quickGraphicLayout.setVisibility(View.VISIBLE);
        	quickLayout.setVisibility(View.GONE);
        	
        	waitGraphicLayout.setVisibility(View.VISIBLE);
        	waitLayout.setVisibility(View.GONE);
        	
        	quickPlayButton.setBackgroundResource(getResourceId("btnplay_" + AppUtils.graphicsLanguage, "drawable", getPackageName()));
        	loadingText.setBackgroundResource(getResourceId("btnwait_" + AppUtils.graphicsLanguage, "drawable", getPackageName()));
        }
        else if (lingua.contains("pt")) {
        	quickGraphicLayout.setVisibility(View.VISIBLE);
        	quickLayout.setVisibility(View.GONE);
        	
        	waitGraphicLayout.setVisibility(View.VISIBLE);
        	waitLayout.setVisibility(View.GONE);
        	
        	quickPlayButton.setBackgroundResource(getResourceId("btnplay_" + AppUtils.graphicsLanguage, "drawable", getPackageName()));
        	// pt and br take the play image from graphicsLanguage but always use btnwait_en for the
        	// waiting image.
        	loadingText.setBackgroundResource(getResourceId("btnwait_en", "drawable", getPackageName()));
        }
        else if (lingua.contains("br")) {
        	quickGraphicLayout.setVisibility(View.VISIBLE);
        	quickLayout.setVisibility(View.GONE);
        	
        	waitGraphicLayout.setVisibility(View.VISIBLE);
        	waitLayout.setVisibility(View.GONE);
        	
        	quickPlayButton.setBackgroundResource(getResourceId("btnplay_" + AppUtils.graphicsLanguage, "drawable", getPackageName()));
        	loadingText.setBackgroundResource(getResourceId("btnwait_en", "drawable", getPackageName()));
        }
        else if (lingua.contains("de")) {
        	// This branch and every later one, the final else included, make the same four
        	// changes: image layouts hidden, text layouts shown, with no background swap.
        	quickGraphicLayout.setVisibility(View.GONE);
        	quickLayout.setVisibility(View.VISIBLE);
        	
        	waitGraphicLayout.setVisibility(View.GONE);
        	waitLayout.setVisibility(View.VISIBLE);
        }
        else if (lingua.contains("ar")) {
        	quickGraphicLayout.setVisibility(View.GONE);
        	quickLayout.setVisibility(View.VISIBLE);
        	
        	waitGraphicLayout.setVisibility(View.GONE);
        	waitLayout.setVisibility(View.VISIBLE);
        }
        else if (lingua.contains("cs")) {
        	quickGraphicLayout.setVisibility(View.GONE);
        	quickLayout.setVisibility(View.VISIBLE);
        	
        	waitGraphicLayout.setVisibility(View.GONE);
        	waitLayout.setVisibility(View.VISIBLE);
        }
        else if (lingua.contains("cz")) {
        	quickGraphicLayout.setVisibility(View.GONE);
        	quickLayout.setVisibility(View.VISIBLE);
        	
        	waitGraphicLayout.setVisibility(View.GONE);
        	waitLayout.setVisibility(View.VISIBLE);
        }
        else if (lingua.contains("el")) {
        	quickGraphicLayout.setVisibility(View.GONE);
        	quickLayout.setVisibility(View.VISIBLE);
        	
        	waitGraphicLayout.setVisibility(View.GONE);
        	waitLayout.setVisibility(View.VISIBLE);
        }
        else if (lingua.contains("fr")) {
        	quickGraphicLayout.setVisibility(View.GONE);
        	quickLayout.setVisibility(View.VISIBLE);
        	
        	waitGraphicLayout.setVisibility(View.GONE);
        	waitLayout.setVisibility(View.VISIBLE);
        }
        else if (lingua.contains("ja")) {
        	quickGraphicLayout.setVisibility(View.GONE);
        	quickLayout.setVisibility(View.VISIBLE);
        	
        	waitGraphicLayout.setVisibility(View.GONE);
        	waitLayout.setVisibility(View.VISIBLE);
        }
        else if (lingua.contains("jp")) {
        	quickGraphicLayout.setVisibility(View.GONE);
        	quickLayout.setVisibility(View.VISIBLE);
        	
        	waitGraphicLayout.setVisibility(View.GONE);
        	waitLayout.setVisibility(View.VISIBLE);
        }
        else if (lingua.contains("ko")) {
        	quickGraphicLayout.setVisibility(View.GONE);
        	quickLayout.setVisibility(View.VISIBLE);
        	
        	waitGraphicLayout.setVisibility(View.GONE);
        	waitLayout.setVisibility(View.VISIBLE);
        }
        else if (lingua.contains("kr")) {
        	quickGraphicLayout.setVisibility(View.GONE);
        	quickLayout.setVisibility(View.VISIBLE);
        	
        	waitGraphicLayout.setVisibility(View.GONE);
        	waitLayout.setVisibility(View.VISIBLE);
        }
        else if (lingua.contains("nl")) {
        	quickGraphicLayout.setVisibility(View.GONE);
        	quickLayout.setVisibility(View.VISIBLE);
        	
        	waitGraphicLayout.setVisibility(View.GONE);
        	waitLayout.setVisibility(View.VISIBLE);
        }
        else if (lingua.contains("ru")) {
        	quickGraphicLayout.setVisibility(View.GONE);
        	quickLayout.setVisibility(View.VISIBLE);
        	
        	waitGraphicLayout.setVisibility(View.GONE);
        	waitLayout.setVisibility(View.VISIBLE);
        }
        else if (lingua.contains("sv")) {
        	quickGraphicLayout.setVisibility(View.GONE);
        	quickLayout.setVisibility(View.VISIBLE);
        	
        	waitGraphicLayout.setVisibility(View.GONE);
        	waitLayout.setVisibility(View.VISIBLE);
        }
        else if (lingua.contains("tr")) {
        	quickGraphicLayout.setVisibility(View.GONE);
        	quickLayout.setVisibility(View.VISIBLE);
        	
        	waitGraphicLayout.setVisibility(View.GONE);
        	waitLayout.setVisibility(View.VISIBLE);
        }
        else if (lingua.contains("gr")) {
        	quickGraphicLayout.setVisibility(View.GONE);
        	quickLayout.setVisibility(View.VISIBLE);
        	
        	waitGraphicLayout.setVisibility(View.GONE);
        	waitLayout.setVisibility(View.VISIBLE);
        }
        else if (lingua.contains("zh")) {
        	quickGraphicLayout.setVisibility(View.GONE);
        	quickLayout.setVisibility(View.VISIBLE);
        	
        	waitGraphicLayout.setVisibility(View.GONE);
        	waitLayout.setVisibility(View.VISIBLE);
        }
        else {
        	quickGraphicLayout.setVisibility(View.GONE);
        	quickLayout.setVisibility(View.VISIBLE);
        	
        	waitGraphicLayout.setVisibility(View.GONE);
        	waitLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // The ad view is destroyed before super.onDestroy. The view tree is then walked to drop
        // drawable callbacks and children, and a garbage collection is requested.
        if (adView != null) {
            adView.destroy();
        }
        
        super.onDestroy();
        
        recycleViews(findViewById(R.id.playInternetScreen));
        
        System.gc();
    }

    @Override
    public void onDisconnectedFromRoom(Room room) {
        // Clearing the id makes sendMove and updateScoreLabel do nothing. During a running match
        // the layout is left as it is; before one, the board layout comes back.
        currentRoomId = null;
        
        if (!gameRunning) {
            showWaitingLayout(false);
        }
    }

    @Override
    public void onInvitationReceived(Invitation invitation) {
        // We got an invitation to play a game! So, store its id in inviteId
        // and show the popup on the screen.
        inviteId = invitation.getInvitationId();
        
        showDialogInfo(PlayInternet.this, getString(R.string.window_invite), getString(R.string.window_invite_message) + " " + invitation.getInviter().getDisplayName() + " ?", getString(R.string.window_ok), getString(R.string.window_cancel),"", 2);
    }

    @Override
    public void onInvitationRemoved(String invitationId) {
        // Acts only on the invitation currently offered: it clears the id, dismisses the current
        // dialog and shows the board layout.
        if (inviteId != null && inviteId.equals(invitationId)) {
            inviteId = null;
            
            infoDialog.dismiss();
            
            showWaitingLayout(false);
        }
    }

    @Override
    public void onJoinedRoom(int statusCode, Room room) {
        // A failed join hides the waiting layout and shows the one-button connection error.
        // Success opens the waiting room, as onRoomCreated does.
        if (statusCode != GamesStatusCodes.STATUS_OK) {
            showWaitingLayout(false);
            showConnectionError();
        }
        else {
            showWaitingRoom(room);
        }
    }

    /**
     * Arrives after the leave() call in leaveCurrentRoom. Neither the status code nor the room id
     * is examined.
     */
    @Override
    public void onLeftRoom(int statusCode, String roomId) {
        // we have left the room; return to main screen.
        showWaitingLayout(false);
    }

    /**
     * Peer-to-peer connection changes need no handling here; room-level peer changes arrive
     * through the onPeer callbacks.
     */
    @Override
    public void onP2PConnected(String participantId) {
    }

    @Override
    public void onP2PDisconnected(String participantId) {
    }

    @Override
    public void onPause()
    {
        // Sound is switched off globally while paused. soundWasOn makes onResume turn it back on
        // only if it was on before.
        if (AppUtils.soundEnabled == 1) {
            soundWasOn = true;
            AppUtils.soundEnabled = 0;
        }
        
        // The banner is paused with the activity and resumed in onResume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    
    /**
     * This and the other peer status callbacks, except onPeerLeft, only refresh participants and
     * the score label through onRoomChanged.
     */
    @Override
    public void onPeerDeclined(Room room, List<String> arg1) {
        onRoomChanged(room);
    }

    @Override
    public void onPeerInvitedToRoom(Room room, List<String> arg1) {
        onRoomChanged(room);
    }

    @Override
    public void onPeerJoined(Room room, List<String> arg1) {
        onRoomChanged(room);
    }

    /**
     * Any peer leaving ends the match as a win through onOpponentLeft. Neither the room nor the
     * list of who left is looked at.
     */
    @Override
    public void onPeerLeft(Room room, List<String> peersWhoLeft) {
        
        onOpponentLeft();
    }

    @Override
    public void onPeersConnected(Room room, List<String> peers) {
        onRoomChanged(room);
    }

    @Override
    public void onPeersDisconnected(Room room, List<String> peers) {
        onRoomChanged(room);
    }

    /**
     * Handles every incoming message. An empty buffer is dropped, and a first byte other than 'L'
     * or 'C' starts the local match. Otherwise byte 1 is stored as the sender's count and shown
     * through updateScoreLabel.
     */
    @Override
    public void onRealTimeMessageReceived(RealTimeMessage rtm) {
        byte[] buf = rtm.getMessageData();
        String sender = rtm.getSenderParticipantId();

        if (buf == null || buf.length == 0) {
            return;
        }

        if (buf[0] != 'L' && buf[0] != 'C') {
            startMatch();
        }
        else {
            // A one-byte 'L' or 'C' message carries no count and is dropped without updating
            // anything.
            if (buf.length < 2) {
                return;
            }

            // score update.
            int existingScore = buf[1];

            // buf[1] is widened as a signed byte, so a count of 200 on the sender arrives as -56.
            // The value replaces any earlier one stored under the sender's id.
            scoresByParticipant.put(sender, existingScore);

            // update the scores on the screen
            updateScoreLabel();

            // a final move means the opponent has finished the game
            if (buf[0] == 'L' && !gameOver) {
                // A final move from the peer ends the local game as well, unless it has ended
                // already. finishGame then decides the outcome flags from count and
                // opponentScore.
                opponentLost = true;
                finishGame();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        
        // soundWasOn is cleared after use, so the next pause records the sound setting afresh.
        if (soundWasOn) {
            AppUtils.soundEnabled = 1;
        }
        soundWasOn = false;
        
        if (adView != null) {
            adView.resume();
        }
    }
    
    @Override
    public void onRoomAutoMatching(Room room) {
        // we are in the process of auto-matching an opponent for this game.
        onRoomChanged(room);
    }

    @Override
    public void onRoomConnected(int statusCode, Room room) {
        // A failed connection shows the error dialog, while success refreshes participants and the
        // label. The match itself begins from the waiting room result, not here.
        if (statusCode != GamesStatusCodes.STATUS_OK) {
            showWaitingLayout(false);
            showConnectionError();
        }
        else {
            onRoomChanged(room);
        }
    }

    @Override
    public void onRoomConnecting(Room room) {
        onRoomChanged(room);
    }

    @Override
    public void onRoomCreated(int statusCode, Room room) {
        if (statusCode != GamesStatusCodes.STATUS_OK) {
            showWaitingLayout(false);
            showConnectionError();
        }
        else {
            // Show the waiting room UI to track the progress of other players as they enter the
            // room and get connected.
            showWaitingRoom(room);
        }
    }

    @Override
    public void onSignInFailed() {
        // Sign-in failed, so we go back to the start screen.
        startActivity(new Intent(PlayInternet.this, Start.class));
        finish();
    }

    @Override
    public void onSignInSucceeded() {
        // The invitation listener is registered only once sign-in has succeeded. If
        // getInvitationId returns an id, it is joined at once without the confirmation dialog.
        Games.Invitations.registerInvitationListener(getApiClient(), this);
        
        if (getInvitationId() != null) {
            joinInvitation(getInvitationId());
        }
    }

    @Override
    public void onStart() {
        // Each time the activity becomes visible, the board layout is shown and the wait layout
        // hidden, before the superclass start runs.
        showWaitingLayout(false);
        super.onStart();
    }
    
    @Override
    public void onStop() {
        // Leaving on every stop means that going to the background, to Start or to Result ends
        // room membership.
        leaveCurrentRoom();
        super.onStop();
    }

    // Shows the connection error dialog.
    void showConnectionError() {
        // nr 4 hides the first and third buttons, so only the play_close button is shown.
        showDialogInfo(PlayInternet.this, getString(R.string.start_auth_warning), getString(R.string.play_connection),
                "",getString(R.string.play_close),"", 4);
    }

    // Leaves the current room, if any.
    void leaveCurrentRoom()
    {
        // if we are connected, leave the room
        if (currentRoomId != null)
        {
            // The id is cleared right after leave(), so later sendMove and updateScoreLabel calls
            // do nothing. The wait layout stays up until onLeftRoom switches back to the board
            // layout.
            Games.RealTimeMultiplayer.leave(getApiClient(), this, currentRoomId);
            currentRoomId = null;
        showWaitingLayout(true);
        }
        else
        {
        // With no room to leave, the board layout is shown directly.
        showWaitingLayout(false);
        }
    }
}
