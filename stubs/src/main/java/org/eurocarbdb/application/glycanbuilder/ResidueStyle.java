// Stand-in for GlycanBuilder's ResidueStyle: how one residue type is drawn, read from a tab-separated line.
package org.eurocarbdb.application.glycanbuilder;

import java.awt.Color;

public class ResidueStyle {
    public final String name, shape, fill, text;
    public final Color shapeColor, fillColor, textColor;

    /** name, shape, shape colour, fill, fill-negative, fill colour, text, text colour; colours as r,g,b. */
    public ResidueStyle(String line) {
        String[] f = line.split("\t");
        if (f.length < 8) throw new IllegalArgumentException("a residue style needs 8 fields: " + line);
        name = f[0];
        shape = f[1];
        shapeColor = color(f[2]);
        fill = f[3];
        fillColor = color(f[5]);
        text = f[6];
        textColor = color(f[7]);
    }

    private static Color color(String rgb) {
        String[] c = rgb.split(",");
        return new Color(Integer.parseInt(c[0]), Integer.parseInt(c[1]), Integer.parseInt(c[2]));
    }
}
