/*
 * Game entry activity that hands startup to TorvetecActivity.startGame with the config class, the
 * first screen class and the hook object. The payment and free-coin overrides are empty, and
 * onResume pauses music again whenever a pause form is registered.
 */
package com.velbeno.Basketball;

import android.os.Bundle;

import com.hlgames.lib.TorvetecActivity;
import com.hlgames.lib.util.Sound;
import com.hlgames.lib.nav.FormManager;
import com.velbeno.Basketball.flow.TipsScreen;

public class BasketballActivity extends TorvetecActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		startGame(GameConfig.class, TipsScreen.class, new BasketballHooks());
	}

	@Override
	public void onSuccess(int arg0, Object[] arg1) {
		
	}

	@Override
	public void onFailure(int arg0, Object[] arg1) {
		
	}

	@Override
	public void onCancel(int arg0, Object[] arg1) {
		
	}

	@Override
	public void onTimesOut(int arg0, Object[] arg1) {
		
	}

	@Override
	public void onResult(int arg0) {
		
	}
	
	@Override
	public void onResume(){
    	super.onResume();
    	
        // A result other than -1 means a form named "pause" was found, so music stays paused after
        // super.onResume has run.
        if(FormManager.indexOf("pause") != -1)
        {
            Sound.pauseMusic();
            System.out.println("run onResume in BasketballActivity and pause is exist.");
        }
    }
}
