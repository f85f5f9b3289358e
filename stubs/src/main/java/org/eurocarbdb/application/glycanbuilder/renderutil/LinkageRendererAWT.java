// Stand-in for GlycanBuilder's LinkageRendererAWT: the stroke linkage lines are drawn with.
package org.eurocarbdb.application.glycanbuilder.renderutil;

import java.awt.BasicStroke;
import java.awt.Stroke;

import org.eurocarbdb.application.glycanbuilder.linkage.Linkage;

public class LinkageRendererAWT {
    protected final GlycanRenderer theGlycanRenderer;

    public LinkageRendererAWT(GlycanRenderer renderer) {
        theGlycanRenderer = renderer;
    }

    /**
     * Ignores both arguments, unlike GlycanBuilder's selection-aware strokes.
     */
    protected Stroke createStroke(Linkage linkage, boolean selection) {
        return new BasicStroke((float) theGlycanRenderer.getGraphicOptions().SCALE);
    }
}
