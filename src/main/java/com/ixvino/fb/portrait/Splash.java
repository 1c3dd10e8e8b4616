package com.ixvino.fb.portrait;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Launcher screen; its button opens the editor, whose home button and Back come back here.
 */
public class Splash extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		findViewById(R.id.empezar).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						startActivity(new Intent(Splash.this, EditorNuevo.class));
						// Finished so it leaves the back stack; the editor starts Splash again for
						// home and Back.
						finish();
					}
				});
	}
}
