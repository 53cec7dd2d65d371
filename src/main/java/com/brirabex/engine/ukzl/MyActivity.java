/*
 * Hosts the game in one activity that swaps its content view between MenuView, JiLuView,
 * AILevelView and one of four game surfaces. Screen changes go through toAnotherView, which either
 * posts a message to the handler hd or builds a game surface and posts message 3 later. The
 * handler sets the content view, records the screen in curView and then calls recycle to free
 * every view that is not current. curView also gates sound effects, lifecycle forwarding and
 * back-key handling. Music, sound effects and saved settings are kept here; settings are read into
 * static fields of other classes at start and written back by the save methods.
 */
package com.brirabex.engine.ukzl;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brirabex.eight8ball.snooker.R;
import com.brirabex.engine.adv.AdvConfigure;
import com.brirabex.engine.adv.AdvManager;
import com.brirabex.engine.dialogdraw.BaseEntity;
import com.brirabex.engine.dialogdraw.ChooseCue;
import com.brirabex.engine.util.GLFont;
import com.brirabex.engine.util.SQLiteUtil;
import com.brirabex.engine.util.ScreenUtil;
import com.brirabex.engine.view.AILevelView;
import com.brirabex.engine.view.JiLuView;
import com.brirabex.engine.view.MenuView;
import com.brirabex.engine.view.MyDialogForClick;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class MyActivity extends Activity {

    MenuView menuView;
    BaseSurfaceView surfaceView;
    AILevelView aiLevelView;
    MediaPlayer mpBack;
    boolean isWin = false;
    int mainCode = -1;
    Handler hd;
    /**
     * Static reference to the latest created instance, set in onCreate; getXmlString reads
     * resources through it, so it cannot be used before onCreate has run.
     */
    static MyActivity gameActivity;
    JiLuView jiluView;

    SoundPool soundPool;
    HashMap<Integer, Integer> soundPoolMap;
    public SharedPreferences myPrefsRate;

    /**
     * Screen code: 1 MenuView, 2 JiLuView, 3 surfaceView shown, 6 aiLevelView, and 4, 5, 7 or 9
     * while a game surface is built but not yet shown.
     */
    int curView;
    /**
     * Raw resource id of the background track; playMusic rebuilds the player from it.
     */
    static int curMusic;
    /**
     * Time of the last throttled effect; sounds 2 and 7 share it.
     */
    long pretime = 0;

    /**
     * Kept so that each new toast can cancel the one before it.
     */
    Toast mToast;
    /**
     * The exit dialog last built by showExitDialog; keyListener dismisses it.
     */
    MyDialogForClick dialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

	AdvManager.getInstance().init(
		this.getApplicationContext(),
		new AdvConfigure()
			.setAdvEnabled(true)
			.setRectFirstShow(true)
			.setInterstitialFirstShow(true)
			.setInterstitialRepeatLoadAllowed(true)
			.setRateProbability(1.0f)
			.setShowRemindButton(false));
	AdvManager.getInstance().onCreateLoading(this, 0, 3000);

	// Assigned here, before SQLiteUtil.initDatabase is called further down this method.
	SQLiteUtil.packageName = this.getPackageName() ;

        gameActivity = this;
        GLFont.activity = this;
        // 设置分辨率
        chushihuaScreen();
        // Saved settings must be loaded before initSound, which reads Constant.musicFlag to decide
        // whether the first track starts.
        getFist();
        // Created on the main thread in onCreate, so every view switch runs on that thread's
        // looper whoever posts the message.
        hd = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        showAd();
                        break;
                    case 1:
                        // A game view still waiting to be shown is dropped with the others below.
                        removeMessages(3);
                        menuView = new MenuView(MyActivity.this);
                        menuView.setFocusableInTouchMode(true);
                        setContentView(menuView);
                        menuView.requestFocus();
                        curView = 1;
                        break;
                    case 2:
                        jiluView = new JiLuView(MyActivity.this);
                        setContentView(jiluView);
                        curView = 2;
                        break;
                    case 3:
                        setContentView(surfaceView);
                        curView = 3;
                        break;
                    case 6:
                        curView = 6;
                        setContentView(aiLevelView);
                        break;
		    case 10:
			AdvManager.getInstance().showInterstitialAdv(MyActivity.this, false);
			break;
                }
                // Runs after every message, including 0 and 10, which leave curView unchanged.
                recycle();
            }
        };
        // The menu appears only when this message is handled, after onCreate has returned.
        hd.sendEmptyMessage(1);
        initSound();
        SQLiteUtil.initDatabase();
        getCue();
        // Callers request a toast by posting a message whose what field is a string resource id.
        toasthd = new Handler() {

            public void handleMessage(Message msg) {
                showToast(getResources().getString(msg.what));
            }
        };
    }

    /**
     * Stores the larger display side as screenWidth and the smaller as screenHeight, whatever the
     * orientation.
     */
    public void chushihuaScreen() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int tempWidth;
        int tempHeight;
        tempHeight = dm.heightPixels;
        Constant.screenHeight = tempHeight;
        tempWidth = dm.widthPixels;
        Constant.screenWidth = tempWidth;
        // The values assigned just above are overwritten in both branches. Example: a 1080 x 1920
        // portrait display gives screenHeight 1080 and screenWidth 1920.
        if (tempHeight < tempWidth) {
            Constant.screenHeight = tempHeight;
            Constant.screenWidth = tempWidth;
        } else {
            Constant.screenHeight = tempWidth;
            Constant.screenWidth = tempHeight;
        }
        // Example: a width of 1920 gives widthRadio 1920 / 854 ≈ 2.248 and viewRadio 1920 / 22 ≈
        // 87.27.
        Constant.widthRadio = Constant.screenWidth / 854f;
        Constant.viewRadio = Constant.screenWidth / 22f;
    }

    /**
     * Blocks the calling thread for 6000 ms; an interrupt is printed and ends the wait early.
     */
    public void waitSixSeconds() {
        try {
            Thread.sleep(6000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Flags 4, 5, 7 and 9 set curView to the flag, build the game view, then post message 3 after
     * 800 or 1000 ms. Until message 3 runs, curView is not 3, so playSound is silent and onResume,
     * onPause and the back key leave surfaceView alone; back then builds the menu, which cancels
     * message 3.
     */
    public void toAnotherView(int flag) {
        // Flags 0 to 3 only post the matching message. Flag 6 builds aiLevelView and posts 6 after
        // 800 ms, leaving curView unchanged until then. Any other flag is ignored.
        switch (flag) {
            case 0:
                hd.sendEmptyMessage(0);
                break;
            case 1:
                hd.sendEmptyMessage(1);
                // The music changes at once, while the menu switch waits in the queue.
                changeMusic(R.raw.backsound);
                break;
            case 2:
                hd.sendEmptyMessage(2);
                break;
            case 3:
                hd.sendEmptyMessage(3);
                break;
            case 4:
                curView = 4;
                surfaceView = new MySurfaceView(this);
                hd.sendEmptyMessageDelayed(3, 800);
                changeMusic(R.raw.ebgm);
                break;
            case 5:
                curView = 5;
                surfaceView = new MyAISurfaceView(this);
                hd.sendEmptyMessageDelayed(3, 1000);
                changeMusic(R.raw.ebgm);
                break;
            case 6:
                aiLevelView = new AILevelView(this);
                hd.sendEmptyMessageDelayed(6, 800);
                break;
            case 7:
                curView = 7;
                surfaceView = new MySnokerView(this);
                changeMusic(R.raw.ebgm);
                hd.sendEmptyMessageDelayed(3, 800);
                break;
            case 9:
                curView = 9;
                changeMusic(R.raw.ebgm);
                surfaceView = new MyAISnokerView(this);
                hd.sendEmptyMessageDelayed(3, 800);
                break;
        }
    }

    //初始化声音的类
    protected void initSound() {
        curMusic = R.raw.backsound;
        // The null check makes the setup run once per instance; the music player and SoundPool are
        // built together.
        if (mpBack == null) {
            mpBack = MediaPlayer.create(MyActivity.this, R.raw.backsound);
            mpBack.setLooping(true);
            if (Constant.musicFlag)
                mpBack.start();
            // At most 10 effects play at the same time, all on the music stream.
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 200);
            soundPoolMap = new HashMap<Integer, Integer>();
            // Keys 1 to 7 are the codes callers pass to playSound; values are the SoundPool sample
            // ids returned by load.
            soundPoolMap.put(1, soundPool.load(this, R.raw.start, 1));
            soundPoolMap.put(2, soundPool.load(this, R.raw.hitbai, 1));
            soundPoolMap.put(3, soundPool.load(this, R.raw.ballin, 1));
            soundPoolMap.put(4, soundPool.load(this, R.raw.hit, 1));
            soundPoolMap.put(5, soundPool.load(this, R.raw.win, 1));
            soundPoolMap.put(6, soundPool.load(this, R.raw.fail, 1));
            soundPoolMap.put(7, soundPool.load(this, R.raw.tiaojd, 1));
        }
    }

    /**
     * The old player is stopped and released and a new one is created for the track, looped. It
     * starts only when music is on.
     */
    public void changeMusic(int music) {
        curMusic = music;
        if (mpBack != null) {
            if (mpBack.isPlaying()) {
                mpBack.stop();
            }
            mpBack.release();
        }

        mpBack = MediaPlayer.create(this, music);
        mpBack.setLooping(true);
        if (Constant.musicFlag)
            mpBack.start();
    }

    /**
     * Releases the current player and builds a new one for curMusic when music is on. Otherwise it
     * stops the current one.
     */
    public void playMusic() {
        if (Constant.musicFlag) {
            if (mpBack != null)
                mpBack.release();
            // Rebuilt from curMusic, so the track matches the one last passed to changeMusic.
            mpBack = MediaPlayer.create(MyActivity.this, curMusic);
            mpBack.setLooping(true);
            mpBack.start();
        } else {
            if (mpBack != null)
                if (mpBack.isPlaying())
                    mpBack.stop();
        }
    }

    public void playSound(int sound, int loop) {
        // Plays at the full stream-relative volume.
        playSound(sound, loop, 1f);
    }

    public void playSound(int sound, int loop, float rate) {
        // Effects play only while a game surface is shown and sound is on.
        if ((curView == 3) && Constant.soundFlag) {
            // Throttling: a second sound 2 at 1200 ms after one at 1000 ms is dropped (200 < 300);
            // at 1350 ms it plays. Because pretime is shared, a sound 7 also holds back a sound 2
            // for 300 ms.
            if (sound == 2) {
                if (System.currentTimeMillis() - pretime < 300)
                    return;
                pretime = System.currentTimeMillis();
            }
            if (sound == 7) {
                if (System.currentTimeMillis() - pretime < 100)
                    return;
                pretime = System.currentTimeMillis();
            }
            AudioManager mgr = (AudioManager) this
                    .getSystemService(Context.AUDIO_SERVICE);
            float streamVolumeCurrent = mgr
                    .getStreamVolume(AudioManager.STREAM_MUSIC);
            float streamVolumeMax = mgr
                    .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Example: stream volume 6 of a maximum of 15 gives 0.4; with rate 0.5 both channels
            // play at 0.2.
            float volume = streamVolumeCurrent / streamVolumeMax;
            // sound must be a key from 1 to 7; any other code gets null from the map, and unboxing
            // it throws NullPointerException. loop is passed to SoundPool unchanged, and playback
            // speed is fixed at 1.
            soundPool.play(soundPoolMap.get(sound), volume * rate, volume * rate, 1, loop, 1f);
        }
    }

    @Override
    public void onResume() {
        Log.e(new String(Base64.decode("TpLS0tLS0tLS0tLS0tLS0+SNGC".substring(2, 22), Base64.DEFAULT)),
                new String(Base64.decode("xyIGFjdGl2aXR5IG9uUmVzdW1luG4f".substring(2, 26), Base64.DEFAULT)));
        super.onResume();
        if (curView == 3) {
            surfaceView.onResume();
        }
        // mpBack is expected to exist here, since initSound creates it during onCreate.
        if (Constant.musicFlag)
            mpBack.start();

        // Cleared after super.onResume; onPause sets it before super.onPause.
        Constant.pauseFlag = false;

        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        Log.e(new String(Base64.decode("eXLS0tLS0tLS0tLS0tLS0+UFJS".substring(2, 22), Base64.DEFAULT)),
                new String(Base64.decode("QCIGFjdGl2aXR5IG9uUGF1c2U=bnkh".substring(2, 26), Base64.DEFAULT)));

        // Set before anything else in onPause so other code sees the pause as early as possible.
        Constant.pauseFlag = true;
        super.onPause();
        if (curView == 3) {
            surfaceView.onPause();
        }
        // pause rather than stop, so the start in onResume continues from the same position.
        if (Constant.musicFlag)
            mpBack.pause();

        MobclickAgent.onPause(this);
    }

    @Override
    public void finish() {
        Log.e(new String(Base64.decode("15LS0tLS0tLS0tLS0tLS0+5SC0".substring(2, 22), Base64.DEFAULT)),
                new String(Base64.decode("KGZmluaXNoXgF6".substring(2, 10), Base64.DEFAULT)));
        super.finish();
    }

    @Override
    protected void onDestroy() {
	    // The ad manager is shut down first, then both audio objects are released; the fields are
	    // not nulled afterwards.
	    AdvManager.getInstance().onDestory();
        mpBack.release();
        soundPool.release();
        Log.e(new String(Base64.decode("ZjLS0tLS0tPg==xXA3".substring(2, 14), Base64.DEFAULT)),
                new String(Base64.decode("gWb25EZXN0cm95IDogMkZ8".substring(2, 18), Base64.DEFAULT)));

        super.onDestroy();
    }

    /**
     * Handed to the rate dialog and to the exit interstitial, which may run it to close the
     * activity.
     */
    private Runnable exitRun = new Runnable() {
        @Override
        public void run() {
		MyActivity.this.finish();
        }
    };

    public Handler toasthd;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isReturn = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (curView == 3) {
                // Without an open game dialog, back pauses the game and asks whether to leave.
                if (!surfaceView.isDialog) {
                    surfaceView.isPause = true;
                    showExitDialog();
                } else {
                    // The END and AIEND dialogs ignore back. Other in-game dialogs close and the
                    // game resumes.
                    if (BaseEntity.type != BaseEntity.END && BaseEntity.type != BaseEntity.AIEND) {
                        surfaceView.disDialog();
                        surfaceView.isPause = false;
                        return isReturn;
                    }
                }
                isReturn = true;
            } else {
                // On the menu, back calls menuView.isExit when isEixt is set. Otherwise it offers
                // the rate dialog when allowed, or else the exit interstitial, falling back to
                // menuView.isExit when no interstitial is shown.
                if (curView == 1) {
                    if (menuView.isEixt) {
                        menuView.isExit();
                    } else {

                        if (AdvManager.getInstance().canShowRateDialog()){
                            AdvManager.getInstance().showRateDialog(
                                    this,
                                    exitRun);
                        }
                        else{
                            if (!AdvManager.getInstance().showExitInterstitialAdv(this, exitRun))
                                menuView.isExit();
                        }
                    }
                } else
                    hd.sendEmptyMessage(1);
                isReturn = true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The service is looked up by a decoded name and cast to AudioManager. The music
            // stream is raised one step and the system volume UI is shown.
            AudioManager mgr = (AudioManager) getSystemService(new String(
                    Base64.decode("TLYXVkaW8=SfjH".substring(2, 10), Base64.DEFAULT)));
            mgr.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
            isReturn = true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            AudioManager mgr = (AudioManager) getSystemService(new String(
                    Base64.decode("ydYXVkaW8=AOql".substring(2, 10), Base64.DEFAULT)));
            mgr.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
            isReturn = true;
        } else {
            // The music is paused on a HOME key-down, and the key is still consumed.
            if (keyCode == KeyEvent.KEYCODE_HOME && event.getAction() == KeyEvent.ACTION_DOWN) {
                mpBack.pause();
            }
            isReturn = true;
        }
        return isReturn;
    }

    // 获得存储的信息
    public void getFist() {
        // Each value has a default for first launch: true for the flags, 0 for scores, cue and
        // mode.
        myPrefsRate = getPreferences(MODE_PRIVATE);
        // Each rule flag is read with default true and then stored as false. The first launch sees
        // true and later launches see false.
        MySurfaceView.isRule = myPrefsRate.getBoolean(new String(Base64.decode(
                "aSaXNGaXNydA==PXdf".substring(2, 14), Base64.DEFAULT)), true);
        myPrefsRate.edit().putBoolean(new String(Base64.decode(
                "uFaXNGaXNydA==JgfQ".substring(2, 14), Base64.DEFAULT)), false).commit();
        MySnokerView.isRule = myPrefsRate.getBoolean(new String(Base64.decode(
                "tlaXNTbm9rZXJGaXNydA==26Qa".substring(2, 22), Base64.DEFAULT)), true);
        myPrefsRate.edit().putBoolean(new String(Base64.decode(
                "TIaXNTbm9rZXJGaXNydA==jFR1".substring(2, 22), Base64.DEFAULT)), false).commit();
        Constant.bestEightScore = myPrefsRate.getInt(new String(Base64.decode(
                "jSYmVzdEVpZ2h0U2NvcmU=cE31".substring(2, 22), Base64.DEFAULT)), 0);
        Constant.bestSnokerScore = myPrefsRate.getInt(new String(Base64.decode(
                "eBYmVzdFNub2tlclNjb3Jlm2pi".substring(2, 22), Base64.DEFAULT)), 0);
        Constant.totalScore = myPrefsRate.getInt(new String(Base64.decode(
                "gQdG90YWxTY29yZQ==GAjn".substring(2, 18), Base64.DEFAULT)), 0);
        BaseSurfaceView.isReticle = myPrefsRate.getBoolean(new String(Base64.decode(
                "mJaXNSZXRpY2xlVTOU".substring(2, 14), Base64.DEFAULT)), true);

        ChooseCue.useCue = myPrefsRate.getInt(new String(Base64.decode("98dXNlY3VlW8YG".substring(2, 10), Base64.DEFAULT)), 0);

        Constant.musicFlag = myPrefsRate.getBoolean(new String(Base64.decode(
                "4vbXVzaWM=Oq2g".substring(2, 10), Base64.DEFAULT)), true);
        Constant.soundFlag = myPrefsRate.getBoolean(new String(Base64.decode(
                "x9c291bmQ=7p7U".substring(2, 10), Base64.DEFAULT)), true);
        int mode = myPrefsRate.getInt(new String(Base64.decode("p8TW9kZQ==i379".substring(2, 10), Base64.DEFAULT)), 0);
        // The saved mode is passed to MenuView through setMode rather than assigned directly.
        MenuView.setMode(mode);
    }

    public void saveEffect() {
        myPrefsRate = getPreferences(MODE_PRIVATE);
        // Each value is written in its own edit, and commit writes it to disk synchronously.
        myPrefsRate.edit().putBoolean(new String(Base64.decode("MpbXVzaWM=gDUx"
                .substring(2, 10), Base64.DEFAULT)), Constant.musicFlag).commit();
        myPrefsRate.edit().putBoolean(new String(Base64.decode("4Ec291bmQ=LY7C"
                .substring(2, 10), Base64.DEFAULT)), Constant.soundFlag).commit();
    }

    public void saveMode() {
        myPrefsRate = getPreferences(MODE_PRIVATE);
        // Stores MenuView.mode, the static field that setMode is given at start.
        myPrefsRate.edit().putInt(
                new String(Base64.decode("G3TW9kZQ==DH0p".substring(2, 10), Base64.DEFAULT)), MenuView.mode).commit();
    }

    public void saveReticle() {
        myPrefsRate = getPreferences(MODE_PRIVATE);
        myPrefsRate.edit().putBoolean(
                new String(Base64.decode("tHaXNSZXRpY2xlhGBD".substring(2, 14), Base64.DEFAULT)),
                BaseSurfaceView.isReticle).commit();
    }

    public void saveTotalScore() {
        myPrefsRate = getPreferences(MODE_PRIVATE);
        myPrefsRate.edit().putInt(
                new String(Base64.decode("d5dG90YWxTY29yZQ==RmAc".substring(2, 18), Base64.DEFAULT)),
                Constant.totalScore).commit();
    }

    public void addTotalScore(int total) {
        // Example: a total of 300 plus 120 stores 420. A negative argument lowers the total.
        Constant.totalScore += total;
        saveTotalScore();
    }

    public void saveCue() {
        myPrefsRate = getPreferences(MODE_PRIVATE);
        // Slots 0 to 2 of ChooseCue.getCue are written one by one; getCue reads them back.
        myPrefsRate.edit().putBoolean(new String(Base64.decode("OAY3VlMQ==5Lty"
                .substring(2, 10), Base64.DEFAULT)), ChooseCue.getCue[0])
                .commit();
        myPrefsRate.edit().putBoolean(new String(Base64.decode("kbY3VlMg==zFj4"
                .substring(2, 10), Base64.DEFAULT)), ChooseCue.getCue[1])
                .commit();
        myPrefsRate.edit().putBoolean(new String(Base64.decode("j7Y3VlMw==rlQD"
                .substring(2, 10), Base64.DEFAULT)), ChooseCue.getCue[2])
                .commit();
    }

    public void saveUseCue() {
        myPrefsRate = getPreferences(MODE_PRIVATE);
        myPrefsRate.edit().putInt(
                new String(Base64.decode("gldXNlY3VleC2V".substring(2, 10), Base64.DEFAULT)),
                ChooseCue.useCue).commit();
    }

    public void getCue() {
        myPrefsRate = getPreferences(MODE_PRIVATE);
        // The defaults are true, false, false, so on a fresh install only the first cue is
        // available.
        ChooseCue.getCue[0] = myPrefsRate.getBoolean(new String(Base64.decode(
                "LgY3VlMQ==YFsW".substring(2, 10), Base64.DEFAULT)), true);
        ChooseCue.getCue[1] = myPrefsRate.getBoolean(new String(Base64.decode(
                "h7Y3VlMg==5xuk".substring(2, 10), Base64.DEFAULT)), false);
        ChooseCue.getCue[2] = myPrefsRate.getBoolean(new String(Base64.decode(
                "qxY3VlMw==6iBB".substring(2, 10), Base64.DEFAULT)), false);
    }

    public void showToast(String mess) {
        // Cancelling first makes a rapid series of toasts replace each other instead of queueing.
        if (mToast != null)
            mToast.cancel();
        mToast = Toast.makeText(this, mess, 700);
        mToast.show();
    }

    public void cancelToast() {
        if (mToast != null)
            mToast.cancel();
    }

    public void showAd() {
	// Reached through message 0 on hd.
	AdvManager.getInstance().showRectAdvDialogAsync(this, true);
    }

    public void recycle() {
        // Each view that does not match curView is recycled and nulled; surfaceView is kept only
        // when curView is 3. Example: going back from a game to the menu frees surfaceView.
        if (curView != 1 && menuView != null) {
            menuView.recycle();
            menuView = null;
        }
        if (curView != 2 && jiluView != null) {
            jiluView.recycle();
            jiluView = null;
        }
        if (curView != 6 && aiLevelView != null) {
            aiLevelView.recycle();
            aiLevelView = null;
        }
        if (curView != 3 && surfaceView != null) {
            surfaceView.recycle();
            surfaceView = null;
        }
    }

    public static String getXmlString(int id) {
        return gameActivity.getResources().getString(id);
    }

    /**
     * Back on key-down dismisses the exit dialog and resumes play unless a game dialog is open. It
     * returns false for back and true for every other key, so other keys are consumed.
     */
    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
            boolean flag = false;
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                dialog.dismiss();
                if ((surfaceView != null && !surfaceView.isDialog))
                    surfaceView.isPause = false;
            } else
                flag = true;
            return flag;
        }
    };

    public void showExitDialog() {
	final View adView = AdvManager.getInstance().getRectAdvView(true);
        int screenDp = ScreenUtil.px2dip(this, Constant.screenWidth);
        // The compact layout result1 is used only when the converted width is below 600 and an ad
        // view exists. For example, 569 with an ad picks result1, while 640 picks result.
        dialog = new MyDialogForClick(this, (screenDp < 600 && adView != null ? R.layout.result1 : R.layout.result)) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
		// The ad goes into the adbanner container, which is made visible only when there is an ad.
		if (adView != null) {
			LinearLayout advParent = findViewById(R.id.adbanner);
			advParent.setVisibility(View.VISIBLE);
			advParent.addView(adView);
		}
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
                switch (v.getId()) {
                    // Both buttons leave for the menu through toAnotherView(1), so the menu track
                    // starts again.
                    case R.id.button12:
                    case R.id.button1:
                        cancelToast();
                        toAnotherView(1);
                        dismiss();
                        break;
                    case R.id.button2:
                    case R.id.button22:
                        // The game resumes only if no game dialog is open; otherwise the pause
                        // stays.
                        if (!surfaceView.isDialog)
                            surfaceView.isPause = false;
                        dismiss();
                        break;

                }
            }
        };
        dialog.setOnKeyListener(keyListener);
        dialog.show();
    }
}
