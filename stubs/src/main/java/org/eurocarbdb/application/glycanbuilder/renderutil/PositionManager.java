// Stand-in for GlycanBuilder's PositionManager: each residue's place as (generation, row).
package org.eurocarbdb.application.glycanbuilder.renderutil;

import java.awt.geom.Point2D;
import java.util.LinkedHashMap;

import org.eurocarbdb.application.glycanbuilder.Residue;

public class PositionManager extends LinkedHashMap<Residue, Point2D> {
}
