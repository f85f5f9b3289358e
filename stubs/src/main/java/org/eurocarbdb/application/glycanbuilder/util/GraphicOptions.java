// Stand-in for GlycanBuilder's GraphicOptions: the drawing options the renderer reads.
package org.eurocarbdb.application.glycanbuilder.util;

public class GraphicOptions {
    public String DISPLAY = "normal";
    public double SCALE = 1.0;
    public double SCALE_CANVAS = 1.0;

    public void setScale(double scale) {
        SCALE = scale;
    }
}
