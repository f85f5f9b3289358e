// Stand-in for GlycanBuilder's ResidueDictionary: the residue types, read from a tab-separated file.
package org.eurocarbdb.application.glycanbuilder.dataset;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.eurocarbdb.application.glycanbuilder.ResidueType;

public class ResidueDictionary {
    private static final Map<String, ResidueType> types = new LinkedHashMap<>();

    /** Rows of name, composition, saccharide (yes/no) and linkage positions. */
    public static void loadDictionary(String path) {
        for (String[] f : readRows(path)) types.put(f[0], new ResidueType(f[0], f[1], f[2].equals("yes"), f[3], (char) 0));
    }

    public static Collection<ResidueType> allResidues() {
        if (types.isEmpty()) loadDictionary("/conf/residue_types");
        return types.values();
    }

    public static ResidueType findResidueType(String name) {
        for (ResidueType t : allResidues()) if (t.getName().equals(name)) return t;
        throw new IllegalArgumentException("unknown residue type: " + name);
    }

    /** The tab-separated rows of a bundled resource, less empty lines and '%' comments. */
    public static List<String[]> readRows(String path) {
        try (BufferedReader r = new BufferedReader(new InputStreamReader(
                ResidueDictionary.class.getResourceAsStream(path), StandardCharsets.UTF_8))) {
            return r.lines().filter(l -> !l.isBlank() && !l.startsWith("%")).map(l -> l.split("\t")).collect(Collectors.toList());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
