/*
 * Robolectric tests that open Page1Activity through Start.launch, as the launcher does, and
 * Page2Activity directly. They check the styling, the navigation, the intents the buttons and
 * dialogs start, the delayed ad logging and the helper methods. The "firstlaunch" value in the
 * "data" preferences lasts across repeated launches within a test, so the rating checks rely on
 * the order of their launches.
 */
package com.belneto.mbc5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import com.startapp.sdk.ads.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	
	/**
	 * Common prefix of the stream addresses; the tests add a digit and ".m3u8" to form each full
	 * address.
	 */
	private static final String STREAM = "https://shls-mbc5-prod-dub.shahid.net/out/v1/2720564b6a4641658fdfb6884b160da2/index_";
	
	/**
	 * Returns the launch counter that Page1Activity stores as a string, or "" if it was never
	 * written.
	 */
	private static String firstlaunch(Context _context) {
		return _context.getSharedPreferences("data", Context.MODE_PRIVATE).getString("firstlaunch", "");
	}
	
	/**
	 * Clicks a button of the newest dialog and idles the main looper so that the click's queued
	 * work runs. It returns the next started activity as "action data", or null when the click
	 * started nothing.
	 */
	private static String clickDialog(Page1Activity _activity, int _button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent _started = shadowOf(_activity).getNextStartedActivity();
		return _started == null ? null : _started.getAction() + " " + _started.getDataString();
	}
	
	@Test
	public void startStylesTheScreenAndAddsTheBanner() {
		Page1Activity _activity = Start.launch().get();
		Toolbar _toolbar = _activity.findViewById(R.id._toolbar);
		assertEquals("MBC5", _toolbar.getTitle());
		assertTrue(_toolbar.getNavigationIcon() != null);
		assertTrue(((ViewGroup) _activity.findViewById(R.id.startappbanner)).getChildAt(0) instanceof Banner);
		assertTrue(((CircleImageView) _activity.findViewById(R.id.circleimageview3)).getDrawable() != null);
		for (int _id : new int[] {R.id.button1, R.id.button2, R.id.button3, R.id.about, R.id.moreapps, R.id.contactus}) {
			int _fill = ((GradientDrawable) _activity.findViewById(_id).getBackground()).getColor().getDefaultColor();
			// The three link buttons are filled blue (0xFF1FBDEC) and the three stream buttons
			// white.
			assertEquals(_id == R.id.about || _id == R.id.moreapps || _id == R.id.contactus ? 0xFF1FBDEC : 0xFFFFFFFF, _fill);
		}
		// No dialog may appear on the first launch.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
	
	@Test
	public void backArrowLeavesTheScreen() {
		Page1Activity _activity = Start.launch().get();
		Toolbar _toolbar = _activity.findViewById(R.id._toolbar);
		// The toolbar draws its navigation icon as an ImageButton child, so clicking each
		// ImageButton presses the back arrow.
		for (int _i = 0; _i < _toolbar.getChildCount(); _i++) {
			if (_toolbar.getChildAt(_i) instanceof ImageButton) _toolbar.getChildAt(_i).performClick();
		}
		assertTrue(_activity.isFinishing());
	}
	
	@Test
	public void streamButtonsVibrateOpenThePlayerAndShowTheAdLater() throws Exception {
		// This first activity gets a click and is then destroyed. The final count of 3 logs, one
		// for each click on the second activity, shows that its pending ad never ran.
		ActivityController<Page1Activity> _destroyed = Start.launch();
		_destroyed.get().findViewById(R.id.button1).performClick();
		_destroyed.pause().stop().destroy();
		Page1Activity _activity = Start.launch().get();
		int[] _buttons = {R.id.button1, R.id.button2, R.id.button3};
		// button1, button2 and button3 map to the stream numbers 2, 5 and 8 in that order.
		String[] _links = {"2", "5", "8"};
		for (int _i = 0; _i < 3; _i++) {
			_activity.findViewById(_buttons[_i]).performClick();
			Intent _started = shadowOf(_activity).getNextStartedActivity();
			assertEquals(Page2Activity.class.getName(), _started.getComponent().getClassName());
			assertEquals(STREAM + _links[_i] + ".m3u8", _started.getStringExtra("link"));
		}
		// Each click vibrates for 80 ms.
		assertEquals(80, shadowOf((Vibrator) _activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		// After 1.5 s of real time nothing is logged yet, because the ad work waits on the main
		// looper. Idling the looper then runs all three at once.
		Thread.sleep(1500);
		assertTrue(ShadowLog.getLogsForTag("UnityAds").isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, ShadowLog.getLogsForTag("UnityAds").size());
		assertEquals("show video", ShadowLog.getLogsForTag("UnityAds").get(0).msg);
	}
	
	@Test
	public void playerPlaysTheLinkItGets() {
		Intent _intent = new Intent().putExtra("link", STREAM + "2.m3u8");
		VideoView _video = Robolectric.buildActivity(Page2Activity.class, _intent).setup().get().findViewById(R.id.videoview1);
		assertEquals(STREAM + "2.m3u8", shadowOf(_video).getVideoURIString());
		// The player must hold the passed address and already be in the started state after setup.
		assertEquals(ShadowVideoView.START, shadowOf(_video).getCurrentVideoState());
	}
	
	/**
	 * Trace of the counter: launch 1 writes "1" and shows no dialog. Launch 2 shows the rating
	 * dialog; its neutral button starts nothing and leaves "1". Launch 3 shows it again; its
	 * positive button opens the store page and sets "999". Launch 4 turns "999" into "1000" and
	 * shows no dialog.
	 */
	@Test
	public void ratingRequestAcrossLaunches() {
		Page1Activity _activity = Start.launch().get();
		assertEquals("1", firstlaunch(_activity));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		_activity = Start.launch().get();
		assertNull(clickDialog(_activity, AlertDialog.BUTTON_NEUTRAL));
		assertEquals("1", firstlaunch(_activity));
		// Clears the record of older dialogs, so later checks only see dialogs from the next
		// launch.
		ShadowAlertDialog.reset();
		_activity = Start.launch().get();
		assertEquals("android.intent.action.VIEW https://play.google.com/store/apps/details?id=com.belneto.mbc5", clickDialog(_activity, AlertDialog.BUTTON_POSITIVE));
		assertEquals("999", firstlaunch(_activity));
		ShadowAlertDialog.reset();
		_activity = Start.launch().get();
		assertEquals("1000", firstlaunch(_activity));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
	
	@Test
	public void thankYouOnResumeAfterRating() {
		ActivityController<Page1Activity> _controller = Start.launch();
		// Writing "999" and then pausing and resuming mirrors a return from the store. The resume
		// shows the thank-you dialog, and its positive button raises the counter to "1000".
		_controller.get().getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("firstlaunch", "999").commit();
		_controller.pause().resume();
		assertEquals("شكرا على التقييم ⭐⭐⭐⭐⭐", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		clickDialog(_controller.get(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("1000", firstlaunch(_controller.get()));
	}
	
	@Test
	public void linksAndContactDialog() {
		Page1Activity _activity = Start.launch().get();
		_activity.findViewById(R.id.about).performClick();
		assertEquals("https://play.google.com/store/apps/details?id=com.exampledev.channels", shadowOf(_activity).getNextStartedActivity().getDataString());
		_activity.findViewById(R.id.moreapps).performClick();
		assertEquals("https://play.google.com/store/apps/developer?id=ExampleDev", shadowOf(_activity).getNextStartedActivity().getDataString());
		// Each contactus click opens a new dialog, and clickDialog acts on the newest one. The
		// positive button starts an email, the negative button a messaging link, and the neutral
		// button nothing.
		_activity.findViewById(R.id.contactus).performClick();
		assertEquals("android.intent.action.VIEW mailto:support@exampledev.example", clickDialog(_activity, AlertDialog.BUTTON_POSITIVE));
		_activity.findViewById(R.id.contactus).performClick();
		assertEquals("android.intent.action.VIEW whatsapp://send?text=mbc5&phone=+15550100000", clickDialog(_activity, AlertDialog.BUTTON_NEGATIVE));
		_activity.findViewById(R.id.contactus).performClick();
		assertNull(clickDialog(_activity, AlertDialog.BUTTON_NEUTRAL));
	}
	
	@Test
	public void helperCalls() {
		Page1Activity _activity = Start.launch().get();
		boolean[] _seen = new boolean[3];
		for (int _i = 0; _i < 200; _i++) {
			// getRandom includes both ends. 200 draws are expected to hit 3, 4 and 5, and
			// subtracting 3 maps them to indexes 0 to 2.
			_seen[_activity.getRandom(3, 5) - 3] = true;
		}
		assertTrue(_seen[0] && _seen[1] && _seen[2]);
		// getDip(10) must equal 10 times the display density, for example 20.0 at density 2.
		assertEquals(10 * _activity.getResources().getDisplayMetrics().density, _activity.getDip(10), 0.001);
		ListView _list = new ListView(_activity);
		_list.setAdapter(new ArrayAdapter<>(_activity, android.R.layout.simple_list_item_1, new String[] {"a", "b", "c", "d"}));
		_list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		_list.setItemChecked(1, true);
		_list.setItemChecked(3, true);
		_list.setItemChecked(3, false);
		// Items 1 and 3 were checked and 3 was unchecked again, so only position 1 remains,
		// reported as the Double 1.0.
		assertEquals(Arrays.asList(1.0), _activity.getCheckedItemPositionsToArray(_list));
		_activity.showMessage("hello");
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
	}
}
