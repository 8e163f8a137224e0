/*
 * Receives the label of an image-map area when the mouse is pressed, clicked or released inside
 * it.
 */
package com.norteto.util.swing.imagemap;

public interface ImageMapShapeListener {

	/**
	 * @param label label dell'area shape associata alla pressione
	 */
	void mouseShapesPressed(String label);
	
	/**
	 * @param label label dell'area shape associata al click
	 */
	void mouseShapesClicked(String label);
	
	/**
	 * @param label label dell'area shape associata al rilascio
	 */
	void mouseShapesReleased(String label);
}
