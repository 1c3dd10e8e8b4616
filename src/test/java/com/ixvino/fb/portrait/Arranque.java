/*
 * Opens the editor the way Splash does and writes a PNG of its whole window, so the layout can be
 * inspected by eye.
 */
package com.ixvino.fb.portrait;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

/** The app's start (README): writes the editor's window, opened from Splash, to target/editor.png. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h400dp-land")
public class Arranque {

	@Test
	public void arrancar() throws Exception {
		Splash splash = Robolectric.setupActivity(Splash.class);
		splash.findViewById(R.id.empezar).performClick();
		// Starts EditorNuevo with the exact intent Splash fired, then runs pending main-looper
		// tasks so layout is done before drawing.
		EditorNuevo editor = Robolectric.buildActivity(EditorNuevo.class, shadowOf(splash).getNextStartedActivity()).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		View ventana = editor.getWindow().getDecorView();
		// Drawing the decor view captures everything in the window, not one view.
		Bitmap imagen = Bitmap.createBitmap(ventana.getWidth(), ventana.getHeight(), Bitmap.Config.ARGB_8888);
		ventana.draw(new Canvas(imagen));
		File fichero = new File("target/editor.png");
		FileOutputStream salida = new FileOutputStream(fichero);
		imagen.compress(Bitmap.CompressFormat.PNG, 100, salida);
		salida.close();
		System.out.println("Editor window: " + fichero.getAbsolutePath());
	}
}
