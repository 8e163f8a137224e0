/*
 * Sizes only a container's first child so that it keeps its preferred-size aspect ratio, as large
 * as fits, centered in the container; other children are never positioned. Minimum and preferred
 * sizes both report that child's preferred size, or 10x10 when the container is empty.
 */
package com.norteto.util.swing.aspectratio;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

/**
 * Propaga al componente specificato il layout mantenendo aspect-ratio fisso
 * (decide se usare in h o w sulla base dell'aderenza al parent)
 */
public class AspectRatioLayout implements LayoutManager {

	private static final Dimension DEFAULT_PREFERRED_SIZE = new Dimension(10, 10);

	@Override
	public void addLayoutComponent(String name, Component comp) {
		// nothing to do
	}

	@Override
	public void removeLayoutComponent(Component comp) {
		// nothing to do		
	}

	@Override
	public synchronized void layoutContainer(Container c) {
		Component embedded = getFirstComponent(c);
		if (embedded != null) {
			Dimension preferredSize = embedded.getPreferredSize();
			double parentW = c.getWidth();
			double parentH = c.getHeight();
			// A zero-sized container, as before its first layout, leaves the child's bounds
			// untouched.
			if (parentW > 0 && parentH > 0) {
				double aspectRatio = preferredSize.getWidth() / preferredSize.getHeight();
				double targetRatio = parentW / parentH;
				double outputW;
				double outputH;
				// Content wider than the parent fills the width; e.g. preferred 200x100 (ratio 2)
				// in a 300x300 parent gives 300x150 at y=75.
				if (aspectRatio >= targetRatio) {
					// fit width
					outputW = parentW;
					outputH = parentW / aspectRatio;
				} else {
					// fit height
					outputH = parentH;
					outputW = parentH * aspectRatio;
				}
				double centeredX = (parentW - outputW) / 2.0;
				double centeredY = (parentH - outputH) / 2.0;
				// Casts truncate, so the child may end up to one pixel smaller than the exact fit.
				embedded.setBounds((int) centeredX, (int) centeredY, (int) outputW, (int) outputH);
			}
		}
	}

	@Override
	public Dimension minimumLayoutSize(Container c) {
		Component embedded = getFirstComponent(c);
		return embedded == null ? DEFAULT_PREFERRED_SIZE : embedded.getPreferredSize();
	}

	@Override
	public Dimension preferredLayoutSize(Container c) {
		Component embedded = getFirstComponent(c);
		return embedded == null ? DEFAULT_PREFERRED_SIZE : embedded.getPreferredSize();
	}
	

	private static Component getFirstComponent(Container c) {
		int componentCount = c.getComponentCount();
        return componentCount < 1 ? null : c.getComponent(0);
	}
}
