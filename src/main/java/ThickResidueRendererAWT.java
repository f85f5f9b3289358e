import java.awt.Rectangle;

import org.eurocarbdb.application.glycanbuilder.Residue;
import org.eurocarbdb.application.glycanbuilder.renderutil.GlycanRenderer;
import org.eurocarbdb.application.glycanbuilder.renderutil.Paintable;
import org.eurocarbdb.application.glycanbuilder.renderutil.ResAngle;
import org.eurocarbdb.application.glycanbuilder.renderutil.ResidueRendererAWT;

/**
 * A ResidueRendererAWT that wraps the passed Paintable in a ThickPaintable
 * before delegating to the superclass drawing code. This lets the base
 * renderer draw normal-width shapes while the Graphics2D it receives has
 * its strokes scaled up by the multiplier.
 */
class ThickResidueRendererAWT extends ResidueRendererAWT {

	private double multiplier;

	ThickResidueRendererAWT(GlycanRenderer renderer, double multiplier) {
		super(renderer);
		this.multiplier = multiplier;
	}

	@Override
	public void paint(Paintable p, Residue res, boolean selection,
					  boolean top, boolean reducingEnd,
					  Rectangle bbox, Rectangle modbox, Rectangle labelbox,
					  ResAngle angle) {
		// Each paint call wraps the Paintable anew, so strokes drawn by the base code through
		// getGraphics2D come out thickened.
		super.paint(new ThickPaintable(p, multiplier), res, selection,
					top, reducingEnd, bbox, modbox, labelbox, angle);
	}
}
