// Stand-in for GlycanBuilder's CrossRingFragmentDictionary: the A and X ring parts of each residue type.
package org.eurocarbdb.application.glycanbuilder.dataset;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eurocarbdb.application.glycanbuilder.ResidueType;

public class CrossRingFragmentDictionary {
    private static final Map<String, List<ResidueType>> parts = new HashMap<>();

    /** Rows of residues, A or X, first and last ring bond, linkage positions kept and composition. */
    public static void loadDictionary(String path) {
        parts.clear();
        for (String[] f : ResidueDictionary.readRows(path))
            for (String residue : f[0].split(","))
                parts.computeIfAbsent(residue, k -> new ArrayList<>()).add(new ResidueType(
                    "^{" + f[2] + "," + f[3] + "}" + f[1] + "_{" + residue + "}", f[5], false, f[4], f[1].charAt(0)));
    }

    public static List<ResidueType> getCrossRingFragmentTypes(String residue) {
        return parts.getOrDefault(residue, List.of());
    }
}
