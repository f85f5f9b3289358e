// Stand-in for GlycanBuilder's BBoxManager: each residue's box in the image.
package org.eurocarbdb.application.glycanbuilder.renderutil;

import java.awt.Rectangle;
import java.util.LinkedHashMap;

import org.eurocarbdb.application.glycanbuilder.Residue;

public class BBoxManager extends LinkedHashMap<Residue, Rectangle> {
}
