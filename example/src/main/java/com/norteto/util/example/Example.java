/*
 * Short example of the library used as a caller would: a window with a table and its CSV export
 * button, a date picker and an image map, and one XML message parsed and written back.
 */
package com.norteto.util.example;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import com.norteto.util.swing.MoreSwingUtilities;
import com.norteto.util.swing.datepicker.ExDatePicker;
import com.norteto.util.swing.imagemap.ImageMapComponent;
import com.norteto.util.swing.imagemap.ImageMapShapeListener;
import com.norteto.util.swing.table.ActionCsvExport;
import com.norteto.util.xml.MessageWrapper;

public class Example {

	/**
	 * A square with corners (10,10) and (50,50), and a circle of radius 20 centred at (90,30).
	 * These match the outlines drawn by image(): drawRect(10,10,40,40) ends at 50,50, and
	 * drawOval(70,10,40,40) has centre 70 + 20 = 90, 10 + 20 = 30. Each alt is the label passed to
	 * the listener.
	 */
	private static final String AREAS = "<map><area shape='rect' coords='10,10,50,50' alt='quadrato'/>"
			+ "<area shape='circle' coords='90,30,20' alt='cerchio'/></map>";

	public static void main(String[] args) throws IOException {
		// The entity is decoded while parsing and escaped again by toXmlString, so the printed
		// line still shows &amp;.
		MessageWrapper message = MessageWrapper.parseXml("<saluto lingua='it'>Ciao &amp; benvenuto</saluto>");
		System.out.println(message.toXmlString());
		// Swing components are built only on the event dispatch thread. main returns straight
		// away, and the open frame keeps the program running.
		MoreSwingUtilities.runInEventDispatchThread(Example::showWindow);
	}

	private static void showWindow() {
		JTable table = new JTable(new Object[][] { { "Anna", 3 }, { "Bruno", 5 } }, new Object[] { "Nome", "Numero" });
		ActionCsvExport export = new ActionCsvExport();
		// The action stays disabled until it is given a table, so setTable must come before the
		// button is used.
		export.setTable(table);

		// The orange image is painted while the component is enabled and the grey one while it is
		// disabled.
		ImageMapComponent map = new ImageMapComponent(image(Color.ORANGE), image(Color.LIGHT_GRAY),
				new ByteArrayInputStream(AREAS.getBytes(StandardCharsets.UTF_8)));
		// Without this call, the listener is never called and the grey image stays on screen.
		map.setEnabled(true);
		map.addImageMapShapesListener(new ImageMapShapeListener() {
			@Override
			public void mouseShapesPressed(String label) {}

			@Override
			public void mouseShapesClicked(String label) {
				System.out.println("clicked: " + label);
			}

			@Override
			public void mouseShapesReleased(String label) {}
		});

		JPanel controls = new JPanel();
		// The button takes its text, tooltip and enabled state from the action.
		controls.add(new JButton(export));
		controls.add(new ExDatePicker(new Date()));
		JFrame frame = new JFrame("Example");
		// Closing the window ends the JVM.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(new JScrollPane(table), BorderLayout.CENTER);
		frame.add(map, BorderLayout.WEST);
		frame.add(controls, BorderLayout.SOUTH);
		frame.pack();
		frame.setVisible(true);
	}

	/**
	 * Draws a 120x60 image with the given background and black outlines of the two areas, so the
	 * clickable regions are visible.
	 */
	private static BufferedImage image(Color background) {
		BufferedImage image = new BufferedImage(120, 60, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(background);
		g.fillRect(0, 0, 120, 60);
		g.setColor(Color.BLACK);
		g.drawRect(10, 10, 40, 40);
		g.drawOval(70, 10, 40, 40);
		g.dispose();
		return image;
	}
}
