/*
 * Shows a channel landing screen whose three buttons each open Page2Activity with a different
 * stream URL in the "link" extra, after a short vibration and a Unity Ads video scheduled 500 ms
 * later. Text links open Play Store pages or a contact dialog offering email or a messaging app.
 * On creation it looks up views and wires listeners, initializes Firebase, styles the controls,
 * then runs a rating prompt driven by the "firstlaunch" preference, which onResume also reads to
 * thank the user after rating. The ad SDKs are started last, and a StartApp banner is added to its
 * container.
 */
package com.belneto.mbc5;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.FirebaseApp;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.unity3d.ads.UnityAds;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Page1Activity extends AppCompatActivity {
	
	/**
	 * Shared by every _ads call, each of which schedules a new task on this one timer thread;
	 * onDestroy cancels it.
	 */
	private Timer _timer = new Timer();
	
	private AppBarLayout _app_bar;
	private CoordinatorLayout _coordinator;
	private Toolbar _toolbar;
	
	private String mbc = "";
	private String mbc144 = "";
	private String mbc360 = "";
	private String mbc720 = "";
	private String mbc144link = "";
	private String mbc360link = "";
	private String mbc720link = "";
	
	private ArrayList<HashMap<String, Object>> map = new ArrayList<>();
	
	private LinearLayout main;
	private LinearLayout linear12;
	private ScrollView vscroll3;
	private LinearLayout startappbanner;
	private LinearLayout linear15;
	private TextView textview1;
	private TextView about;
	private TextView moreapps;
	private TextView contactus;
	private LinearLayout linear13;
	private CircleImageView circleimageview3;
	private Button button3;
	private Button button2;
	private Button button1;
	
	/**
	 * Reused by all three stream buttons; each click puts its own "link" extra, replacing the
	 * earlier value under the same key, before starting Page2Activity.
	 */
	private Intent i = new Intent();
	private Vibrator v;
	/**
	 * Private preferences file "data"; here only the "firstlaunch" key is read and written, by
	 * _rateus and onResume.
	 */
	private SharedPreferences data;
	/**
	 * Replaced in initializeLogic by a themed, non-cancelable builder; _rateus and onResume set
	 * title, message and buttons on it before each show.
	 */
	private AlertDialog.Builder rate;
	/**
	 * Shared VIEW intent for the store links and the rating button; each use sets its own data URI
	 * before starting it.
	 */
	private Intent irate = new Intent();
	private AlertDialog.Builder cont;
	private Intent contact = new Intent();
	private TimerTask t;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.page1);
		// initialize must run before initializeLogic, which styles the views and reads preferences
		// that initialize looks up.
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		_app_bar = findViewById(R.id._app_bar);
		_coordinator = findViewById(R.id._coordinator);
		_toolbar = findViewById(R.id._toolbar);
		setSupportActionBar(_toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		
		_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The toolbar's up arrow behaves the same as the system back button.
				onBackPressed();
			}
		});
		
		main = findViewById(R.id.main);
		linear12 = findViewById(R.id.linear12);
		vscroll3 = findViewById(R.id.vscroll3);
		startappbanner = findViewById(R.id.startappbanner);
		linear15 = findViewById(R.id.linear15);
		textview1 = findViewById(R.id.textview1);
		about = findViewById(R.id.about);
		moreapps = findViewById(R.id.moreapps);
		contactus = findViewById(R.id.contactus);
		linear13 = findViewById(R.id.linear13);
		circleimageview3 = findViewById(R.id.circleimageview3);
		button3 = findViewById(R.id.button3);
		button2 = findViewById(R.id.button2);
		button1 = findViewById(R.id.button1);
		v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		data = getSharedPreferences("data", Activity.MODE_PRIVATE);
		rate = new AlertDialog.Builder(this);
		cont = new AlertDialog.Builder(this);
		
		about.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				irate.setAction(Intent.ACTION_VIEW);
				// The two literals join into one store-page URL.
				irate.setData(Uri.parse("https://play.google.com/store/apps/details?id=com".concat(".exampledev.channels")));
				startActivity(irate);
			}
		});
		
		moreapps.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				irate.setAction(Intent.ACTION_VIEW);
				irate.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDev"));
				startActivity(irate);
			}
		});
		
		contactus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The builder is reused, so each click sets title, message and all three buttons
				// again before creating a fresh dialog.
				cont.setTitle("تواصل معنا");
				cont.setMessage("يمكنك التواصل معنا عبر الواتساب أو الإمايل");
				cont.setPositiveButton("الإمايل", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						contact.setAction(Intent.ACTION_VIEW);
						contact.setData(Uri.parse("mailto:support@exampledev.example"));
						startActivity(contact);
					}
				});
				// Empty handler: the dialog is non-cancelable, so this button is how the user
				// closes it without acting.
				cont.setNeutralButton("لاحقا", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						
					}
				});
				cont.setNegativeButton("الواتساب", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						contact.setAction(Intent.ACTION_VIEW);
						contact.setData(Uri.parse("whatsapp://send?text=mbc5&phone=+15550100000"));
						startActivity(contact);
					}
				});
				cont.create().show();
			}
		});
		
		// Differs from button2 and button1 only in the index number inside the playlist URL.
		button3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// 80 ms haptic tap; the ad is only scheduled here, so Page2Activity starts at once
				// and the video follows about 500 ms later.
				v.vibrate(80);
				_ads();
				i.putExtra("link", "https://shls-mbc5-prod-dub.shahid.net/out/v1/2720564b6a4641658fdfb6884b160da2/index_8.m3u8");
				i.setClass(getApplicationContext(), Page2Activity.class);
				startActivity(i);
			}
		});
		
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				v.vibrate(80);
				_ads();
				i.putExtra("link", "https://shls-mbc5-prod-dub.shahid.net/out/v1/2720564b6a4641658fdfb6884b160da2/index_5.m3u8");
				i.setClass(getApplicationContext(), Page2Activity.class);
				startActivity(i);
			}
		});
		
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				v.vibrate(80);
				_ads();
				i.putExtra("link", "https://shls-mbc5-prod-dub.shahid.net/out/v1/2720564b6a4641658fdfb6884b160da2/index_2.m3u8");
				i.setClass(getApplicationContext(), Page2Activity.class);
				startActivity(i);
			}
		});
	}
	
	private void initializeLogic() {
		// Anonymous GradientDrawable subclass whose getIns sets radius, stroke and fill on itself
		// and returns itself, so one expression builds a background: 10 px corners, a 10 px stroke
		// in 0xFF1FBDEC and an opaque white fill.
		button1.setBackground(new GradientDrawable() {public GradientDrawable getIns(int radius, int strokeWidth, int strokeColor, int fillColor) {setCornerRadius(radius); setStroke(strokeWidth, strokeColor); setColor(fillColor); return this;}}.getIns(10, 10, 0xFF1FBDEC, 0xFFFFFFFF));
		button2.setBackground(new GradientDrawable() {public GradientDrawable getIns(int radius, int strokeWidth, int strokeColor, int fillColor) {setCornerRadius(radius); setStroke(strokeWidth, strokeColor); setColor(fillColor); return this;}}.getIns(10, 10, 0xFF1FBDEC, 0xFFFFFFFF));
		button3.setBackground(new GradientDrawable() {public GradientDrawable getIns(int radius, int strokeWidth, int strokeColor, int fillColor) {setCornerRadius(radius); setStroke(strokeWidth, strokeColor); setColor(fillColor); return this;}}.getIns(10, 10, 0xFF1FBDEC, 0xFFFFFFFF));
		// The text links invert the scheme: filled with the buttons' stroke color and stroked with
		// 0xFC2165AF, whose FC alpha makes the border slightly translucent.
		about.setBackground(new GradientDrawable() {public GradientDrawable getIns(int radius, int strokeWidth, int strokeColor, int fillColor) {setCornerRadius(radius); setStroke(strokeWidth, strokeColor); setColor(fillColor); return this;}}.getIns(10, 10, 0xFC2165AF, 0xFF1FBDEC));
		moreapps.setBackground(new GradientDrawable() {public GradientDrawable getIns(int radius, int strokeWidth, int strokeColor, int fillColor) {setCornerRadius(radius); setStroke(strokeWidth, strokeColor); setColor(fillColor); return this;}}.getIns(10, 10, 0xFC2165AF, 0xFF1FBDEC));
		contactus.setBackground(new GradientDrawable() {public GradientDrawable getIns(int radius, int strokeWidth, int strokeColor, int fillColor) {setCornerRadius(radius); setStroke(strokeWidth, strokeColor); setColor(fillColor); return this;}}.getIns(10, 10, 0xFC2165AF, 0xFF1FBDEC));
		// setCancelable(false) means back or an outside tap will not close these dialogs, only
		// their buttons.
		rate = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		rate.setCancelable(false);
		cont = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		cont.setCancelable(false);
		// Must come after the builder swap so the prompt uses the themed, non-cancelable builder.
		_rateus();
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
		Banner bbanner=new Banner(this);
		// The banner spans the container's width and wraps its own height.
		startappbanner.addView(bbanner,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		UnityAds.initialize(this, "YOUR_UNITY_GAME_ID", false, false);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Reached when the user returns from the store after pressing the rating button: "999"
		// shows a thanks dialog whose OK moves the state to "1000". If the activity is instead
		// recreated, _rateus in onCreate has already turned "999" into "1000" and this dialog is
		// skipped.
		if (data.getString("firstlaunch", "").equals("999")) {
			rate.setTitle("شكرا على التقييم ⭐⭐⭐⭐⭐");
			rate.setMessage("نتمنى لك فرجة ممتعة ❤");
			rate.setPositiveButton("حسنا | Okee", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface _dialog, int _which) {
					// commit writes synchronously, so the new state is stored before the dialog
					// closes.
					data.edit().putString("firstlaunch", "1000").commit();
				}
			});
			rate.create().show();
		}
	}
	
	@Override
	public void onDestroy(){
		// The Timer's thread would otherwise outlive this activity and still show a pending ad.
		_timer.cancel();
		super.onDestroy();
	}
	
	/**
	 * Queues one Unity Ads "video" placement to show 500 ms after the call, without blocking the
	 * click handler that called it.
	 */
	public void _ads () {
		t = new TimerTask() {
			@Override
			public void run() {
				// The TimerTask runs on the Timer's background thread, so the show call is posted
				// to the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						UnityAds.show(Page1Activity.this, "video");
					}
				});
			}
		};
		_timer.schedule(t, 500);
	}
	
	
	// "firstlaunch": empty on first run, "1" asks for a rating, "999" after rating, "1000" once settled
	public void _rateus () {
		// First run: the empty default becomes "1" with no dialog, so the prompt first appears the
		// next time this activity is created.
		if (data.getString("firstlaunch", "").equals("")) {
			data.edit().putString("firstlaunch", "1").commit();
		}
		else {
			// Shown on each creation while the state stays "1"; the "later" button leaves it at
			// "1".
			if (data.getString("firstlaunch", "").equals("1")) {
				rate.setTitle("مرحبا بك في تطبيق MBC5");
				rate.setMessage("كي نستطيع الاستمرار في بث وصيانة التطبيق نرجو منكم دعمنا ب تقييم 5 نجوم على بلاي سطور. 🔥🔥🔥\nومشاركة التطبيق مع أكبر قدر من أصدقائك من خلال زر المشاركة بالأعلى الصفحات. 🙂\nلاقتراحاتكم ونصائحكم يمكنكم في أي وقت التواصل معنا عبر الإمايل او الواتساب.\nنتمنى لكم فرجة ممتعة ❤");
				rate.setPositiveButton("⭐⭐⭐أنا أدعمكم ⭐⭐⭐", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						// Written before leaving for the store so that onResume sees "999" when
						// the user comes back.
						data.edit().putString("firstlaunch", "999").commit();
						irate.setAction(Intent.ACTION_VIEW);
						irate.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.belneto.mbc5"));
						startActivity(irate);
					}
				});
				rate.setNeutralButton("لاحقا", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						
					}
				});
				rate.create().show();
			}
			else {
				// Any other value, including "999" and "1000", is rewritten as "1000", after which
				// no prompt appears.
				data.edit().putString("firstlaunch", "1000").commit();
			}
		}
	}
	
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		// getLocationInWindow fills index 0 with x and index 1 with y, relative to the window
		// rather than the screen.
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		// Both bounds are inclusive: for 3 and 5, nextInt(3) yields 0 to 2, plus 3 gives 3 to 5.
		// If _max is below _min the bound is not positive and nextInt throws
		// IllegalArgumentException.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		// The sparse array may also hold entries that are false, so only true keys are kept:
		// {1:true, 3:false, 4:true} gives [1.0, 4.0].
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Converts dp to pixels with the screen density: 10 at density 2.0 returns 20.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		// Width in physical pixels, taken from the resources' current display metrics.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
}
