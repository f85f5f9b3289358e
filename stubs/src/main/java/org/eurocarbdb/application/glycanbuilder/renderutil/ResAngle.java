// Stand-in for GlycanBuilder's ResAngle: a residue's orientation, which this plain renderer does not use.
package org.eurocarbdb.application.glycanbuilder.renderutil;

public class ResAngle {
}
