package com.ixvino.fb.portrait;

import java.io.File;
import java.io.FileOutputStream;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

/**
 * Captures views and saves a viewport as a PNG file in the gallery.
 */
public class GuardarImagen {

	/**
	 * createBitmap throws for a zero width or height, so the view must already be laid out.
	 */
	public static Bitmap getBitmapFromView(View v) {
		Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * Writes the viewport's image off the UI thread while the loading layout shows, then hands the
	 * file's path, or null when nothing was written, to the callback on the UI thread.
	 */
	public static void guardar(In_ViewPort vp, int layoutCargando, final Activity activity, final GuardadoCompletado callback) {
		// Clears the selection first, so the corner icons are not drawn into the saved image.
		vp.desseleccionar();
		// Drawn on the UI thread. The worker thread only compresses this finished bitmap.
		final Bitmap imagen = getBitmapFromView(vp);
		final View cargando = activity.getLayoutInflater().inflate(layoutCargando, null);
		activity.addContentView(cargando, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		final File carpeta = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), activity.getString(R.string.app_name));
		new Thread(new Runnable() {
			public void run() {
				String ruta = null;
				try {
					carpeta.mkdirs();
					// Each save gets a new name, so saves never overwrite each other.
					File fichero = File.createTempFile("portrait", ".png", carpeta);
					FileOutputStream salida = new FileOutputStream(fichero);
					imagen.compress(Bitmap.CompressFormat.PNG, 100, salida);
					salida.close();
					ruta = fichero.getAbsolutePath();
					// Adds the file to the gallery's index.
					MediaScannerConnection.scanFile(activity, new String[] {ruta}, null, null);
				} catch (Exception e) {
				}
				final String rutaFichero = ruta;
				activity.runOnUiThread(new Runnable() {
					public void run() {
						((ViewGroup) cargando.getParent()).removeView(cargando);
						if (callback!=null)
							callback.guardadoCompletado(rutaFichero);
					}
				});
			}
		}).start();
	}
}
