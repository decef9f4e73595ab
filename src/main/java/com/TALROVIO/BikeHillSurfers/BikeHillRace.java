/*
 * Runs the game's single activity: a full-screen, always-on window that hosts a cocos2d GL view,
 * loads saved settings through GlobalBike, starts the imported SDK sessions and shows an
 * interstitial, and builds a PanoramaClient only when Google Play services is available. onStart
 * attaches the shared CCDirector to the view and starts the LogoBike scene. The m_bPaused flag,
 * set in onPause and cleared in onResume, keeps onStart from starting that scene again. onPause
 * saves settings and pauses sound and the director, and onResume undoes the pause.
 */
package com.TALROVIO.BikeHillSurfers;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;

import com.TALROVIO.BikeHillSurfers.scene.GlobalBike;
import com.TALROVIO.BikeHillSurfers.scene.LogoBike;
import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.Chartboost;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.panorama.PanoramaClient;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.sound.SoundEngine;

public class BikeHillRace extends Activity 
	implements GooglePlayServicesClient.ConnectionCallbacks,GooglePlayServicesClient.OnConnectionFailedListener {

	/**
	 * Created in onCreate, attached to the director in onStart, and has its drawing cache
	 * destroyed in onDestroy.
	 */
	private CCGLSurfaceView mGLSurfaceView;
	private static final String CHARTBOOST_APP_ID = "YOUR_CHARTBOOST_APP_ID";
    private static final String CHARTBOOST_APP_SIGNATURE = "YOUR_CHARTBOOST_APP_SIGNATURE";
	
	/**
	 * Loads the native gdx library once, when the class is initialised and before any instance
	 * exists.
	 */
	static 
	{
		System.loadLibrary("gdx");
	}
	
	/**
	 * onStart runs after onRestart but before onResume, so this is still true when a stopped
	 * activity comes back, and the scene is not restarted.
	 */
	private boolean m_bPaused = false;
	/**
	 * Static handle to the most recently created activity, assigned in onCreate.
	 */
	public static BikeHillRace m_instance = null;
	public void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		mGLSurfaceView = new CCGLSurfaceView(this);
		// attach the OpenGL view to a window
		setContentView(mGLSurfaceView);
		GlobalBike.setContext(this);
		// Settings read here are written back by saveSettings in every onPause.
		GlobalBike.loadSettings();
		m_instance = this;
		
		AppLovinSdk.initializeSdk(this);
		
		Chartboost cb = Chartboost.sharedChartboost();
		cb.onCreate(this, CHARTBOOST_APP_ID, CHARTBOOST_APP_SIGNATURE, null);
		
		cb.startSession();
		cb.showInterstitial();   		 		

		// If the check fails, an error dialog has already been shown and mClient stays null.
		if (checkPlayServices()) {            
	        mClient = new PanoramaClient(this, this, this);
	    }
	}

	/**
	 * Returns true only for SUCCESS. For any other status it shows the library's error dialog for
	 * that status with request code 1122 and returns false.
	 */
	private boolean checkPlayServices() {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (status != ConnectionResult.SUCCESS) {
            int requestCode = 1122;
            Dialog dialog = GooglePlayServicesUtil
                    .getErrorDialog(status, this, requestCode);
            dialog.show();

            return false;
        }

        return true;
    }
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	 
	  protected void onStart() {
	        super.onStart();
	        
	        // True only on the first start, because any later onStart follows an onPause. So the
	        // director setup and runWithScene happen once per activity instance.
	        if(m_bPaused == false){
				CCDirector.sharedDirector().attachInView(mGLSurfaceView);
				CCDirector.sharedDirector().setDeviceOrientation(2);
				CCDirector.sharedDirector().setDisplayFPS(false);
				// An interval of 1/60 s gives a target of 60 frames per second.
				CCDirector.sharedDirector().setAnimationInterval(1.0f/60.0f);
				CCScene scene = LogoBike.scene();
		        CCDirector.sharedDirector().runWithScene(scene);
	        }
	    }
	  
	  @Override
	    protected void onPause() {
	        super.onPause();
	        
	        // Saving on each pause keeps settings even if the process is later killed without
	        // onDestroy.
	        GlobalBike.saveSettings();
	        SoundEngine.sharedEngine().pauseSound();
	        CCDirector.sharedDirector().onPause();
	        m_bPaused = true;
	        
	    }
	  
	  @Override
	  	protected void onResume() {
	        super.onResume();

	        m_bPaused = false;
	        CCDirector.sharedDirector().onResume();
	        SoundEngine.sharedEngine().resumeSound();
	    }
	  
	    protected void onDestroy()
		{ 
	    	// Sounds are released before super.onDestroy and before the director is ended.
	    	SoundEngine.sharedEngine().realesAllSounds();   
	    	super.onDestroy();
	    	CCDirector.sharedDirector().end();
	    	mGLSurfaceView.destroyDrawingCache();
	    	
		}	
	    @Override
	    public void onConnectionFailed(ConnectionResult arg0) {
	        
	    }

	    @Override
	    public void onConnected(Bundle arg0) {
	        
	    }

	    @Override
	    public void onDisconnected() {
	        // disconnect is reached only when the availability check passes again. Otherwise the
	        // error dialog is shown instead.
	        if (checkPlayServices()) {
	            mClient.disconnect();
	        }
	        
	    }

	    public void onConnectionSuspended(int arg0) {
	        
	    }
	
	/**
	 * Stays null unless Play services was available in onCreate.
	 */
	PanoramaClient mClient; 

}
