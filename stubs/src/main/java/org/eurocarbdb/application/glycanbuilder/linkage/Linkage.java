// Stand-in for GlycanBuilder's Linkage: the bond from a residue to its parent, at one parent position.
package org.eurocarbdb.application.glycanbuilder.linkage;

public class Linkage {
    private final char position;

    public Linkage(char position) {
        this.position = position;
    }

    public char getPosition() {
        return position;
    }
}
