import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedList;

import javax.imageio.ImageIO;

import org.eurocarbdb.application.glycanbuilder.BuilderWorkspace;
import org.eurocarbdb.application.glycanbuilder.Glycan;
import org.eurocarbdb.application.glycanbuilder.Residue;
import org.eurocarbdb.application.glycanbuilder.ResidueStyle;
import org.eurocarbdb.application.glycanbuilder.ResidueStyleDictionary;
import org.eurocarbdb.application.glycanbuilder.renderutil.BBoxManager;
import org.eurocarbdb.application.glycanbuilder.renderutil.GlycanRendererAWT;
import org.eurocarbdb.application.glycanbuilder.renderutil.PositionManager;

/**
 * Batch renderer for GlycanBuilder: reads one glycan per line (parsed with
 * Glycan.fromString), renders it to a PNG in SNFG notation using a
 * thickening renderer, and writes tab-separated output:
 *   index<TAB>base64png
 * Empty lines and lines starting with '#' are skipped and not counted. On
 * failure, emits a single line "! index message" with no PNG content.
 *
 * Thickening is applied by ThickGlycanRendererAWT, whose residue renderer wraps
 * each Paintable in ThickPaintable and whose linkage renderer scales the
 * linkage stroke width.
 *
 * Reducing-end residues ("redEnd") are drawn with a replacement style: the
 * renderer's ResidueStyleDictionary is wrapped and returns an 'end' shape with
 * empty fill for residues of type "redEnd".
 *
 * Configuration via --key=value args:
 *   --scale=<double>        Render scale (default 6.0)
 *   --show-redend=<bool>    Show the reducing end (default true)
 */
public class GlycanSNFGRenderer {

    /**
     * Settable through --scale; parsed before the renderer is built and used unchanged for every
     * image.
     */
    private static double SCALE = 6.0;

    private static boolean SHOW_REDEND = true;

    public static void main(String[] args) throws Exception {
        // Arguments are matched by prefix; anything else is ignored, and a malformed scale aborts
        // before reading input.
        for (String arg : args) {
            if (arg.startsWith("--scale="))
                SCALE = Double.parseDouble(arg.substring("--scale=".length()));
            else if (arg.startsWith("--show-redend="))
                SHOW_REDEND =
                    Boolean.parseBoolean(arg.substring("--show-redend=".length()));
        }

        GlycanRendererAWT renderer = new ThickGlycanRendererAWT();

        BuilderWorkspace workspace = new BuilderWorkspace(renderer);
        workspace.setNotation("snfg");

        // Wrap the current ResidueStyleDictionary so "redEnd" residues use
        // an 'end' shape with empty fill.
        final ResidueStyleDictionary baseDict = renderer.getResidueStyleDictionary();
        final ResidueStyle redEndStyle;
        try {
            redEndStyle = new ResidueStyle(
                "redEnd\tend\t0,0,0\tempty\tno\t0,0,0\tO\t0,0,0");
        } catch (Exception e) {
            throw new RuntimeException("unexpected: ResidueStyle parse failed", e);
        }
        // Without a base dictionary there is nothing to delegate to, so the wrapper is not
        // installed and "redEnd" keeps its default style.
        if (baseDict != null) {
            renderer.setResidueStyleDictionary(new ResidueStyleDictionary() {
                @Override
                public ResidueStyle getStyle(Residue r) {
                    if (r != null && "redEnd".equals(r.getTypeName()))
                        return redEndStyle;
                    return baseDict.getStyle(r);
                }
            });
        }

        // Set once for the whole run, since every image here shares this renderer and its options.
        renderer.getGraphicOptions().DISPLAY = "normal";

        // Reused for every image.
        PositionManager posManager = new PositionManager();
        BBoxManager bboxManager = new BBoxManager();

        // UTF-8 explicitly for both input and output.
        PrintStream out = new PrintStream(System.out, true, "UTF-8");
        BufferedReader br = new BufferedReader(
            new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        // Counts only non-skipped lines, so output indices match the order of structures, not
        // physical input lines.
        int lineNum = 0;
        while ((line = br.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            try {
                Glycan glycan = Glycan.fromString(line);
                if (glycan == null || glycan.getRoot() == null) {
                    // Treat a missing glycan or root as a parse failure
                    out.println("! " + lineNum + " empty or unparseable structure");
                    // Incremented here because continue skips the increment at the bottom of the
                    // loop.
                    lineNum++;
                    continue;
                }
                LinkedList<Glycan> list = new LinkedList<>();
                list.add(glycan);
                BufferedImage img = renderer.getImage(
                    list, false, false, SHOW_REDEND, SCALE, posManager, bboxManager);
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                ImageIO.write(img, "png", bo);
                out.println(lineNum + "\t"
                    + Base64.getEncoder().encodeToString(bo.toByteArray()));
            } catch (Exception e) {
                String msg = e.getMessage();
                out.println("! " + lineNum + " " + (msg != null ? msg : e.toString()));
            }
            lineNum++;
        }
        out.flush();

    }
}
