import org.eurocarbdb.application.glycanbuilder.Glycan;
import org.eurocarbdb.application.glycanbuilder.renderutil.BBoxManager;
import org.eurocarbdb.application.glycanbuilder.renderutil.GlycanRendererAWT;
import org.eurocarbdb.application.glycanbuilder.renderutil.Paintable;

/**
 * A GlycanRendererAWT that produces thickened AWT primitives by substituting
 * ThickResidueRendererAWT and ThickLinkageRendererAWT in place of the base
 * renderers.
 */
class ThickGlycanRendererAWT extends GlycanRendererAWT {

	/**
	 * Applied both to residue outline strokes and to linkage line widths, e.g. a 1.0 width becomes
	 * 5.0.
	 */
	public static final double MULTIPLIER = 5.0;

	@Override
	protected void initialiseRenderers() {
		setResidueRenderer(new ThickResidueRendererAWT(this, MULTIPLIER));
		setLinkageRenderer(new ThickLinkageRendererAWT(this, MULTIPLIER));
	}

	@Override
	protected void displayLegend(Paintable p, Glycan structures, boolean selection, BBoxManager bbm) {
		// no-op: no legend is drawn
	}
}
