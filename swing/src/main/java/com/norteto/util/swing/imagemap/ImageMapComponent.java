/*
 * Shows one of two images and turns mouse events over labelled areas into listener calls. Areas
 * and their labels come from an XML stream parsed by ParseShapesXml at construction, and
 * setEnabled switches both the drawn image and whether areas react, since hits are checked only in
 * the enabled state. Area coordinates are tested against the raw mouse point, which matches the
 * image drawn unscaled at the origin.
 */
package com.norteto.util.swing.imagemap;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Shape;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.InputStream;

import javax.swing.JComponent;

public class ImageMapComponent extends JComponent {

	private final Image baseImageOn;
	private final Image baseImageOff;
	private boolean flagOn = false;
	private Shape[] shapes;
	private String[] labelShapes;
	private ImageMapShapeListener listenerShape;

	public ImageMapComponent(Image baseImageOn, Image baseImageOff, InputStream fileXML) {
		this.baseImageOn = baseImageOn;
		this.baseImageOff = baseImageOff;
		addMouseListener(new MouseListenerImageMapComponent());
		if (fileXML != null) {
			// The parser keeps its result in static fields, so shapes and labels must be read
			// right after this call, before another component parses.
			ParseShapesXml.parseShapes(fileXML);
			shapes = ParseShapesXml.getShapes();
			labelShapes = ParseShapesXml.getLabelShapes();
		}
		repaint();
	}

	public void addImageMapShapesListener(ImageMapShapeListener listenerShape) {
		this.listenerShape = listenerShape;
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Only the local flag changes; the superclass enabled state is left as it was.
		flagOn = enabled;
		repaint();
	}

	@Override
	public void paintComponent(Graphics g) {
		Graphics2D g2D = (Graphics2D) g;
		if (flagOn) {
			// The cast requires both images to be BufferedImage instances.
			g2D.drawRenderedImage((BufferedImage) baseImageOn, AffineTransform.getTranslateInstance(0.0, 0.0));
		} else {
			g2D.drawRenderedImage((BufferedImage) baseImageOff, AffineTransform.getTranslateInstance(0.0, 0.0));
		}
	}

	@Override
	public Dimension getPreferredSize() {
		if (flagOn) {
			return new Dimension(baseImageOn.getWidth(this), baseImageOn.getHeight(this));
		} else {
			return new Dimension(baseImageOff.getWidth(this), baseImageOff.getHeight(this));
		}
	}

	private class MouseListenerImageMapComponent extends MouseAdapter {

		@Override
		public void mouseClicked(MouseEvent e) {
			// Every area containing the point is notified, so overlapping areas each fire with
			// their own label, in XML order.
			for (int i = 0; shapes != null && i < shapes.length && flagOn; i++) {
				if (shapes[i] != null && shapes[i].contains(e.getPoint())) {
					listenerShape.mouseShapesClicked(labelShapes[i]);
				}
			}
		}

		@Override
		public void mousePressed(MouseEvent e) {
			for (int i = 0; shapes != null && i < shapes.length && flagOn; i++) {
				if (shapes[i] != null && shapes[i].contains(e.getPoint())) {
					listenerShape.mouseShapesPressed(labelShapes[i]);
				}
			}
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			for (int i = 0; shapes != null && i < shapes.length && flagOn; i++) {
				if (shapes[i] != null && shapes[i].contains(e.getPoint())) {
					listenerShape.mouseShapesReleased(labelShapes[i]);
				}
			}
		}

	}
}
