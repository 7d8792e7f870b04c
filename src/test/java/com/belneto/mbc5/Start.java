/*
 * Provides the shared launch entry for AppTest and a screen dump. launch resolves the package's
 * launch intent, asserts that it targets Page1Activity and runs the activity up to its resumed
 * state. screen uses that activity's decor view: it prints the text of each TextView in it, then
 * renders the view into a bitmap with native graphics.
 */
package com.belneto.mbc5;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start command (mvn test -Dtest=Start): opens the app as the launcher does, prints the texts
 * on its screen and writes a picture of it to target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	
	/**
	 * Each call builds a new activity, while the preferences remain within one test. The assertion
	 * fails the caller early if the manifest's launcher entry names another class.
	 */
	static ActivityController<Page1Activity> launch() {
		Context _context = RuntimeEnvironment.getApplication();
		Intent _intent = _context.getPackageManager().getLaunchIntentForPackage(_context.getPackageName());
		assertEquals(Page1Activity.class.getName(), _intent.getComponent().getClassName());
		return Robolectric.buildActivity(Page1Activity.class, _intent).setup();
	}
	
	@Test
	public void screen() throws Exception {
		View _screen = launch().get().getWindow().getDecorView();
		_print(_screen);
		// The bitmap takes the decor view's size after layout. The NATIVE graphics mode on the
		// class makes draw produce real pixels.
		Bitmap _bitmap = Bitmap.createBitmap(_screen.getWidth(), _screen.getHeight(), Bitmap.Config.ARGB_8888);
		_screen.draw(new Canvas(_bitmap));
		// The target directory must exist, as it does after a Maven build; otherwise opening the
		// stream throws. PNG is lossless, so the quality value of 100 has no effect.
		try (FileOutputStream _out = new FileOutputStream("target/screen.png")) {
			_bitmap.compress(Bitmap.CompressFormat.PNG, 100, _out);
		}
		System.out.println("Screen written to target/screen.png");
	}
	
	/**
	 * Walks the tree depth first and prints each parent before its children. Buttons are
	 * TextViews, so their labels are printed as well.
	 */
	private void _print(View _view) {
		if (_view instanceof TextView) {
			System.out.println(((TextView) _view).getText());
		}
		if (_view instanceof ViewGroup) {
			for (int _i = 0; _i < ((ViewGroup) _view).getChildCount(); _i++) {
				_print(((ViewGroup) _view).getChildAt(_i));
			}
		}
	}
}
