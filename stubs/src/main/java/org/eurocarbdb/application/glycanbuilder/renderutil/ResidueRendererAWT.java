// Stand-in for GlycanBuilder's ResidueRendererAWT: draws a residue's symbol in the style its renderer gives it.
package org.eurocarbdb.application.glycanbuilder.renderutil;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;

import org.eurocarbdb.application.glycanbuilder.Residue;
import org.eurocarbdb.application.glycanbuilder.ResidueStyle;

public class ResidueRendererAWT {
    protected final GlycanRenderer theGlycanRenderer;

    public ResidueRendererAWT(GlycanRenderer renderer) {
        theGlycanRenderer = renderer;
    }

    /**
     * This stub ignores selection, top, modbox, labelbox and angle, whereas GlycanBuilder uses the
     * angle to orient a residue's symbol and marks selected residues.
     */
    public void paint(Paintable p, Residue res, boolean selection, boolean top, boolean reducingEnd,
                      Rectangle bbox, Rectangle modbox, Rectangle labelbox, ResAngle angle) {
        ResidueStyle style = theGlycanRenderer.getResidueStyleDictionary().getStyle(res);
        Graphics2D g = p.getGraphics2D();
        Shape shape = shape(style.shape, bbox);
        if (!style.fill.equals("empty")) {
            g.setColor(style.fillColor);
            g.fill(shape);
        }
        g.setColor(style.shapeColor);
        g.setStroke(new BasicStroke((float) theGlycanRenderer.getGraphicOptions().SCALE));
        g.draw(shape);
        if (!style.text.equals("-")) {
            g.setColor(style.textColor);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, bbox.height / 2));
            FontMetrics fm = g.getFontMetrics();
            // beside an end bar, clear of it and of the line coming in
            double x = style.shape.equals("end") ? bbox.getMaxX() : bbox.getCenterX();
            g.drawString(style.text, (float) (x - fm.stringWidth(style.text) / 2.0),
                (float) (bbox.getCenterY() + (fm.getAscent() - fm.getDescent()) / 2.0));
        }
    }

    private static Shape shape(String name, Rectangle b) {
        double x = b.x, y = b.y, w = b.width, h = b.height, cx = b.getCenterX(), cy = b.getCenterY();
        switch (name) {
            case "square": return b;
            case "triangle": return polygon(cx, y, x + w, y + h, x, y + h);
            case "diamond": return polygon(cx, y, x + w, cy, cx, y + h, x, cy);
            case "end": return new Line2D.Double(cx, y, cx, y + h);
            default: return new Ellipse2D.Double(x, y, w, h);
        }
    }

    private static Shape polygon(double... xy) {
        Path2D.Double p = new Path2D.Double();
        p.moveTo(xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) p.lineTo(xy[i], xy[i + 1]);
        p.closePath();
        return p;
    }
}
