// Stand-in for GlycanBuilder's GlycanRenderer: what residue and linkage renderers ask of their renderer.
package org.eurocarbdb.application.glycanbuilder.renderutil;

import org.eurocarbdb.application.glycanbuilder.ResidueStyleDictionary;
import org.eurocarbdb.application.glycanbuilder.util.GraphicOptions;

public interface GlycanRenderer {
    GraphicOptions getGraphicOptions();

    ResidueStyleDictionary getResidueStyleDictionary();

    void setResidueStyleDictionary(ResidueStyleDictionary styles);
}
