// Stand-in for GlycanBuilder's ResidueStyleDictionary: residue styles by type name, with a plain default.
package org.eurocarbdb.application.glycanbuilder;

import java.util.HashMap;
import java.util.Map;

import org.eurocarbdb.application.glycanbuilder.dataset.ResidueDictionary;

public class ResidueStyleDictionary {
    private final Map<String, ResidueStyle> styles = new HashMap<>();

    public void loadStyles(String path) {
        for (String[] f : ResidueDictionary.readRows(path)) styles.put(f[0], new ResidueStyle(String.join("\t", f)));
    }

    public ResidueStyle getStyle(Residue r) {
        ResidueStyle s = styles.get(r.getTypeName());
        return s != null ? s : new ResidueStyle(r.getTypeName() + "\tcircle\t0,0,0\tempty\tno\t255,255,255\t-\t0,0,0");
    }
}
