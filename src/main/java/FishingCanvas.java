/*
 * Runs a fishing game on a 176x208 full-screen MIDP canvas as a state machine keyed by the integer
 * gameState. A background thread paces frames to about 100 ms: it calls update at most once for
 * each frame that paint has finished, then asks for a full repaint. keyPressed changes state
 * either directly or through changeState, which goes through a loading state that swaps image
 * sets. A round runs from choosing a location and fish, through a power gauge and a cast, to a
 * bite and a tension-balancing fight driven by updateBite and updateLine. It ends in a catch or a
 * loss, which updates score, tallies and remaining attempts. Progress, rankings and sound flags
 * are saved as one '|'-separated string in a record store.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Implements Runnable so the constructor can run the frame loop on its own thread; most game state
 * sits in static fields that this thread, paint and the key handlers all read and write.
 */
public class FishingCanvas extends Canvas implements Runnable   {

    /**
     * Current screen or phase; update, paint and keyPressed each switch on it. Value 0 is the
     * loading step entered through changeState, which moves on to nextState once the next screen's
     * images are in place.
     */
    static int gameState = 1;
    /**
     * Screen reached by the menu's continue entry and by backing out of the map; set to 11 when a
     * save is found, and rewritten by the key handlers as the player moves between screens.
     */
    static int returnState = 3;
    SoundPlayer sound = new SoundPlayer();
    GameMidlet midlet;
    Thread gameThread;
    Display display;
    static Random random = new Random();
    /**
     * Set at the end of each paint and cleared by run after update, so game logic advances at most
     * once per completed paint even if frames are slow.
     */
    public static boolean frameReady = false;
    /**
     * One-shot request for update to finish the current screen (leave the intro, confirm a catch,
     * end a miss); paint or keyPressed sets it and update clears it after acting.
     */
    public static boolean actionPending = false;
    int spareCounter = 0;
    /**
     * Works with transitioning and nextState in tickTransition: while transitioning, run skips
     * update; after 15 painted frames gameState takes nextState, and at 30 the transition ends.
     */
    static int transitionTimer = 0;
    static boolean transitioning = false;
    /**
     * Target state for both changeState's loading step and tickTransition.
     */
    static int nextState = 0;
    /**
     * Frame count for the cast animation in state 19; reset when the cast hands over to state 5.
     */
    int frameCounter = 0;
    /**
     * Counter shared by the splash (state 1) and the catch, miss and lost screens, which use it to
     * delay the result box or the automatic continue.
     */
    static int stateTimer = 0;
    /**
     * With swayOffset, forms a 15-frame cycle that lifts the fisherman and boat by a random 0 to 4
     * pixels and lets them settle back; see paint states 5, 18 and 19.
     */
    int animStep = 0;
    int swayOffset = 0;
    /**
     * Counts updates spent in the loading state: the first one loads the next screen's images, the
     * second switches to it.
     */
    int subStateTimer = 0;
    /**
     * Milliseconds the previous frame took; run sleeps for whatever is left of 100 ms.
     */
    static long frameTime = 1;
    static long lastFrameTime = 1;
    RecordStorage saveStore = new RecordStorage();
    /**
     * Five-entry high-score table, best first, kept in descending order by insertScore and saved
     * by serialize.
     */
    static String[] rankNames = new String[5];
    static int[] rankScores = {0, 0, 0, 0, 0};
    /**
     * Screen position of the fisherman; drawFisherman places the boat and arms relative to it, and
     * the sway cases subtract swayOffset from the y.
     */
    int fishermanX = 15;
    int fishermanBaseY = 118;
    /**
     * Sprite sheets. Most are loaded per screen by the load*Images methods and dropped by
     * releaseImages, while the ones loaded in drawIntro stay for the whole run because every
     * screen draws them.
     */
    static Image arrow;
    static Image environment;
    static Image bottomBar;
    static Image barHorizontal1;
    static Image barRight;
    static Image barTen;
    static Image menuHand;
    static Image menuWord;
    static Image priceBox;
    static Image boxQuality;
    static Image iconTen;
    static Image missionTex;
    static Image digits1;
    static Image digits2;
    static Image tabTexture1;
    static Image fishermanBody;
    static Image armLeft;
    static Image armRight;
    static Image armRightA;
    static Image armRightB;
    static Image armRightC;
    static Image splash;
    static Image ripple;
    static Image infoBox;
    static Image boat;
    static Image buttonTex;
    static Image fishSprite;
    static Image itemIcon;
    static Image barLength;
    static Image barHorizontal2;
    static Image boxFish1;
    static Image boxMission;
    static Image boxPage;
    static Image boxSport;
    static Image boxStatus;
    static Image iconFish;
    static Image iconWeight;
    static Image fishTex;
    static Image digits3;
    static Image digits4;
    static Image digits5;
    static Image textSport;
    static Image statusText;
    static Image tabTexture2;
    static Image map;
    static Image toggleMark;
    static Image menuTitle;
    static Image menuFrame;
    static Image background;
    static Image reserveImage;
    static Image highlight2;
    static Image highlight3;
    static Image reserveImage2;
    static Image iconMap;
    static Image menuIcon;
    static Image menuText;
    static Image digits6;
    static Image pressImage5;
    static Image pressImage13;
    static Image boxFish2;
    static Image backgroundGradient;
    static Image backgroundPattern;
    static Image highlight1;
    static Image medal;
    static Image missionTex2;
    static Image fishFish;
    static Image fishPortrait;
    static Image boxBest;
    /**
     * Number of drawIntro calls so far; only ever incremented, so the intro plays once per
     * application start.
     */
    static int introFrame = 0;
    /**
     * Flipped on every drawMap call to alternate between two 79-pixel-wide frames of the map
     * image, making it blink.
     */
    static int bgScrollPhase = 0;
    /**
     * Top-left of the map screen's content panel; the records screen uses listLeft and listTop the
     * same way.
     */
    static int panelLeft = 8;
    static int panelTop = 29;
    /**
     * Pixel scroll of the level-target list in drawLevelCounts; it advances one pixel per paint
     * and wraps to -33.
     */
    static int scrollOffset = 0;
    static int listLeft = 8;
    static int listTop = 29;
    /**
     * Flips 0/1 on each hooked drawHud frame to blink the edge of the line-length bar.
     */
    int stripeFrame = 0;
    /**
     * Pixel width of the tension bar; drawHud scales the 4096ths-based tension values in lineState
     * to this width.
     */
    int barWidth = 100;
    /**
     * Flipped on each drawResult call so the icon under the result box shows on every other frame.
     */
    static int blinkState = 0;
    /**
     * rodFrame (0 to 2) picks one of three small offsets for the rod arm during the fight.
     * keyPressed bumps lastRodFrame on each pull and drawFisherman steps rodFrame when the two
     * differ, so each pull shakes the rod.
     */
    int lastRodFrame = 0;
    int rodFrame = 0;
    /**
     * Shared 0/1 flash phase for the press prompts; drawFisherman pose 6 and the hooked drawHud
     * each flip it after drawing.
     */
    int flashFrame = 0;
    /**
     * Alternates the two 38-pixel frames of the best-catch animation in drawSummary.
     */
    static int wavesFrame = 0;
    /**
     * Row of statusText to show as a pop-up message, and how many frames it has shown;
     * messageTimer -1 hides it.
     */
    static int messageId = -1;
    static int messageTimer = -1;
    /**
     * Direction and x position of the drifting fish icon in drawBobber, which moves it back and
     * forth between x 72 and 98 while nothing is hooked.
     */
    static boolean bobDirection = false;
    static int bobX = 72;
    /**
     * Index (0 to 2) of the location being fished, copied from locationCursor when a location is
     * confirmed; selects the environment image, the fishTable row and the catchPerLocation entry.
     */
    int location = 0;
    /**
     * Fish type indices on offer at each of the three locations, four per location; pickFishType
     * picks from a row by cast power, and the map and fish-select screens list it.
     */
    int[][] fishTable = {{0, 1, 4, 7}, {2, 6, 8, 9}, {0, 2, 3, 5}};
    /**
     * Zero-based level; every screen shows level + 1.
     */
    int level = 0;
    /**
     * Casts left before game over; each miss or lost fish takes one, while a catch takes none.
     */
    int attemptsLeft = 5;
    int score = 0;
    /**
     * Per-level targets: entry i is how many of fish type i must be caught to clear that level.
     * Rows 0 to 5 are used as they are; later levels derive from row 5 in generateFishCounts.
     */
    static final int[][] levelTable = {
        {2, 1, 1, 2, 0, 0, 0, 0, 0, 0},
        {0, 1, 0, 1, 2, 0, 1, 0, 2, 0},
        {1, 1, 0, 2, 2, 1, 0, 1, 0, 1},
        {0, 2, 1, 3, 1, 2, 2, 2, 1, 2},
        {1, 2, 1, 4, 2, 3, 2, 3, 2, 3},
        {2, 3, 2, 4, 3, 4, 3, 4, 3, 4}};
    /**
     * Targets for the current level, one per fish type; isLevelComplete compares them with
     * caughtTotals and drawLevelCounts lists the nonzero ones.
     */
    static int[] levelCounts = new int[10];
    /**
     * Data for the current cast: [0] fish type, [1] weight, [2] line length at cast, [3] pull
     * strength, [4] pull multiplier, [5] bite window in updates, [6] bite odds denominator, [7]
     * bite timer, [8] 1 once hooked, else 0.
     */
    int[] swingInfo = new int[9];
    /**
     * Per fish type [count, total weight] since the game began; cleared only by newGame and shown
     * on the records screen.
     */
    int[][] caughtSession = new int[10][2];
    /**
     * Per location [count, total weight], shown in the fishing HUD and cleared only by newGame.
     */
    int[][] catchPerLocation = new int[3][2];
    /**
     * Best catch as [fish type, weight, location]; -99 in each slot, set by resetBest, means
     * nothing caught yet, and the summary and result image loader test for it.
     */
    int[] bestCatch = new int[3];
    /**
     * Per fish type [count, total weight] for the current level; cleared by clearTotals on every
     * level clear, and compared with levelCounts.
     */
    int[][] caughtTotals = new int[10][2];
    /**
     * Line state: [0] line length, [1] and [2] float screen x/y, [5] velocity applied this update,
     * [6] velocity, [7] phase (0 cast out, 1 bite, 2 hooked, 3 lost, 4 landed), [8] and [14] right
     * and left press countdowns, [9] tension offset, [10]..[13] zone thresholds in 4096ths.
     */
    int[] lineState = new int[15];
    /**
     * Cast power from the gauge in state 18, 0 to 17; at the cast it sets the starting line length
     * and, through pickFishType and generateCatch, the fish type and weight.
     */
    int powerLevel = 0;
    /**
     * Ticks of the gauge cycle in state 18; see update's case 18.
     */
    int powerTimer = 0;
    /**
     * Set by updateLine from the zone the tension offset is in: hard when the line is being reeled
     * in, soft when it is paying out. drawHud uses them to choose how the line-length bar blinks.
     */
    boolean reelingHard = false;
    boolean reelingSoft = false;
    /**
     * Bound on the tension velocity lineState[6], recomputed on each hooked update from the fish's
     * pull and weight and from the level.
     */
    int pullLimit;
    /**
     * lastPull and lastPullDirection keep the previous offset and direction so updateLine can
     * detect a reversal.
     */
    int lastPull;
    boolean pullDirection;
    boolean lastPullDirection;
    /**
     * Set by updateLine when the tension offset reverses; updateBite clears it, with a 1-in-10
     * chance per update, after calling sound.clearState.
     */
    boolean directionChanged = false;
    int jerk;
    /**
     * Main-menu selection: 0 to 3 on the top row, 4 to 6 below. The navigation keys never land on
     * 5, nor on 0 while unlocked is false.
     */
    int menuCursor = 1;
    /**
     * True once a game has been started, or restored as started from a save; it enables the
     * continue entry at menu slot 0 and is saved with the progress.
     */
    static boolean unlocked = false;
    /**
     * Location highlighted on the map, clamped to 0..2.
     */
    int locationCursor = 0;
    /**
     * Page of the records screen, 0 to 3, three fish per page.
     */
    int pageRow = 0;
    /**
     * Fish highlighted on the fish-select screen, 0 to 3; moves wrap around.
     */
    int choice = 0;
    /**
     * Page of the side fish list during play, 0 to 2, four fish per page.
     */
    int pageIndex = 0;

    /**
     * Starts the frame thread, restores any save through loadScores, then sets the splash state
     * and runs one update and repaint directly. The thread is already running while the save is
     * read and the state is set.
     */
    public FishingCanvas(Display display, GameMidlet midlet) {
        this.midlet = midlet;
        this.display = display;
        gameThread = new Thread(this);
        gameThread.start();
        loadScores();
        gameState = 1;
        setFullScreenMode(true);
        beginFrame();
    }

    /**
     * Runs one update and a full-screen repaint at once, stamping lastFrameTime so the thread's
     * next frame is timed from here.
     */
    final void beginFrame() {
        lastFrameTime = System.currentTimeMillis();
        update();
        repaint(0, 0, 176, 208);
    }

    /**
     * Frame loop: it sleeps so frames start about 100 ms apart, runs update only if paint has
     * finished a frame since the last update and no transition is running, then repaints the whole
     * screen. It never returns; state 7 ends the application through the midlet instead.
     */
    public void run() {
        while (true) {
            frameTime = System.currentTimeMillis() - lastFrameTime;
            // When the previous frame took 100 ms or more there is no sleep and the next frame
            // starts at once. Example: 30 ms of work leaves a 70 ms sleep.
            if (100L - frameTime > 0L) {
                try {
                    Thread.sleep(100L - frameTime);
                } catch (Exception e) {
                }
            }
            lastFrameTime = System.currentTimeMillis();
            // Gating on the flag paint sets keeps update from running twice before the screen has
            // shown the previous step.
            if (frameReady) {
                if (!transitioning) {
                    update();
                }
                frameReady = false;
            }
            repaint(0, 0, 176, 208);
        }
    }

    /**
     * Reads the 'Fishing' store. If it holds records, the first string is parsed by deserialize
     * and continue leads to the map (returnState 11). Otherwise both sound flags are turned on and
     * the ranking is filled with five zero-score "Angler" entries. Parse errors from deserialize
     * are not caught here.
     */
    private void loadScores() {
        int recordCount;
        saveStore.open("Fishing");
        recordCount = saveStore.recordCount();
        if (recordCount > 0) {
            deserialize(saveStore.readStrings(recordCount)[0]);
            returnState = 11;
        } else {
            sound.soundEnabled = true;
            sound.audioReady = true;
            int scoreRank = 0;
            while (scoreRank < 5) {
                rankNames[scoreRank] = "Angler";
                rankScores[scoreRank] = 0;
                scoreRank++;
            }
        }
        saveStore.close();
    }

    /**
     * Replaces the store's contents: it deletes the store, reopens it and writes serialize's
     * string as the only record.
     */
    void saveScores() {
        saveStore.delete("Fishing");
        saveStore.open("Fishing");
        saveStore.writeString(serialize());
        saveStore.close();
    }

    /**
     * Inserts the current score before the first entry it strictly beats, so a tie ranks below the
     * existing entry and a zero score never enters. Example: table 50,40,30,0,0 and score 40 puts
     * it at index 2, moves 30 to index 3 and drops the last 0. Setting i to 1000 ends the loop
     * after one insertion.
     */
    public void addScore(String playerName) {
        int i = 0;
        while (i < 5) {
            if (score <= rankScores[i]) {
                i++;
            } else {
                insertScore(score, playerName, i);
                i = 1000;
            }
        }
    }

    /**
     * Shifts entries from position to 3 down one slot, dropping the last one, then writes the new
     * entry; position must be 0 to 4.
     */
    private void insertScore(int score, String name, int position) {
        for (int i = 4; i > position; i--) {
            rankNames[i] = rankNames[i - 1];
            rankScores[i] = rankScores[i - 1];
        }

        rankNames[position] = name;
        rankScores[position] = score;
    }

    /**
     * Same test as addScore but leaves the table alone: true when score is greater than at least
     * one of the five entries.
     */
    private boolean isHighScore() {
        int i = 0;
        while (i < 5) {
            if (score <= rankScores[i]) {
                i++;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Advances game logic one step for the current state; called from run once per painted frame
     * and once from beginFrame. States whose progress depends only on keys or on paint do nothing
     * here.
     */
    public void update() {
        switch (gameState) {
            case 0:
                // Loading state entered through changeState. On its first update the images for
                // nextState are swapped in; on the second the state changes, with a jingle for
                // game over (9) and level clear (20). Meanwhile paint shows "Loading".
                subStateTimer++;
                if (subStateTimer > 1) {
                    if (nextState == 9) {
                        sound.playSound(5);
                    } else {
                        if (nextState == 20) {
                            sound.playSound(6);
                        }
                    }
                    gameState = nextState;
                    subStateTimer = 0;
                } else {
                    // Each target screen gets releaseImages followed by the loaders for the
                    // sprites it draws; a target not listed keeps whatever is already loaded.
                    switch (nextState) {
                        case 4:
                        case 11:
                            releaseImages();
                            loadMenuImages();
                            break;
                        case 5:
                        case 14:
                        case 15:
                        case 16:
                        case 18:
                        case 19:
                            releaseImages();
                            loadResultImages();
                            // Fishing screens need both sets. loadGameImages also reloads the
                            // press prompt that matches lineState[7], so a fight resumed through
                            // continue gets its prompt back.
                            loadGameImages();
                            break;
                        case 9:
                        case 20:
                            releaseImages();
                            loadResultImages();
                            break;
                        case 13:
                            releaseImages();
                            loadSceneImages();
                            break;
                    }
                }
                break;
            case 1:
                stateTimer++;
                // The splash lasts 11 updates; drawSplash only draws on the first one.
                if (stateTimer > 10) {
                    stateTimer = 0;
                    gameState = 2;
                }
                break;
            case 2:
                // State 2 lets paint load the menu images once, through loadMenu, before the intro
                // starts.
                gameState = 3;
                break;
            case 3:
                // drawIntro makes paint set actionPending once the intro has run its course.
                if (actionPending) {
                    gameState = 4;
                    actionPending = false;
                }
                break;
            case 5:
                // Fight step: updateBite handles waiting and the bite window, and updateLine moves
                // the tension offset and the line. Then the phase decides the outcome: 3 shows the
                // lost message and screen 16, 4 the catch message and screen 14.
                updateBite();
                updateLine();
                switch (lineState[7]) {
                    case 3:
                        showMessage(3);
                        gameState = 16;
                        break;
                    case 4:
                        showMessage(1);
                        sound.closePlayer();
                        sound.playSound(3);
                        gameState = 14;
                        break;
                }
                // Line let out past 1650 also counts as lost, and is marked as phase 3 so later
                // screens treat it the same way.
                if (lineState[0] > 1650) {
                    lineState[7] = 3;
                    showMessage(3);
                    gameState = 16;
                }
                break;
            case 6:
                gameState = 7;
                break;
            case 7:
                midlet.destroyApp(true);
                break;
            case 14:
                // Confirming a catch: the score comes first, then the fish's count and weight go
                // into the session, level and location tallies. bestCatch is replaced only when
                // this fish is strictly heavier, and since it starts at -99 the first catch always
                // qualifies.
                if (actionPending) {
                    pressImage13 = null;
                    addCatchScore();
                    caughtSession[swingInfo[0]][0]++;
                    caughtSession[swingInfo[0]][1] += swingInfo[1];
                    caughtTotals[swingInfo[0]][0]++;
                    caughtTotals[swingInfo[0]][1] += swingInfo[1];
                    catchPerLocation[location][0]++;
                    catchPerLocation[location][1] += swingInfo[1];
                    if (bestCatch[1] < swingInfo[1]) {
                        bestCatch[1] = swingInfo[1];
                        bestCatch[2] = location;
                        bestCatch[0] = swingInfo[0];
                    }
                    // With every target met, the level-clear screen loads; otherwise play goes
                    // back to the power gauge with its cycle restarted.
                    if (isLevelComplete()) {
                        changeState(20);
                    } else {
                        sound.playSound(1);
                        gameState = 18;
                    }
                    powerTimer = 0;
                    powerLevel = 0;
                    actionPending = false;
                }
                break;
            case 15:
            case 16:
                if (actionPending) {
                    if (gameState == 16) {
                        pressImage13 = null;
                    }
                    // A miss or a loss costs one attempt; reaching zero loads game over. Example:
                    // attemptsLeft 1 becomes 0 and changeState(9) runs.
                    if (--attemptsLeft <= 0) {
                        changeState(9);
                    } else {
                        if (gameState == 16) {
                            sound.playSound(1);
                        }
                        gameState = 18;
                    }
                    powerTimer = 0;
                    powerLevel = 0;
                    actionPending = false;
                }
                break;
            case 18:
                // Power gauge: powerLevel climbs 1 per update up to 17, then falls 1 per update,
                // and on the 33rd tick drops to 0 and the cycle restarts. Example: timer 20 gives
                // level 14; timer 32 gives level 2.
                if (++powerTimer > 17) {
                    powerLevel--;
                    if (powerTimer >= 33) {
                        powerLevel = 0;
                        powerTimer = 0;
                    }
                } else {
                    powerLevel = powerTimer;
                }
                break;
        }
    }

    /**
     * Draws the current state. Some states also advance animations and timers here, so paint takes
     * part in the game's timing. It ends by advancing any transition and setting frameReady. On an
     * exception it logs paintStep, which counts the drawing calls finished in state 18; frameReady
     * then stays false and update waits for the next frame.
     */
    public void paint(Graphics g) {
        int paintStep = 0;
        try {
            switch (gameState) {
                case 0:
                    g.setColor(0, 0, 0);
                    g.fillRect(0, 0, 176, 208);
                    g.setColor(1, 85, 163);
                    // Anchor 17 is TOP|HCENTER, centring the text on x 88.
                    g.drawString("Loading", 88, 104, 17);
                    break;
                case 1:
                    drawSplash(g);
                    break;
                case 2:
                    loadMenu();
                    break;
                case 3:
                    if (drawIntro(g)) {
                        actionPending = true;
                    }
                    break;
                case 4:
                    drawMainMenu(g);
                    drawButtons(0, 2, g);
                    break;
                case 5:
                    // Sway cycle: on steps 3, 6, 8 and 10 the offset rises by 0 or 1, steps 12 and
                    // 14 cut it to two thirds, and step 15 clears it. Example: 3 becomes 2, then
                    // 1, then 0.
                    animStep++;
                    switch (animStep) {
                        case 3:
                        case 6:
                        case 8:
                        case 10:
                            swayOffset += randomInt(2);
                            break;
                        case 12:
                        case 14:
                            swayOffset = swayOffset * 2 / 3;
                            break;
                        case 15:
                            swayOffset = 0;
                            animStep = 0;
                            break;
                    }
                    drawHeader(g);
                    // The pose follows the line phase: 5 shows the float, 6 the bite prompt, 3 or
                    // 4 (chosen at random each frame) the fight, and 0 anything else.
                    if (lineState[7] == 0) {
                        drawFisherman(5, fishermanX, fishermanBaseY - swayOffset, g);
                    } else {
                        if (lineState[7] == 1) {
                            drawFisherman(6, fishermanX, fishermanBaseY - swayOffset, g);
                        } else {
                            if (lineState[7] == 2) {
                                if (randomInt(2) == 0) {
                                    drawFisherman(3, fishermanX, fishermanBaseY - swayOffset, g);
                                } else {
                                    drawFisherman(4, fishermanX, fishermanBaseY - swayOffset, g);
                                }
                            } else {
                                drawFisherman(0, fishermanX, fishermanBaseY - swayOffset, g);
                            }
                        }
                    }
                    drawMessage(g);
                    drawHud(g);
                    drawSideHud(g);
                    drawBobber(g);
                    drawPowerGauge(g);
                    drawButtons(-1, 3, g);
                    break;
                case 6:
                    g.setColor(255, 255, 255);
                    g.fillRect(0, 0, 176, 208);
                    g.setColor(0, 0, 0);
                    g.drawString("Please Wait.....", 88, 50, 17);
                    break;
                case 9:
                    drawGameOver(g);
                    drawButtons(0, -1, g);
                    break;
                case 11:
                    drawMap(g);
                    drawButtons(0, 3, g);
                    break;
                case 12:
                    drawRecords(g);
                    drawButtons(0, 3, g);
                    break;
                case 13:
                    drawFishSelect(g);
                    drawButtons(4, 3, g);
                    break;
                case 14:
                    // The result box appears after 12 frames; keyPressed ignores the confirm key
                    // until then as well.
                    stateTimer++;
                    drawHeader(g);
                    drawFisherman(7, fishermanX, fishermanBaseY, g);
                    drawHud(g);
                    drawSideHud(g);
                    drawMessage(g);
                    drawBobber(g);
                    drawPowerGauge(g);
                    if (stateTimer > 12) {
                        drawResult(g);
                    }
                    drawButtons(0, -1, g);
                    break;
                case 15:
                    stateTimer++;
                    drawHeader(g);
                    drawFisherman(0, fishermanX, fishermanBaseY, g);
                    drawHud(g);
                    drawSideHud(g);
                    drawMessage(g);
                    drawBobber(g);
                    drawPowerGauge(g);
                    // The miss screen moves on by itself after 15 frames by setting actionPending,
                    // which update turns into the next attempt or game over.
                    if (stateTimer > 15) {
                        stateTimer = 0;
                        actionPending = true;
                    }
                    drawButtons(1, 3, g);
                    break;
                case 16:
                    stateTimer++;
                    drawHeader(g);
                    drawFisherman(0, fishermanX, fishermanBaseY, g);
                    drawHud(g);
                    drawSideHud(g);
                    drawMessage(g);
                    drawBobber(g);
                    drawPowerGauge(g);
                    // The lost screen waits the same 15 frames before update counts the attempt.
                    if (stateTimer > 15) {
                        stateTimer = 0;
                        actionPending = true;
                    }
                    drawButtons(1, 3, g);
                    break;
                case 18:
                    animStep++;
                    switch (animStep) {
                        case 3:
                        case 6:
                        case 8:
                        case 10:
                            swayOffset += randomInt(2);
                            break;
                        case 12:
                        case 14:
                            swayOffset = swayOffset * 2 / 3;
                            break;
                        case 15:
                            swayOffset = 0;
                            animStep = 0;
                            break;
                    }
                    drawHeader(g);
                    // paintStep marks how many of these calls finished, so the catch block can
                    // report where drawing failed.
                    paintStep++;
                    drawFisherman(0, fishermanX, fishermanBaseY - swayOffset, g);
                    paintStep++;
                    drawHud(g);
                    paintStep++;
                    drawSideHud(g);
                    paintStep++;
                    drawBobber(g);
                    paintStep++;
                    drawPowerGauge(g);
                    paintStep++;
                    drawButtons(1, 3, g);
                    paintStep++;
                    // Starts sound 1 again whenever the player reports it stopped, keeping it
                    // going while the gauge runs.
                    if (sound.isStopped()) {
                        sound.playSound(1);
                    }
                    break;
                case 19:
                    if (sound.isStopped()) {
                        sound.playSound(1);
                    }
                    animStep++;
                    switch (animStep) {
                        case 3:
                        case 6:
                        case 8:
                        case 10:
                            swayOffset += randomInt(2);
                            break;
                        case 12:
                        case 14:
                            swayOffset = swayOffset * 2 / 3;
                            break;
                        case 15:
                            swayOffset = 0;
                            animStep = 0;
                            break;
                    }
                    drawHeader(g);
                    // Cast animation: frames 1 and 2 use pose 0, frames 3 to 5 pose 1, frames 6
                    // and 7 pose 2; on the 7th the fight state 5 takes over.
                    frameCounter++;
                    if (frameCounter < 3) {
                        drawFisherman(0, fishermanX, fishermanBaseY - swayOffset, g);
                    } else {
                        if (frameCounter < 6) {
                            drawFisherman(1, fishermanX, fishermanBaseY - swayOffset, g);
                        } else {
                            if (frameCounter < 7) {
                                drawFisherman(2, fishermanX, fishermanBaseY - swayOffset, g);
                            } else {
                                drawFisherman(2, fishermanX, fishermanBaseY - swayOffset, g);
                                gameState = 5;
                                frameCounter = 0;
                            }
                        }
                    }
                    drawHud(g);
                    drawSideHud(g);
                    drawBobber(g);
                    drawPowerGauge(g);
                    drawButtons(1, 3, g);
                    break;
                case 20:
                    drawCatchSummary(g);
                    drawButtons(0, -1, g);
                    break;
            }
            // Runs after every state's drawing so a transition advances once per painted frame.
            tickTransition();
            frameReady = true;
        } catch (Exception e) {
            System.out.println(new StringBuffer().append("paint error ").append(paintStep).append(" ").append(e).toString());
        }
    }

    /**
     * Menu image load for state 2; any failure is ignored.
     */
    public final void loadMenu() {
        try {
            loadMenuImages();
        } catch (Exception e) {
        }
    }

    /**
     * Loads the sprites for the menu, map and records screens. A failed load skips the rest, and
     * those fields keep their previous values, which are null after releaseImages.
     */
    public final void loadMenuImages() {
        try {
            background = Image.createImage("/bg01.png");
            highlight2 = Image.createImage("/hig02.png");
            highlight3 = Image.createImage("/hig03.png");
            digits6 = Image.createImage("/tex_num06.png");
            menuIcon = Image.createImage("/ico_men01.png");
            menuText = Image.createImage("/tex_men.png");
            menuWord = Image.createImage("/menuword.png");
            menuHand = Image.createImage("/menuhand01.png");
            barHorizontal2 = Image.createImage("/bar_hor02.png");
            barRight = Image.createImage("/bar_rig01.png");
            bottomBar = Image.createImage("/bar_bot01.png");
            boxFish1 = Image.createImage("/box_fis01.png");
            boxMission = Image.createImage("/box_mis01.png");
            boxPage = Image.createImage("/box_pag01.png");
            boxSport = Image.createImage("/box_spo01.png");
            boxStatus = Image.createImage("/box_sta01.png");
            digits3 = Image.createImage("/tex_num03.png");
            digits4 = Image.createImage("/tex_num04.png");
            digits5 = Image.createImage("/tex_num05.png");
            textSport = Image.createImage("/tex_spo01.png");
            tabTexture2 = Image.createImage("/tex_tab02.png");
            map = Image.createImage("/map01.png");
            toggleMark = Image.createImage("/menu02.png");
            menuTitle = Image.createImage("/menu03.png");
            menuFrame = Image.createImage("/menu04.png");
            backgroundPattern = Image.createImage("/bg_pat01.png");
            highlight1 = Image.createImage("/hig01.png");
        } catch (Exception e) {
        }

    }

    /**
     * Loads the fishing-screen sprites. environment comes from env0N.png with N = location + 1, so
     * locations 0 to 2 give env01 to env03. loadCount is printed on failure to show how far
     * loading got.
     */
    public final void loadGameImages() {
        int loadCount = 0;
        try {
            iconMap = Image.createImage("/ico_map01.png");
            textSport = Image.createImage("/tex_spo01.png");
            environment = Image.createImage(new StringBuffer().append("/env0").append(location + 1).append(".png").toString());
            loadCount++;
            bottomBar = Image.createImage("/bar_bot01.png");
            loadCount++;
            barLength = Image.createImage("/bar_len01.png");
            loadCount++;
            barRight = Image.createImage("/bar_rig01.png");
            loadCount++;
            barTen = Image.createImage("/bar_ten01.png");
            loadCount++;
            boxQuality = Image.createImage("/box_qua01.png");
            loadCount++;
            iconTen = Image.createImage("/ico_ten01.png");
            loadCount++;
            fishermanBody = Image.createImage("/fis_bod01.png");
            loadCount++;
            armLeft = Image.createImage("/arm_lef01.png");
            loadCount++;
            armRight = Image.createImage("/arm_rig01.png");
            loadCount++;
            armRightA = Image.createImage("/arm_rig02a.png");
            loadCount++;
            armRightB = Image.createImage("/arm_rig02b.png");
            loadCount++;
            armRightC = Image.createImage("/arm_rig03.png");
            loadCount++;
            splash = Image.createImage("/spl01.png");
            loadCount++;
            ripple = Image.createImage("/rip01.png");
            loadCount++;
            statusText = Image.createImage("/tex_sta01.png");
            loadCount++;
            infoBox = Image.createImage("/box_inf01.png");
            loadCount++;
            boat = Image.createImage("/boa01.png");
            loadCount++;
            itemIcon = Image.createImage("/ite01.png");
            loadCount++;
            // The press prompts are outside releaseImages, so only the one the current phase needs
            // is loaded: the bite prompt for phase 1, the fight prompt for phase 2.
            if (lineState[7] == 1) {
                pressImage5 = Image.createImage("/press5.png");
            }
            if (lineState[7] == 2) {
                pressImage13 = Image.createImage("/press13.png");
            }
        } catch (Exception e) {
            System.out.println(new StringBuffer().append("load game image error ").append(loadCount).toString());
        }
    }

    /**
     * Fish-select sprites. The preview uses the same env0N.png as the fishing screen, so location
     * must be set before this runs, as keyPressed does before changeState(13).
     */
    public final void loadSceneImages() {
        try {
            background = Image.createImage("/bg01.png");
            environment = Image.createImage(new StringBuffer().append("/env0").append(location + 1).append(".png").toString());
            boxFish2 = Image.createImage("/box_fis02.png");
            backgroundGradient = Image.createImage("/bg_gra01.png");
            backgroundPattern = Image.createImage("/bg_pat01.png");
            highlight1 = Image.createImage("/hig01.png");
            barHorizontal2 = Image.createImage("/bar_hor02.png");
            digits3 = Image.createImage("/tex_num03.png");
            boxSport = Image.createImage("/box_spo01.png");
            textSport = Image.createImage("/tex_spo01.png");
        } catch (Exception e) {
        }
    }

    public final void loadResultImages() {
        try {
            // -99 is resetBest's marker for no catch yet; the first location's image stands in
            // then.
            if (bestCatch[2] != -99) {
                environment = Image.createImage(new StringBuffer().append("/env0").append(bestCatch[2] + 1).append(".png").toString());
            } else {
                environment = Image.createImage("/env01.png");
            }
            statusText = Image.createImage("/tex_sta01.png");
            backgroundPattern = Image.createImage("/bg_pat01.png");
            medal = Image.createImage("/med01.png");
            missionTex2 = Image.createImage("/tex_mis02.png");
            fishFish = Image.createImage("/fis_fis01.png");
            fishPortrait = Image.createImage("/fis_por01.png");
            boxBest = Image.createImage("/box_bes01.png");
            barHorizontal2 = Image.createImage("/bar_hor02.png");
            digits3 = Image.createImage("/tex_num03.png");
            boxSport = Image.createImage("/box_spo01.png");
            textSport = Image.createImage("/tex_spo01.png");
            background = Image.createImage("/bg01.png");
        } catch (Exception e) {
        }
    }

    /**
     * Drops references to per-screen images so they can be garbage-collected before the next set
     * loads. The images loaded in drawIntro (arrow, digits, button labels, fish sheets, itemIcon
     * and others) and the press prompts are not touched, so they stay available to every screen.
     */
    public final void releaseImages() {
        barHorizontal2 = null;
        boxFish1 = null;
        boxMission = null;
        boxPage = null;
        boxSport = null;
        boxStatus = null;
        digits3 = null;
        digits4 = null;
        digits5 = null;
        digits6 = null;
        textSport = null;
        statusText = null;
        tabTexture2 = null;
        environment = null;
        bottomBar = null;
        barLength = null;
        barRight = null;
        barTen = null;
        boxQuality = null;
        iconTen = null;
        fishermanBody = null;
        armLeft = null;
        armRight = null;
        armRightA = null;
        armRightB = null;
        armRightC = null;
        splash = null;
        ripple = null;
        infoBox = null;
        boat = null;
        boxFish2 = null;
        backgroundGradient = null;
        backgroundPattern = null;
        highlight1 = null;
        medal = null;
        missionTex2 = null;
        fishFish = null;
        fishPortrait = null;
        boxBest = null;
        toggleMark = null;
        menuTitle = null;
        menuFrame = null;
        menuHand = null;
        menuWord = null;
        background = null;
        reserveImage = null;
        highlight2 = null;
        highlight3 = null;
        reserveImage2 = null;
        iconMap = null;
        menuIcon = null;
        menuText = null;
    }

    /**
     * Draws the splash only on the first splash update, loading the image on the spot; anchor 3
     * centres it on the screen middle (88,104).
     */
    public static final void drawSplash(Graphics g) {
        if (stateTimer == 1) {
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, 176, 208);
            try {
                g.drawImage(Image.createImage("/mbounce.png"), 88, 104, 3);
            } catch (Exception e) {
            }
        }
    }

    //Einbindung Ansimation
    public boolean drawIntro(Graphics g) {
        // Call 0 draws the title image; call 3 starts sound 0 and loads the sprites used across
        // all screens. Load failures are ignored. Returns true from the 31st call on, which paint
        // turns into actionPending.
        try {
            if (introFrame == 0) {
                g.drawImage(Image.createImage("/fro01.png"), 0, 0, 20);
            } else {
                if (introFrame == 3) {
                    sound.playSound(0);
                    arrow = Image.createImage("/arr01.png");
                    digits1 = Image.createImage("/tex_num01.png");
                    buttonTex = Image.createImage("/tex_but01.png");
                    missionTex = Image.createImage("/tex_mis01.png");
                    digits2 = Image.createImage("/tex_num02.png");
                    tabTexture1 = Image.createImage("/tex_tab01.png");
                    priceBox = Image.createImage("/box_pri01.png");
                    fishTex = Image.createImage("/tex_fis01.png");
                    barHorizontal1 = Image.createImage("/bar_hor01.png");
                    fishSprite = Image.createImage("/fis01.png");
                    iconWeight = Image.createImage("/ico_wei01.png");
                    iconFish = Image.createImage("/ico_fis01.png");
                    itemIcon = Image.createImage("/ite01.png");
                }
            }
        } catch (Exception e) {
        }
        introFrame++;
        if (introFrame > 30) {
            return true;
        }
        return false;
    }

    /**
     * Draws the main menu: a striped header band, the background, the menu icon sheet with pasted
     * tiles, the highlight for menuCursor, mute marks and the caption. The same header band (rows
     * 13 to 24 in alternating greys) is repeated in drawMap, drawRecords, drawFishSelect and
     * drawSummary.
     */
    public final void drawMainMenu(Graphics g) {
        g.drawImage(barHorizontal1, 0, 0, 20);
        g.setColor(35, 35, 35);
        g.fillRect(0, 13, 176, 12);
        g.setColor(130, 130, 130);
        g.fillRect(0, 13 + 1, 176, 1);
        g.fillRect(0, 13 + 5, 176, 1);
        g.fillRect(0, 13 + 9, 176, 1);
        g.setColor(60, 60, 60);
        g.fillRect(0, 13 + 2, 176, 1);
        g.fillRect(0, 13 + 6, 176, 1);
        g.fillRect(0, 13 + 10, 176, 1);
        g.drawImage(background, 0, 13 + 11, 20);
        g.drawImage(menuTitle, 88, 1, 17);
        int menuX = 15;
        int menuY = 37;
        g.drawImage(menuIcon, menuX, menuY, 20);

        // While unlocked is false, slot 0's tile at (27,54) is covered by a 26x26 tile cut from
        // the icon sheet at (108,49).
        if (!unlocked) {
            g.setClip(menuX + 12, menuY + 17, 26, 26);
            g.drawImage(menuIcon, (menuX + 12) - 108, (menuY + 17) - 49, 20);
        }
        // Two more 26x26 tiles from the sheet are pasted into the lower-row slots at (59,86) and
        // (91,86).
        g.setClip(menuX + 44, menuY + 49, 26, 26);
        g.drawImage(menuIcon, (menuX + 44) - 76, (menuY + 49) - 49, 20);

        g.setClip(menuX + 76, menuY + 49, 26, 26);
        g.drawImage(menuIcon, (menuX + 76) - 108, (menuY + 49) - 49, 20);
        g.setClip(0, 0, 176, 208);
        g.setColor(33, 34, 31);
        g.fillRect(menuX + 26, menuY + 84, 96, 15);
        g.setColor(62, 22, 63);
        g.fillRect((menuX + 26) + 1, (menuY + 84) + 1, 95, 14);

        // Highlight position: cursors 0 to 3 step 32 pixels along the top row, 4 and 6 take the
        // first two slots of the lower row, and 5 gets none.
        if (menuCursor >= 0 && menuCursor <= 3) {
            g.drawImage(highlight1, menuX + 11 + (32 * menuCursor), menuY + 16, 20);

        } else if (menuCursor == 4) {
            g.drawImage(highlight1, menuX + 11, menuY + 48, 20);

        } else if (menuCursor == 6) {
            g.drawImage(highlight1, menuX + 11 + 32, menuY + 48, 20);

        }

        //Einbindung Symbolik der Lautsprecher
        if (!sound.soundEnabled) {
            g.drawImage(toggleMark, menuX + 16, menuY + 54, 20);
        }

        // audioReady's mark sits one slot (32 px) to the right of soundEnabled's; a mark means
        // that flag is off.
        if (!sound.audioReady) {
            g.drawImage(toggleMark, menuX + 48, menuY + 54, 20);
        }

        // Caption strip: menuText holds 9-pixel rows drawn through a 9-pixel clip, so shifting the
        // image up by 9n shows row n. Cursors 0 to 3 use rows 0 to 3, the sound toggle row 5 when
        // on and 4 when off, the other toggle row 7 or 6, and cursor 6 row 8. Example: cursor 2
        // draws at textY - 18.
        int textY = 86 + menuY;
        g.setClip(0, textY, 176, 9);
        switch (menuCursor) {
            case 0:
            case 1:
            case 2:
            case 3:
                g.drawImage(menuText, 88, textY - (9 * menuCursor), 17);
                break;
            case 4:
                if (sound.soundEnabled) {
                    g.drawImage(menuText, 88, textY - 45, 17);
                } else {
                    g.drawImage(menuText, 88, textY - 36, 17);
                }
                break;
            case 5:
                if (sound.audioReady) {
                    g.drawImage(menuText, 88, textY - 63, 17);
                } else {
                    g.drawImage(menuText, 88, textY - 54, 17);
                }
                break;
            case 6:
                g.drawImage(menuText, 88, textY - 72, 17);
                break;
        }
        g.setClip(0, 0, 176, 208);
    }

    /**
     * Map screen: level and score header, location arrows, the number and name for locationCursor,
     * the fish found there, a blinking map with the location marker, and the scrolling level
     * targets.
     */
    public final void drawMap(Graphics g) {
        g.drawImage(barHorizontal2, 0, 0, 20);
        g.setColor(35, 35, 35);
        g.fillRect(0, 13, 176, 12);
        g.setColor(130, 130, 130);
        g.fillRect(0, 13 + 1, 176, 1);
        g.fillRect(0, 13 + 5, 176, 1);
        g.fillRect(0, 13 + 9, 176, 1);
        g.setColor(60, 60, 60);
        g.fillRect(0, 13 + 2, 176, 1);
        g.fillRect(0, 13 + 6, 176, 1);
        g.fillRect(0, 13 + 10, 176, 1);
        g.drawImage(background, 0, 13 + 11, 20);
        g.setClip(1, 3, 29, 7);
        g.drawImage(missionTex, 1, 3, 20);
        g.setClip(0, 0, 176, 208);
        // drawNumber arguments: 8x7 digit cells with -1 spacing so neighbouring digits overlap by
        // a pixel, two digits for the level and four for the score.
        drawNumber(digits1, level + 1, 18 + 1, 3, 8, 7, -1, 2, g);
        g.drawImage(priceBox, 128 + 1, 1, 20);
        drawNumber(digits1, score, 143 + 1, 3, 8, 7, -1, 4, g);
        g.setClip(panelLeft, panelTop, 99, 8);
        g.drawImage(tabTexture2, panelLeft, panelTop, 20);
        g.setClip(0, 0, 176, 208);
        g.setColor(68, 3, 81);
        g.fillRect(panelLeft, panelTop + 8, 160, 115);
        // Arrows show which way the cursor can still move: only down at location 0, only up at
        // location 2, both in between.
        if (locationCursor == 0) {
            drawArrows(panelLeft + 4, panelTop + 10, false, true, g);
        } else {
            if (locationCursor == 1) {
                drawArrows(panelLeft + 4, panelTop + 10, true, true, g);
            } else {
                drawArrows(panelLeft + 4, panelTop + 10, true, false, g);
            }
        }
        g.setClip(panelLeft + 24, panelTop + 10, 12, 12);
        // Shifting digits3 left by 12 per location selects that location's 12x12 cell; the -12 in
        // y uses the sheet's second row of cells.
        g.drawImage(digits3, (panelLeft + 24) - (locationCursor * 12), (panelTop + 10) - 12, 20);
        g.setClip(0, 0, 176, 208);
        g.drawImage(boxSport, panelLeft + 40, panelTop + 10, 20);
        g.setClip(panelLeft + 62, panelTop + 12, 75, 9);
        // textSport holds one 9-pixel row per location name, so the clip shows the name for
        // locationCursor.
        g.drawImage(textSport, panelLeft + 62, (panelTop + 12) - (locationCursor * 9), 20);
        g.setClip(0, 0, 176, 208);
        g.drawImage(boxFish1, panelLeft + 1, panelTop + 24, 20);
        for (int i = 0; i < fishTable[locationCursor].length; i++) {
            drawFishRow(panelLeft + 4, panelTop + 40 + (9 * i), fishTable[locationCursor][i], 0, g);
        }
        if (bgScrollPhase == 0) {
            bgScrollPhase = 1;
        } else {
            bgScrollPhase = 0;
        }
        int mapX = panelLeft + 80;
        int mapY = panelTop + 24;
        g.setClip(mapX, mapY, 79, 52);
        g.drawImage(map, mapX - (bgScrollPhase * 79), mapY, 20);
        // Marker for the highlighted location, drawn from digits3 at a fixed spot on the map, with
        // each location using its own cell.
        switch (locationCursor) {
            case 0:
                g.setClip(mapX + 30, mapY + 6, 12, 12);
                g.drawImage(digits3, mapX + 30, (mapY + 6) - 12, 20);
                break;
            case 1:
                g.setClip(mapX + 59, mapY + 22, 12, 12);
                g.drawImage(digits3, (mapX + 59) - 12, (mapY + 22) - 12, 20);
                break;
            case 2:
                g.setClip(mapX + 23, mapY + 35, 12, 12);
                g.drawImage(digits3, (mapX + 23) - 24, (mapY + 35) - 12, 20);
                break;
        }
        g.setClip(0, 0, 176, 208);

        g.drawImage(boxMission, panelLeft + 1, panelTop + 71, 20);
        drawLevelCounts(g);
    }

    /**
     * Scrolls the list of this level's targets through a small window in the mission box, one
     * pixel per paint. Each row shows the fish name, the caught count from caughtTotals and the
     * target from levelCounts.
     */
    public final void drawLevelCounts(Graphics g) {
        scrollOffset++;
        int remaining = 0;
        // Collects only fish with a nonzero target, as [fish type, target] pairs, so the scrolling
        // list has no gaps.
        int[][] fishCounts = new int[levelCounts.length][2];
        for (int i = 0; i < levelCounts.length; i++) {
            if (levelCounts[i] != 0) {
                fishCounts[remaining][0] = i;
                fishCounts[remaining][1] = levelCounts[i];
                remaining++;
            }
        }
        for (int row = 0; row < remaining; row++) {
            // A row is drawn only while its y lies strictly between 108 and 141; rows outside that
            // window are skipped rather than clipped.
            if (113 + (9 * row) - scrollOffset > 108 && 113 + (9 * row) - scrollOffset < 141) {
                drawFishRow(17, 113 + (9 * row) - scrollOffset, fishCounts[row][0], 1, g);
                drawNumber(digits6, fishCounts[row][1], 74, 113 + (9 * row) - scrollOffset, 6, 7, 0, 2, g);
                drawNumber(digits4, caughtTotals[fishCounts[row][0]][0], 53, 113 + (9 * row) - scrollOffset, 6, 7, 0, 2, g);
                g.setClip(66, 113 + (9 * row) - scrollOffset, 7, 8);
                g.drawImage(itemIcon, 66 - 7, 113 + (9 * row) - scrollOffset, 20);
                g.setClip(0, 0, 176, 208);
            }

        }
        // Once the last row has scrolled above y 108 the list restarts below the window. Example:
        // with 3 targets, at scrollOffset 33 the last row's y is 107, so the offset becomes -33
        // and the first row re-enters a few frames later.
        if (113 + (9 * remaining) - scrollOffset < 108) {
            scrollOffset = -33;
        }
    }

    /**
     * Records screen: three fish per page, each with its icon and name, the level's count and
     * weight from caughtTotals above, and the whole game's from caughtSession below, plus a page
     * indicator.
     */
    public final void drawRecords(Graphics g) {
        g.drawImage(barHorizontal2, 0, 0, 20);
        g.setColor(35, 35, 35);
        g.fillRect(0, 13, 176, 12);
        g.setColor(130, 130, 130);
        g.fillRect(0, 13 + 1, 176, 1);
        g.fillRect(0, 13 + 5, 176, 1);
        g.fillRect(0, 13 + 9, 176, 1);
        g.setColor(60, 60, 60);
        g.fillRect(0, 13 + 2, 176, 1);
        g.fillRect(0, 13 + 6, 176, 1);
        g.fillRect(0, 13 + 10, 176, 1);
        g.drawImage(background, 0, 13 + 11, 20);
        g.setClip(1, 3, 29, 7);
        g.drawImage(missionTex, 1, 3, 20);
        g.setClip(0, 0, 176, 208);
        drawNumber(digits1, level + 1, 18 + 1, 3, 8, 7, -1, 2, g);
        g.drawImage(priceBox, 128 + 1, 1, 20);
        drawNumber(digits1, score, 143 + 1, 3, 8, 7, -1, 4, g);
        g.setClip(listLeft, listTop, 99, 8);
        // Drawn 8 pixels higher than in drawMap, so the tab shows the sheet's second 8-pixel row.
        g.drawImage(tabTexture2, listLeft, listTop - 8, 20);
        g.setClip(0, 0, 176, 208);
        g.setColor(68, 3, 81);
        g.fillRect(listLeft, listTop + 8, 160, 115);
        int rowCount = 3;
        int rowX = listLeft + 1;
        int rowY = listTop + 10;
        for (int i = 0; i < rowCount; i++) {
            // Three fish per page over four pages covers indices 0 to 11; indices past 9 are
            // skipped, so the last page shows only fish 9.
            if (pageRow * rowCount + i < 10) {
                g.setClip(rowX + 66, rowY, 16, 10);
                g.drawImage(iconFish, rowX + 66, rowY, 20);
                g.setClip(0, 0, 176, 208);
                g.drawImage(iconWeight, rowX + 119, rowY, 20);
                g.drawImage(boxStatus, rowX, rowY + 4, 20);
                drawFishRow(rowX + 4, rowY + 6, (pageRow * rowCount) + i, 1, g);
                drawNumber(digits2, caughtTotals[(pageRow * rowCount) + i][0], rowX + 64, rowY + 18, 8, 7, -1, 3, g);
                drawNumber(digits2, caughtTotals[(pageRow * rowCount) + i][1], rowX + 117, rowY + 18, 8, 7, -1, 3, g);
                g.setClip(rowX + 62, rowY + 27, 7, 8);
                g.drawImage(itemIcon, (rowX + 62) - 7, rowY + 27, 20);
                g.setClip(rowX + 115, rowY + 27, 7, 8);
                g.drawImage(itemIcon, (rowX + 115) - 7, rowY + 27, 20);
                g.setClip(rowX + 3, rowY + 13, 23, 23);
                g.drawImage(fishSprite, (rowX + 3) - (((pageRow * rowCount) + i) * 23), rowY + 13, 20);
                g.setClip(0, 0, 176, 208);
                drawNumber(digits4, caughtSession[(pageRow * rowCount) + i][0], rowX + 72, rowY + 27, 6, 7, -1, 3, g);
                drawNumber(digits4, caughtSession[(pageRow * rowCount) + i][1], rowX + 125, rowY + 27, 6, 7, -1, 3, g);
            }
            // Each fish block is 40 pixels tall.
            rowY += 40;
        }
        g.drawImage(boxPage, 133, 161, 20);
        if (pageRow == 0) {
            drawArrows(161, 160, false, true, g);
        } else {
            if (pageRow == 3) {
                drawArrows(161, 160, true, false, g);
            } else {
                drawArrows(161, 160, true, true, g);
            }
        }
        // The separator between the two page numbers is cut from the digits5 sheet; the page count
        // is fixed at 4.
        g.setClip(143, 163 + 1, 8, 7);
        g.drawImage(digits5, 62, 163, 20);
        g.setClip(0, 0, 176, 208);
        drawNumber(digits5, pageRow + 1, 135, 163, 8, 7, -1, 1, g);
        drawNumber(digits5, 4, 149, 163, 8, 7, -1, 1, g);
    }

    /**
     * Fish-select screen: the location preview, its number and name, and the location's four fish,
     * with choice marked in the name list and by a highlight under its icon.
     */
    public final void drawFishSelect(Graphics g) {
        g.drawImage(barHorizontal2, 0, 0, 20);
        g.setColor(35, 35, 35);
        g.fillRect(0, 13, 176, 12);
        g.setColor(130, 130, 130);
        g.fillRect(0, 13 + 1, 176, 1);
        g.fillRect(0, 13 + 5, 176, 1);
        g.fillRect(0, 13 + 9, 176, 1);
        g.setColor(60, 60, 60);
        g.fillRect(0, 13 + 2, 176, 1);
        g.fillRect(0, 13 + 6, 176, 1);
        g.fillRect(0, 13 + 10, 176, 1);
        g.drawImage(background, 0, 13 + 11, 20);
        g.setClip(1, 3, 29, 7);
        g.drawImage(missionTex, 1, 3, 20);
        g.setClip(0, 0, 176, 208);
        drawNumber(digits1, level + 1, 18 + 1, 3, 8, 7, -1, 2, g);
        g.drawImage(priceBox, 128 + 1, 1, 20);
        drawNumber(digits1, score, 143 + 1, 3, 8, 7, -1, 4, g);
        g.setClip(8, 35, 130, 100);
        g.drawImage(environment, 8, 35, 20);
        g.setClip(0, 0, 176, 208);
        g.setColor(255, 234, 148);
        g.drawRect(8, 35, 128, 98);
        g.drawImage(backgroundGradient, 148, 47, 20);
        g.drawImage(boxFish2, 56, 78, 20);
        g.setClip(11, 29, 12, 12);
        g.drawImage(digits3, 11 - (locationCursor * 12), 17, 20);
        g.setClip(0, 0, 176, 208);
        g.drawImage(boxSport, 27, 29, 20);
        g.setClip(29, 31, 75, 9);
        g.drawImage(textSport, 29, 31 - (locationCursor * 9), 20);
        g.setClip(0, 0, 176, 208);
        g.setClip(127, 84 + (choice * 9), 7, 8);
        g.drawImage(itemIcon, 120 - 7, 84 + (choice * 9), 20);
        g.setClip(0, 0, 176, 208);
        // The chosen fish's name uses the sheet's alternate column; icons are laid out 26 pixels
        // apart, matching the highlight's step.
        for (int i = 0; i < fishTable[location].length; i++) {
            if (i == choice) {
                drawFishRow(132, 84 + (9 * i), fishTable[location][i], 1, g);
            } else {
                drawFishRow(132, 84 + (9 * i), fishTable[location][i], 0, g);
            }
            drawFishIcon(62 + (26 * i), 123, fishTable[location][i], g);
        }
        g.drawImage(highlight1, 60 + (choice * 26), 121, 20);
    }

    /**
     * Bottom HUD: catches at this location, level, one mark per remaining attempt, and either the
     * line-length and tension bars while hooked or two empty black bars otherwise.
     */
    public final void drawHud(Graphics g) {
        g.setColor(46, 2, 57);
        g.fillRect(0, 185, 176, 8);
        g.drawImage(bottomBar, 0, 160, 20);
        g.drawImage(iconTen, 2, 162, 20);
        g.drawImage(barTen, 20, 162, 20);
        g.drawImage(boxQuality, 128, 162, 20);
        g.setClip(131, 164, 16, 10);
        g.drawImage(iconFish, 144 - 13, 164, 20);
        g.setClip(0, 0, 176, 208);
        g.drawImage(iconWeight, 144 - 13, 164 + 9, 20);
        g.setClip(1, 186, 29, 7);
        g.drawImage(missionTex, 1, 186, 20);
        g.setClip(38, 186, 29, 7);
        g.drawImage(missionTex, 38 - 29, 186, 20);
        g.setClip(0, 0, 176, 208);
        drawNumber(digits2, catchPerLocation[location][0], 144 + 5, 164 + 1, 8, 7, -1, 3, g);
        drawNumber(digits2, catchPerLocation[location][1], 144 + 5, (164 + 1) + 9, 8, 7, -1, 3, g);
        drawNumber(digits1, level + 1, 18, 186, 8, 7, -1, 2, g);
        // One 8x7 cell from the digits1 sheet per remaining attempt, spaced 8 pixels apart.
        for (int i = 0; i < attemptsLeft; i++) {
            g.setClip(70 + (i * 8), 186, 8, 7);
            g.drawImage(digits1, (70 + (i * 8)) - 80, 186, 20);
        }
        g.setClip(0, 0, 176, 208);
        int startX = 122;
        int maxWidth = 100;
        // Tension thresholds are in 4096ths and are scaled to barWidth. With the starting values
        // and width 100: t1=12, t2=25, t3=39, t4=50.
        if (lineState[7] == 2) {
            int t1 = (barWidth * lineState[10]) / 4096;
            int t2 = (barWidth * lineState[11]) / 4096;
            int t3 = (barWidth * lineState[12]) / 4096;
            int t4 = (barWidth * lineState[13]) / 4096;
            int tensionPos = (barWidth / 2) + ((lineState[9] * barWidth) / 4096);
            // Line-length bar, right-aligned to x 122: shorter line gives a longer bar. Example:
            // lineState[0]=675 gives 100 - 50 = 50 pixels; anything above 1350 gives 0.
            int len = maxWidth - ((lineState[0] * maxWidth) / 1350);
            if (len < 0) {
                len = 0;
            }
            stripeFrame = (stripeFrame + 1) % 2;
            g.setColor(0, 0, 0);
            g.setClip(startX - maxWidth, 164, maxWidth, 6);
            // While reeling in, the bar's left edge gets a two-pixel marker on alternate frames;
            // while paying out, the edge alternates between a light two-pixel cap and the plain
            // bar.
            if (reelingHard) {
                g.fillRect(startX - len, 164, len, 6);
                if (stripeFrame == 0) {
                    g.setColor(153, 15, 91);
                    g.fillRect((startX - len) - 2, 164, 2, 6);
                }
            } else if (reelingSoft) {
                if (stripeFrame == 0) {
                    g.fillRect((startX - len) + 2, 164, len - 2, 6);
                    g.setColor(250, 205, 230);
                    g.fillRect(startX - len, 164, 2, 6);
                } else {
                    g.fillRect(startX - len, 164, len, 6);
                }
            } else {
                g.fillRect(startX - len, 164, len, 6);
            }
            g.setClip(0, 0, 176, 208);
            int barX = 22;
            int barY = 176;
            g.setColor(182, 182, 181);
            g.fillRect(barX, barY, barWidth, 2);
            g.setColor(74, 73, 77);
            g.fillRect(barX, barY + 2, barWidth, 2);
            g.setColor(11, 5, 13);
            g.fillRect(barX, barY + 4, barWidth, 2);
            // Three nested bands centred on t4, which is the bar's middle when lineState[13] is
            // 2048. Example with the default values: the outer band spans x 11 to 89, the middle
            // 25 to 75, and the inner 38 to 62.
            int startOffset = t4 - t3;
            int currentWidth = t3 + t3;
            g.setColor(132, 251, 255);
            g.fillRect(barX + startOffset, barY, currentWidth, 2);
            g.setColor(20, 153, 220);
            g.fillRect(barX + startOffset, barY + 2, currentWidth, 2);
            g.setColor(6, 28, 150);
            g.fillRect(barX + startOffset, barY + 4, currentWidth, 2);
            int startOffset2 = startOffset + (t3 - t2);
            int currentWidth2 = t2 + t2;
            g.setColor(255, 214, 231);
            g.fillRect(barX + startOffset2, barY, currentWidth2, 2);
            g.setColor(235, 43, 146);
            g.fillRect(barX + startOffset2, barY + 2, currentWidth2, 2);
            g.setColor(159, 3, 2);
            g.fillRect(barX + startOffset2, barY + 4, currentWidth2, 2);
            int startOffset3 = startOffset2 + (t2 - t1);
            int currentWidth3 = t1 + t1;
            g.setColor(255, 251, 134);
            g.fillRect(barX + startOffset3, barY, currentWidth3, 2);
            g.setColor(248, 154, 10);
            g.fillRect(barX + startOffset3, barY + 2, currentWidth3, 2);
            g.setColor(213, 6, 11);
            g.fillRect(barX + startOffset3, barY + 4, currentWidth3, 2);
            g.setColor(135, 138, 153);
            // Tension marker at the bar's centre plus the offset scaled to pixels; the line breaks
            // once |offset| reaches 2048, so the marker stays within 0 to 100.
            g.fillRect((barX + tensionPos) - 1, barY - 3, 3, 12);
            g.setColor(0, 0, 0);
            g.fillRect(barX + tensionPos, barY - 2, 1, 10);
            // The fight prompt flashes at the end of the bar the offset leans toward; the left one
            // uses sheet offsets 18 and 54, the right one 0 and 36.
            if (lineState[9] < 0) {
                g.setClip(barX, 140, 18, 19);
                g.drawImage(pressImage13, (barX - 18) - (36 * flashFrame), 140, 20);
            } else if (lineState[9] > 0) {
                g.setClip((barX + barWidth) - 18, 140, 18, 19);
                g.drawImage(pressImage13, ((barX + barWidth) - 18) - (36 * flashFrame), 140, 20);
            }
            g.setClip(0, 0, 176, 208);
            flashFrame = (flashFrame + 1) % 2;
        } else {
            g.setColor(0, 0, 0);
            g.fillRect(startX - maxWidth, 164, maxWidth, 6);
            g.fillRect(startX - maxWidth, 164 + 12, maxWidth, 6);
        }
    }

    /**
     * Right-hand column: score, a page of four fish with icon, name and level catch count, and
     * arrows for pageIndex.
     */
    public final void drawSideHud(Graphics g) {
        g.drawImage(barRight, 128, 13, 20);
        g.drawImage(tabTexture1, 121, 13, 20);
        g.drawImage(priceBox, 128, (13 - priceBox.getHeight()) - 1, 20);
        drawNumber(digits1, score, 143 + 1, 3, 8, 7, -1, 4, g);
        g.setClip(133, 23, 16, 10);
        g.drawImage(iconFish, 143 - 10, 23, 20);
        if (pageIndex == 0) {
            drawArrows(151, 22, false, true, g);
        } else {
            if (pageIndex == 2) {
                drawArrows(151, 22, true, false, g);
            } else {
                drawArrows(151, 22, true, true, g);
            }
        }
        // Four fish per page; page 2 holds only fish 8 and 9.
        for (int i = 0; i < 4; i++) {
            if ((pageIndex * 4) + i < 10) {
                drawFishIcon(134, 34 + (i * 31), (pageIndex * 4) + i, g);
                drawFishRow(140, 54 + (i * 31), (pageIndex * 4) + i, 0, g);
                drawNumber(digits2, caughtTotals[(pageIndex * 4) + i][0], 150 + 8, 47 + (i * 31), 8, 7, -1, 2, g);
            }
        }
    }

    /**
     * Draws the location icon (32-pixel cells per location) and the power gauge, which masks the
     * gauge image in the background colour according to powerLevel.
     */
    public final void drawPowerGauge(Graphics g) {
        g.setClip(2, 17, 32, 31);
        g.drawImage(iconMap, 2 - (locationCursor * 32), 17, 20);
        g.setClip(0, 0, 176, 208);
        g.drawImage(barLength, 36, 17, 20);
        g.setColor(3, 47, 85);
        // Each threshold covers one gauge segment; a segment shows once powerLevel exceeds its
        // threshold, so the gauge fills from the lower left (39,34) toward the upper right
        // (54,20). Example: powerLevel 8 reveals the segments with thresholds 1 to 7; 17 reveals
        // all, 0 or 1 none.
        if (powerLevel <= 16) {
            g.fillRect(54, 20, 1, 3);
            g.fillRect(53, 20, 1, 3);
        }
        if (powerLevel <= 15) {
            g.fillRect(52, 20, 1, 3);
        }
        if (powerLevel <= 14) {
            g.fillRect(51, 20, 1, 4);
            g.fillRect(50, 21, 1, 1);
        }
        if (powerLevel <= 13) {
            g.fillRect(49, 21, 1, 1);
            g.fillRect(50, 22, 1, 2);
        }
        if (powerLevel <= 12) {
            g.fillRect(48, 21, 1, 2);
            g.fillRect(49, 22, 1, 2);
        }
        if (powerLevel <= 11) {
            g.fillRect(47, 22, 1, 2);
            g.fillRect(48, 23, 1, 2);
        }
        if (powerLevel <= 10) {
            g.fillRect(46, 23, 1, 2);
            g.fillRect(47, 24, 1, 2);
        }
        if (powerLevel <= 9) {
            g.fillRect(45, 23, 1, 2);
            g.fillRect(46, 25, 1, 2);
        }
        if (powerLevel <= 8) {
            g.fillRect(44, 24, 1, 2);
            g.fillRect(45, 25, 1, 2);
            g.fillRect(43, 25, 1, 1);
        }
        if (powerLevel <= 7) {
            g.fillRect(42, 26, 3, 1);
            g.fillRect(44, 27, 1, 1);
        }
        if (powerLevel <= 6) {
            g.fillRect(42, 27, 2, 1);
            g.fillRect(43, 28, 2, 1);
        }
        if (powerLevel <= 5) {
            g.fillRect(41, 28, 2, 1);
            g.fillRect(41, 29, 3, 1);
        }
        if (powerLevel <= 4) {
            g.fillRect(40, 29, 1, 2);
            g.fillRect(41, 30, 2, 1);
            g.fillRect(42, 31, 1, 1);
        }
        if (powerLevel <= 3) {
            g.fillRect(40, 31, 2, 1);
            g.fillRect(40, 32, 3, 1);
        }
        if (powerLevel <= 2) {
            g.fillRect(39, 32, 1, 1);
            g.fillRect(39, 33, 3, 1);
        }
        if (powerLevel <= 1) {
            g.fillRect(39, 34, 3, 2);
        }
    }

    /**
     * Catch result box: fish name, weight from swingInfo[1] and fish icon, with a small icon shown
     * every other call.
     */
    public final void drawResult(Graphics g) {
        g.drawImage(infoBox, 30, 66, 20);
        g.drawImage(iconWeight, 78, 88, 20);
        drawFishRow(62, 70, swingInfo[0], 1, g);
        drawNumber(digits2, swingInfo[1], 72, 81, 8, 7, -1, 3, g);
        drawFishIcon(36, 79, swingInfo[0], g);
        if (blinkState == 0) {
            blinkState = 1;
            g.setClip(90, 98, 7, 8);
            g.drawImage(itemIcon, 83 + 7, 98, 20);
            g.setClip(0, 0, 176, 208);
            return;
        }
        blinkState = 0;
    }

    /**
     * Fishing scene header: the location's background below y 13, the top bar, and the location
     * name row.
     */
    public final void drawHeader(Graphics g) {
        g.drawImage(environment, 0, 13, 20);
        g.drawImage(barHorizontal1, 0, 0, 20);
        g.setClip(1, 2, 75, 9);
        g.drawImage(textSport, 1, 2 - (locationCursor * 9), 20);
        g.setClip(0, 0, 176, 208);
    }

    /**
     * Draws the boat and fisherman body, then the arms and the float effects for the pose. Float
     * effects are placed at lineState[1] and [2]; the arm sheets armRightA and armRightB give the
     * rod positions.
     */
    public final void drawFisherman(int pose, int x, int y, Graphics g) {
        g.drawImage(boat, x - 8, y + 32, 20);
        g.drawImage(fishermanBody, x, y, 20);
        switch (pose) {
            case 0:
                // i records which arm was being drawn so a failure can be logged.
                int i = 0;
                try {
                    g.drawImage(armLeft, x - 7, y + 13, 20);
                    i = 1;
                    g.drawImage(armRight, x + 15, y + 3, 20);
                    return;
                } catch (Exception e) {
                    System.out.println(new StringBuffer().append("error ").append(i).toString());
                    return;
                }
            case 1:
                g.drawImage(armLeft, x - 7, y + 13, 20);
                // Cast pose: the first 40-pixel column of the rod-arm sheet.
                g.setClip(x + 9, y - 35, 40, 59);
                g.drawImage(armRightA, x + 9, y - 35, 20);
                g.setClip(0, 0, 176, 208);
                return;
            case 5:
                // Float bobs 0 or 1 pixel and the ripple uses frame 1 or 2, chosen at random each
                // frame; the case then falls through to pose 2's arms.
                int randomDraw3 = randomInt(2);
                g.setClip(lineState[1], lineState[2] + randomDraw3, 7, 8);
                g.drawImage(itemIcon, lineState[1] - 21, lineState[2] + randomDraw3, 20);
                g.setClip(0, 0, 176, 208);
                g.setClip(lineState[1] - 5, lineState[2] + 5, 14, 5);
                g.drawImage(ripple, (lineState[1] - 5) - (14 * (1 + randomInt(2))), lineState[2] + 5, 20);
                g.setClip(0, 0, 176, 208);
                // continues with the arms of the resting pose
            case 2:
                g.drawImage(armLeft, x - 7, y + 13, 20);
                g.drawImage(armRightC, x + 15, y - 1, 20);
                return;
            case 3:
                // Fight effects, one roll of 0 to 12 per frame: 0 and 3 show splash frame 0, 7 and
                // 9 splash frame 1 (3 and 9 also draw the float), and any other value a ripple.
                int randomDraw = randomInt(13);
                if (randomDraw == 0 || randomDraw == 3) {
                    if (randomDraw == 3) {
                        g.setClip(lineState[1], lineState[2], 7, 8);
                        g.drawImage(itemIcon, lineState[1] - 21, lineState[2], 20);
                        g.setClip(0, 0, 176, 208);
                    }
                    g.setClip(lineState[1] - 5, (lineState[2] + 5) - 11, 15, 14);
                    g.drawImage(splash, lineState[1] - 5, (lineState[2] + 5) - 11, 20);
                } else if (randomDraw == 7 || randomDraw == 9) {
                    if (randomDraw == 9) {
                        g.setClip(lineState[1], lineState[2], 7, 8);
                        g.drawImage(itemIcon, lineState[1] - 21, lineState[2], 20);
                        g.setClip(0, 0, 176, 208);
                    }
                    g.setClip(lineState[1] - 5, (lineState[2] + 5) - 11, 15, 14);
                    g.drawImage(splash, (lineState[1] - 5) - 15, (lineState[2] + 5) - 11, 20);
                } else {
                    g.setClip(lineState[1] - 5, lineState[2] + 5, 14, 5);
                    g.drawImage(ripple, (lineState[1] - 5) - (14 * randomInt(2)), lineState[2] + 5, 20);
                }
                g.setClip(0, 0, 176, 208);
                // Column 1 (offset 40) of the 40-pixel-wide rod-arm sheet; pose 4 uses column 2
                // and the catch pose column 3.
                g.setClip(x + 9, y - 34, 40, 59);
                g.drawImage(armRightA, (x + 9) - 40, y - 34, 20);
                g.setClip(0, 0, 176, 208);
                // A pull from keyPressed makes the two counters differ; rodFrame steps once and
                // they are synced, giving offsets (0,0), (0,-1) or (+1,0) for the reel arm.
                if (lastRodFrame != rodFrame) {
                    rodFrame = ((rodFrame + 1) % 3);
                    lastRodFrame = rodFrame;
                }
                if (rodFrame == 0) {
                    g.drawImage(armRightB, x + 19, y + 10, 20);
                    return;
                } else if (rodFrame == 1) {
                    g.drawImage(armRightB, x + 19, (y + 10) - 1, 20);
                    return;
                } else {
                    g.drawImage(armRightB, (x + 19) + 1, y + 10, 20);
                    return;
                }
            case 4:
                int randomDraw2 = randomInt(13);
                if (randomDraw2 == 0 || randomDraw2 == 3) {
                    if (randomDraw2 == 3) {
                        g.setClip(lineState[1], lineState[2], 7, 8);
                        g.drawImage(itemIcon, lineState[1] - 21, lineState[2], 20);
                        g.setClip(0, 0, 176, 208);
                    }
                    g.setClip(lineState[1] - 5, (lineState[2] + 5) - 11, 15, 14);
                    g.drawImage(splash, lineState[1] - 5, (lineState[2] + 5) - 11, 20);
                } else if (randomDraw2 == 7 || randomDraw2 == 9) {
                    if (randomDraw2 == 9) {
                        g.setClip(lineState[1], lineState[2], 7, 8);
                        g.drawImage(itemIcon, lineState[1] - 21, lineState[2], 20);
                        g.setClip(0, 0, 176, 208);
                    }
                    g.setClip(lineState[1] - 5, (lineState[2] + 5) - 11, 15, 14);
                    g.drawImage(splash, (lineState[1] - 5) - 15, (lineState[2] + 5) - 11, 20);
                } else {
                    g.setClip(lineState[1] - 5, lineState[2] + 5, 14, 5);
                    g.drawImage(ripple, (lineState[1] - 5) - (14 * randomInt(2)), lineState[2] + 5, 20);
                }
                g.setClip(0, 0, 176, 208);
                g.setClip(x + 9, y - 34, 40, 59);
                g.drawImage(armRightA, (x + 9) - 80, y - 34, 20);
                g.setClip(0, 0, 176, 208);
                // Here lastRodFrame is left as is, so rodFrame keeps stepping on each pose-4 frame
                // until it equals lastRodFrame.
                if (lastRodFrame != rodFrame) {
                    rodFrame = ((rodFrame + 1) % 3);
                }
                if (rodFrame == 0) {
                    g.drawImage(armRightB, x + 19, y + 10, 20);
                    return;
                } else if (rodFrame == 1) {
                    g.drawImage(armRightB, x + 19, (y + 10) - 1, 20);
                    return;
                } else {
                    g.drawImage(armRightB, (x + 19) + 1, y + 10, 20);
                    return;
                }
            case 6:
                // Bite pose: ripple, resting arms and the flashing bite prompt at x + 88, using
                // 18-pixel frames.
                g.setClip(lineState[1] - 5, lineState[2] + 5, 14, 5);
                g.drawImage(ripple, (lineState[1] - 5) - (14 * randomInt(2)), lineState[2] + 5, 20);
                g.setClip(0, 0, 176, 208);
                g.drawImage(armLeft, x - 7, y + 13, 20);
                g.drawImage(armRightC, x + 15, y - 1, 20);
                g.setClip(x + 88, y + 10, 18, 28);
                g.drawImage(pressImage5, (x + 88) - (flashFrame * 18), y + 10, 20);
                g.setClip(0, 0, 176, 208);
                flashFrame = (flashFrame + 1) % 2;
                return;
            case 7:
                // Catch pose: rod-arm column 3 (offset 120) and splash frame 2 (offset 30) just
                // above the float.
                g.setClip(x + 9, y - 34, 40, 59);
                g.drawImage(armRightA, (x + 9) - 120, y - 34, 20);
                g.setClip(0, 0, 176, 208);
                g.drawImage(armRightB, x + 19, y + 10, 20);
                g.setClip(lineState[1] - 5, (lineState[2] - 6) - 5, 15, 14);
                g.drawImage(splash, (lineState[1] - 5) - 30, (lineState[2] - 6) - 5, 20);
                g.setClip(0, 0, 176, 208);
                return;
            default:
                return;
        }
    }

    /**
     * Game-over screen: the shared summary plus a header cut from statusText.
     */
    public final void drawGameOver(Graphics g) {
        drawSummary(g);
        g.setClip(1, 1, 78, 20);
        g.drawImage(statusText, 1, -99, 20);
        g.setClip(0, 0, 176, 208);
    }

    /**
     * Level-clear screen: the shared summary plus the level number and a different statusText
     * header.
     */
    public final void drawCatchSummary(Graphics g) {
        drawSummary(g);
        g.setClip(1, 3, 29, 7);
        g.drawImage(missionTex, 1, 3, 20);
        g.setClip(0, 0, 176, 208);
        drawNumber(digits1, level + 1, 18 + 1, 3, 8, 7, -1, 2, g);
        g.setClip(1, 1, 78, 20);
        g.drawImage(statusText, 1, -79, 20);
        g.setClip(0, 0, 176, 208);
    }

    /**
     * Shared results layout: header band, score, the best-catch location's scene, and a box with
     * the best fish's icon, location number and name, name and weight.
     */
    public final void drawSummary(Graphics g) {
        g.drawImage(barHorizontal2, 0, 0, 20);
        g.setColor(35, 35, 35);
        g.fillRect(0, 13, 176, 12);
        g.setColor(130, 130, 130);
        g.fillRect(0, 13 + 1, 176, 1);
        g.fillRect(0, 13 + 5, 176, 1);
        g.fillRect(0, 13 + 9, 176, 1);
        g.setColor(60, 60, 60);
        g.fillRect(0, 13 + 2, 176, 1);
        g.fillRect(0, 13 + 6, 176, 1);
        g.fillRect(0, 13 + 10, 176, 1);
        g.drawImage(background, 0, 13 + 11, 20);
        g.drawImage(priceBox, 128 + 1, 1, 20);
        drawNumber(digits1, score, 143 + 1, 3, 8, 7, -1, 4, g);
        g.setClip(8, 35, 130, 100);
        g.drawImage(environment, 8, 35, 20);
        g.setClip(0, 0, 176, 208);
        // The animated portrait appears only once something has been caught, i.e. the weight is
        // not the -99 marker.
        if (bestCatch[1] != -99) {
            g.drawImage(fishPortrait, 17, 50, 20);
            wavesFrame = (wavesFrame + 1) % 2;
            g.setClip(62, 67, 38, 54);
            g.drawImage(fishFish, 62 - (38 * wavesFrame), 67, 20);
            g.setClip(0, 0, 176, 208);
        }
        g.setColor(255, 234, 148);
        g.drawRect(8, 35, 130, 100);
        // With no catch recorded, the box gets its caption and a weight of zero.
        if (bestCatch[1] == -99) {
            g.setClip(117, 91, 55, 17);
            g.drawImage(missionTex2, 117, 74, 20);
            g.setClip(0, 0, 176, 208);
            g.drawImage(boxBest, 48, 111, 20);
            g.drawImage(iconWeight, 48 + 100, 111 + 13, 20);
            drawNumber(digits2, 0, 48 + 74, 111 + 15, 8, 7, -1, 3, g);
        }
        g.setClip(117, 91, 55, 17);
        g.drawImage(missionTex2, 117, 91, 20);
        g.setClip(0, 0, 176, 208);
        g.drawImage(medal, 140, 43, 20);
        g.drawImage(boxBest, 48, 111, 20);
        g.drawImage(iconWeight, 48 + 100, 111 + 13, 20);
        drawFishIcon(48 + 6, 111 + 13, bestCatch[0], g);
        g.setClip(48 + 22, 111 + 25, 12, 12);
        g.drawImage(digits3, (48 + 22) - (12 * bestCatch[2]), (111 + 25) - 12, 20);
        g.setClip(0, 0, 176, 208);

        g.setClip(48 + 40, 111 + 27, 75, 9);
        g.drawImage(textSport, 48 + 40, (111 + 27) - (9 * bestCatch[2]), 20);
        g.setClip(0, 0, 176, 208);
        drawFishRow(48 + 83, 111 + 2, bestCatch[0], 1, g);
        drawNumber(digits2, bestCatch[1], 48 + 74, 111 + 15, 8, 7, -1, 3, g);
    }

    /**
     * Draws value zero-padded to digitCount digits, most significant first: each place is clipped
     * to one cell and the sheet is shifted left by digit times digitWidth. Example: 305 with 4
     * digits, width 8, spacing -1 draws 0,3,0,5 at x, x+7, x+14, x+21. A value of 10^digitCount or
     * more gives a first digit of 10 or more, which points past the ten digit cells.
     */
    public static final void drawNumber(Image image, int value, int x, int y, int digitWidth, int digitHeight, int spacing, int digitCount, Graphics g) {
        int rest = value;
        for (int place = digitCount; place > 0; place--) {
            int divisor = 1;
            for (int k = 1; k < place; k++) {
                divisor *= 10;
            }
            g.setClip(x + (digitWidth * (digitCount - place)) + (spacing * (digitCount - place)), y, digitWidth, digitHeight);
            g.drawImage(image, ((x + (digitWidth * (digitCount - place))) + (spacing * (digitCount - place))) - ((rest / divisor) * digitWidth), y, 20);
            rest -= (rest / divisor) * divisor;
        }
        g.setClip(0, 0, 176, 208);
    }

    /**
     * Draws two 7x6 arrow cells stacked vertically. Each uses the sheet's left column when enabled
     * and its right column when not; the lower cell shows the sheet's lower row because the image
     * is not moved down.
     */
    public static final void drawArrows(int x, int y, boolean up, boolean down, Graphics g) {
        g.setClip(x, y, 7, 6);
        if (up) {
            g.drawImage(arrow, x, y, 20);
        } else {
            g.drawImage(arrow, x - 7, y, 20);
        }
        g.setClip(x, y + 6, 7, 6);
        if (down) {
            g.drawImage(arrow, x, y, 20);
        } else {
            g.drawImage(arrow, x - 7, y, 20);
        }
        g.setClip(0, 0, 176, 208);
    }

    /**
     * Fish name from a 34x9 grid: row index is the fish type, and column dim (0 or 1) picks the
     * normal or alternate style.
     */
    public final void drawFishRow(int x, int y, int index, int dim, Graphics g) {
        g.setClip(x, y, 34, 9);
        g.drawImage(fishTex, x - (34 * dim), y - (9 * index), 20);
        g.setClip(0, 0, 176, 208);
    }

    /**
     * Fish icon from a strip of 23-pixel cells indexed by fish type.
     */
    public final void drawFishIcon(int x, int y, int index, Graphics g) {
        g.setClip(x, y, 23, 23);
        g.drawImage(fishSprite, x - (23 * index), y, 20);
        g.setClip(0, 0, 176, 208);
    }

    /**
     * Shows statusText row id for the next 10 painted frames.
     */
    public static final void showMessage(int id) {
        messageId = id;
        messageTimer = 0;
    }

    /**
     * The timer advances in paint, so the message lasts 10 painted frames before messageTimer
     * returns to -1.
     */
    public static final void drawMessage(Graphics g) {
        if (messageId == -1) {
            return;
        }
        if (messageTimer == -1) {
            return;
        }
        if (messageTimer >= 10) {
            messageTimer = -1;
            return;
        }
        messageTimer++;
        g.setClip(61, 29, 58, 20);
        g.drawImage(statusText, 61, 29 - (messageId * 20), 20);
        g.setClip(0, 0, 176, 208);
    }

    /**
     * While nothing is hooked, the icon moves one pixel per frame between x 72 and 98, turning
     * around at each end and using the sheet frame for its direction; once hooked it parks at 72.
     */
    public final void drawBobber(Graphics g) {
        if (swingInfo[8] == 0) {
            if (!bobDirection) {
                bobX++;
                if (bobX >= 98) {
                    bobDirection = true;
                }
            } else {
                bobX--;
                if (bobX <= 72) {
                    bobDirection = false;
                }
            }
        } else {
            bobX = 72;
            bobDirection = true;
        }
        if (bobDirection) {
            g.setClip(bobX, 17, 16, 10);
            g.drawImage(iconFish, bobX, 17, 20);
        } else {
            g.setClip(bobX, 17, 16, 10);
            g.drawImage(iconFish, bobX - 16, 17, 20);
        }
        g.setClip(0, 0, 176, 208);
    }

    /**
     * Bottom bar with soft-key labels. Label n is the 29-pixel cell at offset 29n on buttonTex;
     * the left side draws codes 0, 1 and 4, the right side 2 and 3, and any other code leaves that
     * side blank.
     */
    public final void drawButtons(int leftButton, int rightButton, Graphics g) {
        g.drawImage(barHorizontal1, 0, 195, 20);
        g.setClip(1, 195 + 2, 29, 7);
        switch (leftButton) {
            case 0:
                g.drawImage(buttonTex, 1, 195 + 2, 20);
                break;
            case 1:
                g.drawImage(buttonTex, 1 - 29, 195 + 2, 20);
                break;
            case 4:
                g.drawImage(buttonTex, 1 - (29 * 4), 195 + 2, 20);
                break;
        }
        g.setClip(145 + 1, 195 + 2, 29, 7);
        switch (rightButton) {
            case 2:
                g.drawImage(buttonTex, 88, 195 + 2, 20);
                break;
            case 3:
                g.drawImage(buttonTex, 88 - 29, 195 + 2, 20);
                break;
        }
        g.setClip(0, 0, 176, 208);
    }

    /**
     * Advanced once per paint; after 15 frames gameState takes nextState every frame, and at 30
     * frames the transition ends and run resumes update.
     */
    public static final void tickTransition() {
        if (transitioning) {
            transitionTimer++;
            if (transitionTimer > 15) {
                gameState = nextState;
                if (transitionTimer >= 30) {
                    transitioning = false;
                    transitionTimer = 0;
                }
            }
        }
    }

    /**
     * Called by the platform when the canvas leaves the screen; stops the sound player.
     */
    public void hideNotify() {
        sound.closePlayer();
    }

    /**
     * Key handling per state; -6 is the left soft key as noted in the menu case. Most handlers
     * return after one action, so a key triggers at most one change.
     */
    public void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);
        switch (gameState) {
            case 4:
                // Fire, the '5' key or the left soft key (-6) runs the highlighted entry.
                if (keyCode == -6 || action == FIRE || keyCode == KEY_NUM5) {
                    sound.playSound(3);
                    switch (menuCursor) {
                        case 0:
                            // Continue loads returnState, and returnState becomes 4 so backing out
                            // of that screen returns to the menu. While unlocked is false the key
                            // does nothing.
                            if (unlocked) {
                                changeState(returnState);
                                returnState = 4;
                                break;
                            }
                            break;
                        case 1:
                            // New game jumps straight to the map without loading, since the map's
                            // sprites are loaded with the menu's.
                            subStateTimer = 0;
                            newGame();
                            unlocked = true;
                            returnState = 4;
                            gameState = 11;
                            break;
                        case 2:
                            midlet.showScores();
                            break;
                        case 3:
                            midlet.showInstructions();
                            break;
                        case 4:
                            sound.soundEnabled = !sound.soundEnabled;
                            break;
                        case 5:
                            sound.audioReady = !sound.audioReady;
                            break;
                        case 6:
                            midlet.showAbout();
                            break;
                    }
                    return;
                }
                // Key code -7 in the menu closes the player and exits through the midlet.
                if (keyCode == -7) {
                    sound.closePlayer();
                    midlet.exit();
                    return;
                }
                sound.playSound(4);
                // Right steps through 0..6 cyclically, skipping 5, and skipping 0 while unlocked
                // is false. Example: from 6 it wraps to 0, or to 1 when locked.
                if (action == RIGHT || keyCode == KEY_NUM6) {
                    menuCursor = (menuCursor + 1) % 7;
                    if (menuCursor == 0 && !unlocked) {
                        menuCursor = 1;
                    }
                    if (menuCursor == 5) {
                        menuCursor = 6;
                    }
                } else if (action == LEFT || keyCode == KEY_NUM4) {
                    // Left steps backwards: (c + 6) % 7, with 0 replaced by 6 while locked and 5
                    // replaced by 4.
                    menuCursor = (menuCursor + (7 - 1)) % 7;
                    if (menuCursor == 0 && !unlocked) {
                        menuCursor = 6;
                    }
                    if (menuCursor == 5) {
                        menuCursor = 4;
                    }
                } else if (action == DOWN || keyCode == KEY_NUM8 || action == UP || keyCode == KEY_NUM2) {
                    menuCursor = (menuCursor + 4) % 8;
                    if (menuCursor == 0 && !unlocked) {
                        menuCursor = 1;
                    }
                    if (menuCursor == 5) {
                        menuCursor = 6;
                    }
                    if (menuCursor == 7) {
                        menuCursor = 6;
                    }
                    if (menuCursor == 2) {
                        menuCursor = 1;
                    }
                }
                return;
            case 5:
                // Leaving a fight for the menu drops both prompts; returnState 5 lets continue
                // resume the fight, and loading reloads the prompt.
                if (keyCode == -7) {
                    sound.closePlayer();
                    pressImage5 = null;
                    pressImage13 = null;
                    returnState = 5;
                    changeState(4);
                    return;
                }
                if (action != FIRE && keyCode != KEY_NUM5) {
                    if (action == LEFT || keyCode == KEY_NUM1) {
                        // Each side key restarts that side's three-update countdown (lineState[14]
                        // left, [8] right), which updateLine turns into a push on the tension
                        // offset, and it also advances the rod shake. Outside the fight these keys
                        // do nothing.
                        if (lineState[7] == 2) {
                            lineState[14] = 3;
                            lastRodFrame = (lastRodFrame + 1) % 3;
                            return;
                        }
                        return;
                    } else if (action == RIGHT || keyCode == KEY_NUM3) {
                        if (lineState[7] == 2) {
                            lineState[8] = 3;
                            lastRodFrame = (lastRodFrame + 1) % 3;
                            return;
                        }
                        return;
                    } else if (action == UP || keyCode == KEY_NUM2) {
                        pageIndex = pageIndex > 0 ? pageIndex - 1 : 0;
                        return;
                    } else if (action != DOWN && keyCode != KEY_NUM8) {
                        return;
                    } else {
                        pageIndex = pageIndex < 2 ? pageIndex + 1 : 2;
                        return;
                    }
                } else if (lineState[7] == 1) {
                    showMessage(0);
                    sound.playSound(2);
                    lineState[7] = 2;
                    swingInfo[8] = 1;
                    lineState[8] = 3;
                    lineState[14] = 3;
                    pressImage5 = null;
                    try {
                        pressImage13 = Image.createImage("/press13.png");
                        return;
                    } catch (Exception e) {
                        System.out.println("cant load press13");
                        return;
                    }
                } else if (lineState[7] == 0) {
                    showMessage(2);
                    gameState = 15;
                    return;
                } else {
                    return;
                }
            case 9:
                // Game over: the menu resets to 'new game'. A score good enough for the table goes
                // to name entry (state 21); otherwise the menu loads.
                if (keyCode == -6) {
                    sound.closePlayer();
                    unlocked = false;
                    menuCursor = 1;
                    if (isHighScore()) {
                        gameState = 21;
                        midlet.showNameEntry();
                        return;
                    }
                    returnState = 4;
                    changeState(4);
                    return;
                }
                return;
            // Map: -6 confirms the location and loads fish select; -7 goes back to returnState; up
            // and down clamp the cursor to 0..2; left or right switches to the records screen
            // without loading.
            case 11:
                if (keyCode == -6) {
                    sound.playSound(3);
                    location = locationCursor;
                    changeState(13);
                    return;
                } else if (keyCode == -7) {
                    changeState(returnState);
                    returnState = 11;
                    return;
                } else if (action == DOWN || keyCode == KEY_NUM8) {
                    sound.playSound(4);
                    locationCursor = locationCursor < 2 ? locationCursor + 1 : 2;
                    return;
                } else if (action == UP || keyCode == KEY_NUM2) {
                    sound.playSound(4);
                    locationCursor = locationCursor > 0 ? locationCursor - 1 : 0;
                    return;
                } else if (action != LEFT && action != RIGHT && keyCode != KEY_NUM4 && keyCode != KEY_NUM6) {
                    return;
                } else {
                    sound.playSound(4);
                    gameState = 12;
                    return;
                }
            // Records: same keys as the map, but up and down clamp pageRow to 0..3, and left or
            // right returns to the map.
            case 12:
                if (keyCode == -6) {
                    sound.playSound(3);
                    location = locationCursor;
                    changeState(13);
                    return;
                } else if (keyCode == -7) {
                    changeState(returnState);
                    returnState = 11;
                    return;
                } else if (action == DOWN || keyCode == KEY_NUM8) {
                    sound.playSound(4);
                    pageRow = pageRow < 3 ? pageRow + 1 : 3;
                    return;
                } else if (action == UP || keyCode == KEY_NUM2) {
                    sound.playSound(4);
                    pageRow = pageRow > 0 ? pageRow - 1 : 0;
                    return;
                } else if (action != LEFT && action != RIGHT && keyCode != KEY_NUM4 && keyCode != KEY_NUM6) {
                    return;
                } else {
                    sound.playSound(4);
                    gameState = 11;
                    return;
                }
            // Fish select: -6 starts the power gauge from zero, -7 goes back to the map with
            // continue pointing at the menu, and the arrows move choice around 0..3 with
            // wrap-around. Example: from 0, left gives 3.
            case 13:
                if (keyCode == -6) {
                    powerTimer = 0;
                    powerLevel = 0;
                    changeState(18);
                    sound.playSound(1);
                    return;
                } else if (keyCode == -7) {
                    returnState = 4;
                    changeState(11);
                    return;
                } else if (action == LEFT || keyCode == KEY_NUM4 || action == UP || keyCode == KEY_NUM2) {
                    sound.playSound(4);
                    choice = ((choice + 4) - 1) % 4;
                    return;
                } else if (action != DOWN && keyCode != KEY_NUM8 && action != RIGHT && keyCode != KEY_NUM6) {
                    return;
                } else {
                    sound.playSound(4);
                    choice = (choice + 1) % 4;
                    return;
                }
            case 14:
                // Confirm counts only after the result box is shown; the press resets the timer
                // and update records the catch.
                if (stateTimer > 12 && (action == FIRE || keyCode == KEY_NUM5 || keyCode == -6)) {
                    stateTimer = 0;
                    actionPending = true;
                    return;
                }
                return;
            // On the miss and lost screens the soft keys leave for the map or menu, with
            // returnState set so continue comes back here.
            case 15:
            case 16:
                if (keyCode == -6) {
                    sound.closePlayer();
                    returnState = gameState;
                    changeState(11);
                } else if (keyCode == -7) {
                    sound.closePlayer();
                    returnState = gameState;
                    changeState(4);
                }
                return;
            // There is no return after the soft keys, so the checks below still run for the same
            // key code.
            case 18:
                if (keyCode == -6) {
                    sound.closePlayer();
                    returnState = 18;
                    changeState(11);
                } else if (keyCode == -7) {
                    sound.closePlayer();
                    returnState = gameState;
                    changeState(4);
                }
                // Casting: resetLine sets the line length from the current powerLevel,
                // generateCatch rolls the fish, and the cast animation starts.
                if (action == FIRE || keyCode == KEY_NUM5) {
                    resetLine();
                    generateCatch();
                    gameState = 19;
                    return;
                } else if (action == UP || keyCode == KEY_NUM2) {
                    pageIndex = pageIndex > 0 ? pageIndex - 1 : 0;
                    return;
                } else if (action != DOWN && keyCode != KEY_NUM8) {
                    return;
                } else {
                    pageIndex = pageIndex < 2 ? pageIndex + 1 : 2;
                    return;
                }
            case 19:
                if (keyCode == -6) {
                    sound.closePlayer();
                    returnState = 19;
                    changeState(11);
                    return;
                } else if (keyCode == -7) {
                    sound.closePlayer();
                    returnState = gameState;
                    changeState(4);
                    return;
                } else if (action == UP || keyCode == KEY_NUM2) {
                    pageIndex = pageIndex > 0 ? pageIndex - 1 : 0;
                    return;
                } else if (action != DOWN && keyCode != KEY_NUM8) {
                    return;
                } else {
                    pageIndex = pageIndex < 2 ? pageIndex + 1 : 2;
                    return;
                }
            case 20:
                // Next level: new targets, cleared level tallies and best catch, and the target
                // list scrolls from the top; the map loads with continue pointing at the menu.
                if (keyCode == -6) {
                    level++;
                    generateFishCounts();
                    clearTotals();
                    resetBest();
                    scrollOffset = 0;
                    sound.closePlayer();
                    returnState = 4;
                    changeState(11);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * No state reacts to key releases.
     */
    public void keyReleased(int keyCode) {
        switch (gameState) {
        }
    }

    /**
     * Enters the loading state; update swaps images for state and switches on the second update
     * after this call.
     */
    public static final void changeState(int state) {
        nextState = state;
        gameState = 0;
    }

    /**
     * Result lies in 0..bound-1 for a positive bound, since the remainder's magnitude is below
     * bound; a bound of 1 always gives 0, and 0 throws ArithmeticException.
     */
    public static final int randomInt(int bound) {
        return Math.abs(random.nextInt() % bound);
    }

    /**
     * Resets everything a fresh game needs: level, attempts, score, all tallies, best catch,
     * level-0 targets and the line.
     */
    public final void newGame() {
        level = 0;
        attemptsLeft = 5;
        score = 0;
        clearSessionCatches();
        clearTotals();
        clearLocationCatches();
        resetBest();
        generateFishCounts();
        resetLine();
    }

    /**
     * Fish types 0, 1, 2 and 6 score twice their weight, all others five times. Example: type 3
     * weighing 7 adds 35.
     */
    public final void addCatchScore() {
        switch (swingInfo[0]) {
            case 0:
            case 1:
            case 2:
            case 6:
                score += 2 * swingInfo[1];
                return;
            default:
                score += 5 * swingInfo[1];
                return;
        }
    }

    /**
     * Levels 0 to 5 share their levelTable row directly. Later levels build their own array: each
     * target is row 5's value plus 1 plus a random 0..level-1, capped at 99. Example: at level 6,
     * fish 3 gets 4 + 1 + 0..5, i.e. 5 to 10.
     */
    public void generateFishCounts() {
        if (level < levelTable.length) {
            levelCounts = levelTable[level];
            return;
        }
        // own array, so the shared table rows are never overwritten
        levelCounts = new int[levelTable[5].length];
        for (int i = 0; i < levelTable[5].length; i++) {
            levelCounts[i] = levelTable[5][i] + 1 + randomInt(level);
            if (levelCounts[i] > 99) {
                levelCounts[i] = 99;
            }
        }
    }

    /**
     * True when every fish type's level count has reached its target; a target of 0 is always met.
     */
    public boolean isLevelComplete() {
        for (int i = 0; i < caughtTotals.length; i++) {
            if (levelCounts[i] > caughtTotals[i][0]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Higher power reaches later entries of the location's fish row: below 5 it gives entry 0 or
     * 1, below 10 entry 1 or 2, otherwise 2 or 3. Example: location 0 with power 12 gives fish 4
     * or 7.
     */
    public int pickFishType() {
        if (powerLevel < 5) {
            return fishTable[location][randomInt(2)];
        }
        if (powerLevel < 10) {
            return fishTable[location][1 + randomInt(2)];
        }
        return fishTable[location][2 + randomInt(2)];
    }

    /**
     * Rolls the fish for a new cast from powerLevel and level, and sets the bite parameters;
     * swingInfo[8] = 0 means not hooked yet.
     */
    public final void generateCatch() {
        swingInfo[8] = 0;
        swingInfo[0] = pickFishType();
        System.out.println(new StringBuffer().append("swing counter = ").append(powerLevel).toString());
        // Weight is (2p/3 + random spread of about ±p/3 + level·p/17) / 2 with integer division.
        // Example: p 12 at level 0 gives 8 + (0..8 − 4) + 0, i.e. 4..12, halved to 2..6. Power 0
        // gives 0, which the next check raises to 1.
        swingInfo[1] = (2 * powerLevel / 3 + (randomInt(1 + 2 * powerLevel / 3) - powerLevel / 3) + level * powerLevel / 17) / 2;
        System.out.println(new StringBuffer().append("size generated = ").append(swingInfo[1]).toString());
        if (swingInfo[1] <= 0) {
            swingInfo[1] = 1;
        }
        // Keeps the line length just set by resetLine.
        swingInfo[2] = lineState[0];
        // Every fish type takes the default branch: pull multiplier 10, a bite window of 30 −
        // 5·level updates (10 from level 4 on), and bite odds of 1 in 60 per update.
        switch (swingInfo[0]) {
            default:
                swingInfo[4] = 10;
                if (level < 5) {
                    swingInfo[5] = 30 - (5 * level);
                } else {
                    swingInfo[5] = 10;
                }
                swingInfo[7] = 0;
                swingInfo[6] = 60;
                return;
        }
    }

    /**
     * Before the hook it waits for a bite and then runs the bite window; once hooked it only
     * refreshes the fish's pull strength.
     */
    public final void updateBite() {
        if (swingInfo[8] == 0) {
            if (swingInfo[7] == 0) {
                // Each waiting update has a 1 in swingInfo[6] chance of a bite, which sets phase
                // 1, loads the bite prompt and sets the bite timer to 1.
                if (randomInt(swingInfo[6]) == 0) {
                    swingInfo[7] = 1;
                    lineState[7] = 1;
                    try {
                        pressImage5 = Image.createImage("/press5.png");
                    } catch (Exception e) {
                        System.out.println("cant load press5");
                    }
                    sound.clearState();
                    return;
                }
                return;
            }
            lineState[7] = 1;
            swingInfo[7]++;
            // Without a strike, the fish leaves once the timer exceeds the window and the phase
            // becomes 3 (lost). Example: at level 0, after 30 more updates the timer reaches 31
            // and exceeds 30.
            if (swingInfo[7] > swingInfo[5]) {
                swingInfo[7] = 0;
                lineState[7] = 3;
                return;
            }
            return;
        } else if (swingInfo[8] == 1) {
            // Pull strength is 20 times the weight. Example: weight 5 gives 100, which updateLine
            // halves into a per-update pull of 50 at level 0.
            swingInfo[3] = (swingInfo[1] << 1) * swingInfo[4];
            if (randomInt(10) == 0 && directionChanged) {
                sound.clearState();
                directionChanged = false;
                return;
            }
            return;
        } else {
            return;
        }
    }

    public final void clearSessionCatches() {
        for (int row = 0; row < caughtSession.length; row++) {
            for (int col = 0; col < caughtSession[row].length; col++) {
                caughtSession[row][col] = 0;
            }
        }
    }

    public final void clearLocationCatches() {
        for (int row = 0; row < catchPerLocation.length; row++) {
            for (int col = 0; col < catchPerLocation[row].length; col++) {
                catchPerLocation[row][col] = 0;
            }
        }
    }

    public void resetBest() {
        bestCatch[0] = -99;
        bestCatch[1] = -99;
        bestCatch[2] = -99;
    }

    /**
     * Clears the level's per-fish tallies; the loop bounds come from caughtSession, which has the
     * same 10x2 shape.
     */
    public void clearTotals() {
        for (int row = 0; row < caughtSession.length; row++) {
            for (int col = 0; col < caughtSession[row].length; col++) {
                caughtTotals[row][col] = 0;
            }
        }
    }

    /**
     * Prepares the line for a new cast: phase 0, zero tension and velocity, both press countdowns
     * at 3, and the starting zone thresholds.
     */
    public final void resetLine() {
        lineState[7] = 0;
        lineState[0] = 0;
        lineState[5] = 0;
        lineState[6] = 0;
        lineState[8] = 3;
        lineState[14] = 3;
        lineState[9] = 0;
        // The starting line length grows 50 per power point: power 0 gives 500, power 17 gives
        // 1350, which puts the float at its farthest drawn position.
        lineState[0] = 500 + (powerLevel * 50);
        // Initial zones in 4096ths; updateLine recomputes the first three on each hooked update,
        // while lineState[13] keeps 2048, the same value at which the line breaks.
        lineState[10] = 512;
        lineState[11] = 1024;
        lineState[12] = 1638;
        lineState[13] = 2048;
        directionChanged = false;
    }

    /**
     * When hooked, moves the tension offset by its velocity, reels the line in or out by zone,
     * rescales the zones to the line length, and applies fish pull or player pushes to the
     * velocity within ±pullLimit. It then flags a landed fish, tracks direction reversals, and in
     * every phase places the float from the line length.
     */
    public final void updateLine() {
        if (lineState[7] == 2) {
            lastPull = lineState[9];
            lastPullDirection = pullDirection;
            // Applies the velocity left by the previous update, so pushes and pulls set during
            // this update move the offset only on the next one.
            lineState[5] = lineState[6];
            if (sound.isStopped()) {
                sound.playSound(2);
            }
            lineState[9] += lineState[5];
            int offset = lineState[9];
            if (offset < 0) {
                offset = -lineState[9];
            }
            // |offset| of 2048 or more breaks the line (phase 3).
            if (offset >= 2048) {
                lineState[7] = 3;
            } else {
                // The closer the offset is to centre, the faster the line comes in: inside zone 10
                // it shortens by 6 per update, inside 11 by 4, inside 12 it lengthens by 4, and
                // inside 13 by 8.
                if (offset < lineState[10]) {
                    jerk = 10;
                    lineState[0] -= 6;
                    reelingHard = true;
                    reelingSoft = false;
                } else {
                    if (offset < lineState[11]) {
                        jerk = 5;
                        lineState[0] -= 4;
                        reelingHard = true;
                        reelingSoft = false;
                    } else {
                        if (offset < lineState[12]) {
                            jerk = 0;
                            lineState[0] += 4;
                            reelingSoft = true;
                            reelingHard = false;
                        } else {
                            if (offset < lineState[13]) {
                                jerk = -1;
                                lineState[0] += 8;
                                reelingSoft = true;
                                reelingHard = false;
                            }
                        }
                    }
                }
            }
            // Zones scale with line length, so they narrow as the fish comes closer. Example:
            // length 1000 gives 568, 1137 and 1820; length 200 gives 265, 530 and 849, which are
            // raised to 265, 819 and 1433 by the floors below.
            lineState[10] = ((500 + lineState[0]) * 4096) / 10800;
            lineState[11] = ((500 + lineState[0]) * 4096) / 5400;
            lineState[12] = ((500 + lineState[0]) * 4096 * 4) / 13500;
            if (lineState[10] < 256) {
                lineState[10] = 256;
            }
            if (lineState[11] < 819) {
                lineState[11] = 819;
            }
            if (lineState[12] < 1433) {
                lineState[12] = 1433;
            }
            if (lineState[12] > 2048) {
                lineState[12] = 2048;
            }
            // With both countdowns expired the fish pulls the offset further out on its current
            // side (offset 0 counts as positive) by level·32 + pull/2, or 96 + pull/2 from level
            // 4. Example: pull 100 at level 0 adds 50 each update.
            if (lineState[8] <= 0 && lineState[14] <= 0) {
                if (lineState[8] % 1 == 0) {
                    if (lineState[9] < 0) {
                        if (level < 4) {
                            lineState[6] -= (level << 5) + (swingInfo[3] >> 1);
                        } else {
                            lineState[6] -= 96 + (swingInfo[3] >> 1);
                        }
                    } else if (level < 4) {
                        lineState[6] += (level << 5) + (swingInfo[3] >> 1);
                    } else {
                        lineState[6] += 96 + (swingInfo[3] >> 1);
                    }
                }
                lineState[8]--;
                lineState[14]--;
            } else {
                // On the update a side key was pressed its countdown is 3, so the velocity gets
                // one push of 50 + 8·level (74 from level 4); right pushes positive, left
                // negative. Each press holds off the fish's pull for three updates.
                if (level < 4) {
                    if (lineState[8] == 3) {
                        lineState[6] += 50 + (level << 3);
                    }
                    if (lineState[14] == 3) {
                        lineState[6] -= 50 + (level << 3);
                    }
                } else {
                    if (lineState[8] == 3) {
                        lineState[6] += 74;
                    }
                    if (lineState[14] == 3) {
                        lineState[6] -= 74;
                    }
                }
                lineState[8]--;
                lineState[14]--;
            }
            // Example: weight 5 at level 0, with pull 100, gives pullLimit 100 + 5·10·1 = 150;
            // from level 4 it is pull + 40·weight.
            if (level < 4) {
                pullLimit = swingInfo[3] + (swingInfo[1] * 10 * (level + 1));
            } else {
                pullLimit = swingInfo[3] + (swingInfo[1] * 40);
            }
            if (lineState[6] > pullLimit) {
                lineState[6] = pullLimit;
            }
            if (lineState[6] < (-pullLimit)) {
                lineState[6] = -pullLimit;
            }
            // Line reeled down to zero lands the fish (phase 4).
            if (lineState[0] <= 0) {
                lineState[7] = 4;
            }
            // Direction only changes when the offset actually moves; an unchanged offset keeps the
            // previous direction.
            if (lineState[9] > lastPull) {
                pullDirection = false;
            } else if (lineState[9] < lastPull) {
                pullDirection = true;
            }
            if (pullDirection != lastPullDirection) {
                directionChanged = true;
            }
        } else if (sound.isStopped()) {
            sound.playSound(1);
        }
        // The float moves right and up as the line lengthens. Example: length 0 gives (52,153);
        // 1350 gives (116,122); 500 gives (75,142).
        lineState[1] = 64 * lineState[0] / 1350 + 52;
        lineState[2] = -31 * lineState[0] / 1350 + 153;
        // While the fish is hooked, x jitters by 0 to 2 pixels.
        if (lineState[7] == 2) {
            lineState[1] = lineState[1] + randomInt(3);
        }
    }

    /**
     * Builds the save string, each field ended by '|': session tallies (20), location tallies (6),
     * best catch (3), level tallies (20), targets (10), level, attempts, score, five name/score
     * pairs, and three flags. deserialize reads the same order, so both must change together.
     * Names containing '|' would shift every later field.
     */
    public String serialize() {
        String saveData = "";
        for (int i = 0; i < caughtSession.length; i++) {
            for (int j = 0; j < caughtSession[i].length; j++) {
                saveData = new StringBuffer().append(saveData).append(caughtSession[i][j]).append("|").toString();
            }
        }
        for (int i = 0; i < catchPerLocation.length; i++) {
            for (int j = 0; j < catchPerLocation[i].length; j++) {
                saveData = new StringBuffer().append(saveData).append(catchPerLocation[i][j]).append("|").toString();
            }
        }
        saveData = new StringBuffer().append(saveData).append(bestCatch[0]).append("|").toString();
        saveData = new StringBuffer().append(saveData).append(bestCatch[1]).append("|").append(bestCatch[2]).append("|").toString();
        for (int i = 0; i < caughtSession.length; i++) {
            for (int j = 0; j < caughtSession[i].length; j++) {
                saveData = new StringBuffer().append(saveData).append(caughtTotals[i][j]).append("|").toString();
            }
        }
        for (int i = 0; i < levelCounts.length; i++) {
            saveData = new StringBuffer().append(saveData).append(levelCounts[i]).append("|").toString();
        }
        saveData = new StringBuffer().append(saveData).append(level).append("|").toString();
        saveData = new StringBuffer().append(saveData).append(attemptsLeft).append("|").toString();
        saveData = new StringBuffer().append(saveData).append(score).append("|").toString();
        for (int i = 0; i < 5; i++) {
            saveData = new StringBuffer().append(saveData).append(rankNames[i]).append("|").append(rankScores[i]).append("|").toString();
        }
        // Flags are stored inverted: 0 means true, 1 means false.
        if (sound.soundEnabled) {
            saveData = new StringBuffer().append(saveData).append("0|").toString();
        } else {
            saveData = new StringBuffer().append(saveData).append("1|").toString();
        }
        if (sound.audioReady) {
            saveData = new StringBuffer().append(saveData).append("0|").toString();
        } else {
            saveData = new StringBuffer().append(saveData).append("1|").toString();
        }
        if (unlocked) {
            saveData = new StringBuffer().append(saveData).append("0|").toString();
        } else {
            saveData = new StringBuffer().append(saveData).append("1|").toString();
        }
        return saveData;
    }

    /**
     * Parses serialize's format field by field, in the same order, into the current arrays. A
     * truncated or malformed string makes substring or parseInt throw, and this method does not
     * catch it.
     */
    public void deserialize(String saveData) {
        String rest = saveData;
        for (int i = 0; i < caughtSession.length; i++) {
            for (int j = 0; j < caughtSession[i].length; j++) {
                caughtSession[i][j] = Integer.parseInt(rest.substring(0, rest.indexOf('|')));
                rest = rest.substring(rest.indexOf('|') + 1);
            }
        }
        for (int i = 0; i < catchPerLocation.length; i++) {
            for (int j = 0; j < catchPerLocation[i].length; j++) {
                catchPerLocation[i][j] = Integer.parseInt(rest.substring(0, rest.indexOf('|')));
                rest = rest.substring(rest.indexOf('|') + 1);
            }
        }
        bestCatch[0] = Integer.parseInt(rest.substring(0, rest.indexOf('|')));
        rest = rest.substring(rest.indexOf('|') + 1);
        bestCatch[1] = Integer.parseInt(rest.substring(0, rest.indexOf('|')));
        rest = rest.substring(rest.indexOf('|') + 1);
        bestCatch[2] = Integer.parseInt(rest.substring(0, rest.indexOf('|')));
        rest = rest.substring(rest.indexOf('|') + 1);
        for (int i = 0; i < caughtSession.length; i++) {
            for (int j = 0; j < caughtSession[i].length; j++) {
                caughtTotals[i][j] = Integer.parseInt(rest.substring(0, rest.indexOf('|')));
                rest = rest.substring(rest.indexOf('|') + 1);
            }
        }
        for (int i = 0; i < levelCounts.length; i++) {
            levelCounts[i] = Integer.parseInt(rest.substring(0, rest.indexOf('|')));
            rest = rest.substring(rest.indexOf('|') + 1);
        }
        level = Integer.parseInt(rest.substring(0, rest.indexOf('|')));
        rest = rest.substring(rest.indexOf('|') + 1);
        attemptsLeft = Integer.parseInt(rest.substring(0, rest.indexOf('|')));
        rest = rest.substring(rest.indexOf('|') + 1);
        score = Integer.parseInt(rest.substring(0, rest.indexOf('|')));
        rest = rest.substring(rest.indexOf('|') + 1);
        for (int i = 0; i < 5; i++) {
            rankNames[i] = rest.substring(0, rest.indexOf('|'));
            rest = rest.substring(rest.indexOf('|') + 1);
            rankScores[i] = Integer.parseInt(rest.substring(0, rest.indexOf('|')));
            rest = rest.substring(rest.indexOf('|') + 1);
        }

        // Stored 0 means on, anything else off, matching serialize.
        if (Integer.parseInt(rest.substring(0, rest.indexOf('|'))) == 0) {
            sound.soundEnabled = true;
        } else {
            sound.soundEnabled = false;
        }
        rest = rest.substring(rest.indexOf('|') + 1);
        if (Integer.parseInt(rest.substring(0, rest.indexOf('|'))) == 0) {
            sound.audioReady = true;
        } else {
            sound.audioReady = false;
        }
        rest = rest.substring(rest.indexOf('|') + 1);
        // A saved game in progress re-enables continue and highlights it in the menu.
        if (Integer.parseInt(rest.substring(0, rest.indexOf('|'))) == 0) {
            unlocked = true;
            menuCursor = 0;
        } else {
            unlocked = false;
        }
    }
}
