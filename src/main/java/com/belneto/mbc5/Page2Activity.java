/*
 * Plays one video stream: onCreate inflates the layout, initialize links the VideoView to a
 * MediaController, then initializeLogic loads the address from the "link" extra and starts
 * playback.
 */
package com.belneto.mbc5;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

public class Page2Activity extends AppCompatActivity {
	
	private VideoView videoview1;
	private MediaController videoview1_controller;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.page2);
		// initialize must run first, because initializeLogic uses the videoview1 field that it
		// sets.
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		videoview1 = findViewById(R.id.videoview1);
		videoview1_controller = new MediaController(this);
		videoview1.setMediaController(videoview1_controller);
	}
	
	private void initializeLogic() {
		// The starter must put the stream address in the "link" string extra; AppTest passes a
		// full .m3u8 address here.
		videoview1.setVideoURI(Uri.parse(getIntent().getStringExtra("link")));
		videoview1.start();
	}
}
