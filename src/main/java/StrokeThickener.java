/*
 * Scales the line width of strokes for a wrapped Java2D context and leaves everything else to that
 * context. The constructor takes the delegate's current stroke, unscaled, as the stroke as set.
 * setStroke records the caller's stroke and hands a widened copy to the delegate. create wraps a
 * copy of the delegate and carries the recorded stroke over. Every other overridden method
 * forwards one to one, so drawing is widened only through the stroke state already on the
 * delegate.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;
import java.util.Map;

/**
 * Graphics2D decorator that hands every call to the wrapped Graphics2D, except that a
 * BasicStroke set through it reaches the delegate with its line width times the multiplier.
 * getStroke gives back the stroke as it was set, so saving and restoring it does not
 * thicken twice.
 */
class StrokeThickener extends Graphics2D {

	/**
	 * The delegate that receives every call and does all the drawing; dispose releases it.
	 */
	private final Graphics2D g;
	/**
	 * Factor applied to each BasicStroke's width: with 5, a 2-pixel stroke reaches the delegate as
	 * 10.
	 */
	private final double multiplier;
	/**
	 * The stroke as the caller last set it, never widened; getStroke and create read it, while the
	 * delegate holds the widened copy.
	 */
	private Stroke stroke;

	StrokeThickener(Graphics2D g, double multiplier) {
		this.g = g;
		this.multiplier = multiplier;
		// Taken as it is and not widened, so until the first setStroke the wrapper reports the
		// same stroke the delegate draws with.
		this.stroke = g.getStroke();
	}

	/** A BasicStroke with its width times the multiplier and its other fields kept; other strokes as they are. */
	static Stroke thicken(Stroke s, double multiplier) {
		// Other Stroke kinds have no width to scale and pass through unchanged; null does too,
		// since instanceof is false for null.
		if (!(s instanceof BasicStroke)) return s;
		BasicStroke bs = (BasicStroke) s;
		// Width is scaled in float: 2f times 5 gives 10f. Dash array and phase are copied
		// unscaled, so dashes keep their length while the line widens. A negative multiplier gives
		// a negative width, which the BasicStroke constructor rejects with
		// IllegalArgumentException.
		return new BasicStroke((float) (bs.getLineWidth() * multiplier), bs.getEndCap(), bs.getLineJoin(),
			bs.getMiterLimit(), bs.getDashArray(), bs.getDashPhase());
	}

	@Override
	public void setStroke(Stroke s) {
		// Keeping the unwidened stroke is what lets setStroke(getStroke()) hold the width at 10
		// instead of reaching 50 on a second pass.
		stroke = s;
		g.setStroke(thicken(s, multiplier));
	}

	@Override
	public Stroke getStroke() { return stroke; }

	/**
	 * The inherited Graphics.create(x, y, w, h) builds on this method, so the translated, clipped
	 * copies it returns are wrappers too.
	 */
	@Override
	public Graphics create() {
		// The delegate's copy already carries the widened stroke, so the new wrapper's constructor
		// records that one as its stroke as set.
		StrokeThickener t = new StrokeThickener((Graphics2D) g.create(), multiplier);
		// Puts back the unwidened stroke; without it the child's getStroke would return the
		// 10-pixel stroke and setting it back would make 50.
		t.stroke = stroke;
		return t;
	}

	/**
	 * Takes whatever stroke the delegate holds; fills, text and images below do not use the stroke
	 * at all.
	 */
	@Override public void draw(Shape s) { g.draw(s); }
	@Override public boolean drawImage(Image img, AffineTransform xform, ImageObserver obs) { return g.drawImage(img, xform, obs); }
	@Override public void drawImage(BufferedImage img, BufferedImageOp op, int x, int y) { g.drawImage(img, op, x, y); }
	@Override public void drawRenderedImage(RenderedImage img, AffineTransform xform) { g.drawRenderedImage(img, xform); }
	@Override public void drawRenderableImage(RenderableImage img, AffineTransform xform) { g.drawRenderableImage(img, xform); }
	@Override public void drawString(String str, int x, int y) { g.drawString(str, x, y); }
	@Override public void drawString(String str, float x, float y) { g.drawString(str, x, y); }
	@Override public void drawString(AttributedCharacterIterator it, int x, int y) { g.drawString(it, x, y); }
	@Override public void drawString(AttributedCharacterIterator it, float x, float y) { g.drawString(it, x, y); }
	@Override public void drawGlyphVector(GlyphVector gv, float x, float y) { g.drawGlyphVector(gv, x, y); }
	@Override public void fill(Shape s) { g.fill(s); }
	@Override public boolean hit(Rectangle rect, Shape s, boolean onStroke) { return g.hit(rect, s, onStroke); }
	@Override public GraphicsConfiguration getDeviceConfiguration() { return g.getDeviceConfiguration(); }
	@Override public void setComposite(Composite comp) { g.setComposite(comp); }
	@Override public void setPaint(Paint paint) { g.setPaint(paint); }
	@Override public void setRenderingHint(RenderingHints.Key key, Object value) { g.setRenderingHint(key, value); }
	@Override public Object getRenderingHint(RenderingHints.Key key) { return g.getRenderingHint(key); }
	@Override public void setRenderingHints(Map<?, ?> hints) { g.setRenderingHints(hints); }
	@Override public void addRenderingHints(Map<?, ?> hints) { g.addRenderingHints(hints); }
	@Override public RenderingHints getRenderingHints() { return g.getRenderingHints(); }
	@Override public void translate(int x, int y) { g.translate(x, y); }
	@Override public void translate(double tx, double ty) { g.translate(tx, ty); }
	@Override public void rotate(double theta) { g.rotate(theta); }
	@Override public void rotate(double theta, double x, double y) { g.rotate(theta, x, y); }
	@Override public void scale(double sx, double sy) { g.scale(sx, sy); }
	@Override public void shear(double shx, double shy) { g.shear(shx, shy); }
	@Override public void transform(AffineTransform tx) { g.transform(tx); }
	@Override public void setTransform(AffineTransform tx) { g.setTransform(tx); }
	@Override public AffineTransform getTransform() { return g.getTransform(); }
	@Override public Paint getPaint() { return g.getPaint(); }
	@Override public Composite getComposite() { return g.getComposite(); }
	@Override public void setBackground(Color color) { g.setBackground(color); }
	@Override public Color getBackground() { return g.getBackground(); }
	@Override public void clip(Shape s) { g.clip(s); }
	@Override public FontRenderContext getFontRenderContext() { return g.getFontRenderContext(); }
	@Override public Color getColor() { return g.getColor(); }
	@Override public void setColor(Color c) { g.setColor(c); }
	@Override public void setPaintMode() { g.setPaintMode(); }
	@Override public void setXORMode(Color c) { g.setXORMode(c); }
	@Override public Font getFont() { return g.getFont(); }
	@Override public void setFont(Font font) { g.setFont(font); }
	@Override public FontMetrics getFontMetrics(Font f) { return g.getFontMetrics(f); }
	@Override public Rectangle getClipBounds() { return g.getClipBounds(); }
	@Override public void clipRect(int x, int y, int w, int h) { g.clipRect(x, y, w, h); }
	@Override public void setClip(int x, int y, int w, int h) { g.setClip(x, y, w, h); }
	@Override public Shape getClip() { return g.getClip(); }
	@Override public void setClip(Shape clip) { g.setClip(clip); }
	@Override public void copyArea(int x, int y, int w, int h, int dx, int dy) { g.copyArea(x, y, w, h, dx, dy); }
	/**
	 * Inherited Graphics methods that are not overridden, such as drawRect, call drawLine or
	 * fillRect on this wrapper and so reach the delegate.
	 */
	@Override public void drawLine(int x1, int y1, int x2, int y2) { g.drawLine(x1, y1, x2, y2); }
	@Override public void fillRect(int x, int y, int w, int h) { g.fillRect(x, y, w, h); }
	@Override public void clearRect(int x, int y, int w, int h) { g.clearRect(x, y, w, h); }
	@Override public void drawRoundRect(int x, int y, int w, int h, int aw, int ah) { g.drawRoundRect(x, y, w, h, aw, ah); }
	@Override public void fillRoundRect(int x, int y, int w, int h, int aw, int ah) { g.fillRoundRect(x, y, w, h, aw, ah); }
	@Override public void drawOval(int x, int y, int w, int h) { g.drawOval(x, y, w, h); }
	@Override public void fillOval(int x, int y, int w, int h) { g.fillOval(x, y, w, h); }
	@Override public void drawArc(int x, int y, int w, int h, int start, int arc) { g.drawArc(x, y, w, h, start, arc); }
	@Override public void fillArc(int x, int y, int w, int h, int start, int arc) { g.fillArc(x, y, w, h, start, arc); }
	@Override public void drawPolyline(int[] xs, int[] ys, int n) { g.drawPolyline(xs, ys, n); }
	@Override public void drawPolygon(int[] xs, int[] ys, int n) { g.drawPolygon(xs, ys, n); }
	@Override public void fillPolygon(int[] xs, int[] ys, int n) { g.fillPolygon(xs, ys, n); }
	@Override public boolean drawImage(Image img, int x, int y, ImageObserver obs) { return g.drawImage(img, x, y, obs); }
	@Override public boolean drawImage(Image img, int x, int y, int w, int h, ImageObserver obs) { return g.drawImage(img, x, y, w, h, obs); }
	@Override public boolean drawImage(Image img, int x, int y, Color bg, ImageObserver obs) { return g.drawImage(img, x, y, bg, obs); }
	@Override public boolean drawImage(Image img, int x, int y, int w, int h, Color bg, ImageObserver obs) { return g.drawImage(img, x, y, w, h, bg, obs); }
	@Override public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, ImageObserver obs) { return g.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, obs); }
	@Override public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, Color bg, ImageObserver obs) { return g.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, bg, obs); }
	/**
	 * A wrapper from create owns its own copy of the delegate, so disposing it leaves this one
	 * usable.
	 */
	@Override public void dispose() { g.dispose(); }
}
