/*
 * Runs a round of the two-row shooting game: board rows scroll across an 800 px field, balls are
 * tested against boards and the shooter, points and timed effects are paid out, and pass, failure
 * and the coin round are decided. init must run first, since it builds the player, its ball, any
 * AI and the timers. TimerManager then calls onTimer with a timer id, which drives walking,
 * scrolling, respawning, the countdown, effect expiry and AI shot choice. Each frame update ends
 * play when due, tests and moves every live ball and launches shots; draw renders the frame and
 * onTouch sets walk and aim. Much of the state is static and shared.
 */
package com.velbeno.Basketball.game;

import android.graphics.Paint;

import com.hlgames.lib.Features;
import com.hlgames.lib.sprite.SpriteFactory;
import com.hlgames.lib.scene.Node;
import com.hlgames.lib.tween.MoveTween;
import com.hlgames.lib.tween.ScaleTween;
import com.hlgames.lib.nav.FormManager;
import com.hlgames.lib.util.Sound;
import com.hlgames.lib.util.TimerListener;
import com.hlgames.lib.util.TimerManager;
import com.velbeno.Basketball.GameConfig;

import java.util.Random;
import java.util.Vector;

/**
 * 游戏管理器。
 * 控制游戏时间流逝和得分增加，通过追踪目标得分判断游戏胜负，
 * 掌管游戏核心逻辑。
 */
public final class GameManager implements TimerListener {
    // --- 特殊篮板概率阈值（共7级，从低到高）---
    public final byte[] specialWeights = {10, 30, 40, 50, 70, 80, 100};
    /**
     * Row index into levelTable, 0 to 29. init reads its row for scroll speed, target and AI
     * settings, and the row refill passes it to pickHoopType. Levels where (level + 1) % 5 == 0,
     * that is 4, 9, 14, 19, 24 and 29, add an AI opponent in state 0, and setStatus offers the
     * rating prompt only from index 5 on.
     */
    public static byte level = 0;
    /**
     * Chooses the role passed to the player's PlayerActor in init, 0 or 1; on AI levels the AI
     * gets the other role and a different pair of formulas for aiSpeedNormal and aiSpeedFast. Any
     * other value leaves player null, and init then fails when it reads player.x for the ball.
     */
    public static byte gameMode = 1;

    // --- 关卡配置表 ---
    // 0-5: 篮板类型的累计概率阈值 | 6: 滚动速度等级 | 8: 目标得分
    // 9, 10: AI 关卡参数（10 为 AI 出手间隔秒数）
    public final int[][] levelTable = {
            // 0      1      2      3      4       5    6   7      8        9      10
            {50,    60,     70,     80,    100,    1,   1,  0,     5000,    0,     0},
            {10,    60,     70,     80,    95,     100, 1,  0,     6000,    0,     0},
            {10,    60,     70,     80,    95,     100, 1,  0,     7000,    0,     0},
            {10,    20,     30,     80,    95,     100, 1,  0,     8000,    0,     0},
            {15,    30,     45,     60,    95,     100, 2,  0,     0,      50,    6},
            {0,     0,      25,     50,    95,     100, 1,  0,     10000,   0,     0},
            {0,     0,      20,     40,    95,     100, 1,  0,     12000,   0,     0},
            {0,     0,      15,     30,    95,     100, 1,  0,     15000,   0,     0},
            {0,     10,     20,     30,    95,     100, 1,  0,     17000,   0,     0},
            {15,    30,     45,     60,    95,     100, 3,  0,     0,      55,    6},
            {0,     25,     50,     75,    95,     100, 2,  0,     20000,   0,     0},
            {0,     20,     40,     60,    95,     100, 2,  0,     22000,   0,     0},
            {0,     15,     30,     45,    95,     100, 2,  0,     25000,   0,     0},
            {10,    20,     30,     40,    95,     100, 2,  0,     27000,   0,     0},
            {15,    30,     45,     60,    95,     100, 4,  0,     0,      60,    5},
            {30,    40,     50,     60,    95,     100, 3,  0,     30000,   0,     0},
            {10,    40,     50,     60,    95,     100, 3,  0,     33000,   0,     0},
            {10,    20,     50,     60,    95,     100, 3,  0,     36000,   0,     0},
            {10,    20,     30,     60,    95,     100, 3,  0,     40000,   0,     0},
            {15,    30,     45,     60,    95,     100, 5,  0,     0,      65,    5},
            {25,    35,     45,     55,    95,     100, 4,  1,     45000,   0,     0},
            {10,    35,     45,     55,    95,     100, 4,  1,     50000,   0,     0},
            {10,    20,     45,     55,    95,     100, 4,  1,     55000,   0,     0},
            {10,    20,     30,     55,    95,     100, 4,  1,     70000,   0,     0},
            {15,    30,     45,     60,    95,     100, 6,  1,     0,      70,    4},
            {20,    30,     40,     50,    95,     100, 5,  1,     80000,   0,     0},
            {10,    30,     40,     50,    95,     100, 5,  1,     90000,   0,     0},
            {10,    20,     40,     50,    95,     100, 5,  1,     100000,  0,     0},
            {10,    20,     30,     50,    95,     100, 5,  1,     120000,  0,     0},
            {15,    30,     45,     60,    95,     100, 5,  1,     0,      75,    4}
    };

    // 滚动速度等级对应的速度数组
    public final int[] scrollSpeedTable = {15000, 12500, 10000, 8500, 7000, 6000};

    public final int segmentLength = 50;

    /**
     * Created by init and read without null checks in onTouch, updateBall and the catch tests, so
     * those paths need init to have run first.
     */
    public static PlayerActor player = null;
    /**
     * Created by init only on AI levels in state 0, where init first sets it to null; every AI
     * path in update, draw and onTimer tests it before use.
     */
    public static PlayerActor aiPlayer = null;
    /**
     * Score the player must reach in state 0, loaded from column 8 of the level row. AI rows hold
     * 0 there, and every AI basket in addScorePopup adds its points here, so on those levels the
     * target is whatever the AI has scored. At time-out, a score below it fails, and 1.5 times it
     * or more opens the coin round in setStatus.
     */
    public static int targetScore = 0;
    /**
     * Timer ids returned by TimerManager.create, 0 meaning no timer. playerMoveTimer ticks every
     * 20 ms and walks the player 8 px per tick, hoopMoveTimer ticks every 50 ms and scrolls both
     * rows, and countdownTimer ticks every 10 ms and takes 10 from timeLeft, so timeLeft is in
     * milliseconds.
     */
    static short playerMoveTimer = 0;
    static short hoopMoveTimer = 0;
    static short countdownTimer = 0;
    /**
     * Last touch, with touchX clamped by onTouch to between half the player width and 800 minus
     * half the width; onTimer walks the player until its center reaches touchX and then works out
     * aiming again from touchY.
     */
    static float touchX = 0.0F;
    static float touchY = 0.0F;
    /**
     * Center x the AI walks to and the row it last aimed at: aiTargetY 100 stands for row one
     * (targetHoop 1) and 205 for row two (targetHoop 0). The 30th pass of the AI shot loop reuses
     * both when they are still valid.
     */
    static float aiTargetX = 0.0F;
    static float aiTargetY = 0.0F;
    /**
     * Shared by board type picks, row directions, state 1 speed picks, AI choices and the rating
     * roll.
     */
    static Random random = new Random();
    /**
     * Scratch value: a scrollSpeedTable entry divided by 50. Then 800 / scrollStep, in integer
     * division, becomes the per-tick distance in rowOneScroll or rowTwoScroll. Example: speed
     * level 1 gives 15000 / 50 = 300 and 800 / 300 = 2 px per 50 ms tick; speed levels 2 to 6 give
     * 3, 4, 4, 5 and 6 px.
     */
    public int scrollStep = 0;
    /**
     * Row one's distance in px per hoopMoveTimer tick; rowTwoScroll is the same for row two. Both
     * are halved and doubled by the slow effects.
     */
    public double rowOneScroll = 0.0;
    public double rowTwoScroll = 0.0;
    /**
     * Row scroll direction: -1 before the first refill, 0 for boards moving left and 1 for boards
     * moving right. spawnHoops gives each row the opposite of the other row's direction and picks
     * at random only while the other row is still -1.
     */
    static byte rowOneDirection = -1;
    static byte rowTwoDirection = -1;
    /**
     * Reset to 0 by init; update compares it with targetScore and roundScoreTargets, and draw
     * writes it into the current score label.
     */
    public static long score = 0L;
    public static int hitStreak;
    /**
     * Timer ids for the player-side effects, 0 until first created. Each ticks once a second, and
     * onTimer ends the effect when its frame counter reaches a set count: slowMotion and freeze
     * after 5 ticks, haste, slowMo and ballSpeed after 10, shake and freezeRim after 15,
     * playerMultiplier after 20, and speedPower after powerUpFrames[unlockFlags[3]].
     */
    static short slowMotionTimer = 0;
    static short freezeTimer = 0;
    static short shakeTimer = 0;
    static short speedPowerTimer = 0;
    static short hasteTimer = 0;
    static short playerMultiplierTimer = 0;
    static short slowMoTimer = 0;
    static short ballSpeedTimer = 0;
    static short freezeRimTimer = 0;
    /**
     * Three exclusive groups. slowMotion, haste and slowMo halve both row speeds; freeze, shake
     * and freezeRim make update call shoot() on every board each frame and reset() them on expiry;
     * speedBoost and ballSpeed replace the player's shot with a pair of non-scoring balls.
     * Starting one member of a group stops the others in it.
     */
    static boolean slowMotionActive = false;
    static boolean hasteActive = false;
    static boolean freezeActive = false;
    static boolean shakeActive = false;
    static boolean speedBoostActive = false;
    static boolean multiplierActive = false;
    static boolean slowMoActive = false;
    static boolean ballSpeedActive = false;
    static boolean freezeRimActive = false;
    /**
     * Set by setStatus, which moves the old value into previousStatus; 0 is the pass path and 1
     * the fail or game over path.
     */
    static byte currentStatus = -1;
    static byte previousStatus = -1;

    // AI 出手与移动的计时器
    static short aiShootTimer = 0;
    /**
     * aiMoveTimer ticks every 20 ms and walks the AI 8 px per tick, the 0.4 px per ms walkSpeed
     * the lead solve assumes; aiShootTimer ticks once a second and paces shot attempts.
     */
    static short aiMoveTimer = 0;
    /**
     * Multiplies aiSpeedNormal or aiSpeedFast to give the shot time, in ms, used in the AI lead
     * solve; init puts it back to 50.
     */
    public static float aiSpeedFactor = 50.0F;

    /**
     * AI-side effect timers, ticking once a second. doublePointsTimer ends doublePointsActive
     * after powerUpFrames[unlockFlags[3]] ticks; multiplierTimer puts multiplierValue back to 1
     * after 20.
     */
    static short doublePointsTimer = 0;
    static short multiplierTimer = 0;

    // --- 成就统计（每局开始时清零）---
    static int bestStreak = 0;
    static int currentStreak = 0;
    /**
     * basketCount is written into the state 1 shot count label by draw and checked against
     * basketTiers in checkAchievements.
     */
    static int basketCount = 0;

    // --- 时间统计 ---
    static long playTimeMillis = 0L;
    static long resumedAtMillis = 0L;
    static long haltedAtMillis = 0L;

    // --- 成就/解锁阈值表 ---
    public static final byte[] streakTiers = {5, 10, 20, 30};
    public static final int[] scoreTiers = {50000, 100000, 200000, 500000};
    public static final short[] playMinuteTiers = {20, 60, 120, 240};
    /**
     * Tiers for basketCount.
     */
    public static final short[] basketTiers = {50, 100, 200, 500};
    public static final int[] goldCoinTiers = {10000, 20000, 50000, 100000};
    /**
     * Effect length in one-second ticks for the player's speed boost and the AI's double points,
     * picked by SaveData.unlockFlags[3]; index 0 gives 5 s and index 5 gives 15 s.
     */
    public static final int[] powerUpFrames = {5, 6, 7, 9, 12, 15};
    /**
     * Extra milliseconds on top of the 60000 ms round, picked by SaveData.unlockFlags[5]. Example:
     * index 2 gives 60000 + 10000 = 70000 ms.
     */
    public static final int[] timeBonusTable = {0, 5000, 10000, 15000, 20000, 30000};
    public static final byte[] attemptLimits = {5, 2, 3, 3};

    /**
     * Added to the base points of kinds 0 to 5 in addScorePopup, picked by
     * SaveData.unlockFlags[0]. Example: index 3 makes a kind 4 basket worth 200 + 300 = 500 before
     * any multiplier.
     */
    public static final short[] scoreBonusTable = {0, 100, 150, 200, 250, 300};

    public static final int[] durationTable = {2000, 2500, 3000, 3500, 4000, 5000};
    // 金币增量表
    public static final byte[] coinIncrements = {20, 25, 30, 35, 40, 50};
    // 得分乘数表
    public static final byte[] multiplierTable = {2, 3, 4, 5, 6, 7};

    /**
     * Computed once when the class loads, from the saved unlock; init computes it again in state 0
     * so a newer unlock takes effect.
     */
    public static int initialTime = 60000 + timeBonusTable[SaveData.unlockFlags[5]];
    /**
     * Milliseconds left. State 0 starts from initialTime; state 1 starts from 0 and gets a 15000
     * ms countdown only from startCoinTime. In state 0, kind 2 and kind 8 bonuses add 5000 and
     * 10000 ms.
     */
    public static int timeLeft = initialTime;

    /**
     * Set by an AI basket on a kind 9 board; while it holds, each AI shot also launches a curved
     * non-scoring ball.
     */
    static boolean doublePointsActive = false;
    /**
     * State 1 only: one-second timers that re-pick row one's and row two's speed every
     * rowOneSpeedPeriod and rowTwoSpeedPeriod ticks.
     */
    static short rowOneSpeedTimer = 0;
    static short rowTwoSpeedTimer = 0;
    /**
     * State 1 counters: init sets both to 5, and update refills bonusRoundsLeft from
     * bonusRoundsMax each time it advances roundIndex. State 1 play ends once it is 0 while
     * timeLeft is 0.
     */
    static byte bonusRoundsMax = 5;
    static byte bonusRoundsLeft = 5;
    /**
     * Set when the pair of speed-effect balls is launched, so later frames of the same shoot
     * animation add no more; init clears it.
     */
    static boolean ballFiredFlag = false;
    Paint paint = new Paint();
    public final float rowHeightA = 160.0F;
    public final float rowOffsetA = 50.0F;
    public final float rowOffsetB = 80.0F;
    public final float rowOffsetC = 55.0F;
    public final float rowOffsetD = 70.0F;
    /**
     * Boards moving left are dropped once boardSprite.x is at or below offscreenX, and boards
     * moving right once it reaches fieldWidth; -55 is also where spawnHoops places the first board
     * of a right-moving row.
     */
    public final float offscreenX = -55.0F;
    public final float fieldWidth = 800.0F;
    public final byte defaultAnim = 0;
    public final byte defaultState = 1;
    public final short maxPlayerSpeed = 10;
    public final short maxPoints = 2000;
    public final short minPoints = 100;
    public final float speedStep = 8.0F;

    // --- 实例字段 ---
    boolean aiming = false;
    /**
     * Live boards of each row: row one holds up to nine boards at y 105 and row two up to seven at
     * y 210, spaced 125 px. Scored special boards move from here to scoredBoards.
     */
    Vector rowOneHoops = new Vector();
    Vector rowTwoHoops = new Vector();
    /**
     * The player's ball, rebuilt by init at y 272. State -1 means it is not in flight, which a new
     * shot and aiming both require.
     */
    Ball playerBall = null;
    Ball aiBall = null;
    /**
     * Extra balls from the speed effects and from the AI's double points, all with canScore false;
     * update drops each one whose state becomes -1.
     */
    Vector flyingBalls = new Vector();
    /**
     * Nodes for point numbers and effect banners, drawn by draw; the tween callbacks created in
     * addScorePopup receive this vector.
     */
    Vector scorePopups = new Vector();
    /**
     * Player point multiplier: 1 normally, multiplierTable[unlockFlags[1]] while a kind 11 effect
     * runs.
     */
    byte scoreMultiplier = 1;
    short slowMotionFrames = 0;
    short freezeFrames = 0;
    short shakeFrames = 0;
    short speedFrames = 0;
    short hasteFrames = 0;
    short playerMultiplierFrames = 0;
    short ballSpeedFrames = 0;
    short freezeRimFrames = 0;
    short slowMoFrames = 0;
    /**
     * The five balls from spawnExtraBalls, tested and moved like other balls and dropped once
     * their state is -1.
     */
    Vector extraBalls = new Vector();
    /**
     * True from the moment setStatus opens the coin round until startCoinTime; while set, empty
     * rows are not refilled and a state 0 time-out does not pass the level.
     */
    boolean coinRoundActive = false;
    /**
     * Set by startCoinTime; afterwards setStatus shows the final screens instead of opening
     * another coin round.
     */
    boolean roundEnded = false;
    /**
     * While set, spawnHoops fills both rows with kind 14 boards and a kind 14 basket pays 2 coins.
     * setStatus sets it and init clears it.
     */
    boolean goldenRound = false;
    /**
     * Copied from columns 9 and 10 of an AI level row. aiShotInterval is the number of one-second
     * aiShootTimer ticks between AI shot attempts, 6 at level 4 down to 4 at levels 24 and 29, and
     * aiShotCounter counts those ticks.
     */
    int aiFirstShotDelay = 0;
    int aiShotInterval = 0;
    int aiShotCounter = 0;
    /**
     * Per-row terms of the AI shot time: row one uses aiSpeedNormal and row two aiSpeedFast, each
     * times aiSpeedFactor, plus 250 or 350 ms.
     */
    float aiSpeedNormal = 0.0F;
    float aiSpeedFast = 0.0F;
    /**
     * Board the AI last chose to shoot at.
     */
    Backboard aiTargetHoop = null;
    short doublePointsFrames = 0;
    short multiplierFrames = 0;
    /**
     * AI point multiplier applied when AI baskets raise targetScore: 1 normally,
     * multiplierTable[unlockFlags[1]] for 20 s after an AI kind 11 basket.
     */
    byte multiplierValue = 1;
    /**
     * Drive the low-time sound in update. It plays once state 0 time drops below 20000 ms;
     * warnFrames then counts 65 frames before timeWarned clears, so the sound repeats every 65
     * frames while time stays low and timerEnabled holds.
     */
    boolean timeWarned = false;
    short warnFrames = 0;
    /**
     * Cleared when the level is passed, which stops the low-time sound.
     */
    boolean timerEnabled = true;

    // 街机模式下篮板类型的累计概率阈值
    public final short[] stateOneKindWeights = {85, 95, 100};

    // 街机模式各阶段可选的滚动速度等级
    public final byte[][] roundPatterns = {
            {1, 2},
            {2, 3, 4},
            {3, 4, 5},
            {4, 5, 6},
            {5, 6},
            {6}
    };
    /**
     * State 1 round, 0 to 5: selects the roundPatterns row for speed picks and the
     * roundScoreTargets entry for the next advance.
     */
    byte roundIndex = 0;
    short rowOneSpeedFrames = 0;
    short rowTwoSpeedFrames = 0;
    /**
     * Seconds between speed re-picks for row one; rowTwoSpeedPeriod is row two's.
     */
    short rowOneSpeedPeriod = 15;
    short rowTwoSpeedPeriod = 10;
    /**
     * Score needed in state 1 to leave rounds 0 to 4; round 5 has no entry, and update never
     * advances past it.
     */
    int[] roundScoreTargets = {3000, 9000, 18000, 30000, 50000};
    /**
     * Boards taken out of a row after a basket. draw keeps drawing them, and update counts their
     * unusedState up to Backboard.defaultType before dropping each one.
     */
    Vector scoredBoards = new Vector();

    /**
     * Only configures paint; all game state is built by init.
     */
    public GameManager() {
        paint.setColor(-65536);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Starts a round from scratch. It removes the previous actors from their form, removes every
     * timer it owns, builds the player, its ball and, on AI levels, the AI and its timers, sets
     * both row speeds, loads time and target, and clears score, effects and statistics. Boards
     * come from spawnHoops, called by onTimer when a row is empty and by startCoinTime.
     */
    public final void init() {
        aiSpeedFactor = 50.0F;
        // State 0 uses form 2 and state 1 form 5; any actor named player or AI left there by an
        // earlier round is removed before new actors with those names are made.
        if (GameConfig.state == 0) {
            initialTime = 60000 + timeBonusTable[SaveData.unlockFlags[5]];
            if (player != null && FormManager.getForm((byte) 2).findChild("player") != null) {
                FormManager.getForm((byte) 2).removeChild(FormManager.getForm((byte) 2).findChild("player"));
            }
            if (aiPlayer != null && FormManager.getForm((byte) 2).findChild("AI") != null) {
                FormManager.getForm((byte) 2).removeChild(FormManager.getForm((byte) 2).findChild("AI"));
            }
            aiBall = null;
            aiTargetX = 0.0F;
            aiTargetY = 0.0F;
            aiPlayer = null;
            doublePointsActive = false;
        } else if (GameConfig.state == 1 && player != null && FormManager.getForm((byte) 5).findChild("player") != null) {
            FormManager.getForm((byte) 5).removeChild(FormManager.getForm((byte) 5).findChild("player"));
        }

        // Each owned timer is removed through TimerManager and its id set to 0, so the later "id
        // is 0, create it" checks start from a fresh timer.
        if (aiShootTimer != 0) {
            TimerManager.remove(new short[]{aiShootTimer});
            aiShootTimer = 0;
            aiShotCounter = 0;
        }
        if (aiMoveTimer != 0) {
            TimerManager.remove(new short[]{aiMoveTimer});
            aiMoveTimer = 0;
        }
        if (doublePointsTimer != 0) {
            TimerManager.remove(new short[]{doublePointsTimer});
            doublePointsTimer = 0;
            doublePointsFrames = 0;
        }
        if (multiplierTimer != 0) {
            TimerManager.remove(new short[]{multiplierTimer});
            multiplierTimer = 0;
            multiplierFrames = 0;
        }
        touchX = 0.0F;
        touchY = 0.0F;
        player = null;
        switch (gameMode) {
            case 0:
                player = new PlayerActor(375.0F, (byte) 0);
                player.name = "player";
                // AI levels, meaning level 4, 9, 14, 19, 24 or 29 in state 0. The AI stands at x
                // 425 beside the player at 375 and takes the role the player did not get.
                if (GameConfig.state == 0 && (level + 1) % 5 == 0) {
                    aiPlayer = new PlayerActor(425.0F, (byte) 1);
                    aiPlayer.name = "AI";
                    aiShotCounter = 0;
                    aiFirstShotDelay = levelTable[level][9];
                    aiShotInterval = levelTable[level][10];
                    // aiShootTimer paces shot attempts once a second; onTimer stops aiMoveTimer
                    // whenever the AI arrives, and the shot logic starts it again for each walk.
                    aiShootTimer = TimerManager.create(this, 1000, (byte) 2, 1);
                    aiBall = new Ball(aiPlayer.x, 272.0F, (byte) -1, (byte) 1);
                    // Both shot-time terms are rounded from Ball.gravity; row one shots use
                    // aiSpeedNormal and row two shots aiSpeedFast.
                    aiSpeedNormal = (float) (Math.round(5.0D + Math.sqrt(-194.0D / Ball.gravity)) + 2L);
                    aiSpeedFast = (float) (Math.round(5.0D + Math.sqrt(16.0D / Ball.gravity)) + 2L);
                    aiMoveTimer = TimerManager.create(this, 20, (byte) 2, 1);
                }
                break;
            case 1:
                player = new PlayerActor(375.0F, (byte) 1);
                player.name = "player";
                if (GameConfig.state == 0 && (level + 1) % 5 == 0) {
                    aiPlayer = new PlayerActor(425.0F, (byte) 0);
                    aiPlayer.name = "AI";
                    aiShotCounter = 0;
                    aiFirstShotDelay = levelTable[level][9];
                    aiShotInterval = levelTable[level][10];
                    aiShootTimer = TimerManager.create(this, 1000, (byte) 2, 1);
                    aiBall = new Ball(aiPlayer.x, 272.0F, (byte) -1, (byte) 1);
                    // For the role 0 AI the same two terms use other constants and no + 2.
                    aiSpeedNormal = (float) Math.round(5.0D + Math.sqrt(-264.0D / Ball.gravity));
                    aiSpeedFast = (float) Math.round(5.0D + Math.sqrt(-54.0D / Ball.gravity));
                    aiMoveTimer = TimerManager.create(this, 20, (byte) 2, 1);
                }
                break;
        }

        // playerMoveTimer is always made anew here; onTimer stops it when the player reaches
        // touchX and onTouch starts it for each longer walk.
        if (playerMoveTimer != 0) {
            TimerManager.remove(new short[]{playerMoveTimer});
            playerMoveTimer = 0;
        }
        playerMoveTimer = TimerManager.create(this, 20, (byte) 2, 1);
        aiming = false;

        if (rowOneSpeedTimer != 0) {
            TimerManager.remove(new short[]{rowOneSpeedTimer});
            rowOneSpeedTimer = 0;
            rowOneSpeedFrames = 0;
        }
        if (rowTwoSpeedTimer != 0) {
            TimerManager.remove(new short[]{rowTwoSpeedTimer});
            rowTwoSpeedTimer = 0;
            rowTwoSpeedFrames = 0;
        }
        switch (GameConfig.state) {
            case 0:
                // State 0: column 6 of the level row picks a speed level from 1 to 6 and both rows
                // get the same per-tick distance. Level 0 has speed level 1: 15000 / 50 = 300 and
                // 800 / 300 = 2 px per 50 ms tick.
                scrollStep = scrollSpeedTable[levelTable[level][6] - 1] / 50;
                rowOneScroll = 800 / scrollStep;
                rowTwoScroll = 800 / scrollStep;
                break;
            // State 1: each row draws its own speed from roundPatterns[0], which is {1, 2}, so
            // each moves 2 or 3 px per tick; the two row-speed timers later re-pick from the
            // current round's row.
            case 1:
                bonusRoundsMax = 5;
                bonusRoundsLeft = 5;
                rowOneSpeedTimer = TimerManager.create(this, 1000, (byte) 2, 1);
                rowTwoSpeedTimer = TimerManager.create(this, 1000, (byte) 2, 1);
                roundIndex = 0;
                byte patternIdx = (byte) random.nextInt(roundPatterns[roundIndex].length);
                scrollStep = scrollSpeedTable[roundPatterns[roundIndex][patternIdx] - 1] / 50;
                rowOneScroll = 800 / scrollStep;
                patternIdx = (byte) random.nextInt(roundPatterns[roundIndex].length);
                scrollStep = scrollSpeedTable[roundPatterns[roundIndex][patternIdx] - 1] / 50;
                rowTwoScroll = 800 / scrollStep;
                break;
        }

        // hoopMoveTimer ticks every 50 ms; setStatus stops it when play ends and startCoinTime
        // resets and restarts it.
        if (hoopMoveTimer != 0) {
            TimerManager.remove(new short[]{hoopMoveTimer});
            hoopMoveTimer = 0;
        }
        hoopMoveTimer = TimerManager.create(this, 50, (byte) 2, 1);

        if (countdownTimer != 0) {
            TimerManager.remove(new short[]{countdownTimer});
            countdownTimer = 0;
        }
        // Only state 0 counts down from the start, in 10 ms ticks that each take 10 ms; 60000 ms
        // lasts 6000 ticks. State 1 has no countdown until startCoinTime.
        if (GameConfig.state == 0) {
            timeLeft = initialTime;
            countdownTimer = TimerManager.create(this, 10, (byte) 2, 1);
            targetScore = levelTable[level][8];
        } else if (GameConfig.state == 1) {
            timeLeft = 0;
        }
        // Both -1, so whichever row is refilled next picks its direction at random and the other
        // then takes the opposite.
        rowOneDirection = -1;
        rowTwoDirection = -1;
        // Uses player.x, so the player must exist by now; the ball starts idle, state -1, at y
        // 272.
        playerBall = new Ball(player.x, 272.0F, (byte) -1, (byte) 0);
        if (flyingBalls.size() > 0) {
            flyingBalls.removeAllElements();
        }
        // Score, multipliers, effect flags and frame counters go back to idle values; the effect
        // timers below are removed so startPowerUp, startFreezeTimer and startSlowMotion create
        // new ones.
        score = 0L;
        hitStreak = 0;
        scoreMultiplier = 1;
        multiplierValue = 1;
        slowMotionActive = false;
        hasteActive = false;
        freezeActive = false;
        shakeActive = false;
        speedBoostActive = false;
        multiplierActive = false;
        slowMoActive = false;
        ballSpeedActive = false;
        freezeRimActive = false;
        slowMotionFrames = 0;
        freezeFrames = 0;
        shakeFrames = 0;
        speedFrames = 0;
        hasteFrames = 0;
        playerMultiplierFrames = 0;
        slowMoFrames = 0;
        ballSpeedFrames = 0;
        freezeRimFrames = 0;

        if (slowMotionTimer != 0) {
            TimerManager.remove(new short[]{slowMotionTimer});
            slowMotionTimer = 0;
        }
        if (freezeTimer != 0) {
            TimerManager.remove(new short[]{freezeTimer});
            freezeTimer = 0;
        }
        if (shakeTimer != 0) {
            TimerManager.remove(new short[]{shakeTimer});
            shakeTimer = 0;
        }
        if (speedPowerTimer != 0) {
            TimerManager.remove(new short[]{speedPowerTimer});
            speedPowerTimer = 0;
        }
        if (hasteTimer != 0) {
            TimerManager.remove(new short[]{hasteTimer});
            hasteTimer = 0;
        }
        if (playerMultiplierTimer != 0) {
            TimerManager.remove(new short[]{playerMultiplierTimer});
            playerMultiplierTimer = 0;
        }
        if (slowMoTimer != 0) {
            TimerManager.remove(new short[]{slowMoTimer});
            slowMoTimer = 0;
            slowMoFrames = 0;
        }
        if (ballSpeedTimer != 0) {
            TimerManager.remove(new short[]{ballSpeedTimer});
            ballSpeedTimer = 0;
            ballSpeedFrames = 0;
        }
        if (freezeRimTimer != 0) {
            TimerManager.remove(new short[]{freezeRimTimer});
            freezeRimTimer = 0;
            freezeRimFrames = 0;
        }
        // Coin-round flags and the statistics read by checkAchievements start over for each round.
        coinRoundActive = false;
        roundEnded = false;
        goldenRound = false;
        bestStreak = 0;
        currentStreak = 0;
        basketCount = 0;
        playTimeMillis = 0L;
        resumedAtMillis = 0L;
        haltedAtMillis = 0L;
        timeWarned = false;
        warnFrames = 0;
        ballFiredFlag = false;
        if (scoredBoards.size() > 0) {
            scoredBoards.removeAllElements();
        }
    }

    /**
     * Type 0 (speed boost, powerUpFrames seconds) and type 1 (ball speed, 10 s) exclude each other.
     * Type 2 (double points, powerUpFrames seconds) is independent. Restarting an active effect
     * zeroes its counter, which extends it rather than stacking.
     */
    public final void startPowerUp(byte powerUpType) {
        switch (powerUpType) {
            case 0:
                if (ballSpeedActive) {
                    TimerManager.stop(ballSpeedTimer);
                    ballSpeedFrames = 0;
                }
                // An id of 0 means the timer was never made or was removed by init; otherwise the
                // same timer is reset to 1000 ms and restarted, so each effect keeps a single
                // timer.
                if (speedPowerTimer == 0) {
                    speedPowerTimer = TimerManager.create(this, 1000, (byte) 2, 1);
                } else {
                    TimerManager.reset(speedPowerTimer, this, 1000);
                    TimerManager.start(speedPowerTimer);
                }
                speedFrames = 0;
                speedBoostActive = true;
                ballSpeedActive = false;
                break;
            case 1:
                if (speedBoostActive) {
                    TimerManager.stop(speedPowerTimer);
                    speedFrames = 0;
                }
                if (ballSpeedTimer == 0) {
                    ballSpeedTimer = TimerManager.create(this, 1000, (byte) 2, 1);
                } else {
                    TimerManager.reset(ballSpeedTimer, this, 1000);
                    TimerManager.start(ballSpeedTimer);
                }
                ballSpeedFrames = 0;
                ballSpeedActive = true;
                speedBoostActive = false;
                break;
            case 2:
                // Type 2 is the AI's effect: while doublePointsActive holds, update adds a curved
                // non-scoring ball to each AI shot.
                if (doublePointsTimer == 0) {
                    doublePointsTimer = TimerManager.create(this, 1000, (byte) 2, 1);
                } else {
                    TimerManager.reset(doublePointsTimer, this, 1000);
                    TimerManager.start(doublePointsTimer);
                }
                doublePointsFrames = 0;
                doublePointsActive = true;
                break;
        }
    }

    /**
     * Replaces a whole row. It drops the old boards, gives the row the direction opposite to the
     * other row, and lines up nine boards (row one, y 105) or seven (row two, y 210) 125 px apart
     * beyond the edge they scroll in from. spawnMode goes to pickHoopType as the levelTable row;
     * in the golden round every board is kind 14 instead.
     */
    private void spawnHoops(byte spawnMode, byte row) {
        switch (row) {
            case 0:
                // A kind 7 board may hold a TimerManager timer; it is removed before the board is
                // dropped so the timer goes with the board.
                for (byte i = 0; i < rowOneHoops.size(); i++) {
                    Backboard board = (Backboard) rowOneHoops.elementAt(i);
                    if (board.kind == 7 && board.timerId != 0) {
                        TimerManager.remove(new short[]{board.timerId});
                        board.timerId = 0;
                    }
                }
                if (rowOneHoops.size() > 0) {
                    rowOneHoops.removeAllElements();
                }
                // Row one takes the opposite of row two, or a random direction while row two has
                // none, so the two rows scroll against each other.
                if (rowTwoDirection == -1) {
                    rowOneDirection = (byte) random.nextInt(2);
                } else if (rowTwoDirection == 0) {
                    rowOneDirection = 1;
                } else {
                    rowOneDirection = 0;
                }
                switch (rowOneDirection) {
                    case 0:
                        // Direction 0 boards start at x 800, spaced 125 px to the right, and
                        // scroll left. The extra 2 * rowOneScroll puts the first one two ticks
                        // past the edge. At 2 px per tick the nine boards sit at 804, 929, ...
                        // 1804.
                        for (int idx = 0; idx < 9; idx++) {
                            if (goldenRound) {
                                rowOneHoops.addElement(new Backboard((float) ((double) (idx * 125.0F + 800.0F) + rowOneScroll * 2.0), 105.0F, (byte) 14));
                            } else {
                                rowOneHoops.addElement(new Backboard((float) ((double) (idx * 125.0F + 800.0F) + rowOneScroll * 2.0), 105.0F, pickHoopType(spawnMode)));
                            }
                        }
                        break;
                    case 1:
                        // Direction 1 boards start at -55 and run further left in 125 px steps,
                        // less 2 * rowOneScroll, then scroll right. At 2 px per tick they sit at
                        // -59, -184, ... -1059.
                        for (int idx = 0; idx < 9; idx++) {
                            if (goldenRound) {
                                rowOneHoops.addElement(new Backboard((float) ((double) (-idx * 125.0F + -55.0F) - rowOneScroll * 2.0), 105.0F, (byte) 14));
                            } else {
                                rowOneHoops.addElement(new Backboard((float) ((double) (-idx * 125.0F + -55.0F) - rowOneScroll * 2.0), 105.0F, pickHoopType(spawnMode)));
                            }
                        }
                        break;
                }
                break;
            case 1:
                for (byte i = 0; i < rowTwoHoops.size(); i++) {
                    Backboard board = (Backboard) rowTwoHoops.elementAt(i);
                    if (board.kind == 7 && board.timerId != 0) {
                        TimerManager.remove(new short[]{board.timerId});
                        board.timerId = 0;
                    }
                }
                if (rowTwoHoops.size() > 0) {
                    rowTwoHoops.removeAllElements();
                }
                if (rowOneDirection == -1) {
                    rowTwoDirection = (byte) random.nextInt(2);
                } else if (rowOneDirection == 0) {
                    rowTwoDirection = 1;
                } else {
                    rowTwoDirection = 0;
                }
                switch (rowTwoDirection) {
                    case 0:
                        // Row two mirrors row one with seven boards; moving left at 3 px per tick
                        // they start at 806, 931, ... 1556.
                        for (int idx = 0; idx < 7; idx++) {
                            if (goldenRound) {
                                rowTwoHoops.addElement(new Backboard((float) ((double) (idx * 125.0F + 800.0F) + rowTwoScroll * 2.0), 210.0F, (byte) 14));
                            } else {
                                rowTwoHoops.addElement(new Backboard((float) ((double) (idx * 125.0F + 800.0F) + rowTwoScroll * 2.0), 210.0F, pickHoopType(spawnMode)));
                            }
                        }
                        break;
                    case 1:
                        for (int idx = 0; idx < 7; idx++) {
                            if (goldenRound) {
                                rowTwoHoops.addElement(new Backboard((float) ((double) (-idx * 125.0F + -55.0F) - rowTwoScroll * 2.0), 210.0F, (byte) 14));
                            } else {
                                rowTwoHoops.addElement(new Backboard((float) ((double) (-idx * 125.0F + -55.0F) - rowTwoScroll * 2.0), 210.0F, pickHoopType(spawnMode)));
                            }
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Five categories, each with four tiers at indexes 0 to 3. [c][0][0] holds the best value, and
     * [c][i][1] is 1 once tier i is unlocked. A new best is recorded first. Then, unless tier 3 is
     * already unlocked, every tier up to the highest threshold reached is unlocked, filling in any
     * lower tier still missing. Example: bestStreak 12 reaches 10 but not 20, so tiers 0 and
     * 1 are unlocked. The loops run to length - 1, - 2 and - 3, so a category with other than four
     * tiers changes which tiers each threshold unlocks.
     */
    public static void checkAchievements() {
        // Only a larger value is written, so a weaker round leaves the stored best as it is.
        if (bestStreak > SaveData.achievements[0][0][0]) {
            SaveData.setAchievementValue((byte) 0, bestStreak);
        }
        // Once tier 3 is marked, the whole category is skipped.
        if (SaveData.achievements[0][3][1] != 1L) {
            if (bestStreak >= streakTiers[3]) {
                for (byte i = 0; i < SaveData.achievements[0].length; i++) {
                    if (SaveData.achievements[0][i][1] != 1L) {
                        SaveData.markAchievementDone((byte) 0, i);
                    }
                }
            } else if (bestStreak >= streakTiers[2]) {
                for (byte i = 0; i < SaveData.achievements[0].length - 1; i++) {
                    if (SaveData.achievements[0][i][1] != 1L) {
                        SaveData.markAchievementDone((byte) 0, i);
                    }
                }
            } else if (bestStreak >= streakTiers[1]) {
                for (byte i = 0; i < SaveData.achievements[0].length - 2; i++) {
                    if (SaveData.achievements[0][i][1] != 1L) {
                        SaveData.markAchievementDone((byte) 0, i);
                    }
                }
            } else if (bestStreak >= streakTiers[0]) {
                for (byte i = 0; i < SaveData.achievements[0].length - 3; i++) {
                    if (SaveData.achievements[0][i][1] != 1L) {
                        SaveData.markAchievementDone((byte) 0, i);
                    }
                }
            }
        }
        // Score category. Example: a score of 120000 reaches 100000 but not 200000, so the loop to
        // length - 2 marks tiers 0 and 1.
        if (score > SaveData.achievements[1][0][0]) {
            SaveData.setAchievementValue((byte) 1, score);
        }
        if (SaveData.achievements[1][3][1] != 1L) {
            if (score >= scoreTiers[3]) {
                for (byte i = 0; i < SaveData.achievements[1].length; i++) {
                    if (SaveData.achievements[1][i][1] != 1L) {
                        SaveData.markAchievementDone((byte) 1, i);
                    }
                }
            } else if (score >= scoreTiers[2]) {
                for (byte i = 0; i < SaveData.achievements[1].length - 1; i++) {
                    if (SaveData.achievements[1][i][1] != 1L) {
                        SaveData.markAchievementDone((byte) 1, i);
                    }
                }
            } else if (score >= scoreTiers[1]) {
                for (byte i = 0; i < SaveData.achievements[1].length - 2; i++) {
                    if (SaveData.achievements[1][i][1] != 1L) {
                        SaveData.markAchievementDone((byte) 1, i);
                    }
                }
            } else if (score >= scoreTiers[0]) {
                for (byte i = 0; i < SaveData.achievements[1].length - 3; i++) {
                    if (SaveData.achievements[1][i][1] != 1L) {
                        SaveData.markAchievementDone((byte) 1, i);
                    }
                }
            }
        }
        // 游戏时长，单位为分钟
        short playMinutes = (short) (playTimeMillis / 1000L / 60L);
        // Example: 3700000 ms is 61 minutes, which reaches 60 but not 120, so tiers 0 and 1 are
        // marked.
        if (playMinutes > SaveData.achievements[2][0][0]) {
            SaveData.setAchievementValue((byte) 2, playMinutes);
        }
        if (SaveData.achievements[2][3][1] != 1L) {
            if (playMinutes >= playMinuteTiers[3]) {
                for (byte i = 0; i < SaveData.achievements[2].length; i++) {
                    if (SaveData.achievements[2][i][1] != 1L) {
                        SaveData.markAchievementDone((byte) 2, i);
                    }
                }
            } else if (playMinutes >= playMinuteTiers[2]) {
                for (byte i = 0; i < SaveData.achievements[2].length - 1; i++) {
                    if (SaveData.achievements[2][i][1] != 1L) {
                        SaveData.markAchievementDone((byte) 2, i);
                    }
                }
            } else if (playMinutes >= playMinuteTiers[1]) {
                for (byte i = 0; i < SaveData.achievements[2].length - 2; i++) {
                    if (SaveData.achievements[2][i][1] != 1L) {
                        SaveData.markAchievementDone((byte) 2, i);
                    }
                }
            } else if (playMinutes >= playMinuteTiers[0]) {
                for (byte i = 0; i < SaveData.achievements[2].length - 3; i++) {
                    if (SaveData.achievements[2][i][1] != 1L) {
                        SaveData.markAchievementDone((byte) 2, i);
                    }
                }
            }
        }
        // Basket category, from this round's basketCount: 230 baskets reach 200 but not 500,
        // marking tiers 0 to 2.
        if (basketCount > SaveData.achievements[3][0][0]) {
            SaveData.setAchievementValue((byte) 3, basketCount);
        }
        if (SaveData.achievements[3][3][1] != 1L) {
            if (basketCount >= basketTiers[3]) {
                for (byte i = 0; i < SaveData.achievements[3].length; i++) {
                    if (SaveData.achievements[3][i][1] != 1L) {
                        SaveData.markAchievementDone((byte) 3, i);
                    }
                }
            } else if (basketCount >= basketTiers[2]) {
                for (byte i = 0; i < SaveData.achievements[3].length - 1; i++) {
                    if (SaveData.achievements[3][i][1] != 1L) {
                        SaveData.markAchievementDone((byte) 3, i);
                    }
                }
            } else if (basketCount >= basketTiers[1]) {
                for (byte i = 0; i < SaveData.achievements[3].length - 2; i++) {
                    if (SaveData.achievements[3][i][1] != 1L) {
                        SaveData.markAchievementDone((byte) 3, i);
                    }
                }
            } else if (basketCount >= basketTiers[0]) {
                for (byte i = 0; i < SaveData.achievements[3].length - 3; i++) {
                    if (SaveData.achievements[3][i][1] != 1L) {
                        SaveData.markAchievementDone((byte) 3, i);
                    }
                }
            }
        }
        // The gold coin category reads the saved total in SaveData.goldCoins rather than a count
        // for this round.
        if (SaveData.goldCoins > SaveData.achievements[4][0][0]) {
            SaveData.setAchievementValue((byte) 4, SaveData.goldCoins);
        }
        if (SaveData.achievements[4][3][1] != 1L) {
            if (SaveData.goldCoins >= goldCoinTiers[3]) {
                for (byte i = 0; i < SaveData.achievements[4].length; i++) {
                    if (SaveData.achievements[4][i][1] != 1L) {
                        SaveData.markAchievementDone((byte) 4, i);
                    }
                }
                return;
            }
            if (SaveData.goldCoins >= goldCoinTiers[2]) {
                for (byte i = 0; i < SaveData.achievements[4].length - 1; i++) {
                    if (SaveData.achievements[4][i][1] != 1L) {
                        SaveData.markAchievementDone((byte) 4, i);
                    }
                }
            } else if (SaveData.goldCoins >= goldCoinTiers[1]) {
                for (byte i = 0; i < SaveData.achievements[4].length - 2; i++) {
                    if (SaveData.achievements[4][i][1] != 1L) {
                        SaveData.markAchievementDone((byte) 4, i);
                    }
                }
            } else if (SaveData.goldCoins >= goldCoinTiers[0]) {
                for (byte i = 0; i < SaveData.achievements[4].length - 3; i++) {
                    if (SaveData.achievements[4][i][1] != 1L) {
                        SaveData.markAchievementDone((byte) 4, i);
                    }
                }
            }
        }
    }

    /**
     * Draws one frame in layers: score labels, then row one, row two and scored boards, then
     * extra, player, AI and flying balls, then popups, so later items cover earlier ones. Each
     * ball whose hoop is set and not yet finished redraws that hoop's net and frame right after
     * itself, so a ball in a basket sits behind the net.
     */
    public final void draw(com.badlogic.gdx.graphics.g2d.SpriteBatch batch) {
        int idx = 0;
        // State 0 shows the score and, on AI levels, the moving target; state 1 shows basketCount
        // and the score.
        if (GameConfig.state == 0) {
            ArcadeGame.currentScoreLabel.content.setProperty((byte) 1, new Object[]{Long.valueOf(score)});
            if (aiPlayer != null) {
                ArcadeGame.targetScoreLabel.content.setProperty((byte) 1, new Object[]{Integer.valueOf(targetScore)});
            }
        } else if (GameConfig.state == 1) {
            GameScreen.shootCountLabel.content.setProperty((byte) 1, new Object[]{Integer.valueOf(basketCount)});
            GameScreen.currentScoreLabel.content.setProperty((byte) 1, new Object[]{Long.valueOf(score)});
        }
        if (rowOneHoops.size() > 0) {
            for (int i = 0; i < rowOneHoops.size(); i++) {
                ((Backboard) rowOneHoops.elementAt(i)).drawBackboard(batch);
            }
        }
        if (rowTwoHoops.size() > 0) {
            for (int i = 0; i < rowTwoHoops.size(); i++) {
                ((Backboard) rowTwoHoops.elementAt(i)).drawBackboard(batch);
            }
        }
        for (int i = 0; i < scoredBoards.size(); i++) {
            ((Backboard) scoredBoards.elementAt(i)).drawBackboard(batch);
        }
        if (extraBalls.size() > 0) {
            for (byte i = 0; i < extraBalls.size(); i++) {
                Ball ball = (Ball) extraBalls.elementAt(i);
                if (ball.state != -1) {
                    ball.draw(batch, ball.x, ball.y);
                }
                if (ball.hoop != null && !ball.hoop.unusedEnabled) {
                    ball.hoop.netSprite.draw(batch, ball.hoop.netSprite.x, ball.hoop.netSprite.y);
                    ball.hoop.frameSprite.draw(batch, ball.hoop.frameSprite.x, ball.hoop.frameSprite.y);
                }
            }
        }
        if (playerBall != null) {
            if (playerBall.state != -1) {
                playerBall.draw(batch, playerBall.x, playerBall.y);
            }
            if (playerBall.hoop != null && !playerBall.hoop.unusedEnabled) {
                playerBall.hoop.netSprite.draw(batch, playerBall.hoop.netSprite.x, playerBall.hoop.netSprite.y);
                playerBall.hoop.frameSprite.draw(batch, playerBall.hoop.frameSprite.x, playerBall.hoop.frameSprite.y);
            }
        }
        if (aiPlayer != null && aiBall != null) {
            if (aiBall.state != -1) {
                aiBall.draw(batch, aiBall.x, aiBall.y);
            }
            if (aiBall.hoop != null && !aiBall.hoop.unusedEnabled) {
                aiBall.hoop.netSprite.draw(batch, aiBall.hoop.netSprite.x, aiBall.hoop.netSprite.y);
                aiBall.hoop.frameSprite.draw(batch, aiBall.hoop.frameSprite.x, aiBall.hoop.frameSprite.y);
            }
        }
        if (flyingBalls.size() > 0) {
            for (byte i = 0; i < flyingBalls.size(); i++) {
                Ball ball = (Ball) flyingBalls.elementAt(i);
                if (ball != null && ball.state != -1) {
                    ball.draw(batch, ball.x, ball.y);
                }
                if (ball.hoop != null && !ball.hoop.unusedEnabled) {
                    ball.hoop.netSprite.draw(batch, ball.hoop.netSprite.x, ball.hoop.netSprite.y);
                    ball.hoop.frameSprite.draw(batch, ball.hoop.frameSprite.x, ball.hoop.frameSprite.y);
                }
            }
        }
        Vector popups = scorePopups;
        for (; idx < popups.size(); idx++) {
            Node popup = (Node) popups.elementAt(idx);
            // With no speed effect, or for the first popup, a popup is drawn where it is. While
            // speedBoostActive or ballSpeedActive holds, a later popup is drawn only when it lies
            // within 5 px in x and at the same y as the one before it, and then 20 px right and
            // down.
            if (!speedBoostActive && !ballSpeedActive || idx <= 0) {
                popup.draw(batch, popup.x, popup.y);
            } else if (Math.abs(((Node) popups.elementAt(idx)).x - ((Node) popups.elementAt(idx - 1)).x) <= 5.0F
                    && ((Node) popups.elementAt(idx)).y == ((Node) popups.elementAt(idx - 1)).y) {
                // 重叠的得分提示错开绘制
                popup.draw(batch, popup.x + 20.0F, popup.y + 20.0F);
            }
        }
    }

    /**
     * 根据概率权重随机选择一个篮板类型。
     * 未命中任何区间时返回 -1。
     */
    private byte pickHoopType(byte mode) {
        byte result = 0;
        int roll = random.nextInt(100);

        // 模式0：关卡模式
        if (GameConfig.state == 0) {
            // Columns 0 to 5 of the row are cumulative bounds on a roll of 0 to 99: below column 0
            // gives kind 2, then kinds 1, 3 and 0, then 4 or 5 up to column 4, then a special kind
            // up to column 5. Example at level 1, {10, 60, 70, 80, 95, 100}: roll 65 gives kind 3
            // and roll 97 goes to the special draw. Level 0, with column 5 below column 4, never
            // reaches the special draw.
            if (roll >= 0 && roll < levelTable[mode][0]) {
                result = 2;
                return result;
            }
            if (roll >= levelTable[mode][0] && roll < levelTable[mode][1]) {
                result = 1;
                return result;
            }
            if (roll >= levelTable[mode][1] && roll < levelTable[mode][2]) {
                result = 3;
                return result;
            }
            if (roll >= levelTable[mode][2] && roll < levelTable[mode][3]) {
                result = 0;
                return result;
            }
            if (roll >= levelTable[mode][3] && roll < levelTable[mode][4]) {
                // 类型4或5（随机二选一）
                result = (byte) (random.nextInt(2) == 0 ? 4 : 5);
                return result;
            }
            if (roll >= levelTable[mode][4] && roll < levelTable[mode][5]) {
                // 特殊篮板按 specialWeights 再次抽取
                int subRoll = random.nextInt(100);
                if (subRoll >= 0 && subRoll < specialWeights[0]) {
                    result = 10;
                    return result;
                }
                if (subRoll >= specialWeights[0] && subRoll < specialWeights[1]) {
                    result = 9;
                    return result;
                }
                if (subRoll >= specialWeights[1] && subRoll < specialWeights[2]) {
                    result = 6;
                    return result;
                }
                if (subRoll >= specialWeights[2] && subRoll < specialWeights[3]) {
                    result = 8;
                    return result;
                }
                if (subRoll >= specialWeights[3] && subRoll < specialWeights[4]) {
                    result = 11;
                    return result;
                }
                if (subRoll >= specialWeights[4] && subRoll < specialWeights[5]) {
                    result = 14;
                    return result;
                }
                if (subRoll >= specialWeights[5] && subRoll < specialWeights[6]) {
                    result = 7;
                    return result;
                }
            }
            // Reached when the row's bounds leave the roll uncovered.
            return -1;
        }

        // 模式1：街机模式
        if (GameConfig.state == 1) {
            // State 1 ignores mode: rolls 0 to 84 give kind 4 or 5, 85 to 94 one of kinds 0 to 3,
            // and 95 to 99 one of kinds 6 to 11 or 14, each equally likely inside its band.
            if (roll >= 0 && roll < stateOneKindWeights[0]) {
                result = (byte) (random.nextInt(2) == 0 ? 4 : 5);
                return result;
            }
            if (roll >= stateOneKindWeights[0] && roll < stateOneKindWeights[1]) {
                int subRoll = random.nextInt(4);
                if (subRoll == 0) {
                    result = 0;
                    return result;
                }
                if (subRoll == 1) {
                    result = 1;
                    return result;
                }
                if (subRoll == 2) {
                    result = 2;
                    return result;
                }
                if (subRoll == 3) {
                    result = 3;
                    return result;
                }
                return -1;
            }
            if (roll >= stateOneKindWeights[1]) {
                int subRoll = random.nextInt(7);
                if (subRoll == 0) {
                    result = 6;
                    return result;
                }
                if (subRoll == 1) {
                    result = 7;
                    return result;
                }
                if (subRoll == 2) {
                    result = 8;
                    return result;
                }
                if (subRoll == 3) {
                    result = 9;
                    return result;
                }
                if (subRoll == 4) {
                    result = 10;
                    return result;
                }
                if (subRoll == 5) {
                    result = 11;
                    return result;
                }
                if (subRoll == 6) {
                    result = 14;
                    return result;
                }
            }
            return -1;
        }

        return -1;
    }

    /**
     * 确定球是否落入了篮板球框。
     */
    private void updateBall(Ball ball) {
        float futureX = (float) ((double) ball.x + ball.velocityX);
        float futureY = (float) ((double) ball.y + ball.velocityY);
        switch (ball.state) {
            // State 0: the ball is taken back once its center lies over the player, allowing half
            // a ball width on each side.
            case 0:
                if (ball.centerX() >= player.x - ball.width / 2 && ball.centerX() <= player.x + player.width + ball.width / 2) {
                    ball.setState((byte) -1);
                    break;
                }
                break;
            // States 1, 2 and 5 send a ball that leaves the 800 px field sideways to state 6.
            case 1:
                if (ball.x < 0.0F || ball.x > (float) (800 - ball.width)) {
                    ball.setState((byte) 6);
                }
                break;
            case 2:
                if (ball.x < 0.0F || ball.x > (float) (800 - ball.width)) {
                    ball.setState((byte) 6);
                    break;
                }
                // Row one test: only a ball aimed at row one (targetHoop 1), not already through a
                // row one board, whose bottom crosses y 105 during this step is checked, so the
                // crossing is found even when one step covers many pixels.
                if (ball.targetHoop == 1 && !ball.backboardHit && ball.y < 105.0F - ball.height && futureY >= 105.0F - ball.height && futureY < 210.0F - ball.height) {
                    if (ball.x < 0.0F || ball.x > (float) (800 - ball.width)) {
                        ball.setState((byte) 6);
                    }
                    // Each board is split by the ball's center x into five zones: half a ball
                    // width outside the left edge, half a width inside it, the middle, half a
                    // width inside the right edge and half a width outside it. The first board
                    // whose zone holds the center decides, and the loop stops there.
                    for (int idx = 0; idx < rowOneHoops.size(); idx++) {
                        Backboard board = (Backboard) rowOneHoops.elementAt(idx);
                        // Outside the left edge the ball bounces away, with a leftward velocityX
                        // of a sixth of the old |velocityY| and half its vertical speed, and stays
                        // in state 2.
                        if (ball.centerX() >= board.posX - ball.width / 2 && ball.centerX() < board.posX) {
                            if (!ball.muted) {
                                Sound.playSound("music_hitbasket.mp3");
                            }
                            ball.y = board.posY - ball.height / 2;
                            ball.velocityX = -Math.abs(ball.velocityY / 2.0D) / 3.0D;
                            ball.velocityY /= 2.0D;
                            ball.setState((byte) 2);
                            board.setState((byte) 1);
                            board.frameSprite.setListener(2, new ShotResetA(this, board));
                            break;
                        }
                        if (ball.centerX() >= board.posX && ball.centerX() < board.posX + ball.width / 2) {
                            // Inside the left edge a player ball rolls on the rim in state 3 with
                            // velocityX pointing into the board, while an AI ball counts as a
                            // basket just like the middle zone.
                            if (ball.player == 0) {
                                ball.otherHoop = board;
                                // velocityY loses one gravity step and gains the gap between y and
                                // 105 minus the ball height divided by velocityY / Ball.gravity;
                                // the ball is then set on the board line.
                                float gravityAdjust = (105.0F - ball.height - ball.y) / (float) (ball.velocityY / Ball.gravity);
                                ball.velocityY -= Ball.gravity;
                                ball.velocityY += (double) gravityAdjust;
                                ball.y = board.posY - ball.height;
                                ball.velocityX = Math.abs(ball.velocityY / 2.0D) / 3.0D;
                                ball.setState((byte) 3);
                                board.setState((byte) 1);
                                board.frameSprite.setListener(2, new ShotResetIfActiveA(this, board));
                                break;
                            }
                            if (ball.player == 1) {
                                ball.hoop = board;
                                ball.backboardHit = true;
                                ball.velocityY /= 2.0D;
                                ball.setState((byte) 7);
                                board.setState((byte) 2);
                                addScorePopup(scorePopups, board.posX, board.posY, board.kind, (int) board.remainingScore,
                                        board.glowEffect == null, ball.player);
                                // Special kinds, 6 to 11 and 14, leave the row after any basket
                                // and move to scoredBoards.
                                if (board.kind == 14 || board.kind == 11 || board.kind == 6 || board.kind == 9 || board.kind == 7 || board.kind == 10 || board.kind == 8) {
                                    board.unusedFlag = true;
                                    scoredBoards.addElement(board);
                                    rowOneHoops.removeElement(board);
                                }
                            }
                            break;
                        }
                        // Middle zone: a basket. backboardHit marks the ball as through row one,
                        // so this row's test is skipped until state 7 ends, and velocityY is
                        // halved.
                        if (ball.centerX() >= board.posX + ball.width / 2 && ball.centerX() < board.posX + board.boardWidth - ball.width / 2) {
                            ball.hoop = board;
                            ball.backboardHit = true;
                            ball.velocityY /= 2.0D;
                            ball.setState((byte) 7);
                            board.setState((byte) 2);
                            addScorePopup(scorePopups, board.posX, board.posY, board.kind, (int) board.remainingScore,
                                    board.glowEffect == null, ball.player);
                            // A plain board of kind 0 to 3 is refreshed in place when the player
                            // scored. A glowing board leaves the row only on the player's basket.
                            // Kinds 6 to 11 and 14 leave the row whoever scored. Plain kinds 4 and
                            // 5 stay unchanged. Boards that leave go to scoredBoards, so their net
                            // keeps being drawn.
                            if (board.glowEffect == null && (board.kind == 0 || board.kind == 1 || board.kind == 3 || board.kind == 2)) {
                                if (ball.player == 0) {
                                    board.showGlow();
                                }
                            } else if (board.glowEffect != null) {
                                if (ball.player == 0) {
                                    board.unusedFlag = true;
                                    scoredBoards.addElement(board);
                                    rowOneHoops.removeElement(board);
                                }
                            } else if (board.kind == 14 || board.kind == 11 || board.kind == 6 || board.kind == 9 || board.kind == 7 || board.kind == 10 || board.kind == 8) {
                                board.unusedFlag = true;
                                scoredBoards.addElement(board);
                                rowOneHoops.removeElement(board);
                            }
                            break;
                        }
                        // Inside the right edge: the mirror of the left rim, with velocityX
                        // pointing left into the board.
                        if (ball.centerX() > board.posX + board.boardWidth - ball.width / 2 && ball.centerX() <= board.posX + board.boardWidth) {
                            if (ball.player == 0) {
                                ball.otherHoop = board;
                                float gravityAdjust = (105.0F - ball.height - ball.y) / (float) (ball.velocityY / Ball.gravity);
                                ball.velocityY -= Ball.gravity;
                                ball.velocityY += (double) gravityAdjust;
                                ball.y = board.posY - ball.height;
                                ball.velocityX = -Math.abs(ball.velocityY / 2.0D) / 3.0D;
                                ball.setState((byte) 3);
                                board.setState((byte) 1);
                                board.frameSprite.setListener(2, new ShotResetIfActiveB(this, board));
                                break;
                            }
                            if (ball.player == 1) {
                                ball.hoop = board;
                                ball.backboardHit = true;
                                ball.velocityY /= 2.0D;
                                ball.setState((byte) 7);
                                board.setState((byte) 2);
                                addScorePopup(scorePopups, board.posX, board.posY, board.kind, (int) board.remainingScore,
                                        board.glowEffect == null, ball.player);
                                if (board.kind == 14 || board.kind == 11 || board.kind == 6 || board.kind == 9 || board.kind == 7 || board.kind == 10 || board.kind == 8) {
                                    board.unusedFlag = true;
                                    scoredBoards.addElement(board);
                                    rowOneHoops.removeElement(board);
                                }
                            }
                            break;
                        }
                        // Outside the right edge the ball bounces away to the right.
                        if (ball.centerX() > board.posX + board.boardWidth && ball.centerX() <= board.posX + board.boardWidth + ball.width / 2) {
                            if (!ball.muted) {
                                Sound.playSound("music_hitbasket.mp3");
                            }
                            ball.y = board.posY - ball.height / 2;
                            ball.velocityX = Math.abs(ball.velocityY / 2.0D) / 3.0D;
                            ball.velocityY /= 2.0D;
                            ball.setState((byte) 2);
                            board.setState((byte) 1);
                            board.frameSprite.setListener(2, new ShotResetB(this, board));
                            break;
                        }
                    }
                } else if (ball.rimHit || ball.targetHoop == -1 || ball.y >= 210.0F - ball.height || futureY < 210.0F - ball.height || futureY >= 322.0D) {
                    // futureY from 322 to under 445 is the catch band: the ball returns to the
                    // hand (state -1) when the shooter's box, widened by a ball width on each
                    // side, contains futureX, or when the shooter is walking toward the ball and
                    // passes it this step. From 445 down the ball is reset to -1 regardless.
                    if (futureY >= 322.0D && futureY < 445.0F) {
                        if (ball.player == 0) {
                            if (futureX >= player.x - ball.width && futureX <= player.x + player.width + ball.width) {
                                ball.setState((byte) -1);
                            } else if (ball.velocityX > 0.0D && player.state == 1 && ball.x < player.x + player.width && futureX > player.x || ball.velocityX < 0.0D && player.state == 2 && ball.x > player.x && futureX < player.x + player.width) {
                                ball.setState((byte) -1);
                            }
                        } else if (ball.player == 1) {
                            if (futureX >= aiPlayer.x - ball.width && futureX <= aiPlayer.x + aiPlayer.width + ball.width) {
                                ball.setState((byte) -1);
                            } else if (ball.velocityX > 0.0D && aiPlayer.state == 1 && ball.x < aiPlayer.x + aiPlayer.width && futureX > aiPlayer.x || ball.velocityX < 0.0D && aiPlayer.state == 2 && ball.x > aiPlayer.x && futureX < aiPlayer.x + aiPlayer.width) {
                                ball.setState((byte) -1);
                            }
                        }
                    } else if (futureY >= 445.0F) {
                        ball.setState((byte) -1);
                    }
                } else {
                    // Row two uses the same five zones at y 210; its middle zone sets rimHit,
                    // which sends the ball to the floor tests after it leaves the hoop, and does
                    // not halve velocityY.
                    for (int idx = 0; idx < rowTwoHoops.size(); idx++) {
                        Backboard board = (Backboard) rowTwoHoops.elementAt(idx);
                        if (ball.centerX() >= board.posX - ball.width / 2 && ball.centerX() < board.posX) {
                            if (!ball.muted) {
                                Sound.playSound("music_hitbasket.mp3");
                            }
                            ball.y = board.posY - ball.height;
                            ball.velocityX = -Math.abs(ball.velocityY / 2.0D) / 3.0D;
                            ball.velocityY /= 2.0D;
                            ball.setState((byte) 2);
                            board.setState((byte) 1);
                            board.frameSprite.setListener(2, new ShotResetC(this, board));
                            break;
                        }
                        if (ball.centerX() >= board.posX && ball.centerX() < board.posX + ball.width / 2) {
                            if (ball.player == 0) {
                                ball.otherHoop = board;
                                float gravityAdjust = (210.0F - ball.height - ball.y) / (float) (ball.velocityY / Ball.gravity);
                                ball.velocityY -= Ball.gravity;
                                ball.velocityY += (double) gravityAdjust;
                                ball.y = board.posY - ball.height;
                                ball.velocityX = Math.abs(ball.velocityY / 2.0D) / 3.0D;
                                ball.setState((byte) 4);
                                board.setState((byte) 1);
                                board.frameSprite.setListener(2, new ShotResetIfActiveC(this, board));
                                break;
                            }
                            // An AI ball on either row two rim scores without setting rimHit.
                            if (ball.player == 1) {
                                ball.hoop = board;
                                ball.setState((byte) 7);
                                board.setState((byte) 2);
                                addScorePopup(scorePopups, board.posX, board.posY, board.kind, (int) board.remainingScore,
                                        board.glowEffect == null, ball.player);
                                if (board.kind == 14 || board.kind == 11 || board.kind == 6 || board.kind == 9 || board.kind == 7 || board.kind == 10 || board.kind == 8) {
                                    board.unusedFlag = true;
                                    scoredBoards.addElement(board);
                                    rowTwoHoops.removeElement(board);
                                }
                            }
                            break;
                        }
                        if (ball.centerX() >= board.posX + ball.width / 2 && ball.centerX() <= board.posX + board.boardWidth - ball.width / 2) {
                            ball.hoop = board;
                            ball.rimHit = true;
                            ball.setState((byte) 7);
                            board.setState((byte) 2);
                            addScorePopup(scorePopups, board.posX, board.posY, board.kind, (int) board.remainingScore,
                                    board.glowEffect == null, ball.player);
                            if (board.glowEffect == null && (board.kind == 0 || board.kind == 1 || board.kind == 3 || board.kind == 2)) {
                                if (ball.player == 0) {
                                    board.showGlow();
                                }
                            } else if (board.glowEffect != null) {
                                if (ball.player == 0) {
                                    board.unusedFlag = true;
                                    scoredBoards.addElement(board);
                                    rowTwoHoops.removeElement(board);
                                }
                            } else if (board.kind == 14 || board.kind == 11 || board.kind == 6 || board.kind == 9 || board.kind == 7 || board.kind == 10 || board.kind == 8) {
                                board.unusedFlag = true;
                                scoredBoards.addElement(board);
                                rowTwoHoops.removeElement(board);
                            }
                            break;
                        }
                        if (ball.centerX() > board.posX + board.boardWidth - ball.width / 2 && ball.centerX() < board.posX + board.boardWidth) {
                            if (ball.player == 0) {
                                ball.otherHoop = board;
                                float gravityAdjust = (210.0F - ball.height - ball.y) / (float) (ball.velocityY / Ball.gravity);
                                ball.velocityY -= Ball.gravity;
                                ball.velocityY += (double) gravityAdjust;
                                ball.y = board.posY - ball.height;
                                ball.velocityX = -Math.abs(ball.velocityY / 2.0D) / 3.0D;
                                ball.setState((byte) 4);
                                board.setState((byte) 1);
                                board.frameSprite.setListener(2, new ShotResetIfActiveD(this, board));
                                break;
                            }
                            if (ball.player == 1) {
                                ball.hoop = board;
                                ball.setState((byte) 7);
                                board.setState((byte) 2);
                                addScorePopup(scorePopups, board.posX, board.posY, board.kind, (int) board.remainingScore,
                                        board.glowEffect == null, ball.player);
                                if (board.kind == 14 || board.kind == 11 || board.kind == 6 || board.kind == 9 || board.kind == 7 || board.kind == 10 || board.kind == 8) {
                                    board.unusedFlag = true;
                                    scoredBoards.addElement(board);
                                    rowTwoHoops.removeElement(board);
                                }
                            }
                            break;
                        }
                        if (ball.centerX() > board.posX + board.boardWidth && ball.centerX() <= board.posX + board.boardWidth + ball.width / 2) {
                            if (!ball.muted) {
                                Sound.playSound("music_hitbasket.mp3");
                            }
                            ball.y = board.posY - ball.height / 2;
                            ball.velocityX = Math.abs(ball.velocityY / 2.0D) / 3.0D;
                            ball.velocityY /= 2.0D;
                            ball.setState((byte) 2);
                            board.setState((byte) 1);
                            board.frameSprite.setListener(2, new ShotResetD(this, board));
                            break;
                        }
                    }
                }
                break;
            // State 5: leaving the field goes to state 6; otherwise the ball returns once its
            // center lies over the player.
            case 5:
                if (ball.x < 0.0F || ball.x > (float) (800 - ball.width)) {
                    ball.setState((byte) 6);
                } else if (ball.centerX() >= player.x - ball.width / 2 && ball.centerX() <= player.x + player.width + ball.width / 2) {
                    ball.setState((byte) -1);
                }
                break;
            // State 7: the ball stays in the hoop until it has fallen more than a ball height
            // below the row line. A row one basket then aims it at row two (targetHoop 0), so it
            // can score again on the way down, and a row two basket sets targetHoop -1; both then
            // go back to state 2.
            case 7:
                if (ball.backboardHit) {
                    if (!(futureY > 105.0F + ball.height)) {
                        break;
                    }
                    ball.targetHoop = 0;
                } else if (ball.rimHit) {
                    if (!(futureY > 210.0F + ball.height)) {
                        break;
                    }
                    ball.targetHoop = -1;
                }
                ball.setState((byte) 2);
                break;
        }
    }

    /**
     * Pays out a basket by board kind. For the player (playerId 0), point kinds build a number
     * popup that a MoveTween carries in 1 s to 10 px right of and 10 px below the middle of the
     * score label; for the AI the same points go straight into targetScore, scaled by
     * multiplierValue. Effect kinds show a banner at (400, 240) that a ScaleTween grows to 2x in
     * 0.5 s and start their effect. showPopup is true when the board had no glow.
     */
    private void addScorePopup(Vector popups, float x, float y, byte kind, int value,
                               boolean showPopup, byte playerId) {
        float labelX = 0.0F;
        float labelY = 0.0F;
        Node popup = new Node(null);
        popup.setPosition(x, y);
        if (GameConfig.state == 0) {
            labelX = 10.0F + ArcadeGame.currentScoreLabel.x;
            labelY = ArcadeGame.currentScoreLabel.centerY() + 10.0F;
        } else if (GameConfig.state == 1) {
            labelX = 10.0F + GameScreen.currentScoreLabel.x;
            labelY = GameScreen.currentScoreLabel.centerY() + 10.0F;
        }
        // Kinds 0 to 3 are worth 200 plus scoreBonusTable[unlockFlags[0]]; with bonus index 2 and
        // scoreMultiplier 3 the popup shows 3 * (150 + 200) = 1050. A glowing board (showPopup
        // false) also adds the kind's banner and effect, so these boards pay their effect on the
        // player's second basket, since updateBall makes them glow on the first.
        switch (kind) {
            case 0:
                if (playerId == 0) {
                    popup.setContent(SpriteFactory.parse("{i:jibinumber0:0:2}" + (int) (scoreMultiplier * (scoreBonusTable[SaveData.unlockFlags[0]] + 200))));
                    MoveTween.create(popup, labelX, labelY, 1.0F).setCallback(new ScoreAddB(this, popups));
                    popups.addElement(popup);
                    if (!showPopup) {
                        Node banner = new Node(null);
                        banner.setContent(SpriteFactory.create("tanchu", 2));
                        banner.setPosition(400.0F, 240.0F);
                        ScaleTween.create(banner, 2.0F, 2.0F, 0.5F).setCallback(new TweenRemoveG(this, popups));
                        popups.addElement(banner);
                        // Kind 0 on a glowing board starts slow motion, type 0 of startSlowMotion,
                        // for 5 s.
                        startSlowMotion((byte) 0);
                    }
                } else {
                    // AI basket: the target rises by the same points times multiplierValue, 1 * (0
                    // + 200) = 200 with no bonus unlocked.
                    targetScore = (int) ((long) targetScore + multiplierValue * (scoreBonusTable[SaveData.unlockFlags[0]] + 200));
                }
                break;
            case 1:
                if (playerId == 0) {
                    popup.setContent(SpriteFactory.parse("{i:jibinumber0:0:2}" + (int) (scoreMultiplier * (scoreBonusTable[SaveData.unlockFlags[0]] + 200))));
                    MoveTween.create(popup, labelX, labelY, 1.0F).setCallback(new ScoreAddC(this, popups));
                    popups.addElement(popup);
                    if (!showPopup) {
                        Node banner = new Node(null);
                        banner.setContent(SpriteFactory.create("tanchu", 0));
                        banner.setPosition(400.0F, 240.0F);
                        ScaleTween.create(banner, 2.0F, 2.0F, 0.5F).setCallback(new TweenRemoveH(this, popups));
                        popups.addElement(banner);
                        // Kind 1 on a glowing board starts the freeze effect for 5 s.
                        startFreezeTimer((byte) 0);
                    }
                } else {
                    targetScore = (int) ((long) targetScore + multiplierValue * (scoreBonusTable[SaveData.unlockFlags[0]] + 200));
                }
                break;
            case 2:
                if (playerId == 0) {
                    popup.setContent(SpriteFactory.parse("{i:jibinumber0:0:2}" + (int) (scoreMultiplier * (scoreBonusTable[SaveData.unlockFlags[0]] + 200))));
                    MoveTween.create(popup, labelX, labelY, 1.0F).setCallback(new ScoreAddD(this, popups));
                    popups.addElement(popup);
                    // Kind 2's bonus adds 5000 ms, and only in state 0, where the countdown runs
                    // from the start.
                    if (!showPopup && GameConfig.state == 0) {
                        Node banner = new Node(null);
                        banner.setContent(SpriteFactory.create("tanchu", 3));
                        banner.setPosition(400.0F, 240.0F);
                        ScaleTween.create(banner, 2.0F, 2.0F, 0.5F).setCallback(new TweenRemoveI(this, popups));
                        popups.addElement(banner);
                        timeLeft += 5000;
                    }
                } else {
                    targetScore = (int) ((long) targetScore + multiplierValue * (scoreBonusTable[SaveData.unlockFlags[0]] + 200));
                }
                break;
            case 3:
                if (playerId == 0) {
                    popup.setContent(SpriteFactory.parse("{i:jibinumber0:0:2}" + (int) (scoreMultiplier * (scoreBonusTable[SaveData.unlockFlags[0]] + 200))));
                    MoveTween.create(popup, labelX, labelY, 1.0F).setCallback(new ScoreAddE(this, popups));
                    popups.addElement(popup);
                    if (!showPopup) {
                        Node banner = new Node(null);
                        banner.setContent(SpriteFactory.create("tanchu", 1));
                        banner.setPosition(400.0F, 240.0F);
                        ScaleTween.create(banner, 2.0F, 2.0F, 0.5F).setCallback(new TweenRemover(this, popups));
                        popups.addElement(banner);
                        // Kind 3 drops five extra balls carrying the player ball's owner id.
                        spawnExtraBalls(playerBall.player);
                    }
                } else {
                    targetScore = (int) ((long) targetScore + multiplierValue * (scoreBonusTable[SaveData.unlockFlags[0]] + 200));
                }
                break;
            // Kinds 4 and 5 are worth 300 and 350 plus the bonus and carry no effect.
            case 4:
                if (playerId == 0) {
                    popup.setContent(SpriteFactory.parse("{i:jibinumber0:0:2}" + (int) (scoreMultiplier * (scoreBonusTable[SaveData.unlockFlags[0]] + 300))));
                    MoveTween.create(popup, labelX, labelY, 1.0F).setCallback(new ScoreCollector(this, popups));
                    popups.addElement(popup);
                } else {
                    targetScore = (int) ((long) targetScore + multiplierValue * (scoreBonusTable[SaveData.unlockFlags[0]] + 300));
                }
                break;
            case 5:
                if (playerId == 0) {
                    popup.setContent(SpriteFactory.parse("{i:jibinumber0:0:2}" + (int) (scoreMultiplier * (scoreBonusTable[SaveData.unlockFlags[0]] + 350))));
                    MoveTween.create(popup, labelX, labelY, 1.0F).setCallback(new CoinCollector(this, popups));
                    popups.addElement(popup);
                } else {
                    targetScore = (int) ((long) targetScore + multiplierValue * (scoreBonusTable[SaveData.unlockFlags[0]] + 350));
                }
                break;
            // Kind 6 starts the shake effect for 15 s whoever scored; only a player basket shows
            // the banner.
            case 6:
                if (playerId == 0) {
                    Node banner = new Node(null);
                    banner.setContent(SpriteFactory.create("tanchu", 0));
                    banner.setPosition(400.0F, 240.0F);
                    ScaleTween.create(banner, 2.0F, 2.0F, 0.5F).setCallback(new TweenRemoveA(this, popups));
                    popups.addElement(banner);
                    startFreezeTimer((byte) 1);
                } else if (playerId == 1) {
                    startFreezeTimer((byte) 1);
                }
                break;
            // Kind 7 pays value, passed by the caller from board.remainingScore, times
            // scoreMultiplier or multiplierValue.
            case 7:
                if (playerId == 0) {
                    popup.setContent(SpriteFactory.parse("{i:jibinumber0:0:2}" + (int) (scoreMultiplier * value)));
                    MoveTween.create(popup, labelX, labelY, 1.0F).setCallback(new ScoreAddA(this, popups));
                    popups.addElement(popup);
                } else {
                    targetScore = (int) ((long) targetScore + multiplierValue * value);
                }
                break;
            // Kind 8 adds 10000 ms, only for the player and only in state 0.
            case 8:
                if (GameConfig.state == 0 && playerId == 0) {
                    Node bonus = new Node(null);
                    bonus.setContent(SpriteFactory.create("tanchu", 3));
                    bonus.setPosition(400.0F, 240.0F);
                    ScaleTween.create(bonus, 2.0F, 2.0F, 0.5F).setCallback(new TweenRemoveB(this, popups));
                    popups.addElement(bonus);
                    timeLeft += 10000;
                }
                break;
            // Kind 9 gives the player the speed boost and the AI double points.
            case 9:
                if (playerId == 0) {
                    Node banner = new Node(null);
                    banner.setContent(SpriteFactory.create("tanchu", 4));
                    banner.setPosition(400.0F, 240.0F);
                    ScaleTween.create(banner, 2.0F, 2.0F, 0.5F).setCallback(new TweenRemoveC(this, popups));
                    popups.addElement(banner);
                    startPowerUp((byte) 0);
                } else if (playerId == 1) {
                    startPowerUp((byte) 2);
                }
                break;
            // Kind 10 starts the haste slow-down for 10 s on a player basket; an AI basket here
            // pays nothing.
            case 10:
                if (playerId == 0) {
                    Node banner = new Node(null);
                    banner.setContent(SpriteFactory.create("tanchu", 2));
                    banner.setPosition(400.0F, 240.0F);
                    ScaleTween.create(banner, 2.0F, 2.0F, 0.5F).setCallback(new TweenRemoveD(this, popups));
                    popups.addElement(banner);
                    startSlowMotion((byte) 1);
                }
                break;
            case 11:
                if (playerId == 0) {
                    Node bonus = new Node(null);
                    bonus.setContent(SpriteFactory.create("tanchu", 7));
                    bonus.content.setProperty((byte) 3, new Object[]{(byte) 4, SaveData.unlockFlags[1]});
                    bonus.setPosition(400.0F, 240.0F);
                    ScaleTween.create(bonus, 2.0F, 2.0F, 0.5F).setCallback(new TweenRemoveE(this, popups));
                    popups.addElement(bonus);
                    // Scoring kind 11 again restarts its 20 s; scoreMultiplier is set only when
                    // the effect was off.
                    if (playerMultiplierTimer == 0) {
                        playerMultiplierTimer = TimerManager.create(this, 1000, (byte) 2, 1);
                        playerMultiplierFrames = 0;
                    } else {
                        TimerManager.reset(playerMultiplierTimer, this, 1000);
                        playerMultiplierFrames = 0;
                        TimerManager.start(playerMultiplierTimer);
                    }
                    if (!multiplierActive) {
                        multiplierActive = true;
                        // multiplierTable[unlockFlags[1]] gives 2x to 7x. onTimer resets it to 1
                        // after 20 one-second playerMultiplierTimer ticks.
                        scoreMultiplier = multiplierTable[SaveData.unlockFlags[1]];
                    }
                } else if (playerId == 1) {
                    // The AI's multiplier uses its own timer and always takes the current table
                    // value.
                    if (multiplierTimer == 0) {
                        multiplierTimer = TimerManager.create(this, 1000, (byte) 2, 1);
                        multiplierFrames = 0;
                    } else {
                        TimerManager.reset(multiplierTimer, this, 1000);
                        multiplierFrames = 0;
                        TimerManager.start(multiplierTimer);
                    }
                    multiplierValue = multiplierTable[SaveData.unlockFlags[1]];
                }
                break;
            // Kind 14 pays coins to the player only and saves the new total at once.
            case 14:
                if (playerId == 0) {
                    if (goldenRound) {
                        SaveData.goldCoins += 2L;
                    } else {
                        SaveData.goldCoins += (long) coinIncrements[SaveData.unlockFlags[4]];
                    }
                    SaveData.setGoldCoins(SaveData.goldCoins);
                }
                break;
            // Kind 15 is the round banner that update shows when state 1 advances a round; it
            // ignores the shooter.
            case 15:
                Node pointsBonus = new Node(null);
                pointsBonus.setContent(SpriteFactory.create("tanchu", 6));
                pointsBonus.setPosition(400.0F, 240.0F);
                ScaleTween.create(pointsBonus, 2.0F, 2.0F, 0.5F).setCallback(new TweenRemoveF(this, popups));
                popups.addElement(pointsBonus);
                break;
        }
    }

    @Override
    public final void onTimer(short timerId) {
        if (timerId == playerMoveTimer && player != null) {
            // Player state 1 walks left and state 2 right, 8 px per 20 ms tick, until the center
            // reaches touchX; the player is then set so its center sits on touchX and the timer
            // stops.
            switch (player.state) {
                case 1:
                    player.setPosition(player.x - 8.0F, player.y);
                    if (player.centerX() <= touchX) {
                        player.setPosition(touchX - player.width / 2, player.y);
                        if (player.x < 0.0F) {
                            player.x = 0.0F;
                        }
                        // Aiming is checked again on arrival, since the ball may have come back
                        // during the walk: touchY at most 105 aims at row one, up to 210 at row
                        // two, and lower touches only walk.
                        if (!(touchY > 210.0F) && playerBall.state == -1) {
                            aiming = true;
                            if (touchY <= 105.0F) {
                                playerBall.targetHoop = 1;
                            } else if (touchY > 105.0F) {
                                playerBall.targetHoop = 0;
                            }
                        } else {
                            aiming = false;
                        }
                        if (!aiming) {
                            player.setAnimation((byte) 0, true);
                        } else {
                            player.setAnimation((byte) 3, true);
                        }
                        TimerManager.stop(playerMoveTimer);
                    }
                    break;
                case 2:
                    player.setPosition(player.x + 8.0F, player.y);
                    if (player.centerX() >= touchX) {
                        player.setPosition(touchX - player.width / 2, player.y);
                        if (!(touchY > 210.0F) && playerBall.state == -1) {
                            aiming = true;
                            if (touchY <= 105.0F) {
                                playerBall.targetHoop = 1;
                            } else if (touchY > 105.0F) {
                                playerBall.targetHoop = 0;
                            }
                        } else {
                            aiming = false;
                        }
                        if (!aiming) {
                            player.setAnimation((byte) 0, true);
                        } else {
                            player.setAnimation((byte) 3, true);
                        }
                        TimerManager.stop(playerMoveTimer);
                    }
                    break;
                default:
                    break;
            }
        }
        // The AI walks the same way toward aiTargetX, then plays animation 3 to shoot.
        if (timerId == aiMoveTimer && aiPlayer != null) {
            switch (aiPlayer.state) {
                case 1:
                    aiPlayer.setPosition(aiPlayer.x - 8.0F, aiPlayer.y);
                    if (aiPlayer.centerX() <= aiTargetX) {
                        aiPlayer.setPosition(aiTargetX - aiPlayer.width / 2, aiPlayer.y);
                        if (aiPlayer.x < 0.0F) {
                            aiPlayer.x = 0.0F;
                        }
                        aiPlayer.setAnimation((byte) 3, false);
                        TimerManager.stop(aiMoveTimer);
                    }
                    break;
                case 2:
                    aiPlayer.setPosition(aiPlayer.x + 8.0F, aiPlayer.y);
                    if (aiPlayer.centerX() >= aiTargetX) {
                        aiPlayer.setPosition(aiTargetX - aiPlayer.width / 2, aiPlayer.y);
                        aiPlayer.setAnimation((byte) 3, false);
                        TimerManager.stop(aiMoveTimer);
                    }
                    break;
                default:
                    break;
            }
        }
        if (timerId == hoopMoveTimer) {
            // Each board moves rowOneScroll px per 50 ms tick in the row's direction; one past
            // offscreenX or fieldWidth is removed and i steps back so the board that moved into
            // its slot is not skipped. A row whose direction is -1 does not move.
            for (int i = 0; i < rowOneHoops.size(); i++) {
                Backboard board = (Backboard) rowOneHoops.elementAt(i);
                switch (rowOneDirection) {
                    case 0:
                        board.moveBy((float) -rowOneScroll);
                        if (board.boardSprite.x <= offscreenX) {
                            if (board.kind == 7 && board.timerId != 0) {
                                TimerManager.remove(new short[]{board.timerId});
                                board.timerId = 0;
                            }
                            rowOneHoops.removeElementAt(i);
                            i--;
                        }
                        break;
                    case 1:
                        board.moveBy((float) rowOneScroll);
                        if (board.boardSprite.x >= fieldWidth) {
                            if (board.kind == 7 && board.timerId != 0) {
                                TimerManager.remove(new short[]{board.timerId});
                                board.timerId = 0;
                            }
                            rowOneHoops.removeElementAt(i);
                            i--;
                        }
                        break;
                    default:
                        break;
                }
            }
            // A row is refilled only once its last board is gone, and not during the coin round,
            // when setStatus has emptied both rows for startCoinTime to refill.
            if (rowOneHoops.size() == 0 && !coinRoundActive) {
                spawnHoops(level, (byte) 0);
            }
            for (int i = 0; i < rowTwoHoops.size(); i++) {
                Backboard board = (Backboard) rowTwoHoops.elementAt(i);
                switch (rowTwoDirection) {
                    case 0:
                        board.moveBy((float) -rowTwoScroll);
                        if (board.boardSprite.x <= offscreenX) {
                            if (board.kind == 7 && board.timerId != 0) {
                                TimerManager.remove(new short[]{board.timerId});
                                board.timerId = 0;
                            }
                            rowTwoHoops.removeElementAt(i);
                            i--;
                        }
                        break;
                    case 1:
                        board.moveBy((float) rowTwoScroll);
                        if (board.boardSprite.x >= fieldWidth) {
                            if (board.kind == 7 && board.timerId != 0) {
                                TimerManager.remove(new short[]{board.timerId});
                                board.timerId = 0;
                            }
                            rowTwoHoops.removeElementAt(i);
                            i--;
                        }
                        break;
                    default:
                        break;
                }
            }
            if (rowTwoHoops.size() == 0 && !coinRoundActive) {
                spawnHoops(level, (byte) 1);
            }
        }
        // The decrement runs only on countdownTimer ticks; timeLeft is held at 0 so update can
        // test it with ==.
        if (timerId == countdownTimer && (timeLeft -= 10) <= 0) {
            timeLeft = 0;
        }
        // Slow motion ends after 5 one-second ticks and doubles both speeds, undoing the halving
        // done in startSlowMotion.
        if (timerId == slowMotionTimer) {
            slowMotionFrames++;
            if (slowMotionFrames == 5) {
                TimerManager.stop(slowMotionTimer);
                slowMotionFrames = 0;
                slowMotionActive = false;
                rowOneScroll *= 2.0;
                rowTwoScroll *= 2.0;
            }
        }
        // Freeze, shake and freezeRim end by calling reset() on every board still in the rows.
        if (timerId == freezeTimer) {
            freezeFrames++;
            if (freezeFrames == 5) {
                TimerManager.stop(freezeTimer);
                freezeActive = false;
                freezeFrames = 0;
                for (byte i = 0; i < rowOneHoops.size(); i++) {
                    ((Backboard) rowOneHoops.elementAt(i)).reset();
                }
                for (byte i = 0; i < rowTwoHoops.size(); i++) {
                    ((Backboard) rowTwoHoops.elementAt(i)).reset();
                }
            }
        }
        if (timerId == shakeTimer) {
            shakeFrames++;
            if (shakeFrames == 15) {
                TimerManager.stop(shakeTimer);
                shakeActive = false;
                shakeFrames = 0;
                for (byte i = 0; i < rowOneHoops.size(); i++) {
                    ((Backboard) rowOneHoops.elementAt(i)).reset();
                }
                for (byte i = 0; i < rowTwoHoops.size(); i++) {
                    ((Backboard) rowTwoHoops.elementAt(i)).reset();
                }
            }
        }
        // Ends after powerUpFrames[unlockFlags[3]] ticks, 5 s with no unlock.
        if (timerId == speedPowerTimer) {
            speedFrames++;
            if (speedFrames == powerUpFrames[SaveData.unlockFlags[3]]) {
                TimerManager.stop(speedPowerTimer);
                speedFrames = 0;
                speedBoostActive = false;
            }
        }
        if (timerId == hasteTimer) {
            hasteFrames++;
            if (hasteFrames == 10) {
                TimerManager.stop(hasteTimer);
                hasteFrames = 0;
                hasteActive = false;
                rowOneScroll *= 2.0;
                rowTwoScroll *= 2.0;
            }
        }
        // After 20 s the player's points go back to 1x.
        if (timerId == playerMultiplierTimer) {
            playerMultiplierFrames++;
            if (playerMultiplierFrames == 20) {
                TimerManager.stop(playerMultiplierTimer);
                multiplierActive = false;
                playerMultiplierFrames = 0;
                scoreMultiplier = 1;
            }
        }
        if (timerId == slowMoTimer) {
            slowMoFrames++;
            if (slowMoFrames == 10) {
                TimerManager.stop(slowMoTimer);
                slowMoFrames = 0;
                slowMoActive = false;
                rowOneScroll *= 2.0;
                rowTwoScroll *= 2.0;
            }
        }
        if (timerId == freezeRimTimer) {
            freezeRimFrames++;
            if (freezeRimFrames == 15) {
                TimerManager.stop(freezeRimTimer);
                freezeRimActive = false;
                freezeRimFrames = 0;
                for (byte i = 0; i < rowOneHoops.size(); i++) {
                    ((Backboard) rowOneHoops.elementAt(i)).reset();
                }
                for (byte i = 0; i < rowTwoHoops.size(); i++) {
                    ((Backboard) rowTwoHoops.elementAt(i)).reset();
                }
            }
        }
        if (timerId == ballSpeedTimer) {
            ballSpeedFrames++;
            if (ballSpeedFrames == 10) {
                TimerManager.stop(ballSpeedTimer);
                ballSpeedFrames = 0;
                ballSpeedActive = false;
            }
        }
        // Every aiShotInterval seconds, if the AI ball is idle, the AI stands still in state 0 and
        // some row has a board, the loop below looks for a spot from which a shot meets a moving
        // net. It stops at the first pass that finds one and at the latest on pass 30.
        if (timerId == aiShootTimer && aiPlayer != null) {
            aiShotCounter++;
            if (aiShotCounter == aiShotInterval) {
                aiShotCounter = 0;
                // AI 随机挑选一个篮板，计算提前量后移动到出手位置；尝试 30 次仍未找到时随机走位
                if (aiBall.state == -1 && aiPlayer.state == 0 && (rowOneHoops.size() > 0 || rowTwoHoops.size() > 0)) {
                    float walkSpeed = 0.4F;
                    int attempts = 0;
                    int found = 0;
                    // attempts counts passes; tries copies it and is zeroed only on pass 30, where
                    // found is set, so the loop ends by then. Pass 30 first runs the fallback and
                    // still tries one board, which can replace the fallback target.
                    while (true) {
                        attempts++;
                        byte tries = (byte) attempts;
                        if (tries == 30) {
                            tries = 0;
                            found = 1;
                            // Fallback: keep the last aiTargetX if it is still in range, or else
                            // pick a random x between half the AI width and 800 minus half; keep
                            // the last row if one was set, or else pick a row at random.
                            if (aiTargetX < aiPlayer.width / 2 || aiTargetX > 800 - aiPlayer.width / 2) {
                                aiTargetX = (float) (Math.random() * (800 - aiPlayer.width / 2 - aiPlayer.width / 2) + aiPlayer.width / 2);
                            }
                            if (aiTargetY == 100.0F) {
                                aiBall.targetHoop = 1;
                            } else if (aiTargetY == 205.0F) {
                                aiBall.targetHoop = 0;
                            } else if (random.nextInt(2) == 0) {
                                aiTargetY = 100.0F;
                                aiBall.targetHoop = 1;
                            } else {
                                aiTargetY = 205.0F;
                                aiBall.targetHoop = 0;
                            }
                            // Within a quarter width of the target the AI is set there and shoots
                            // at once; otherwise it turns, animation 1 for left and 2 for right,
                            // and walks through aiMoveTimer.
                            float offset = aiPlayer.centerX() - aiTargetX;
                            if (Math.abs(offset) < aiPlayer.width / 4) {
                                aiPlayer.setPosition(aiTargetX - aiPlayer.width / 2, aiPlayer.y);
                                aiPlayer.setAnimation((byte) 3, false);
                                found = 1;
                                tries = 0;
                            } else {
                                if (offset > 0.0F) {
                                    aiPlayer.setAnimation((byte) 1, false);
                                } else {
                                    aiPlayer.setAnimation((byte) 2, false);
                                }
                                TimerManager.start(aiMoveTimer);
                            }
                        }
                        // Each pass picks a row at random and a random board in it. speedRatio
                        // scales the fixed nudges to the level's speed: 12500 / 15000, about 0.83,
                        // at speed level 1, 1 at level 2 and about 2.08 at level 6.
                        int row = random.nextInt(2) == 0 ? 0 : 1;
                        float speedRatio = (float) scrollSpeedTable[1] / scrollSpeedTable[levelTable[level][6] - 1];
                        switch (row) {
                            case 0: {
                                Backboard board = (Backboard) rowOneHoops.elementAt(random.nextInt(rowOneHoops.size()));
                                // hoopSpeed is the row's px per ms, since rowOneScroll is px per
                                // 50 ms tick; walkSpeed starts at 0.4 px per ms, the AI's 8 px per
                                // 20 ms. The first test skips nets nearer than the distance they
                                // travel during the shot time plus 250 ms.
                                float hoopSpeed = (float) (rowOneScroll / 50.0);
                                float distance = aiPlayer.centerX() - board.netSprite.centerX();
                                if (Math.abs(distance) >= (aiSpeedNormal * aiSpeedFactor + 250.0F) * hoopSpeed) {
                                    if (board.netSprite.centerX() > aiPlayer.centerX()) {
                                        float extraMs;
                                        if (rowOneDirection == 0) {
                                            hoopSpeed = -hoopSpeed;
                                            extraMs = 350.0F;
                                        } else {
                                            extraMs = 250.0F;
                                        }
                                        // When the net moves toward the AI, hoopSpeed is negated
                                        // and, with the default aiSpeedFactor, the bound is
                                        // negative, so this test passes.
                                        if (Math.abs(distance) >= (aiSpeedNormal * aiSpeedFactor + extraMs) * hoopSpeed) {
                                            // Lead solve for the AI's shot. The AI walks at b px
                                            // per ms and the net moves at h px per ms. The shot
                                            // spot must equal the net's position after the walk
                                            // time (shotX - aiX) / b plus the shot time T =
                                            // aiSpeedNormal * aiSpeedFactor + extraMs. Solving
                                            // gives shotX = (netX * b - aiX * h + b * h * T) / (b
                                            // - h). Example: netX 600, aiX 400, b 0.4, h 0.04 and
                                            // T 1050 give 240.8 / 0.36 ≈ 668.9. The walk then
                                            // takes 672 ms, and in 672 + 1050 ms the net moves
                                            // about 68.9 px, arriving at 668.9.
                                            float shotX = (board.netSprite.centerX() * walkSpeed - aiPlayer.centerX() * hoopSpeed
                                                    + walkSpeed * hoopSpeed * (aiSpeedNormal * aiSpeedFactor + extraMs))
                                                    / (walkSpeed - hoopSpeed);
                                            // extraMs is 350 when the AI and the net move toward
                                            // each other (net to the right, row moving left) and
                                            // 250 when they move the same way. The direction of
                                            // the nudge follows that choice.
                                            if (extraMs == 350.0F) {
                                                shotX -= 25.0F * speedRatio;
                                            } else if (extraMs == 250.0F) {
                                                shotX += 25.0F * speedRatio;
                                            }
                                            // A spot outside the AI's reachable range is dropped
                                            // and the loop tries again.
                                            if (shotX >= aiPlayer.width / 2 && shotX <= 800 - aiPlayer.width / 2) {
                                                found = 1;
                                                aiTargetHoop = board;
                                                aiTargetX = shotX;
                                                aiTargetY = 100.0F;
                                                aiBall.targetHoop = 1;
                                                if (Math.abs(aiPlayer.centerX() - shotX) < aiPlayer.width / 4) {
                                                    aiPlayer.setPosition(shotX - aiPlayer.width / 2, aiPlayer.y);
                                                    aiPlayer.setAnimation((byte) 3, false);
                                                    break;
                                                }
                                                aiPlayer.setAnimation((byte) 2, false);
                                                TimerManager.start(aiMoveTimer);
                                            }
                                        }
                                        break;
                                    }
                                    // Net to the left: the AI walks left with walkSpeed negated,
                                    // and the extra time and nudge direction swap relative to the
                                    // right-hand case.
                                    walkSpeed = -walkSpeed;
                                    float extraMs;
                                    if (rowOneDirection == 0) {
                                        hoopSpeed = -hoopSpeed;
                                        extraMs = 250.0F;
                                    } else {
                                        extraMs = 350.0F;
                                    }
                                    if (Math.abs(distance) >= (aiSpeedNormal * aiSpeedFactor + extraMs) * hoopSpeed) {
                                        float shotX = (board.netSprite.centerX() * walkSpeed - aiPlayer.centerX() * hoopSpeed
                                                + walkSpeed * hoopSpeed * (aiSpeedNormal * aiSpeedFactor + extraMs))
                                                / (walkSpeed - hoopSpeed);
                                        if (extraMs == 350.0F) {
                                            shotX += 25.0F * speedRatio;
                                        } else if (extraMs == 250.0F) {
                                            shotX -= 25.0F * speedRatio;
                                        }
                                        if (shotX >= aiPlayer.width / 2 && shotX <= 800 - aiPlayer.width / 2) {
                                            found = 1;
                                            aiTargetHoop = board;
                                            aiTargetX = shotX;
                                            aiTargetY = 100.0F;
                                            aiBall.targetHoop = 1;
                                            if (Math.abs(aiPlayer.centerX() - shotX) < aiPlayer.width / 4) {
                                                aiPlayer.setPosition(shotX - aiPlayer.width / 2, aiPlayer.y);
                                                aiPlayer.setAnimation((byte) 3, false);
                                                break;
                                            }
                                            aiPlayer.setAnimation((byte) 1, false);
                                            TimerManager.start(aiMoveTimer);
                                        }
                                    }
                                }
                                break;
                            }
                            case 1: {
                                // Row two repeats the row one solve with aiSpeedFast, aiTargetY
                                // 205 and targetHoop 0, using its own nudge sizes of 14, 25, 18
                                // and 20 px.
                                Backboard board = (Backboard) rowTwoHoops.elementAt(random.nextInt(rowTwoHoops.size()));
                                float hoopSpeed = (float) (rowTwoScroll / 50.0);
                                float distance = aiPlayer.centerX() - board.netSprite.centerX();
                                if (Math.abs(distance) >= (aiSpeedFast * aiSpeedFactor + 250.0F) * hoopSpeed) {
                                    if (board.netSprite.centerX() > aiPlayer.centerX()) {
                                        float extraMs;
                                        if (rowTwoDirection == 0) {
                                            hoopSpeed = -hoopSpeed;
                                            extraMs = 350.0F;
                                        } else {
                                            extraMs = 250.0F;
                                        }
                                        if (Math.abs(distance) >= (aiSpeedFast * aiSpeedFactor + extraMs) * hoopSpeed) {
                                            float shotX = (board.netSprite.centerX() * walkSpeed - aiPlayer.centerX() * hoopSpeed
                                                    + walkSpeed * hoopSpeed * (aiSpeedFast * aiSpeedFactor + extraMs))
                                                    / (walkSpeed - hoopSpeed);
                                            if (extraMs == 350.0F) {
                                                shotX -= 14.0F * speedRatio;
                                            } else if (extraMs == 250.0F) {
                                                shotX += 25.0F * speedRatio;
                                            }
                                            if (shotX >= aiPlayer.width / 2 && shotX <= 800 - aiPlayer.width / 2) {
                                                found = 1;
                                                aiTargetHoop = board;
                                                aiTargetX = shotX;
                                                aiTargetY = 205.0F;
                                                aiBall.targetHoop = 0;
                                                if (Math.abs(aiPlayer.centerX() - shotX) < aiPlayer.width / 4) {
                                                    aiPlayer.setPosition(shotX - aiPlayer.width / 2, aiPlayer.y);
                                                    aiPlayer.setAnimation((byte) 3, false);
                                                    break;
                                                }
                                                aiPlayer.setAnimation((byte) 2, false);
                                                TimerManager.start(aiMoveTimer);
                                            }
                                        }
                                        break;
                                    }
                                    walkSpeed = -walkSpeed;
                                    float extraMs;
                                    if (rowTwoDirection == 0) {
                                        hoopSpeed = -hoopSpeed;
                                        extraMs = 250.0F;
                                    } else {
                                        extraMs = 350.0F;
                                    }
                                    if (Math.abs(distance) >= (aiSpeedFast * aiSpeedFactor + extraMs) * hoopSpeed) {
                                        float shotX = (board.netSprite.centerX() * walkSpeed - aiPlayer.centerX() * hoopSpeed
                                                + walkSpeed * hoopSpeed * (aiSpeedFast * aiSpeedFactor + extraMs))
                                                / (walkSpeed - hoopSpeed);
                                        if (extraMs == 350.0F) {
                                            shotX += 18.0F * speedRatio;
                                        } else if (extraMs == 250.0F) {
                                            shotX -= 20.0F * speedRatio;
                                        }
                                        if (shotX >= aiPlayer.width / 2 && shotX <= 800 - aiPlayer.width / 2) {
                                            found = 1;
                                            aiTargetHoop = board;
                                            aiTargetX = shotX;
                                            aiTargetY = 205.0F;
                                            aiBall.targetHoop = 0;
                                            if (Math.abs(aiPlayer.centerX() - shotX) < aiPlayer.width / 4) {
                                                aiPlayer.setPosition(shotX - aiPlayer.width / 2, aiPlayer.y);
                                                aiPlayer.setAnimation((byte) 3, false);
                                                break;
                                            }
                                            aiPlayer.setAnimation((byte) 1, false);
                                            TimerManager.start(aiMoveTimer);
                                        }
                                    }
                                }
                                break;
                            }
                            default:
                                break;
                        }
                        if (found != 0) {
                            break;
                        }
                        attempts = tries;
                    }
                }
            }
        }
        if (timerId == doublePointsTimer) {
            doublePointsFrames++;
            if (doublePointsFrames == powerUpFrames[SaveData.unlockFlags[3]]) {
                TimerManager.stop(doublePointsTimer);
                doublePointsFrames = 0;
                doublePointsActive = false;
            }
        }
        if (timerId == multiplierTimer) {
            multiplierFrames++;
            if (multiplierFrames == 20) {
                TimerManager.stop(multiplierTimer);
                multiplierFrames = 0;
                multiplierValue = 1;
            }
        }
        if (timerId == rowOneSpeedTimer) {
            rowOneSpeedFrames++;
            // After rowOneSpeedPeriod one-second ticks (15), row one's speed is picked again; row
            // two uses 10.
            if (rowOneSpeedFrames == rowOneSpeedPeriod) {
                rowOneSpeedFrames = 0;
                // At round 5 the only pattern is speed level 6, so after this pick the timer is
                // removed and the row keeps 6 px per tick.
                if (roundIndex <= 5) {
                    byte patternIdx = (byte) random.nextInt(roundPatterns[roundIndex].length);
                    scrollStep = scrollSpeedTable[roundPatterns[roundIndex][patternIdx] - 1] / 50;
                    rowOneScroll = 800 / scrollStep;
                    if (roundIndex == 5) {
                        TimerManager.remove(new short[]{rowOneSpeedTimer});
                        rowOneSpeedTimer = 0;
                        rowOneSpeedFrames = 0;
                    }
                }
            }
        }
        if (timerId == rowTwoSpeedTimer) {
            rowTwoSpeedFrames++;
            if (rowTwoSpeedFrames == rowTwoSpeedPeriod) {
                rowTwoSpeedFrames = 0;
                if (roundIndex <= 5) {
                    byte patternIdx = (byte) random.nextInt(roundPatterns[roundIndex].length);
                    scrollStep = scrollSpeedTable[roundPatterns[roundIndex][patternIdx] - 1] / 50;
                    rowTwoScroll = 800 / scrollStep;
                    if (roundIndex == 5) {
                        TimerManager.remove(new short[]{rowTwoSpeedTimer});
                        rowTwoSpeedTimer = 0;
                        rowTwoSpeedFrames = 0;
                    }
                }
            }
        }
    }

    /**
     * Runs once per frame in a fixed order: end-of-play checks, the low-time sound, board effects,
     * ball tests through updateBall on every live ball, shot launches from the shoot animation,
     * physics on every live ball, the state 1 round advance and the ageing of scored boards. Tests
     * come before physics so updateBall's preview matches the move each ball is about to make.
     */
    public final void update() {
        if (GameConfig.state == 0) {
            // State 0 time-out: a score below targetScore fails; otherwise the level passes unless
            // the coin round is running. Example: at level 0, with target 5000, a score of 7500 or
            // more opens the coin round in setStatus, while 6000 goes straight to the win screen.
            if (timeLeft == 0) {
                if (score < targetScore) {
                    setStatus((byte) 1);
                } else if (!coinRoundActive) {
                    timerEnabled = false;
                    setStatus((byte) 0);
                }
            }
        } else if (GameConfig.state == 1 && bonusRoundsLeft == 0 && timeLeft == 0 && !coinRoundActive) {
            setStatus((byte) 1);
        }
        if (GameConfig.state == 0 && timeLeft < 20000 && !timeWarned && timerEnabled) {
            timeWarned = true;
            Sound.playSound("music_lasttime.mp3");
        }
        if (timeWarned) {
            warnFrames++;
            if (warnFrames == 65) {
                timeWarned = false;
                warnFrames = 0;
            }
        }
        // While any board effect is on, every board's shoot() runs each frame.
        if (freezeActive || shakeActive || freezeRimActive) {
            for (byte i = 0; i < rowOneHoops.size(); i++) {
                ((Backboard) rowOneHoops.elementAt(i)).shoot();
            }
            for (byte i = 0; i < rowTwoHoops.size(); i++) {
                ((Backboard) rowTwoHoops.elementAt(i)).shoot();
            }
        }
        if (playerBall != null && playerBall.state != -1) {
            updateBall(playerBall);
        }
        if (aiPlayer != null && aiBall != null && aiBall.state != -1) {
            updateBall(aiBall);
        }
        // Finished flying and extra balls are dropped here, with i stepped back so the next ball
        // is not skipped.
        if (flyingBalls.size() > 0) {
            for (byte i = 0; i < flyingBalls.size(); i++) {
                Ball ball = (Ball) flyingBalls.elementAt(i);
                if (ball != null && ball.state != -1) {
                    updateBall(ball);
                } else if (ball.state == -1) {
                    flyingBalls.removeElement(ball);
                    i--;
                }
            }
        }
        if (extraBalls.size() > 0) {
            for (int i = 0; i < extraBalls.size(); i++) {
                Ball ball = (Ball) extraBalls.elementAt(i);
                if (ball != null && ball.state != -1) {
                    updateBall(ball);
                } else if (ball.state == -1) {
                    extraBalls.removeElement(ball);
                    i--;
                }
            }
        }
        // The player's shot leaves when the player is in state 3 with an idle ball and the third
        // entry of player.get((byte) 6) is 5. Without a speed effect the player's ball is centered
        // over the player and set to state 1; with one it stays idle and two frozen non-scoring
        // balls, the second 40 px higher and curved, go into flyingBalls instead.
        if (player != null && playerBall != null) {
            short[] anim = (short[]) player.get((byte) 6);
            if (player.state == 3 && playerBall.state == -1) {
                switch (player.role) {
                    case 0:
                        if (anim[2] == 5) {
                            Sound.playSound("music_shoot.mp3");
                            playerBall.setPosition(player.x + (player.width - playerBall.width) / 2, playerBall.y);
                            if (!speedBoostActive && !ballSpeedActive) {
                                playerBall.setPosition(player.x + (player.width - playerBall.width) / 2, playerBall.y);
                                playerBall.setState((byte) 1);
                            } else if (!ballFiredFlag) {
                                ballFiredFlag = true;
                                Ball clone = new Ball(player.x + (player.width - playerBall.width) / 2, 272.0F, (byte) -1, (byte) 0);
                                clone.targetHoop = playerBall.targetHoop;
                                clone.frozen = true;
                                clone.canScore = false;
                                clone.setState((byte) 1);
                                flyingBalls.addElement(clone);
                                Ball trail = new Ball(clone.x, clone.y - 40.0F, (byte) -1, (byte) 0);
                                trail.targetHoop = playerBall.targetHoop;
                                trail.canScore = false;
                                trail.frozen = true;
                                trail.curved = true;
                                trail.setState((byte) 1);
                                flyingBalls.addElement(trail);
                            }
                        }
                        break;
                    case 1:
                        if (anim[2] == 5 && playerBall.state == -1) {
                            Sound.playSound("music_shoot.mp3");
                            playerBall.setPosition(player.x + (player.width - playerBall.width) / 2, playerBall.y);
                            if (!speedBoostActive && !ballSpeedActive) {
                                playerBall.setPosition(player.x + (player.width - playerBall.width) / 2, playerBall.y);
                                playerBall.setState((byte) 1);
                            } else if (!ballFiredFlag) {
                                ballFiredFlag = true;
                                Ball clone = new Ball(player.x + (player.width - playerBall.width) / 2, 272.0F, (byte) -1, (byte) 0);
                                clone.targetHoop = playerBall.targetHoop;
                                clone.frozen = true;
                                clone.canScore = false;
                                clone.setState((byte) 1);
                                flyingBalls.addElement(clone);
                                Ball trail = new Ball(clone.x, clone.y - 40.0F, (byte) -1, (byte) 0);
                                trail.targetHoop = playerBall.targetHoop;
                                trail.canScore = false;
                                trail.frozen = true;
                                trail.curved = true;
                                trail.setState((byte) 1);
                                flyingBalls.addElement(trail);
                            }
                        }
                        break;
                }
            }
        }
        // The AI's shot uses the same trigger; its own ball always flies, and double points add a
        // curved non-scoring ball 5 px right of and 40 px above it.
        if (aiPlayer != null && aiBall != null) {
            short[] anim = (short[]) aiPlayer.get((byte) 6);
            if (aiPlayer.state == 3 && aiBall.state == -1) {
                switch (aiPlayer.role) {
                    case 0:
                        if (anim[2] == 5) {
                            Sound.playSound("music_shoot.mp3");
                            aiBall.setPosition(aiPlayer.x + (aiPlayer.width - aiBall.width) / 2, aiBall.y);
                            aiBall.setState((byte) 1);
                            if (doublePointsActive) {
                                Ball clone = new Ball(aiBall.x + 5.0F, aiBall.y - 40.0F, (byte) -1, (byte) 1);
                                clone.targetHoop = aiBall.targetHoop;
                                clone.canScore = false;
                                clone.curved = true;
                                clone.setState((byte) 1);
                                flyingBalls.addElement(clone);
                            }
                        }
                        break;
                    case 1:
                        if (anim[2] == 5 && aiBall.state == -1) {
                            Sound.playSound("music_shoot.mp3");
                            aiBall.setPosition(aiPlayer.x + (aiPlayer.width - aiBall.width) / 2, aiBall.y);
                            aiBall.setState((byte) 1);
                            if (doublePointsActive) {
                                Ball clone = new Ball(aiBall.x + 5.0F, aiBall.y - 40.0F, (byte) -1, (byte) 1);
                                clone.targetHoop = aiBall.targetHoop;
                                clone.canScore = false;
                                clone.curved = true;
                                clone.setState((byte) 1);
                                flyingBalls.addElement(clone);
                            }
                        }
                        break;
                }
            }
        }
        // Physics runs after all tests, only on balls whose state is not -1.
        if (playerBall != null && playerBall.state != -1) {
            playerBall.updatePhysics();
        }
        if (aiPlayer != null && aiBall != null && aiBall.state != -1) {
            aiBall.updatePhysics();
        }
        if (flyingBalls.size() > 0) {
            for (byte i = 0; i < flyingBalls.size(); i++) {
                Ball ball = (Ball) flyingBalls.elementAt(i);
                if (ball != null && ball.state != -1) {
                    ball.updatePhysics();
                }
            }
        }
        if (extraBalls.size() > 0) {
            for (int i = 0; i < extraBalls.size(); i++) {
                Ball ball = (Ball) extraBalls.elementAt(i);
                if (ball != null && ball.state != -1) {
                    ball.updatePhysics();
                }
            }
        }
        // State 1 advances a round when score reaches roundScoreTargets[roundIndex] (3000, 9000,
        // 18000, 30000, 50000). Stopping at roundIndex 5 keeps that index in range and matches the
        // six roundPatterns rows. Each advance refills bonusRoundsLeft and unhides the ball
        // icons.
        if (GameConfig.state == 1 && bonusRoundsLeft > 0 && roundIndex != 5 && score >= roundScoreTargets[roundIndex]) {
            roundIndex++;
            addScorePopup(scorePopups, 0.0F, 0.0F, (byte) 15, 0, false, (byte) 0);
            bonusRoundsLeft = bonusRoundsMax;
            for (byte i = 0; i < GameScreen.ballItems.length; i++) {
                GameScreen.ballItems[i].setContent(SpriteFactory.create("ui1", 20));
                GameScreen.ballItems[i].setVisible(true);
            }
        }
        // Each scored board counts unusedState once per frame; at Backboard.defaultType it is
        // marked finished, which stops draw from drawing its net through ball.hoop, its kind 7
        // timer is removed and it leaves the list.
        for (int i = 0; i < scoredBoards.size(); i++) {
            Backboard board = (Backboard) scoredBoards.elementAt(i);
            if (board.unusedFlag && !board.unusedEnabled) {
                board.unusedState++;
                if (board.unusedState == Backboard.defaultType) {
                    board.unusedState = 0;
                    board.unusedEnabled = true;
                    if (board.kind == 7 && board.timerId != 0) {
                        TimerManager.remove(new short[]{board.timerId});
                        board.timerId = 0;
                    }
                    scoredBoards.remove(board);
                    i--;
                }
            }
        }
    }

    /**
     * Starts the 15 s coin round that setStatus opened. It sets roundEnded, so the next end of
     * play shows the final screen, clears coinRoundActive, idles the balls and refills both rows,
     * all kind 14 because goldenRound is still set. State 1 gets its countdown and round 0 speeds
     * here; finally the hoopMoveTimer that setStatus stopped is reset and started.
     */
    protected final void startCoinTime() {
        timeLeft = 15000;
        coinRoundActive = false;
        roundEnded = true;
        playerBall.setState((byte) -1);
        player.setAnimation((byte) 0, true);
        // In state 0 the countdownTimer made by init has not been stopped, so setting timeLeft
        // restarts the clock.
        if (GameConfig.state == 0 && aiPlayer != null && aiBall != null) {
            aiBall.setState((byte) -1);
            aiPlayer.setAnimation((byte) 0, true);
        } else if (GameConfig.state == 1) {
            countdownTimer = TimerManager.create(this, 10, (byte) 2, 1);
            roundIndex = 0;
            byte patternIdx = (byte) random.nextInt(roundPatterns[roundIndex].length);
            scrollStep = scrollSpeedTable[roundPatterns[roundIndex][patternIdx] - 1] / 50;
            rowOneScroll = 800 / scrollStep;
            patternIdx = (byte) random.nextInt(roundPatterns[roundIndex].length);
            scrollStep = scrollSpeedTable[roundPatterns[roundIndex][patternIdx] - 1] / 50;
            rowTwoScroll = 800 / scrollStep;
        }
        spawnHoops(level, (byte) 0);
        spawnHoops(level, (byte) 1);
        TimerManager.reset(hoopMoveTimer, this, 50);
        TimerManager.start(hoopMoveTimer);
    }

    /**
     * Starts one of three exclusive board effects: type 0 is freeze for 5 s, type 1 shake for 15 s
     * and type 2 freezeRim for 15 s. Starting one stops the other two timers and clears their
     * flags, and starting the active one again resets its counter, extending it. update calls
     * shoot() on every board while any of them is on.
     */
    public final void startFreezeTimer(byte powerUpType) {
        switch (powerUpType) {
            case 0:
                if (shakeActive) {
                    TimerManager.stop(shakeTimer);
                    shakeFrames = 0;
                }
                if (freezeRimActive) {
                    TimerManager.stop(freezeRimTimer);
                    freezeRimFrames = 0;
                }
                if (freezeTimer == 0) {
                    freezeTimer = TimerManager.create(this, 1000, (byte) 2, 1);
                } else {
                    TimerManager.reset(freezeTimer, this, 1000);
                    TimerManager.start(freezeTimer);
                }
                freezeFrames = 0;
                freezeActive = true;
                shakeActive = false;
                freezeRimActive = false;
                break;
            case 1:
                if (freezeActive) {
                    TimerManager.stop(freezeTimer);
                    freezeFrames = 0;
                }
                if (freezeRimActive) {
                    TimerManager.stop(freezeRimTimer);
                    freezeRimFrames = 0;
                }
                if (shakeTimer == 0) {
                    shakeTimer = TimerManager.create(this, 1000, (byte) 2, 1);
                } else {
                    TimerManager.reset(shakeTimer, this, 1000);
                    TimerManager.start(shakeTimer);
                }
                shakeFrames = 0;
                shakeActive = true;
                freezeActive = false;
                freezeRimActive = false;
                break;
            case 2:
                if (shakeActive) {
                    TimerManager.stop(shakeTimer);
                    shakeFrames = 0;
                }
                if (freezeActive) {
                    TimerManager.stop(freezeTimer);
                    freezeFrames = 0;
                }
                if (freezeRimTimer == 0) {
                    freezeRimTimer = TimerManager.create(this, 1000, (byte) 2, 1);
                } else {
                    TimerManager.reset(freezeRimTimer, this, 1000);
                    TimerManager.start(freezeRimTimer);
                }
                freezeRimFrames = 0;
                freezeRimActive = true;
                shakeActive = false;
                freezeActive = false;
                break;
        }
    }

    /**
     * Starts one of three exclusive slow-downs: type 0 is slowMotion for 5 s, type 1 haste for 10
     * s and type 2 slowMo for 10 s. Speeds are halved only when none of the three is on, so
     * switching types keeps them halved once, and the one that expires doubles them back. Example:
     * 4 px per tick drops to 2, stays 2 when type 1 replaces type 0, and returns to 4 when type 1
     * ends.
     */
    public final void startSlowMotion(byte powerUpType) {
        switch (powerUpType) {
            case 0:
                if (hasteActive) {
                    TimerManager.stop(hasteTimer);
                    hasteFrames = 0;
                }
                if (slowMoActive) {
                    TimerManager.stop(slowMoTimer);
                    slowMoFrames = 0;
                }
                if (slowMotionTimer == 0) {
                    slowMotionTimer = TimerManager.create(this, 1000, (byte) 2, 1);
                    slowMotionFrames = 0;
                } else {
                    slowMotionFrames = 0;
                    TimerManager.reset(slowMotionTimer, this, 1000);
                    TimerManager.start(slowMotionTimer);
                }
                // 三种减速效果互斥，只有之前都未生效时才把速度减半
                if (!slowMotionActive && !hasteActive && !slowMoActive) {
                    slowMotionFrames = 0;
                    rowOneScroll /= 2.0;
                    rowTwoScroll /= 2.0;
                }
                slowMotionActive = true;
                hasteActive = false;
                slowMoActive = false;
                break;
            case 1:
                if (slowMotionActive) {
                    TimerManager.stop(slowMotionTimer);
                    slowMotionFrames = 0;
                }
                if (slowMoActive) {
                    TimerManager.stop(slowMoTimer);
                    slowMoFrames = 0;
                }
                if (hasteTimer == 0) {
                    hasteTimer = TimerManager.create(this, 1000, (byte) 2, 1);
                    hasteFrames = 0;
                } else {
                    hasteFrames = 0;
                    TimerManager.reset(hasteTimer, this, 1000);
                    TimerManager.start(hasteTimer);
                }
                if (!slowMotionActive && !hasteActive && !slowMoActive) {
                    hasteFrames = 0;
                    rowOneScroll /= 2.0;
                    rowTwoScroll /= 2.0;
                }
                hasteActive = true;
                slowMotionActive = false;
                slowMoActive = false;
                break;
            case 2:
                if (slowMotionActive) {
                    TimerManager.stop(slowMotionTimer);
                    slowMotionFrames = 0;
                }
                if (hasteActive) {
                    TimerManager.stop(hasteTimer);
                    hasteFrames = 0;
                }
                if (slowMoTimer == 0) {
                    slowMoTimer = TimerManager.create(this, 1000, (byte) 2, 1);
                    slowMoFrames = 0;
                } else {
                    slowMoFrames = 0;
                    TimerManager.reset(slowMoTimer, this, 1000);
                    TimerManager.start(slowMoTimer);
                }
                if (!slowMotionActive && !hasteActive && !slowMoActive) {
                    slowMoFrames = 0;
                    rowOneScroll /= 2.0;
                    rowTwoScroll /= 2.0;
                }
                slowMoActive = true;
                slowMotionActive = false;
                hasteActive = false;
                break;
        }
    }

    /**
     * Handles a touch. It clamps x so the player, centered on it, stays within 0 to 800, stores
     * the touch for onTimer, decides whether it is a shot and at which row, and either sets the
     * player there when less than a quarter width away or starts a walk with animation 1 for left
     * or 2 for right. Needs init first, since player and playerBall are read.
     */
    public final void onTouch(float screenX, float screenY) {
        if (screenX < player.width / 2) {
            screenX = player.width / 2;
        } else if (screenX > 800 - player.width / 2) {
            screenX = 800 - player.width / 2;
        }
        touchX = screenX;
        touchY = screenY;
        // A shot needs y at most 210 and an idle ball; y at most 105 aims at row one (targetHoop
        // 1), larger values at row two (targetHoop 0). Animation 3 is set here only when no walk
        // is needed; after a walk onTimer sets it.
        if (screenY > 210.0F || playerBall.state != -1) {
            aiming = false;
        } else {
            aiming = true;
            if (screenY <= 105.0F) {
                playerBall.targetHoop = 1;
            } else if (screenY > 105.0F) {
                playerBall.targetHoop = 0;
            }
        }
        if (screenX < player.centerX()) {
            if (player.centerX() - screenX < player.width / 4) {
                player.setPosition(screenX - player.width / 2, player.y);
                if (aiming) {
                    player.setAnimation((byte) 3, true);
                }
            } else {
                player.setAnimation((byte) 1, true);
                TimerManager.start(playerMoveTimer);
            }
        } else if (screenX > player.centerX()) {
            if (screenX - player.centerX() < player.width / 4) {
                player.setPosition(screenX - player.width / 2, player.y);
                if (aiming) {
                    player.setAnimation((byte) 3, true);
                }
            } else {
                player.setAnimation((byte) 2, true);
                TimerManager.start(playerMoveTimer);
            }
        } else if (aiming) {
            player.setAnimation((byte) 3, true);
        }
    }

    /**
     * Drops five balls at random x in [0, 765) and y in [0, 70), in state 2 and aimed at row one,
     * unable to score and muted so their board bounces play no sound; they stay in extraBalls
     * until their state is -1.
     */
    private void spawnExtraBalls(byte playerId) {
        Ball[] balls = new Ball[5];
        for (byte idx = 0; idx < balls.length; idx++) {
            float x = (float) Math.random() * 765.0F;
            float y = (float) (Math.random() * 70.0);
            balls[idx] = new Ball(x, y, (byte) 2, playerId);
            balls[idx].targetHoop = 1;
            balls[idx].canScore = false;
            balls[idx].muted = true;
            extraBalls.addElement(balls[idx]);
        }
    }

    /**
     * Records the status and acts on it. Status 0 (pass) stops the rows and opens the coin round
     * when the score is at least 1.5 times targetScore and no coin round has run yet; otherwise it
     * shows the win screen. Status 1 fails state 0 at once; in state 1 it opens the coin round the
     * first time and shows the game over screen after that.
     */
    private void setStatus(byte newStatus) {
        previousStatus = currentStatus;
        currentStatus = newStatus;
        switch (newStatus) {
            case 0:
                System.out.println("run setStatus in GameManager:curstatus==STATUS_PASS="
                        + (int) currentStatus + ",isCoinTime=" + coinRoundActive);
                TimerManager.stop(hoopMoveTimer);
                // Example: a target of 8000 needs a score of 12000 for the coin round.
                if (score >= targetScore * 1.5D) {
                    if (!coinRoundActive && !roundEnded) {
                        Sound.playSound("music_goldbasket.mp3");
                        coinRoundActive = true;
                        goldenRound = true;
                        // Opening the coin round: kind 7 timers are removed, both rows are
                        // emptied, and a start effect named coin is added to the ArcadeGame
                        // instance with a listener that receives this manager.
                        for (byte i = 0; i < rowOneHoops.size(); i++) {
                            Backboard board = (Backboard) rowOneHoops.elementAt(i);
                            if (board.kind == 7 && board.timerId != 0) {
                                TimerManager.remove(new short[]{board.timerId});
                                board.timerId = 0;
                            }
                        }
                        for (byte i = 0; i < rowTwoHoops.size(); i++) {
                            Backboard board = (Backboard) rowTwoHoops.elementAt(i);
                            if (board.kind == 7 && board.timerId != 0) {
                                TimerManager.remove(new short[]{board.timerId});
                                board.timerId = 0;
                            }
                        }
                        rowOneHoops.removeAllElements();
                        rowTwoHoops.removeAllElements();
                        Node coinEffect = new Node(null);
                        coinEffect.setContent(SpriteFactory.create("jinbikaishi", 0));
                        coinEffect.setPosition(400.0F, 240.0F);
                        coinEffect.name = "coin";
                        ArcadeGame.instance.addChild(coinEffect);
                        coinEffect.setListener(2, new NodeReleaseCallback(this, coinEffect));
                    } else {
                        ArcadeGame.setState((byte) 2);
                        FormManager.openPopup("WinForm", "win");
                        // The rating prompt appears with 15 % chance, only from level index 5 on,
                        // while no reward is pending and Features.isEnabled(128) holds.
                        if (!SaveData.rewardPending && Features.isEnabled(128)) {
                            int rollReview = random.nextInt(100);
                            if (level >= 5 && rollReview < 15) {
                                FormManager.openPopup(null, "rate");
                            }
                        }
                    }
                } else {
                    ArcadeGame.setState((byte) 2);
                    FormManager.openPopup("WinForm", "win");
                    if (!SaveData.rewardPending && Features.isEnabled(128)) {
                        int rollReview = random.nextInt(100);
                        if (level >= 5 && rollReview < 15) {
                            FormManager.openPopup(null, "rate");
                        }
                    }
                }
                break;
            case 1:
                // State 0 failure switches the game state and shows the fail popup.
                if (GameConfig.state == 0) {
                    ArcadeGame.setState((byte) 2);
                    FormManager.openPopup(null, "fail");
                    return;
                }
                if (GameConfig.state == 1) {
                    TimerManager.stop(hoopMoveTimer);
                    if (coinRoundActive || roundEnded) {
                        GameScreen.setState((byte) 2);
                        FormManager.openPopup("ArcadeGameoverForm", "arcadegameover");
                        // The state 1 game over offers the rating prompt with the same 15 % chance
                        // but no level requirement.
                        if (!SaveData.rewardPending && Features.isEnabled(128)) {
                            int rollReview = random.nextInt(100);
                            if (rollReview < 15) {
                                FormManager.openPopup(null, "rate");
                            }
                        }
                    } else {
                        // First state 1 ending: the coin round opens on the GameScreen instance,
                        // as on the state 0 pass path.
                        Sound.playSound("music_goldbasket.mp3");
                        coinRoundActive = true;
                        goldenRound = true;
                        for (byte i = 0; i < rowOneHoops.size(); i++) {
                            Backboard board = (Backboard) rowOneHoops.elementAt(i);
                            if (board.kind == 7 && board.timerId != 0) {
                                TimerManager.remove(new short[]{board.timerId});
                                board.timerId = 0;
                            }
                        }
                        for (byte i = 0; i < rowTwoHoops.size(); i++) {
                            Backboard board = (Backboard) rowTwoHoops.elementAt(i);
                            if (board.kind == 7 && board.timerId != 0) {
                                TimerManager.remove(new short[]{board.timerId});
                                board.timerId = 0;
                            }
                        }
                        rowOneHoops.removeAllElements();
                        rowTwoHoops.removeAllElements();
                        Node coinEffect = new Node(null);
                        coinEffect.setContent(SpriteFactory.create("jinbikaishi", 0));
                        coinEffect.setPosition(400.0F, 240.0F);
                        coinEffect.name = "coin";
                        GameScreen.instance.addChild(coinEffect);
                        coinEffect.setListener(2, new ResetListener(this, coinEffect));
                    }
                }
                return;
        }
    }
}
