/*
 * Save callback; it receives the written file path, or null when nothing was written.
 */
package com.ixvino.fb.portrait;

interface GuardadoCompletado {
	void guardadoCompletado (String rutaFichero);
}
