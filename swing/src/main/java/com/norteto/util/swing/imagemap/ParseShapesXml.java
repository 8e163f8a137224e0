/*
 * Reads HTML-style image-map area elements from XML into parallel arrays of shapes and labels,
 * where index i of each describes the same area. Results live in static fields that each parse
 * overwrites, so callers read them through the getters right after parseShapes. A read or parse
 * error is only printed and leaves both arrays null.
 */
package com.norteto.util.swing.imagemap;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

class ParseShapesXml {

	private static Shape[] shapes;
	private static String[] labelShapes;

	public static void parseShapes(InputStream fileXML) {
		shapes = null;
		labelShapes = null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// no external entities or external DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setXIncludeAware(false);
			factory.setExpandEntityReferences(false);
			Document xml = factory.newDocumentBuilder().parse(new InputSource(fileXML));
			// Area elements are collected anywhere in the document, in document order, regardless
			// of nesting.
			NodeList shapesNode = xml.getElementsByTagName("area");
			shapes = new Shape[shapesNode.getLength()];
			labelShapes = new String[shapesNode.getLength()];
			for (int i = 0; i < shapesNode.getLength(); i++) {
				Node shapeNode = shapesNode.item(i);
				shapes[i] = parseArea(shapeNode);
				labelShapes[i] = parseAltArea(shapeNode);
			}
		} catch (IOException e) {
			System.out.println("file non trovato");
		} catch (SAXException e) {
			System.out.println("errore durante il parsing del documento");
		} catch (FactoryConfigurationError | ParserConfigurationException e) {
			System.out.println("errore di configurazione del runtime");
		}
	}

	public static Shape[] getShapes() {
		return shapes;
	}

	public static String[] getLabelShapes() {
		return labelShapes;
	}

	private static String parseAltArea(Node node) {
		// Every area needs an alt attribute; it becomes the label passed to listeners.
		return node.getAttributes().getNamedItem("alt").getNodeValue();
	}

	private static Shape parseArea(Node node) {
		Shape shape = null;
		NamedNodeMap attributes = node.getAttributes();
		// Shape names are matched case-sensitively, with two spellings each; any other name leaves
		// a null entry in the shapes array.
		if (attributes.getNamedItem("shape").getNodeValue().equals("circle")
				|| attributes.getNamedItem("shape").getNodeValue().equals("cir")) {
			shape = parseCircle(attributes.getNamedItem("coords").getNodeValue());
		} else if (attributes.getNamedItem("shape").getNodeValue().equals("poly")
				|| attributes.getNamedItem("shape").getNodeValue().equals("polygon")) {
			shape = parsePoly(attributes.getNamedItem("coords").getNodeValue());
		} else if (attributes.getNamedItem("shape").getNodeValue().equals("rect")
				|| attributes.getNamedItem("shape").getNodeValue().equals("rectangle")) {
			shape = parseRect(attributes.getNamedItem("coords").getNodeValue());
		}
		return shape;
	}

	/**
	 * Coords are centre x, centre y and radius; e.g. "50,40,10" gives an ellipse bounded at
	 * (40,30) with width and height 20.
	 */
	private static Shape parseCircle(String coords) {
		String[] coordValues = coords.split(",");
		float radius = Float.parseFloat(coordValues[2]);
		float xpos = Float.parseFloat(coordValues[0]) - radius;
		float ypos = Float.parseFloat(coordValues[1]) - radius;
		float diameter = 2F * radius;
		return new Ellipse2D.Float(xpos, ypos, diameter, diameter);
	}

	private static Shape parsePoly(String coords) {
		String[] coordValues = coords.trim().split("\\s*,\\s*");
		// Coords alternate x and y; numPoints is only the path's initial capacity hint.
		int numPoints = coordValues.length / 2;
		// Even-odd filling decides contains() for self-crossing outlines.
		GeneralPath pathPoly = new GeneralPath(GeneralPath.WIND_EVEN_ODD, numPoints);
		pathPoly.moveTo(Integer.parseInt(coordValues[0]), Integer.parseInt(coordValues[1]));

		for (int i = 2; i < coordValues.length; i += 2) {
			pathPoly.lineTo(Integer.parseInt(coordValues[i]), Integer.parseInt(coordValues[i + 1]));
		}
		// Closing adds the edge from the last point back to the first, so "0,0,10,0,10,10" is a
		// triangle.
		pathPoly.closePath();
		return pathPoly;
	}

	/**
	 * Coords are two corners, left-top then right-bottom, turned into width and height; e.g.
	 * "10,20,50,60" gives a 40x40 rectangle at (10,20).
	 */
	private static Shape parseRect(String coords) {
		String[] coordValues = coords.trim().split("\\s*,\\s*");
		int x = Integer.parseInt(coordValues[0]);
		int y = Integer.parseInt(coordValues[1]);
		int width = Integer.parseInt(coordValues[2]) - x;
		int height = Integer.parseInt(coordValues[3]) - y;
		return new Rectangle(x, y, width, height);
	}
}
