/*
 * Paints a stack of bitmap layers, each placed by its own matrix, and moves one of them with touch
 * gestures. onDraw paints layers in list order, so later ones lie on top, and marks the selected
 * layer with icons at its corners. onTouchEvent edits the chosen layer's matrix by the change
 * since the previous event, kept in fields, so events must arrive in gesture order.
 */
package com.ixvino.fb.portrait;

import java.util.ArrayList;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

/**
 * Editing surface: a stack of image layers that one finger drags and two fingers scale and
 * turn.
 */
public class In_ViewPort extends View {

	ArrayList<In_Layer> layers = new ArrayList<In_Layer>();
	Bitmap icono_aceptar, icono_cerrar, icono_rotar;
	boolean seleccionable=false;
	In_Layer seleccionada;
	/**
	 * Finger position, finger spacing and angle in degrees from the previous event; each move
	 * applies only the difference.
	 */
	float x_anterior, y_anterior, distancia_anterior, angulo_anterior;

	public In_ViewPort(Context context, int iconoAceptar, int iconoCerrar, int iconoRotar) {
		super(context);
		icono_aceptar = BitmapFactory.decodeResource(getResources(), iconoAceptar);
		icono_cerrar = BitmapFactory.decodeResource(getResources(), iconoCerrar);
		icono_rotar = BitmapFactory.decodeResource(getResources(), iconoRotar);
	}

	/** Adds the image on top, as wide as the viewport and centred. */
	public void addLayer(Activity activity, Bitmap bitmap) {
		// Fits the width: a 1600-wide bitmap in an 800-wide view gives escala 0.5 and a drawn
		// height of 400, and the offset then centres that height vertically.
		float escala = getWidth()/(float)bitmap.getWidth();
		In_Layer capa = new In_Layer(bitmap);
		capa.matrix.postScale(escala, escala);
		capa.matrix.postTranslate(0, (getHeight()-bitmap.getHeight()*escala)/2f);
		layers.add(capa);
		invalidate();
	}

	/** Adds the image on top, drawn at ancho x alto from the top left. */
	public void addLayer(Activity activity, Bitmap bitmap, int ancho, int alto) {
		In_Layer capa = new In_Layer(bitmap);
		capa.matrix.postScale(ancho/(float)bitmap.getWidth(), alto/(float)bitmap.getHeight());
		layers.add(capa);
		invalidate();
	}

	public int getNumLayers() {
		return layers.size();
	}

	public In_Layer getLayerAt(int i) {
		return layers.get(i);
	}

	public void vaciar(Activity activity) {
		layers.clear();
		seleccionada = null;
		invalidate();
	}

	public void setSeleccionable(boolean seleccionable) {
		this.seleccionable = seleccionable;
	}

	/**
	 * GuardarImagen calls this before capturing the view, which keeps the corner icons out of the
	 * saved image.
	 */
	public void desseleccionar() {
		seleccionada = null;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (In_Layer capa : layers) {
			canvas.drawBitmap(capa.bitmap, capa.matrix, null);
		}
		if (seleccionada!=null) {
			// Icons at the layer's top left, top right and bottom right corners.
			float[] esquinas = {0, 0, seleccionada.bitmap.getWidth(), 0, seleccionada.bitmap.getWidth(), seleccionada.bitmap.getHeight()};
			// Mapping through the matrix makes the icons follow moves, scaling and rotation:
			// accept at top left, close at top right, rotate at bottom right.
			seleccionada.matrix.mapPoints(esquinas);
			Bitmap[] iconos = {icono_aceptar, icono_cerrar, icono_rotar};
			for (int i=0;i<3;i++)
				canvas.drawBitmap(iconos[i], esquinas[2*i]-iconos[i].getWidth()/2f, esquinas[2*i+1]-iconos[i].getHeight()/2f, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked()==MotionEvent.ACTION_DOWN && seleccionable) {
			seleccionada = null;
			// No break, so the topmost layer under the finger wins; a touch on no layer clears the
			// selection.
			for (In_Layer capa : layers) {
				Matrix inversa = new Matrix();
				capa.matrix.invert(inversa);
				float[] punto = {event.getX(), event.getY()};
				inversa.mapPoints(punto);
				if (punto[0]>=0 && punto[1]>=0 && punto[0]<capa.bitmap.getWidth() && punto[1]<capa.bitmap.getHeight())
					seleccionada = capa;
			}
		}
		// With selection on, only the chosen layer moves, and nothing when none is chosen;
		// otherwise the top layer moves.
		In_Layer capa = seleccionable ? seleccionada : (layers.isEmpty() ? null : layers.get(layers.size()-1));
		if (event.getPointerCount()>1) {
			float dx = event.getX(1)-event.getX(0);
			float dy = event.getY(1)-event.getY(0);
			float distancia = (float) Math.hypot(dx, dy);
			float angulo = (float) Math.toDegrees(Math.atan2(dy, dx));
			float x_medio = (event.getX(0)+event.getX(1))/2f;
			float y_medio = (event.getY(0)+event.getY(1))/2f;
			// The second finger's pointer-down only records the baseline, and a zero
			// distancia_anterior skips scaling. Example: fingers 100 apart along x moving to 200
			// apart straight down scale by 2 and turn by 90 degrees about their midpoint.
			if (event.getActionMasked()==MotionEvent.ACTION_MOVE && capa!=null && distancia_anterior>0) {
				capa.matrix.postScale(distancia/distancia_anterior, distancia/distancia_anterior, x_medio, y_medio);
				capa.matrix.postRotate(angulo-angulo_anterior, x_medio, y_medio);
			}
			distancia_anterior = distancia;
			angulo_anterior = angulo;
		}
		else if (event.getActionMasked()==MotionEvent.ACTION_MOVE && capa!=null) {
			// Drag example: 100,100 to 130,120 shifts the layer by 30,20.
			capa.matrix.postTranslate(event.getX()-x_anterior, event.getY()-y_anterior);
		}
		// After a pointer goes up, the remaining finger's position is the new drag origin.
		int restante = event.getActionMasked()==MotionEvent.ACTION_POINTER_UP && event.getActionIndex()==0 ? 1 : 0;
		// When pointer 0 lifts, the event still lists both fingers, so index 1 is the one staying;
		// this keeps the layer from jumping when the drag resumes.
		x_anterior = event.getX(restante);
		y_anterior = event.getY(restante);
		invalidate();
		return true;
	}
}
