package com.ixvino.fb.portrait;

import java.io.File;
import java.io.InputStream;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

/**
 * Asks the gallery or the camera for an image and decodes the answer, no wider than a given
 * maximum. Parcelable so that a result arriving after the activity was recreated can be decoded.
 */
public class CargarImagen implements Parcelable {

	static final int PETICION_IMAGEN = 1;

	String tipo;
	String rutaFoto;
	/**
	 * Not written to the parcel, so an instance rebuilt from one starts false until its next
	 * result.
	 */
	boolean carga_cancelada=false;

	public CargarImagen(Activity activity, String tipo, String nombreApp) {
		this.tipo = tipo;
		Intent in;
		if (tipo.equals("camara")) {
			in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			try {
				File carpeta = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), nombreApp);
				carpeta.mkdirs();
				// A temp file gets a fresh name, so earlier photos in the folder are not
				// overwritten. If any step here throws, rutaFoto stays null and the camera is
				// asked without EXTRA_OUTPUT.
				File foto = File.createTempFile("foto", ".jpg", carpeta);
				rutaFoto = foto.getAbsolutePath();
				in.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(foto));
			} catch (Exception e) {
			}
		}
		else {
			in = new Intent(Intent.ACTION_GET_CONTENT);
			in.setType("image/*");
		}
		activity.startActivityForResult(in, PETICION_IMAGEN);
	}

	CargarImagen(Parcel parcel) {
		tipo = parcel.readString();
		// Read in the order writeToParcel writes: tipo, then rutaFoto.
		rutaFoto = parcel.readString();
	}

	/**
	 * Returns the picked image no wider than maximo, or null when the load was cancelled or the
	 * image can't be read.
	 */
	public Bitmap localOnActivityResult(int requestCode, int resultCode, Intent data, int resultadoOk, int resultadoCancelado, Activity activity, int maximo) {
		// Only an explicit cancel sets this, so a failed load (null with false) can be told apart
		// from a cancel.
		carga_cancelada = resultCode==resultadoCancelado;
		if (resultCode!=resultadoOk)
			return null;
		try {
			// The camera hands back no data; its image is read from the file named in
			// EXTRA_OUTPUT.
			Uri uri = tipo.equals("camara") ? Uri.fromFile(new File(rutaFoto)) : data.getData();
			BitmapFactory.Options opciones = new BitmapFactory.Options();
			// This pass only fills outWidth and outHeight and returns no bitmap.
			opciones.inJustDecodeBounds = true;
			decodificar(activity, uri, opciones);
			// Sampled down by powers of two while still at least maximo wide, then scaled exactly.
			opciones.inJustDecodeBounds = false;
			opciones.inSampleSize = 1;
			// With outWidth 1600 and maximo 500: 800 >= 500 gives a sample size of 2, and 400 <
			// 500 stops it. The decoded width is 800, which is then scaled to 500.
			while (opciones.outWidth/(opciones.inSampleSize*2)>=maximo)
				opciones.inSampleSize *= 2;
			Bitmap bitmap = decodificar(activity, uri, opciones);
			if (bitmap!=null && bitmap.getWidth()>maximo)
				bitmap = getResizedBitmap(bitmap, maximo, bitmap.getHeight()*maximo/bitmap.getWidth());
			return bitmap;
		} catch (Exception e) {
			return null;
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	static Bitmap decodificar(Activity activity, Uri uri, BitmapFactory.Options opciones) throws Exception {
		InputStream entrada = activity.getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(entrada, null, opciones);
		} finally {
			// Closed even when decoding throws.
			entrada.close();
		}
	}

	public boolean isCargaCancelada() {
		return carga_cancelada;
	}

	public static Bitmap getResizedBitmap(Bitmap bitmap, int ancho, int alto) {
		return Bitmap.createScaledBitmap(bitmap, ancho, alto, true);
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(tipo);
		parcel.writeString(rutaFoto);
	}

	public static final Parcelable.Creator<CargarImagen> CREATOR = new Parcelable.Creator<CargarImagen>() {
		public CargarImagen createFromParcel(Parcel parcel) {
			return new CargarImagen(parcel);
		}

		public CargarImagen[] newArray(int size) {
			return new CargarImagen[size];
		}
	};
}
