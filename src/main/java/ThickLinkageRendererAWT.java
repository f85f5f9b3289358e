import java.awt.Stroke;

import org.eurocarbdb.application.glycanbuilder.linkage.Linkage;
import org.eurocarbdb.application.glycanbuilder.renderutil.GlycanRenderer;
import org.eurocarbdb.application.glycanbuilder.renderutil.LinkageRendererAWT;

/**
 * A LinkageRendererAWT that creates thicker Stroke objects by wrapping the
 * base createStroke output in a BasicStroke with multiplied line width.
 * Non-BasicStroke strokes are returned unchanged.
 */
class ThickLinkageRendererAWT extends LinkageRendererAWT {

	private double multiplier;

	ThickLinkageRendererAWT(GlycanRenderer renderer, double multiplier) {
		super(renderer);
		this.multiplier = multiplier;
	}

	@Override
	protected Stroke createStroke(Linkage linkage, boolean selection) {
		return StrokeThickener.thicken(super.createStroke(linkage, selection), multiplier);
	}
}
