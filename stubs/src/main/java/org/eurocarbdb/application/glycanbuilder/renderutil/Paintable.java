// Stand-in for GlycanBuilder's Paintable: a drawing surface.
package org.eurocarbdb.application.glycanbuilder.renderutil;

import java.awt.Graphics2D;

public interface Paintable {
    Graphics2D getGraphics2D();

    Object getObject();

    void clear();
}
