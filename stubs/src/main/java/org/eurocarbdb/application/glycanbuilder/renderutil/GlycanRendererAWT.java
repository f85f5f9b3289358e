// Stand-in for GlycanBuilder's GlycanRendererAWT: a plain tree layout, reducing end at the right, drawn with Java2D.
package org.eurocarbdb.application.glycanbuilder.renderutil;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.Collection;

import org.eurocarbdb.application.glycanbuilder.Glycan;
import org.eurocarbdb.application.glycanbuilder.Residue;
import org.eurocarbdb.application.glycanbuilder.ResidueStyleDictionary;
import org.eurocarbdb.application.glycanbuilder.util.GraphicOptions;

public class GlycanRendererAWT implements GlycanRenderer {
    /** Sizes at scale 1: a residue's box, a generation's column, a row and the border. */
    private static final int NODE = 20, COLUMN = 40, ROW = 30, MARGIN = 10;

    private final GraphicOptions options = new GraphicOptions();
    private ResidueStyleDictionary styles = new ResidueStyleDictionary();
    private ResidueRendererAWT residueRenderer;
    private LinkageRendererAWT linkageRenderer;
    private int rows;

    public GlycanRendererAWT() {
        initialiseRenderers();
    }

    protected void initialiseRenderers() {
        setResidueRenderer(new ResidueRendererAWT(this));
        setLinkageRenderer(new LinkageRendererAWT(this));
    }

    public void setResidueRenderer(ResidueRendererAWT r) {
        residueRenderer = r;
    }

    public void setLinkageRenderer(LinkageRendererAWT r) {
        linkageRenderer = r;
    }

    @Override
    public GraphicOptions getGraphicOptions() {
        return options;
    }

    @Override
    public ResidueStyleDictionary getResidueStyleDictionary() {
        return styles;
    }

    @Override
    public void setResidueStyleDictionary(ResidueStyleDictionary styles) {
        this.styles = styles;
    }

    /** The structures one under another; without showRedEnd a non-saccharide root and its line are left out. */
    public BufferedImage getImage(Collection<Glycan> structures, boolean opaque, boolean showMasses,
                                  boolean showRedEnd, double scale, PositionManager posm, BBoxManager bboxm) {
        options.setScale(scale * options.SCALE_CANVAS);
        double s = options.SCALE;
        posm.clear();
        bboxm.clear();
        rows = 0;
        for (Glycan g : structures) {
            Residue root = g.getRoot();
            if (showRedEnd || root.getType().isSaccharide()) place(root, 0, posm);
            else for (int i = 0; i < root.getNoChildren(); i++) place(root.getChildAt(i), 0, posm);
            if (showMasses) rows++;
        }
        int columns = (int) posm.values().stream().mapToDouble(Point2D::getX).max().orElse(0) + 1;
        posm.forEach((r, at) -> bboxm.put(r, new Rectangle((int) ((MARGIN + (columns - 1 - at.getX()) * COLUMN) * s),
            (int) ((MARGIN + at.getY() * ROW) * s), (int) (NODE * s), (int) (NODE * s))));

        BufferedImage img = new BufferedImage((int) ((2 * MARGIN + (columns - 1) * COLUMN + NODE) * s),
            (int) ((2 * MARGIN + (rows - 1) * ROW + NODE) * s), opaque ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2 = img.createGraphics();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        if (opaque) {
            g2.setColor(Color.WHITE);
            g2.fillRect(0, 0, img.getWidth(), img.getHeight());
        }
        Paintable p = new Paintable() {
            public Graphics2D getGraphics2D() { return g2; }
            public Object getObject() { return img; }
            public void clear() { }
        };
        bboxm.forEach((r, box) -> {
            Rectangle parent = bboxm.get(r.getParent());
            if (parent == null) return;
            g2.setColor(Color.BLACK);
            g2.setStroke(linkageRenderer.createStroke(r.getParentLinkage(), false));
            g2.drawLine((int) box.getCenterX(), (int) box.getCenterY(), (int) parent.getCenterX(), (int) parent.getCenterY());
        });
        bboxm.forEach((r, box) -> residueRenderer.paint(p, r, false, false, r.getParent() == null, box, box, box, new ResAngle()));
        if (showMasses) for (Glycan g : structures) displayLegend(p, g, false, bboxm);
        g2.dispose();
        options.setScale(1);
        return img;
    }

    /** Leaves on successive rows, a parent centred on its children; returns r's row. */
    private double place(Residue r, int generation, PositionManager posm) {
        double first = rows, last = rows;
        if (r.getNoChildren() == 0) rows++;
        for (int i = 0; i < r.getNoChildren(); i++) {
            last = place(r.getChildAt(i), generation + 1, posm);
            if (i == 0) first = last;
        }
        posm.put(r, new Point2D.Double(generation, (first + last) / 2));
        return (first + last) / 2;
    }

    /** The m/z under the structure. */
    protected void displayLegend(Paintable p, Glycan structure, boolean selection, BBoxManager bbm) {
        Rectangle all = null;
        for (Residue r : structure.getAllResidues())
            if (bbm.containsKey(r)) all = all == null ? new Rectangle(bbm.get(r)) : all.union(bbm.get(r));
        Graphics2D g = p.getGraphics2D();
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, (int) (8 * options.SCALE)));
        g.drawString(String.format("m/z %.4f", structure.computeMZ()), all.x, (int) (all.getMaxY() + 9 * options.SCALE));
    }
}
