// Stand-in for GlycanBuilder's BuilderWorkspace: gives its renderer the residue styles of a notation.
package org.eurocarbdb.application.glycanbuilder;

import org.eurocarbdb.application.glycanbuilder.renderutil.GlycanRenderer;

public class BuilderWorkspace {
    private final GlycanRenderer renderer;

    public BuilderWorkspace(GlycanRenderer renderer) {
        this.renderer = renderer;
    }

    /** Loads /conf/residue_styles_NOTATION into the renderer. */
    public void setNotation(String notation) {
        ResidueStyleDictionary styles = new ResidueStyleDictionary();
        styles.loadStyles("/conf/residue_styles_" + notation);
        renderer.setResidueStyleDictionary(styles);
    }
}
