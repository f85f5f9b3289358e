// Stand-in for GlycanBuilder's ResidueType: a residue's name, mass, kind and the positions it can carry children at.
package org.eurocarbdb.application.glycanbuilder;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResidueType {
    private static final Map<String, Double> ATOMS = Map.of("H", 1.00782503207, "C", 12.0, "N", 14.0030740048, "O", 15.99491461956);
    private static final Pattern ATOM = Pattern.compile("([A-Z][a-z]?)(\\d*)");

    private final String name;
    private final double mass;
    private final boolean saccharide;
    private final char cleavage;
    private char[] linkage_pos;

    /** cleavage is the fragment type (A, B, C, X, Y or Z) of a cleavage marker, 0 for others. */
    public ResidueType(String name, String composition, boolean saccharide, String linkPos, char cleavage) {
        this.name = name;
        this.saccharide = saccharide;
        this.cleavage = cleavage;
        linkage_pos = linkPos.equals("-") ? new char[0] : linkPos.replace(",", "").toCharArray();
        double m = 0;
        for (Matcher a = ATOM.matcher(composition); a.find(); )
            m += ATOMS.get(a.group(1)) * (a.group(2).isEmpty() ? 1 : Integer.parseInt(a.group(2)));
        mass = m;
    }

    public String getName() {
        return name;
    }

    public double getMass() {
        return mass;
    }

    public boolean isSaccharide() {
        return saccharide;
    }

    public char getCleavageType() {
        return cleavage;
    }

    /** True when position is one of linkage_pos, or linkage_pos is empty. */
    public boolean canLinkAt(char position) {
        return linkage_pos.length == 0 || new String(linkage_pos).indexOf(position) >= 0;
    }
}
