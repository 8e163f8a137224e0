/*
 * Lays out one JLabel with a fixed preferred size inside a square JPanel using AspectRatioLayout
 * and checks the child's bounds. The child keeps its width-to-height ratio, fills the parent along
 * one axis and is centred on the other. The parent reports the child's size as its own preferred
 * and minimum size, and 10 by 10 when it has no child.
 */
package com.norteto.util.swing.aspectratio;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class AspectRatioLayoutTest {

	/**
	 * Builds a parent with one child, sizes the parent, runs doLayout and returns the child's
	 * bounds. It also asserts that the parent's preferred and minimum sizes equal the child's
	 * preferred size.
	 */
	private static Rectangle layout(int childW, int childH, int parentW, int parentH) {
		JPanel parent = new JPanel(new AspectRatioLayout());
		JLabel child = new JLabel();
		child.setPreferredSize(new Dimension(childW, childH));
		parent.add(child);
		parent.setSize(parentW, parentH);
		parent.doLayout();
		assertEquals(new Dimension(childW, childH), parent.getPreferredSize());
		assertEquals(new Dimension(childW, childH), parent.getMinimumSize());
		return child.getBounds();
	}

	@Test
	void firstChildKeepsItsRatioCentred() {
		// A 2:1 child in a 300x300 parent fills the width (300) and gets height 150, which leaves
		// (300 - 150) / 2 = 75 above it.
		assertEquals(new Rectangle(0, 75, 300, 150), layout(200, 100, 300, 300));
		// A 1:2 child fills the height (300) and gets width 150, centred at x = (300 - 150) / 2 =
		// 75.
		assertEquals(new Rectangle(75, 0, 150, 300), layout(100, 200, 300, 300));
	}

	@Test
	void emptyContainerReportsTenByTen() {
		JPanel parent = new JPanel(new AspectRatioLayout());
		assertEquals(new Dimension(10, 10), parent.getPreferredSize());
		assertEquals(new Dimension(10, 10), parent.getMinimumSize());
	}
}
