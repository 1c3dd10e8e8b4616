/*
 * Robolectric tests of the editor. Before each test abrir opens it from Splash and writes a
 * 1600x800 PNG whose left half is red and right half blue, so a pixel's colour shows placement and
 * flips. cargar plays the gallery or camera answer through the activity's result path; the tests
 * then check layers, pixel colours of captured views, layout sizes, visibility, toasts and saved
 * files.
 */
package com.ixvino.fb.portrait;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/** One test a job of the editor, opened from Splash as the launcher does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h400dp-land")
public class EditorNuevoTest {

	/**
	 * Kept so cargaTrasRecrear can rebuild the activity from the same intent.
	 */
	Intent abrirEditor;
	ActivityController<EditorNuevo> controlador;
	EditorNuevo editor;
	File imagen;

	/** The device's media provider, which Robolectric lacks: a scanned file's content Uri carries its path. */
	public static class Medios extends ContentProvider {
		public boolean onCreate() { return true; }
		public Bundle call(String metodo, String ruta, Bundle extras) {
			Bundle b = new Bundle();
			// The returned content Uri's path is the string passed as ruta.
			b.putParcelable(Intent.EXTRA_STREAM, new Uri.Builder().scheme("content").authority(MediaStore.AUTHORITY).path(ruta).build());
			return b;
		}
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Before
	public void abrir() throws Exception {
		// Registered under MediaStore's authority before any activity starts.
		Robolectric.setupContentProvider(Medios.class, MediaStore.AUTHORITY);
		Splash splash = Robolectric.setupActivity(Splash.class);
		splash.findViewById(R.id.empezar).performClick();
		abrirEditor = shadowOf(splash).getNextStartedActivity();
		// visible() attaches the window so views get a size once the looper idles.
		controlador = Robolectric.buildActivity(EditorNuevo.class, abrirEditor).setup().visible();
		editor = controlador.get();
		idle();
		// 1600x800, red on the left half and blue on the right.
		Bitmap b = Bitmap.createBitmap(1600, 800, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		// Columns 800 to 1599 become blue; the rest stays red.
		for (int x=800;x<1600;x++) for (int y=0;y<800;y++) b.setPixel(x, y, Color.BLUE);
		imagen = File.createTempFile("imagen", ".png");
		FileOutputStream salida = new FileOutputStream(imagen);
		b.compress(Bitmap.CompressFormat.PNG, 100, salida);
		salida.close();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	void pulsar(int id) {
		editor.findViewById(id).performClick();
		idle();
	}

	/** Opens the popup with boton, presses opcion and answers as the gallery or camera would; null cancels. */
	void cargar(View boton, int opcion, File fichero) throws Exception {
		boton.performClick();
		pulsar(opcion);
		IntentForResult peticion = shadowOf(editor).getNextStartedActivityForResult();
		Intent respuesta = null;
		// The camera answer carries no data: the image is copied over the file named in
		// EXTRA_OUTPUT, which CargarImagen reads back through rutaFoto.
		if (fichero!=null && MediaStore.ACTION_IMAGE_CAPTURE.equals(peticion.intent.getAction())) {
			Uri salida = peticion.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			Files.copy(fichero.toPath(), new File(salida.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		else if (fichero!=null)
			respuesta = new Intent().setData(Uri.fromFile(fichero));
		// A null file sends RESULT_CANCELED, which CargarImagen records as a cancelled load rather
		// than a failure.
		shadowOf(editor).receiveResult(peticion.intent, fichero==null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, respuesta);
		idle();
	}

	int color(View v, int x, int y) {
		// Renders the view into a new bitmap, so the view must already have a non-zero size.
		return GuardarImagen.getBitmapFromView(v).getPixel(x, y);
	}

	int visible(int id) {
		return editor.findViewById(id).getVisibility();
	}

	@Test
	public void inicioVuelveASplash() {
		pulsar(R.id.home);
		// Home starts Splash and finishes the editor; Back also starts Splash.
		assertEquals(Splash.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
		assertTrue(editor.isFinishing());
		editor.onBackPressed();
		assertEquals(Splash.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void disenyoInicial() {
		assertTrue((editor.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)!=0);
		assertTrue(editor.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		View contenedor = editor.findViewById(R.id.contenedor);
		int w = contenedor.getWidth();
		// The container keeps height = 0.517 x width, either side being the limiting one after int
		// truncation.
		assertTrue(contenedor.getHeight()==(int)(w*0.517f) || w==(int)(contenedor.getHeight()/0.517f));
		int h = (int)(w*0.37f);
		assertEquals(h, editor.contenedor_landscape.getHeight());
		int lado = (int)(h/1.92f);
		assertEquals(lado, editor.contenedor_portrait.getWidth());
		assertEquals((int)(w*0.02f), editor.contenedor_portrait.getX(), 0);
		// Example with w = 1000: h = 370, lado = 192, x = 20 and y = (int)(370 - 192 + 28.712) =
		// 206.
		assertEquals((int)(h-lado+h*0.0776f), editor.contenedor_portrait.getY(), 0);
		assertTrue(editor.iv_galeria_landscape.isShown());
		assertTrue(editor.anyadir_foto_portrait.isShown());
	}

	@Test
	public void portadaDeGaleria() throws Exception {
		cargar(editor.iv_galeria_landscape, R.id.popup_foto_landscape_galeria, imagen);
		assertEquals(1, editor.vp.getNumLayers());
		// The decoded width is capped at twice w_contenedor: were that 700, inSampleSize 2 decodes
		// 800 wide and scaling brings it to 700.
		assertEquals(editor.w_contenedor*2, editor.vp.getLayerAt(0).bitmap.getWidth());
		assertEquals(Color.RED, color(editor.vp, 10, editor.h_pc/2));
		// Red near the left edge and blue near the right show the cover fills the width unflipped.
		assertEquals(Color.BLUE, color(editor.vp, editor.w_pc-10, editor.h_pc/2));
		// After a load, the gallery icon is detached from the layout.
		assertNull(editor.iv_galeria_landscape.getParent());
		assertEquals(View.GONE, visible(R.id.popup_foto_landscape));
	}

	@Test
	public void portadaDeCamara() throws Exception {
		cargar(editor.iv_galeria_landscape, R.id.popup_foto_landscape_camara, imagen);
		assertEquals(Color.RED, color(editor.vp, 10, editor.h_pc/2));
	}

	@Test
	public void perfilAl30() throws Exception {
		cargar(editor.anyadir_foto_portrait, R.id.popup_foto_portrait_camara, imagen);
		assertEquals(1, editor.vp_portrait.getNumLayers());
		In_Layer capa = editor.vp_portrait.getLayerAt(0);
		RectF dibujo = new RectF(0, 0, capa.bitmap.getWidth(), capa.bitmap.getHeight());
		capa.matrix.mapRect(dibujo);
		// The portrait layer's drawn height is 30% of the landscape container's width, within one
		// pixel.
		assertEquals(0.3f*editor.contenedor_landscape.getWidth(), dibujo.height(), 1);
		assertEquals(View.VISIBLE, visible(R.id.aceptar_edicion_perfil));
	}

	@Test
	public void cargaCanceladaOIlegible() throws Exception {
		cargar(editor.iv_galeria_landscape, R.id.popup_foto_landscape_galeria, null);
		assertEquals(0, editor.vp.getNumLayers());
		assertTrue(editor.iv_galeria_landscape.isShown());
		assertNull(ShadowToast.getLatestToast());
		File texto = File.createTempFile("texto", ".png");
		Files.write(texto.toPath(), "no image".getBytes());
		// A non-image file makes the decode return null, which, unlike a cancel, is expected to
		// show a toast starting with "LOW MEMORY".
		cargar(editor.iv_galeria_landscape, R.id.popup_foto_landscape_camara, texto);
		assertEquals(0, editor.vp.getNumLayers());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("LOW MEMORY"));
	}

	MotionEvent toque(int accion, float... xy) {
		int n = xy.length/2;
		MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[n];
		for (int i=0;i<n;i++) {
			p[i] = new MotionEvent.PointerProperties();
			p[i].id = i;
			c[i] = new MotionEvent.PointerCoords();
			c[i].x = xy[2*i];
			c[i].y = xy[2*i+1];
		}
		// Pointer ids run 0..n-1 in the order of the coordinate pairs; the other fields are zero,
		// with precision 1.
		return MotionEvent.obtain(0, 0, accion, n, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** Where the layer's matrix puts the points (0,0) and (1,0). */
	float[] colocacion(In_Layer capa) {
		// The first point gives the translation; the vector to the second gives the scale and
		// direction of the bitmap's x axis.
		float[] puntos = {0, 0, 1, 0};
		capa.matrix.mapPoints(puntos);
		return puntos;
	}

	@Test
	public void moverEscalarGirar() throws Exception {
		cargar(editor.iv_galeria_landscape, R.id.popup_foto_landscape_galeria, imagen);
		In_ViewPort vp = editor.vp;
		float[] inicio = colocacion(vp.getLayerAt(0));
		vp.dispatchTouchEvent(toque(MotionEvent.ACTION_DOWN, 100, 100));
		vp.dispatchTouchEvent(toque(MotionEvent.ACTION_MOVE, 130, 120));
		float[] antes = colocacion(vp.getLayerAt(0));
		// The one-finger drag of 30,20 shifts the layer by exactly that.
		assertEquals(30, antes[0]-inicio[0], 0.01);
		assertEquals(20, antes[1]-inicio[1], 0.01);
		// Two fingers 100 apart going to 200 apart, turned 90 degrees.
		vp.dispatchTouchEvent(toque(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
		// Finger 1 moves from 200,100 to 100,300: spacing 100 becomes 200 and the angle 0 becomes
		// 90 degrees.
		vp.dispatchTouchEvent(toque(MotionEvent.ACTION_MOVE, 100, 100, 100, 300));
		float[] despues = colocacion(vp.getLayerAt(0));
		// After doubling and a quarter turn the x axis points straight down at twice its earlier
		// length, so its y part equals twice the old x part and its x part is zero.
		assertEquals(2*(antes[2]-antes[0]), despues[3]-despues[1], 0.01);
		assertEquals(0, despues[2]-despues[0], 0.01);
	}

	@Test
	public void voltear() throws Exception {
		cargar(editor.iv_galeria_landscape, R.id.popup_foto_landscape_galeria, imagen);
		pulsar(R.id.voltear);
		assertEquals(Color.BLUE, color(editor.vp, 10, editor.h_pc/2));
		cargar(editor.anyadir_foto_portrait, R.id.popup_foto_portrait_galeria, imagen);
		pulsar(R.id.voltear);
		// With a portrait loaded, voltear flips only the portrait: the cover stays flipped and the
		// portrait's top left turns blue.
		assertEquals(Color.BLUE, color(editor.vp, 10, editor.h_pc/2));
		assertEquals(Color.BLUE, color(editor.vp_portrait, 10, 10));
	}

	@Test
	public void papelera() throws Exception {
		cargar(editor.iv_galeria_landscape, R.id.popup_foto_landscape_galeria, imagen);
		cargar(editor.anyadir_foto_portrait, R.id.popup_foto_portrait_galeria, imagen);
		pulsar(R.id.papelera);
		// The first press of the bin empties only the portrait; the second empties the cover.
		assertEquals(0, editor.vp_portrait.getNumLayers());
		assertEquals(1, editor.vp.getNumLayers());
		assertEquals(View.VISIBLE, visible(R.id.foto_perfil));
		assertEquals(View.VISIBLE, visible(R.id.anyadir_foto_portrait));
		pulsar(R.id.papelera);
		assertEquals(0, editor.vp.getNumLayers());
		assertTrue(editor.iv_galeria_landscape.isShown());
	}

	@Test
	public void recortarPerfil() throws Exception {
		cargar(editor.anyadir_foto_portrait, R.id.popup_foto_portrait_galeria, imagen);
		pulsar(R.id.aceptar_edicion_perfil);
		assertEquals(View.VISIBLE, visible(R.id.foto_perfil));
		assertEquals(View.VISIBLE, visible(R.id.edicion_perfil));
		Bitmap perfil = ((BitmapDrawable) editor.foto_perfil.getDrawable()).getBitmap();
		// The mask is black at its border and white inside.
		assertEquals(0, Color.alpha(perfil.getPixel(0, 0)));
		assertEquals(Color.RED, perfil.getPixel(perfil.getWidth()/2, perfil.getHeight()/2));
		pulsar(R.id.edicion_perfil);
		// Pressing the cropped portrait returns it to editing.
		assertEquals(View.VISIBLE, visible(R.id.aceptar_edicion_perfil));
		assertEquals(View.GONE, visible(R.id.foto_perfil));
	}

	@Test
	public void vistaMovilYEscritorio() {
		pulsar(R.id.cambiar_version);
		float lado = editor.h_pc*0.865f;
		// Mobile view: the cover is h_pc / 0.6175 wide and the portrait side is 0.865 x h_pc,
		// centred horizontally; a second press restores the desktop placement.
		assertEquals((int)(editor.h_pc/0.6175f), editor.contenedor_landscape.getWidth());
		assertEquals((int)lado, editor.contenedor_portrait.getWidth());
		assertEquals(editor.w_pc/2-lado/2f, editor.contenedor_portrait.getX(), 0);
		pulsar(R.id.cambiar_version);
		assertEquals(editor.w_pc, editor.contenedor_landscape.getWidth());
		assertEquals(0, editor.contenedor_landscape.getX(), 0);
		assertEquals(editor.x_pc_perfil, editor.contenedor_portrait.getX(), 0);
	}

	/** Presses Save, checks that the loading view shows and waits until it is gone; returns the gallery's files. */
	File[] guardar() throws Exception {
		pulsar(R.id.guardar);
		ViewGroup contenido = (ViewGroup) editor.findViewById(android.R.id.content);
		// The loading view added by GuardarImagen makes a second child of the content view.
		assertEquals(2, contenido.getChildCount());
		// Polls for up to 500 x 10 ms for the save thread to finish and the UI-thread step to
		// remove the loading view.
		for (int i=0;i<500 && contenido.getChildCount()>1;i++) {
			Thread.sleep(10);
			idle();
		}
		// The folder GuardarImagen writes into: the app's name under the public Pictures
		// directory.
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), editor.getString(R.string.app_name)).listFiles();
	}

	@Test
	public void guardarEnGaleria() throws Exception {
		cargar(editor.iv_galeria_landscape, R.id.popup_foto_landscape_galeria, imagen);
		File[] ficheros = guardar();
		assertEquals(1, ficheros.length);
		assertNull(ShadowToast.getLatestToast());
		Bitmap portada = BitmapFactory.decodeStream(new FileInputStream(ficheros[0]));
		// A cover-only save writes one file, as wide as w_pc, and shows no toast.
		assertEquals(editor.w_pc, portada.getWidth());
		assertEquals(Color.RED, portada.getPixel(10, editor.h_pc/2));
		cargar(editor.anyadir_foto_portrait, R.id.popup_foto_portrait_galeria, imagen);
		// With a portrait loaded the next save adds two files, three in all, and shows the toast.
		assertEquals(3, guardar().length);
		assertEquals("Images saved on gallery.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cerrarPopups() {
		editor.iv_galeria_landscape.performClick();
		editor.anyadir_foto_portrait.performClick();
		((ViewGroup) editor.findViewById(R.id.popup_foto_portrait)).getChildAt(2).performClick();
		assertEquals(View.GONE, visible(R.id.popup_foto_landscape));
		assertEquals(View.GONE, visible(R.id.popup_foto_portrait));
	}

	@Test
	public void cargaTrasRecrear() throws Exception {
		editor.iv_galeria_landscape.performClick();
		pulsar(R.id.popup_foto_landscape_camara);
		Uri salida = shadowOf(editor).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Puts the image at the camera's output path before the activity is destroyed.
		Files.copy(imagen.toPath(), new File(salida.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		Bundle estado = new Bundle();
		controlador.saveInstanceState(estado).pause().stop().destroy();
		Parcel parcel = Parcel.obtain();
		estado.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		// The Parcel round trip rebuilds every Parcelable in the state from its written fields
		// instead of keeping the same objects.
		estado = Bundle.CREATOR.createFromParcel(parcel);
		// Android hands the result on after the restore and before the first layout.
		controlador = Robolectric.buildActivity(EditorNuevo.class, abrirEditor).create(estado).start().restoreInstanceState(estado).postCreate(estado);
		// Null data is enough only for the camera path, whose file path comes back from the parcel
		// through rutaFoto.
		controlador.get().onActivityResult(CargarImagen.PETICION_IMAGEN, Activity.RESULT_OK, null);
		// Layout runs only after the result is handled, so the load must not depend on view sizes
		// being known when it arrives.
		editor = controlador.resume().visible().get();
		idle();
		assertEquals(1, editor.vp.getNumLayers());
		assertEquals(Color.RED, color(editor.vp, 10, editor.h_pc/2));
	}
}
