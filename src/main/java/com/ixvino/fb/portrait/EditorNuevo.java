/*
 * Runs a full-screen landscape editor with two layered image viewports: a wide cover area and a
 * smaller square profile area that reaches past the cover's lower edge near the left. onCreate
 * wires the button listeners. A two-pass layout listener then fixes the container to a 0.517
 * height-to-width ratio, records its size, builds both viewports and places them at stored PC
 * coordinates. Camera or gallery picks go through CargarImagen and come back in onActivityResult,
 * where img_landscape decides which viewport gets the bitmap. The profile image is masked into
 * foto_perfil, and a toggle swaps between PC and mobile placement before saving.
 */
package com.ixvino.fb.portrait;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.ads.server.toptrendingapps.CommonAds;

public class EditorNuevo extends Activity {

	/**
	 * Cover viewport, created in cargarViewPorts only after the container's second layout pass;
	 * until then it is null, which onActivityResult checks.
	 */
	In_ViewPort vp;
	/**
	 * Profile viewport inside contenedor_portrait_editor; its capture is what gets masked into
	 * foto_perfil.
	 */
	In_ViewPort vp_portrait;
	/**
	 * Chooses which viewport the next loaded bitmap goes to: true for the cover, false for the
	 * profile. Each picker button sets it before starting the load, and it is saved with the
	 * loader across recreation.
	 */
	public boolean img_landscape=false;
	/**
	 * True while the PC placement is shown; cambiar_version flips it and guardar forces it back to
	 * true before saving.
	 */
	boolean modo_escritorio=true;
	FrameLayout contenedor, contenedor_padre, contenedor_portrait, contenedor_landscape, contenedor_portrait_editor;
	/**
	 * Set when a profile bitmap is loaded and cleared by the trash button; decides whether leaving
	 * the mobile view shows the edit button or the add button.
	 */
	boolean hay_foto_perfil=false;
	ImageView foto_perfil;
	View anyadir_foto_portrait;
	
	int w_contenedor;
	int h_contenedor;
	/**
	 * Cover frame in PC placement, computed once by posicionarPortadaPCInicial and reused to
	 * restore the layout after the mobile view; the mobile methods also scale from h_pc.
	 */
	int h_pc;
	int w_pc;
	int x_pc;
	int y_pc;

	/**
	 * Profile frame in PC placement, derived from the cover values in posicionarPerfilPCInicial.
	 */
	int h_pc_perfil;
	int w_pc_perfil;
	int x_pc_perfil;
	int y_pc_perfil;
	
	ImageView iv_galeria_landscape;
	
	CargarImagen ci;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The window flags and no-title feature are requested before setContentView, because
		// requestWindowFeature must come before content is added.
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.editor_nuevo);

		CommonAds.mostrarInterstitial("1", this);
		CommonAds.mostrarBanner(
				this.findViewById(R.id.banner),
				"1", 
				this, 
				this);
		
		contenedor = findViewById(R.id.contenedor);
		contenedor_padre = findViewById(R.id.contenedor_padre);
		contenedor_portrait = findViewById(R.id.contenedor_portrait);
		contenedor_portrait_editor = findViewById(R.id.contenedor_portrait_editor);
		contenedor_landscape = findViewById(R.id.contenedor_landscape);
		foto_perfil = findViewById(R.id.foto_perfil);
		anyadir_foto_portrait = findViewById(R.id.anyadir_foto_portrait);


		findViewById(R.id.popup_foto_landscape_galeria)
		.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				img_landscape=true;
				ci = new CargarImagen(EditorNuevo.this,
						"galeria", getString(R.string.app_name));
			}
		});
		findViewById(R.id.popup_foto_landscape_camara).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						img_landscape=true;
						ci = new CargarImagen(EditorNuevo.this,
								"camara", getString(R.string.app_name));
					}
				});
		// Hides the add button ahead of the pick; the trash button or the layout toggle shows it
		// again when no profile exists.
		findViewById(R.id.popup_foto_portrait_galeria).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						img_landscape=false;
						anyadir_foto_portrait.setVisibility(View.GONE);
						ci = new CargarImagen(EditorNuevo.this,
								"galeria", getString(R.string.app_name));
					}
				});
		findViewById(R.id.popup_foto_portrait_camara).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						img_landscape=false;
						anyadir_foto_portrait.setVisibility(View.GONE);
						ci = new CargarImagen(EditorNuevo.this,
								"camara", getString(R.string.app_name));
					}
				});
		
		findViewById(R.id.home).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						Intent in = new Intent(EditorNuevo.this, Splash.class);
						startActivity(in);
						finish();
					}
				});
		findViewById(R.id.papelera).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						// The accept button's visibility marks profile editing. In that case the
						// trash resets the profile to its placeholder; otherwise it empties the
						// cover viewport and re-creates its add button.
						if (findViewById(R.id.aceptar_edicion_perfil).getVisibility()==View.VISIBLE) {
							vp_portrait.vaciar(EditorNuevo.this);
							foto_perfil.setImageResource(R.drawable.fondo_perfil);
							foto_perfil.setVisibility(View.VISIBLE);
							findViewById(R.id.edicion_perfil).setVisibility(View.GONE);
							findViewById(R.id.anyadir_foto_portrait).setVisibility(View.VISIBLE);
							findViewById(R.id.aceptar_edicion_perfil).setVisibility(View.GONE);
							hay_foto_perfil=false;
						}
						else {
							vp.vaciar(EditorNuevo.this);
							mostrarBotonesCargaLandscape();
						}
					}
				});
		findViewById(R.id.voltear).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						// Flips only the topmost layer (highest index) of the viewport being
						// edited; an empty viewport is left alone.
						if (findViewById(R.id.aceptar_edicion_perfil).getVisibility()==View.VISIBLE) {
							if (vp_portrait.getNumLayers()>0) {
								vp_portrait.getLayerAt(vp_portrait.getNumLayers()-1).voltear();
								vp_portrait.postInvalidate();
							}
						}
						else {
							if (vp.getNumLayers()>0) {
								vp.getLayerAt(vp.getNumLayers()-1).voltear();
								vp.postInvalidate();
							}
						}
					}
				});
		findViewById(R.id.cambiar_version).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						// Going to mobile, the profile is cropped first so foto_perfil shows the
						// masked result, then both frames move. Going back restores the stored PC
						// values and shows the add or edit button according to hay_foto_perfil.
						if (modo_escritorio) {
							findViewById(R.id.edicion_perfil).setVisibility(View.GONE);
							findViewById(R.id.anyadir_foto_portrait).setVisibility(View.GONE);
							recortarYGuardarPerfil();
							posicionarPortadaMovil();
							posicionarPerfilMovil();
						}
						else {
							if (!hay_foto_perfil) {
								findViewById(R.id.anyadir_foto_portrait).setVisibility(View.VISIBLE);
							}
							else {
								findViewById(R.id.edicion_perfil).setVisibility(View.VISIBLE);
							}
							posicionarPortadaPC();
							posicionarPerfilPC();
						}
						modo_escritorio=!modo_escritorio;
						
					}
				});
		findViewById(R.id.guardar).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						// Saving always happens from the PC placement, so a mobile view is
						// switched back first.
						if (!modo_escritorio) {
							if (!hay_foto_perfil) {
								findViewById(R.id.anyadir_foto_portrait).setVisibility(View.VISIBLE);
							}
							else {
								findViewById(R.id.edicion_perfil).setVisibility(View.VISIBLE);
							}
							posicionarPortadaPC();
							posicionarPerfilPC();
							modo_escritorio=true;
						}
						// With both viewports filled, the saves are chained: the profile save
						// starts only from the cover save's callback, and the last callback shows
						// the ad or rating prompt and one result toast. A null path means that
						// image was not written.
						if (vp.getNumLayers()>0 && vp_portrait.getNumLayers()>0) {
							GuardarImagen.guardar(vp, 
									R.layout.cargando, 
									EditorNuevo.this,
									new GuardadoCompletado() {
										
										@Override
										public void guardadoCompletado(String rutaFichero) {
											if (rutaFichero==null)
												Toast.makeText(EditorNuevo.this, "No landscape image!", Toast.LENGTH_LONG).show();
											
											GuardarImagen.guardar(vp_portrait, 
													R.layout.cargando, 
													EditorNuevo.this,
													new GuardadoCompletado() {
														
														@Override
														public void guardadoCompletado(String rutaFichero) {
															
															CommonAds.showRateUsOrShowInterstitial("3", EditorNuevo.this);
															
															if (rutaFichero==null)
																Toast.makeText(EditorNuevo.this, "No portrait image!", Toast.LENGTH_LONG).show();
															else
																Toast.makeText(EditorNuevo.this, "Images saved on gallery.", Toast.LENGTH_LONG).show();
														}
													});
										}
									});
						}
						else {
							// With one viewport filled, it is saved alone with no callback, so no
							// toast follows; with neither filled nothing is saved.
							if (vp.getNumLayers()>0)
								GuardarImagen.guardar(vp, 
										R.layout.cargando, 
										EditorNuevo.this,
										null);
							if (vp_portrait.getNumLayers()>0)
								GuardarImagen.guardar(vp_portrait, 
										R.layout.cargando, 
										EditorNuevo.this,
										null);
						}
					}
				});
		
		contenedor.getViewTreeObserver().addOnGlobalLayoutListener( new OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			public void onGlobalLayout() {
				// Each layout listener removes itself first so its body runs once.
				contenedor.getViewTreeObserver().removeOnGlobalLayoutListener(this);

				// Example: a 1000x600 container has ratio 0.6, above 0.517, so its height becomes
				// 517; a 1000x400 one (0.4) instead gets width (int)(400/0.517) = 773.
				float relacion_aspecto=contenedor.getHeight()/(float)contenedor.getWidth();
				
				if (relacion_aspecto>(0.517f)) {
					contenedor.setLayoutParams(new FrameLayout.LayoutParams(contenedor.getWidth(), (int) (contenedor.getWidth()*(0.517f))));
					// Sizes are read only after the container is laid out at its new size. The
					// order matters because the profile placement uses h_pc and w_pc set by the
					// cover placement.
					contenedor.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
						@SuppressWarnings("deprecation")
						@Override
						public void onGlobalLayout() {
							contenedor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
							getDimensionesContenedor();
							cargarViewPorts();
							posicionarPortadaPCInicial();
							posicionarPerfilPCInicial();
						}
					});
					contenedor.postInvalidate();
				}
				else {
					contenedor.setLayoutParams(new FrameLayout.LayoutParams((int)(contenedor.getHeight()/(0.517f)), contenedor.getHeight()));
					// Same deferred setup for the case where the height limits the container.
					contenedor.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
						@SuppressWarnings("deprecation")
						@Override
						public void onGlobalLayout() {
							contenedor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
							getDimensionesContenedor();
							cargarViewPorts();
							posicionarPortadaPCInicial();
							posicionarPerfilPCInicial();
						}
					});
				}
			}
		});
	}
	
	public void getDimensionesContenedor () {
		w_contenedor = contenedor.getWidth();
		h_contenedor = contenedor.getHeight();
	}
	
	public void posicionarPortadaPCInicial() {
		// The cover spans the full width at 37% of it as height: width 1000 gives a 1000x370 frame
		// at the origin.
		h_pc = (int) (w_contenedor*0.37f);
		w_pc = w_contenedor;
		x_pc = 0;
		y_pc = 0;
		contenedor_landscape.setX(x_pc);
		contenedor_landscape.setY(y_pc);
		contenedor_landscape.setLayoutParams(new FrameLayout.LayoutParams(w_pc, h_pc));
		mostrarBotonesCargaLandscape();
	}
	
	public void posicionarPerfilPCInicial () {
		// Square profile frame: with h_pc 370 and w_pc 1000 the side is (int)(370/1.92) = 192, x
		// is 20 and y is (int)(178 + 28.712) = 206, so it ends at 398, below the cover.
		h_pc_perfil = (int)(h_pc/1.92f);
		w_pc_perfil = h_pc_perfil;
		x_pc_perfil = (int) (w_pc*0.02f);
		y_pc_perfil = (int) ((h_pc-h_pc_perfil) + h_pc*0.0776f);
		contenedor_portrait.setX(x_pc_perfil);
		contenedor_portrait.setY(y_pc_perfil);
		contenedor_portrait.setLayoutParams(new FrameLayout.LayoutParams(w_pc_perfil, h_pc_perfil));
		mostrarBotonesCargaPortrait();
		// The accept and edit listeners are attached here, after vp_portrait exists, since both
		// actions use it.
		findViewById(R.id.aceptar_edicion_perfil).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						recortarYGuardarPerfil();
					}
				});
		findViewById(R.id.edicion_perfil).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						activarModoEdicionPerfil();
					}
				});
	}
	
	public void posicionarPortadaPC() {
		// Undoes the mobile shift: the viewport fills its frame again at offset zero, and the
		// frame returns to its stored PC position and size.
		vp.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		vp.setX(0);
		vp.setY(0);
		contenedor_landscape.setX(x_pc);
		contenedor_landscape.setY(y_pc);
		contenedor_landscape.setLayoutParams(new FrameLayout.LayoutParams(w_pc, h_pc));
	}
	
	public void posicionarPerfilPC () {
		vp_portrait.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		vp_portrait.setX(0);
		vp_portrait.setY(0);
		contenedor_portrait.setX(x_pc_perfil);
		contenedor_portrait.setY(y_pc_perfil);
		contenedor_portrait.setLayoutParams(new FrameLayout.LayoutParams(w_pc_perfil, h_pc_perfil));
	}
	
	public void cargarViewPorts () {
		// Runs once per layout setup; each call adds another pair of viewports to the containers.
		vp = new In_ViewPort(this, R.drawable.vp_aceptar, R.drawable.vp_cerrar, R.drawable.vp_rotar);
		contenedor_landscape.addView(vp);
		vp_portrait = new In_ViewPort(this, R.drawable.vp_aceptar, R.drawable.vp_cerrar, R.drawable.vp_rotar);
		contenedor_portrait_editor.addView(vp_portrait);
		vp.setSeleccionable(false);
		vp_portrait.setSeleccionable(false);
	}
	
	public void posicionarPortadaMovil () {
		// Narrows the cover frame to h_pc/0.6175 wide while the viewport keeps its old size, then
		// offsets the two in opposite directions so the middle stays in place. Example: width 1000
		// and h_pc 370 give nuevoW about 599.2 and x_portada about -200.4; the viewport moves left
		// 200.4 inside the frame, and the frame moves right by 200.
		float w_anterior = vp.getWidth();
		float h_anterior = vp.getHeight();
		float nuevoW = h_pc/0.6175f;
		float x_portada=(nuevoW-w_anterior)/2f;
		vp.setLayoutParams(new FrameLayout.LayoutParams((int)w_anterior, (int)h_anterior));
		vp.setX(x_portada);
		contenedor_landscape.setLayoutParams(new FrameLayout.LayoutParams((int)nuevoW, (int)h_anterior));
		contenedor_landscape.setX(-((int)x_portada));
	}
	
	public void posicionarPerfilMovil () {
		// The square side is 86.5% of h_pc, centred horizontally: h_pc 370 and w_pc 1000 give side
		// 320.05 at x 339.975, y 209.975.
		float dimension = h_pc*0.865f;
		float x_perfil = (w_pc/2)-dimension/2f;
		contenedor_portrait.setX(x_perfil);
		contenedor_portrait.setY(h_pc*0.5675f);
		contenedor_portrait.setLayoutParams(new FrameLayout.LayoutParams((int) dimension, (int) dimension));
	}

	/**
	 * The View argument is not read; this file calls it with null.
	 */
	public void cerrarPopups (View v) {
		findViewById(R.id.popup_foto_landscape).setVisibility(View.GONE);
		findViewById(R.id.popup_foto_portrait).setVisibility(View.GONE);
	}
	
	public void mostrarBotonesCargaLandscape () {
		// A new button is created on every call, including after clearing, and replaces the previous
		// one on top of the parent container.
		contenedor_padre.removeView(iv_galeria_landscape);
		iv_galeria_landscape=new ImageView(this);
		iv_galeria_landscape.setImageResource(R.drawable.anyadir_foto);
		// Sizes use integer division on the container height: height 517 and width 1000 give an
		// 86x86 button at x 457, y 129.
		iv_galeria_landscape.setLayoutParams(new FrameLayout.LayoutParams(h_contenedor/6, h_contenedor/6));
		iv_galeria_landscape.setX(w_contenedor/2-h_contenedor/12);
		iv_galeria_landscape.setY(h_contenedor/2-h_contenedor/4);
		contenedor_padre.addView(iv_galeria_landscape);
		iv_galeria_landscape.setOnClickListener(
			new View.OnClickListener() {
				public void onClick(View v) {
					findViewById(R.id.popup_foto_landscape).setVisibility(View.VISIBLE);
				}
			});
	}
	
	public void mostrarBotonesCargaPortrait () {
		// The listener is attached again on each call; the new one replaces the old.
		findViewById(R.id.anyadir_foto_portrait).setVisibility(View.VISIBLE);
		findViewById(R.id.anyadir_foto_portrait).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						findViewById(R.id.popup_foto_portrait).setVisibility(View.VISIBLE);
					}
				});
	}
	
	/**
	 * Shows the live profile viewport in place of the cropped preview; the visible accept button
	 * then tells the trash and flip buttons that profile editing is active.
	 */
	public void activarModoEdicionPerfil () {
		findViewById(R.id.edicion_perfil).setVisibility(View.GONE);
		vp_portrait.setVisibility(View.VISIBLE);
		findViewById(R.id.aceptar_edicion_perfil).setVisibility(View.VISIBLE);
		foto_perfil.setVisibility(View.GONE);
	}
	
	public void recortarYGuardarPerfil () {
		// A visible foto_perfil means no profile edit is in progress, so there is nothing to crop.
		if (foto_perfil.getVisibility()==View.VISIBLE)
			return;
		//Recuperar la máscara
		Bitmap mask = BitmapFactory.decodeResource(getResources(), R.drawable.mascara_perfil);
		//Recuperar la imagen del recuadro
		vp_portrait.desseleccionar();
		Bitmap bMap = GuardarImagen.getBitmapFromView(vp_portrait);
		//Redimensionar máscara
		Bitmap mask_new = CargarImagen.getResizedBitmap(mask, bMap.getWidth(), bMap.getHeight());
		
		// Alpha is enabled so cleared pixels become transparent. Each pixel whose mask red value
		// is below 128 is cleared and the rest keep their colour. There is one getPixel and one
		// setPixel per pixel, so the cost grows with viewport area.
		bMap.setHasAlpha(true);
		for (int i=0;i<bMap.getWidth();i++) {
			for (int j=0;j<bMap.getHeight();j++) {
				if (Color.red(mask_new.getPixel(i, j))<128) {
					bMap.setPixel(i, j, Color.TRANSPARENT);
				}
			}
		}
		
		// The cropped bitmap replaces the live viewport on screen; the edit button switches back
		// to it.
		vp_portrait.setVisibility(View.GONE);
		foto_perfil.setImageBitmap(bMap);
		foto_perfil.setVisibility(View.VISIBLE);
		findViewById(R.id.edicion_perfil).setVisibility(View.VISIBLE);
		findViewById(R.id.aceptar_edicion_perfil).setVisibility(View.GONE);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (vp==null) {
			// Recreated while a picker was open: the result waits until the viewports are laid out.
			contenedor.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
				public void onGlobalLayout() {
					// Waits for a layout pass in which vp exists and has a width, then replays the
					// same result.
					if (vp!=null && vp.getWidth()>0) {
						contenedor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						onActivityResult(requestCode, resultCode, data);
					}
				}
			});
			return;
		}
		cerrarPopups(null);
		
		// ci is the loader set by a picker button or restored from saved state; twice the
		// container width is passed to it.
		Bitmap bitmap = ci.localOnActivityResult(requestCode, resultCode, data, RESULT_OK, RESULT_CANCELED, this, w_contenedor*2);
		// A cancelled pick returns quietly; a null bitmap from a pick that was not cancelled is
		// reported as a memory error.
		if (ci.isCargaCancelada()) {
			return;
		}
		else if (bitmap!=null) {
			if (img_landscape) {
				vp.addLayer (this, bitmap);
				// Removes the cover add button; any exception here, such as a missing parent, is
				// ignored.
				try {
					((ViewGroup) iv_galeria_landscape.getParent()).removeView(iv_galeria_landscape);
				} catch (Exception e) {
				}
			}
			else {
				hay_foto_perfil=true;
				anyadir_foto_portrait.setVisibility(View.GONE);
				// The layer is sized from the cover frame width and then layer 0 is shrunk to 30%.
				// Example: an 800x600 bitmap with a 1000-wide cover frame gives 1333x1000, scaled
				// to about 400x300.
				float proporcion=bitmap.getWidth()/(float)bitmap.getHeight();
				vp_portrait.addLayer(this, bitmap, (int)(proporcion*contenedor_landscape.getWidth()), contenedor_landscape.getWidth());
				vp_portrait.getLayerAt(0).matrix.postScale(0.3f, 0.3f);
				findViewById(R.id.foto_perfil).setVisibility(View.GONE);
				contenedor_portrait_editor.setVisibility(View.VISIBLE);
				findViewById(R.id.aceptar_edicion_perfil).setVisibility(View.VISIBLE);
			}
		}
		else {
			Toast.makeText(this, "LOW MEMORY, error loading image. Try to load smaller image, or close running applications on background.", Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (ci!=null) {
			// The loader and its target are saved so a camera or gallery result that arrives after
			// recreation can still be decoded into the right viewport.
			outState.putParcelable("ci", ci);
			outState.putBoolean("img_landscape", img_landscape);
		}
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The key exists only when a loader existed at save time, as onSaveInstanceState writes
		// it.
		if (savedInstanceState.containsKey("ci")) {
			ci = savedInstanceState.getParcelable("ci");
			img_landscape = savedInstanceState.getBoolean("img_landscape");
		}
	}
	
	@Override
	public void onBackPressed() {
		Intent in = new Intent(this, Splash.class);
		startActivity(in);
		finish();
	}
}
