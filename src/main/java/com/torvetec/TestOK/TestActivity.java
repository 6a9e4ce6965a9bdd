/*
 * Demo screen that wires 22 views to single calls on the TorvetecFacade singleton and forwards
 * Activity lifecycle events to it. Each click reaches onClick, where a switch on the view id picks
 * one facade call and sometimes shows its result with UiUtil.showToast. onCreate must run first:
 * it fetches and initialises the facade that every other handler dereferences. Free-coin results
 * arrive in onResult through the listener passed from onResume.
 */
package com.torvetec.TestOK;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;

import com.valvolia.TorvetecFacade;
import com.valvolia.free.IFreeResultListener;
import com.valvolia.utils.UiUtil;
import com.velbeno.Basketball.R;

/**
 * Test screen that routes each button to one TorvetecFacade call and also receives free-coin results
 * through onResult.
 */
public class TestActivity extends Activity implements View.OnClickListener, IFreeResultListener {
	
	/**
	 * Set once in onCreate; every handler below dereferences it, so none may run before onCreate.
	 */
	private TorvetecFacade facade;

    @Override
    public void onClick(View v) {
        // Every view registered in onCreate has a case here; an id without a case matches nothing
        // and the click does nothing.
        switch (v.getId()) {
            case R.id.gamestart:
            	facade.showAd(true, (byte) 2, (byte)0);
                break;
            case R.id.gameexit:
            	facade.showAd(true, (byte) 1, (byte) 8);
            	break;
            case R.id.gamepause:
            	// Signs out first and then back in, so each press starts a fresh sign-in.
            	facade.signOut();
            	facade.signIn();
                break;
            case R.id.gamegift:
            	facade.showAd(false, (byte) 1, (byte) 8);
            	break;
            case R.id.gamedetail:
            	facade.showTorvetecContinueAds();
                break;
            case R.id.showBanner:
            	facade.showTorvetecExitAds();
            	break;
            case R.id.textView1:
            	// code is declared in this case, but all cases share one switch scope, so the
            	// following cases assign the same variable without redeclaring it.
            	String code = facade.getLangCode();
            	UiUtil.showToast(code, true);
            	break;
            case R.id.progressBar:
            	code = facade.getCountryCode();
            	UiUtil.showToast(code, true);
            	break;
            case R.id.closeBanner:
            	code = facade.getUniqueIdentifier();
            	UiUtil.showToast(code, true);
            	break;
            case R.id.showmoregame:
            	// Bills a fixed prop ID of 0; the callback is set first so that the result of this
            	// billing goes to the new PaymentCallback, whose handlers do nothing.
            	int propID = 0x00;
            	facade.setPaymentCallback(new PaymentCallback(this));
            	facade.doBilling(propID);
            	break;
            case R.id.ad_image_view:
            	facade.showAllLeaderBoards();
                break;
            case R.id.ad_continue_button:
            	facade.showAchievements();
                break;
            case R.id.ad_waiting:
            	java.util.Random random = new java.util.Random();
            	// nextLong draws from the whole long range, so the submitted and toasted score can
            	// be negative or very large.
            	long score = random.nextLong();
                String leaderboardId = "YOUR_LEADERBOARD_ID";
            	facade.submitScore(leaderboardId, score);
            	
                UiUtil.showToast("Submit score : " + score, true);
                break;
            case R.id.ad_close_button:
            	facade.loadAchievements(new AchievementsCallback(this));
                break;
            case R.id.ad_exit_notice:
            	facade.unlockAchievement("YOUR_ACHIEVEMENT_ID");
            	break;
            case R.id.ad_quit_button:
            	// Declared here and reused by the ad_rate_button case through the shared switch
            	// scope.
            	String achievementId = "YOUR_ACHIEVEMENT_ID";
            	facade.revealAchievement(achievementId);
                break;
            case R.id.ad_rate_button:
            	achievementId = "YOUR_ACHIEVEMENT_ID";
            	facade.incrementAchievement(achievementId, 1);
                break;
            case R.id.game_info_icon:
            	facade.showMoreGame();
                break;
            case R.id.game_info_name:
            	facade.showFreeCoin();
            	break;
            case R.id.game_info_desc:
            	// Passes a FreeCoinsCallback instead of this, so results from this call toast for
            	// any coin value, zero included.
            	facade.onResume(new FreeCoinsCallback(this));
                break;
            case R.id.viewPager:
            	facade.share(false);
                break;
            case R.id.gamelist:
            	facade.share(true);
                break;
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basketball);
        
        // The singleton must be initialised with this activity before any click or lifecycle
        // handler below touches it.
        facade = TorvetecFacade.Instance();
        facade.init(this);
        
        // Prints the integer resource id to standard output, not the XML content.
        System.out.println(R.xml.arcadegameover);
        
        // Every listener is this activity, so onClick is the single dispatch point for all these
        // views.
        findViewById(R.id.gamestart).setOnClickListener(this);
        findViewById(R.id.gameexit).setOnClickListener(this);
        findViewById(R.id.gamegift).setOnClickListener(this);
        findViewById(R.id.gamedetail).setOnClickListener(this);
        findViewById(R.id.showBanner).setOnClickListener(this);
        findViewById(R.id.textView1).setOnClickListener(this);
        findViewById(R.id.progressBar).setOnClickListener(this);
        findViewById(R.id.closeBanner).setOnClickListener(this);
        findViewById(R.id.showmoregame).setOnClickListener(this);
        findViewById(R.id.gamepause).setOnClickListener(this);
        findViewById(R.id.ad_image_view).setOnClickListener(this);
        findViewById(R.id.ad_continue_button).setOnClickListener(this);
        findViewById(R.id.ad_waiting).setOnClickListener(this);
        findViewById(R.id.ad_close_button).setOnClickListener(this);
        findViewById(R.id.ad_exit_notice).setOnClickListener(this);
        findViewById(R.id.ad_quit_button).setOnClickListener(this);
        findViewById(R.id.ad_rate_button).setOnClickListener(this);
        findViewById(R.id.game_info_icon).setOnClickListener(this);
        findViewById(R.id.game_info_name).setOnClickListener(this);
        findViewById(R.id.game_info_desc).setOnClickListener(this);
        findViewById(R.id.viewPager).setOnClickListener(this);
        findViewById(R.id.gamelist).setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_basketball, menu);
        return true;
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Facade teardown runs after the framework's own onDestroy.
        facade.destroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back ends the whole process through System.exit(0) rather than finishing the activity;
        // the true result marks the key as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	//fullexit
            System.exit(0);
            return true;
        }
 
        return super.onKeyDown(keyCode, event);
    } 
    
    @Override
    protected void onPause () {
    	super.onPause();
    	facade.onPause();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity as the free-coin listener, so results come to onResult below.
        facade.onResume(this);
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        facade.onStart();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }

@Override
public void onResult(int coins) {
	// Only positive counts are toasted; zero and negative counts pass silently.
	if(coins > 0) {
		UiUtil.showToast("Get Free Coins : " + coins, true);
	}
}
}
