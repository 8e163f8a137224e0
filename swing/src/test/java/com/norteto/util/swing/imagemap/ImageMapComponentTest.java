/*
 * Builds an ImageMapComponent from two solid images and an XML list of areas, then sends it mouse
 * events and records which area labels reach the listener. While disabled, the component paints
 * its second image and ignores the mouse. Once enabled, it paints the first image and reports
 * press, release and click for each area containing the point. Area shapes "rect", "cir",
 * "circle", "poly" and "polygon" are recognised, and spaces after the commas in the coordinates
 * are accepted. An area whose shape is "default" produces no events. Truncated XML builds a
 * component without throwing, and that component reports nothing.
 */
package com.norteto.util.swing.imagemap;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ImageMapComponentTest {

	/**
	 * A 10x10 square at the origin, a circle of radius 10 centred at (50,50), and a triangle with
	 * corners (20,0), (40,0) and (40,20).
	 */
	private static final String AREAS = "<map><area shape='rect' coords='0,0,10,10' alt='r'/>"
			+ "<area shape='cir' coords='50,50,10' alt='c'/><area shape='polygon' coords='20,0,40,0,40,20' alt='p'/></map>";

	private static BufferedImage image(Color color) {
		BufferedImage image = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, 60, 60);
		g.dispose();
		return image;
	}

	/**
	 * Paints the component onto a 60x60 off-screen image and reads the pixel at (5,5). The mask
	 * drops the alpha byte that getRGB sets, so the result compares as a plain 0xRRGGBB value.
	 */
	private static int shownColor(ImageMapComponent map) {
		BufferedImage screen = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = screen.createGraphics();
		map.paintComponent(g);
		g.dispose();
		return screen.getRGB(5, 5) & 0xFFFFFF;
	}

	/**
	 * Sends press, release and click at the same point with button 1 and a click count of 1, in
	 * the order a real click produces them.
	 */
	private static void mouse(ImageMapComponent map, int x, int y) {
		for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED }) {
			map.dispatchEvent(new MouseEvent(map, id, 0L, 0, x, y, 1, false, MouseEvent.BUTTON1));
		}
	}

	/**
	 * Red is the first image and blue is the second; the tests show which of the two is painted in
	 * each state.
	 */
	private static ImageMapComponent map(String xml) {
		return new ImageMapComponent(image(Color.RED), image(Color.BLUE),
				new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	private static List<String> listen(ImageMapComponent map) {
		List<String> calls = new ArrayList<>();
		map.addImageMapShapesListener(new ImageMapShapeListener() {
			@Override
			public void mouseShapesPressed(String label) {
				calls.add("pressed " + label);
			}

			@Override
			public void mouseShapesClicked(String label) {
				calls.add("clicked " + label);
			}

			@Override
			public void mouseShapesReleased(String label) {
				calls.add("released " + label);
			}
		});
		return calls;
	}

	@Test
	void areasCallTheListenerOnlyWhenEnabled() {
		ImageMapComponent map = map(AREAS);
		List<String> calls = listen(map);

		// Still disabled, so the events reach no listener and the second (blue) image is painted.
		mouse(map, 5, 5);
		assertEquals(List.of(), calls);
		assertEquals(0x0000FF, shownColor(map));

		map.setEnabled(true);
		assertEquals(0xFF0000, shownColor(map));
		mouse(map, 5, 5);
		// (50,55) is 5 from the centre (50,50), inside the radius of 10.
		mouse(map, 50, 55);
		// The triangle's long edge runs along y = x - 20. At (38,5), 5 <= 18, so the point is
		// inside.
		mouse(map, 38, 5);
		// At (22,15), 15 > 22 - 20 = 2, so the point lies outside the triangle and adds no calls.
		mouse(map, 22, 15);
		assertEquals(List.of("pressed r", "released r", "clicked r", "pressed c", "released c", "clicked c",
				"pressed p", "released p", "clicked p"), calls);
	}

	@Test
	void unknownShapesSpacedCoordsAndBadXmlLeaveNoWrongAreas() {
		// The "default" area covers the whole image, yet the expected calls for (5,5) name only
		// "r", so that area produces nothing.
		ImageMapComponent spaced = map("<map><area shape='default' coords='0,0,60,60' alt='d'/>"
				+ "<area shape='rect' coords='0, 0, 10, 10' alt='r'/><area shape='poly' coords='20, 0, 40, 0, 40, 20' alt='p'/></map>");
		ImageMapComponent broken = map("<map><area");
		List<String> spacedCalls = listen(spaced);
		List<String> brokenCalls = listen(broken);
		spaced.setEnabled(true);
		broken.setEnabled(true);
		mouse(spaced, 5, 5);
		mouse(spaced, 38, 5);
		mouse(broken, 38, 5);
		assertEquals(List.of("pressed r", "released r", "clicked r", "pressed p", "released p", "clicked p"), spacedCalls);
		assertEquals(List.of(), brokenCalls);
	}
}
