import java.awt.Graphics2D;

import org.eurocarbdb.application.glycanbuilder.renderutil.Paintable;

/**
 * Paintable decorator that returns a StrokeThickener-wrapped Graphics2D
 * around the delegate's Graphics2D. Allows existing drawing code to produce
 * thicker output without modifying the drawing primitives themselves.
 */
class ThickPaintable implements Paintable {

	private final Paintable delegate;
	private final double multiplier;
	private Graphics2D thickG2d;

	ThickPaintable(Paintable delegate, double multiplier) {
		this.delegate = delegate;
		this.multiplier = multiplier;
	}

	@Override
	public Graphics2D getGraphics2D() {
		// Cache so that repeated calls share the same StrokeThickener instance.
		if (thickG2d == null) {
			thickG2d = new StrokeThickener(delegate.getGraphics2D(), multiplier);
		}
		return thickG2d;
	}

	@Override
	public Object getObject() {
		return delegate.getObject();
	}

	@Override
	public void clear() {
		delegate.clear();
	}
}
