// Stand-in for GlycanBuilder's CoreDictionary: named core structures, read from a tab-separated file.
package org.eurocarbdb.application.glycanbuilder.dataset;

import java.util.HashMap;
import java.util.Map;

import org.eurocarbdb.application.glycanbuilder.Glycan;

public class CoreDictionary {
    private static final Map<String, Glycan> structures = new HashMap<>();

    public static void loadDictionary(String path) {
        for (String[] f : ResidueDictionary.readRows(path)) structures.put(f[0], Glycan.fromString(f[1]));
    }
}
