/*
 * Wires the game to Android and to Appodeal. onLoadEngine fills the static fields of Constants
 * that scenes and helpers read, and SceneManager picks the scenes. The public methods let game
 * code open dialogs, the messaging app, web pages and ads. BaseGameActivity calls onLoadEngine
 * before onSetContentView, so the engine stored there is the one the view renders. Each public
 * method only queues its work with runOnUiThread and returns at once, so callers get no result
 * back.
 */
package com.velnenix.escapers;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.appodeal.ads.Appodeal;
import com.velnenix.escapers.scenes.MySurface;
import com.velnenix.escapers.scenes.SceneManager;
import com.velnenix.escapers.utils.Saver;
import com.velnenix.escapers.vo.Constants;
import com.velnenix.escapers.vo.enums.FontsEnum;
import com.velnenix.escapers.vo.enums.SoundsEnum;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * The start of the game: sets the shared state, shows the game view with the banner below it and
 * opens on the splash. Its dialogs are called from the engine's update thread, so they are built
 * on the UI thread.
 */
public class MainActivity extends BaseGameActivity {
	/**
	 * Request codes passed to showExitDialog; each picks the dialog's message and what its
	 * positive button does, so the values only need to differ from each other.
	 */
	public static final int EXIT_GAME = 228;
	public static final int OPEN_FACEBOOK = 1488;
	public static final int LEAVE_ROOM = 44512;
	public static final int GAME_FINISHED = 1986;

	@Override
	public Engine onLoadEngine() {
		Constants.mainActivity = this;
		Constants.defaultContext = this;
		Constants.defaultResources = getResources();
		// The camera spans the stage size times the stage scale on each axis, so a scale of 2
		// doubles that side.
		Constants.CAMERA_WIDTH = Constants.STAGE_WIDTH * Constants.STAGE_SCALE_X;
		Constants.CAMERA_HEIGHT = Constants.STAGE_HEIGHT * Constants.STAGE_SCALE_Y;
		Constants.defaultEngine = new Engine(new Camera(0, 0, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT));
		// The texture manager can only be read once the engine exists, so these two steps keep
		// this order.
		Constants.textureManager = Constants.defaultEngine.getTextureManager();
		SceneManager.init(this);
		Constants.sceneManager = SceneManager.getManager();
		// The preferences are handed to Saver before loadAllData runs, so it has a store to read
		// saved progress from.
		Saver.setSharedPreferences(getSharedPreferences(Saver.PREF_NAME, MODE_PRIVATE));
		Saver.loadAllData();
		// Only these two ad types are initialised, and they are the ones displayInterstitial and
		// showAds ask for.
		Appodeal.initialize(this, getString(R.string.appodeal_app_key), Appodeal.INTERSTITIAL | Appodeal.REWARDED_VIDEO);
		return Constants.defaultEngine;
	}

	@Override
	protected void onSetContentView() {
		setContentView(R.layout.main);
		// The layout's game_view must be a MySurface or the cast throws; mEngine is the engine
		// returned from onLoadEngine.
		mRenderSurfaceView = (MySurface) findViewById(R.id.game_view);
		mRenderSurfaceView.setRenderer(mEngine);
	}

	@Override
	public void onLoadResources() {
		FontsEnum.init();
		SoundsEnum.init();
	}

	@Override
	public Scene onLoadScene() {
		// The splash becomes the current scene first, and that same scene is handed to the engine
		// as its starting scene.
		SceneManager.getManager().setPreviewScreen();
		return SceneManager.getManager().getCurrScene();
	}

	@Override
	public void onLoadComplete() {
	}

	/**
	 * Asks the player before acting: 228 quits the game, 1488 opens the Facebook page, 44512 leaves
	 * the room for the ad screen; 1986 says the game is finished and goes back to the main menu.
	 */
	public void showExitDialog(final int code) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
				DialogInterface.OnClickListener yes = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (code == EXIT_GAME) {
							finish();
						} else if (code == OPEN_FACEBOOK) {
							openAddress(R.string.facebook_url);
						} else if (code == LEAVE_ROOM) {
							SceneManager.getManager().setAdScreen();
						} else if (code == GAME_FINISHED) {
							SceneManager.getManager().setMainMenuScreen();
						}
					}
				};
				// The finished message has a single OK button and cannot be cancelled, so the only
				// way on is back to the main menu.
				if (code == GAME_FINISHED) {
					builder.setMessage(R.string.game_finished).setPositiveButton(R.string.ok, yes).setCancelable(false);
				} else {
					// Any code other than EXIT_GAME and OPEN_FACEBOOK gets the back-to-menu
					// question; No passes a null listener and so just closes the dialog.
					int question = code == EXIT_GAME ? R.string.exit_question : code == OPEN_FACEBOOK ? R.string.facebook_question : R.string.to_menu_question;
					builder.setMessage(question).setPositiveButton(R.string.yes, yes).setNegativeButton(R.string.no, null);
				}
				builder.show();
			}
		});
	}

	public void shareWithSms() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// An sms: URI with no number opens a new message with the share text filled in and
				// the recipient left for the player.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
				intent.putExtra("sms_body", getString(R.string.share_text));
				startActivity(intent);
			}
		});
	}

	/**
	 * Opens the page whose address is the ad_url string.
	 */
	public void downloadCurrentAd() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				openAddress(R.string.ad_url);
			}
		});
	}

	/**
	 * address is a string resource id; its text is the URL handed to a viewer app.
	 */
	private void openAddress(int address) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(address))));
	}

	public void displayInterstitial() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Appodeal.show(MainActivity.this, Appodeal.INTERSTITIAL);
			}
		});
	}

	public void showAds() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Appodeal.show(MainActivity.this, Appodeal.REWARDED_VIDEO);
			}
		});
	}
}
