package com.ixvino.fb.portrait;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * One image of an In_ViewPort, drawn through its matrix.
 */
public class In_Layer {

	Bitmap bitmap;
	public Matrix matrix = new Matrix();

	In_Layer(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/** Mirrors the image left to right about its own centre. */
	public void voltear() {
		// preScale acts before the existing transform, so the flip is about the bitmap's own
		// centre, whatever scale or turn it already has.
		matrix.preScale(-1, 1, bitmap.getWidth()/2f, bitmap.getHeight()/2f);
	}
}
