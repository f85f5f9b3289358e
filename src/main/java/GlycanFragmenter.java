/*
 * Reads glycan structure strings from standard input, one per line, computes every fragment of
 * each with the GlycanBuilder Fragmenter, and writes tab-separated rows to standard output. The
 * static fields hold settings that parseArgs fills from the command line and that main and
 * renderFragmentPNG read later. Calls must run in order: loadDictionaries, then parseArgs, then
 * the optional renderer setup and the Fragmenter, then the input loop. renderFragmentPNG depends
 * on the shared renderer, which main creates only when --render=true.
 */
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedList;

import javax.imageio.ImageIO;

import org.eurocarbdb.application.glycanbuilder.BuilderWorkspace;
import org.eurocarbdb.application.glycanbuilder.FragmentCollection;
import org.eurocarbdb.application.glycanbuilder.FragmentEntry;
import org.eurocarbdb.application.glycanbuilder.FragmentOptions;
import org.eurocarbdb.application.glycanbuilder.Fragmenter;
import org.eurocarbdb.application.glycanbuilder.Glycan;
import org.eurocarbdb.application.glycanbuilder.Residue;
import org.eurocarbdb.application.glycanbuilder.ResidueStyle;
import org.eurocarbdb.application.glycanbuilder.ResidueStyleDictionary;
import org.eurocarbdb.application.glycanbuilder.ResidueType;
import org.eurocarbdb.application.glycanbuilder.dataset.CoreDictionary;
import org.eurocarbdb.application.glycanbuilder.dataset.CrossRingFragmentDictionary;
import org.eurocarbdb.application.glycanbuilder.dataset.ResidueDictionary;
import org.eurocarbdb.application.glycanbuilder.dataset.TerminalDictionary;
import org.eurocarbdb.application.glycanbuilder.renderutil.BBoxManager;
import org.eurocarbdb.application.glycanbuilder.renderutil.GlycanRendererAWT;
import org.eurocarbdb.application.glycanbuilder.renderutil.PositionManager;
import org.eurocarbdb.application.glycanbuilder.util.GraphicOptions;

/**
 * Batch fragment generator for GlycanBuilder. Reads one glycan structure per line
 * (parsed with Glycan.fromString), runs Fragmenter.computeAllFragments(), writes a
 * header line "@ lineIndex count" and then each fragment as:
 * lineIndex<TAB>fragmentStructure<TAB>fragmentName<TAB>mass<TAB>mz
 * (optionally with a base64 PNG column when --render is set). Empty or
 * unparseable structures and errors emit a single "! lineIndex message" line.
 * Empty lines and lines starting with '#' are skipped and not counted.
 *
 * Configuration is passed as --key=value arguments:
 *   --frag-types=<string>    Any combination of A,B,C,X,Y,Z (default: all).
 *   --max-cleavages=<int>    Max bond cleavages per fragment [default: 2].
 *   --max-crossrings=<int>   Max cross-ring cleavages [default: 1].
 *   --internal=<bool>        Generate internal fragments [default: false].
 *   --small-ring=<bool>      Compute small-ring fragments [default: true].
 *   --render=<bool>          Render each fragment as a PNG and append a base64
 *                            column to the TSV output. Off by default.
 *   --render-scale=<double>  Fragment render scale [default: 6.0].
 *   --show-redend=<bool>     Render the reducing-end residue [default: true].
 *
 * Dictionaries are loaded from the jar-bundled GlycanBuilder configuration. On
 * startup the linkage_pos field of each ResidueType is cleared; see loadDictionaries().
 */
public class GlycanFragmenter {

    /**
     * Built in main only when renderFrags is true, and renderFragmentPNG is called only in that
     * case.
     */
    private static GlycanRendererAWT renderer = null;
    private static boolean renderFrags = false;
    private static double renderScale = 6.0;
    /**
     * Passed to getImage as the flag that controls whether the reducing end is drawn.
     */
    private static boolean SHOW_REDEND = true;

    /**
     * main calls this before it parses any structure. It loads the residue, terminal, core and
     * cross-ring dictionaries from the bundled "/conf/..." resources.
     */
    static void loadDictionaries() {
        ResidueDictionary.loadDictionary("/conf/residue_types");
        TerminalDictionary.loadDictionary("/conf/terminal_types");
        CoreDictionary.loadDictionary("/conf/core_types");
        CrossRingFragmentDictionary.loadDictionary("/conf/cross_ring_fragment_types");

        // Clear linkage_pos on every residue type (private field, set by reflection).
        try {
            Field linkPosField = ResidueType.class.getDeclaredField("linkage_pos");
            linkPosField.setAccessible(true);
            // The same zero-length array is assigned to every residue type.
            char[] emptyChars = {};
            for (ResidueType rt : ResidueDictionary.allResidues()) {
                linkPosField.set(rt, emptyChars);
            }
        } catch (Exception e) {
            // A reflection failure only prints a warning. The loaded dictionaries stay in place
            // and the program goes on.
            System.err.println("Warning: could not patch linkage_pos: " + e);
        }
    }

    /**
     * Not part of FragmentOptions. main passes it to the Fragmenter through
     * setComputeSmallRingFragments after parsing.
     */
    static boolean SMALL_RING_FRAGMENTS = true;

    /**
     * Sets the defaults first, then applies each argument in order, so a repeated key takes its
     * last value. Arguments without '=' and unknown keys are ignored. Boolean values are false
     * unless the text is "true" in any case. A bad number throws, and the exception leaves main.
     */
    static FragmentOptions parseArgs(String[] args) {
        FragmentOptions opts = new FragmentOptions();
        opts.ADD_AFRAGMENTS = true;
        opts.ADD_BFRAGMENTS = true;
        opts.ADD_CFRAGMENTS = true;
        opts.ADD_XFRAGMENTS = true;
        opts.ADD_YFRAGMENTS = true;
        opts.ADD_ZFRAGMENTS = true;
        opts.INTERNAL_FRAGMENTS = false;
        opts.MAX_NO_CLEAVAGES = 2;
        opts.MAX_NO_CROSSRINGS = 1;

        for (String arg : args) {
            int eq = arg.indexOf('=');
            if (eq < 0) continue;
            String key = arg.substring(0, eq);
            String val = arg.substring(eq + 1);
            switch (key) {
                case "--frag-types": {
                    // Each letter switches one type on and each missing letter switches it off.
                    // For example, "by" becomes "BY", which enables only B and Y. Other characters
                    // are ignored, and an empty value disables all six types.
                    String s = val.toUpperCase();
                    opts.ADD_AFRAGMENTS = s.contains("A");
                    opts.ADD_BFRAGMENTS = s.contains("B");
                    opts.ADD_CFRAGMENTS = s.contains("C");
                    opts.ADD_XFRAGMENTS = s.contains("X");
                    opts.ADD_YFRAGMENTS = s.contains("Y");
                    opts.ADD_ZFRAGMENTS = s.contains("Z");
                    break;
                }
                case "--max-cleavages":
                    opts.MAX_NO_CLEAVAGES = Integer.parseInt(val);
                    break;
                case "--max-crossrings":
                    opts.MAX_NO_CROSSRINGS = Integer.parseInt(val);
                    break;
                case "--internal":
                    opts.INTERNAL_FRAGMENTS = Boolean.parseBoolean(val);
                    break;
                case "--small-ring":
                    SMALL_RING_FRAGMENTS = Boolean.parseBoolean(val);
                    break;

                case "--render":
                    renderFrags = Boolean.parseBoolean(val);
                    break;
                case "--render-scale":
                    renderScale = Double.parseDouble(val);
                    break;
                case "--show-redend":
                    SHOW_REDEND = Boolean.parseBoolean(val);
                    break;
            }
        }
        return opts;
    }

    // Returns base64-encoded PNG, or "" if rendering fails.
    static String renderFragmentPNG(Glycan fragment) {
        // Returns an empty string in this case so that the row still gets its final column.
        if (fragment == null || fragment.isEmpty()) return "";
        try {
            // The GraphicOptions object belongs to the shared renderer. Its display mode and scale
            // are changed for this image and set back afterwards, so each fragment starts from the
            // same settings. The scale is renderScale times SCALE_CANVAS, for example 6.0 ×
            // SCALE_CANVAS with the default.
            GraphicOptions go = renderer.getGraphicOptions();
            String savedDisplay = go.DISPLAY;
            double savedScale = go.SCALE;
            go.DISPLAY = "normal";
            go.setScale(renderScale * go.SCALE_CANVAS);

            LinkedList<Glycan> list = new LinkedList<>();
            list.add(fragment);
            // New position and bounding-box managers are created for each fragment.
            PositionManager posm = new PositionManager();
            BBoxManager bboxm = new BBoxManager();
            BufferedImage img = renderer.getImage(list, false, false, SHOW_REDEND, renderScale, posm, bboxm);

            go.setScale(savedScale);
            go.DISPLAY = savedDisplay;

            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ImageIO.write(img, "png", bo);
            return Base64.getEncoder().encodeToString(bo.toByteArray());
        } catch (Exception e) {
            // Any rendering or encoding failure gives an empty cell, and the row is still printed.
            return "";
        }
    }

    public static void main(String[] args) throws Exception {
        loadDictionaries();
        FragmentOptions opts = parseArgs(args);

        if (renderFrags) {
            // The thickening renderer is attached to a workspace whose notation is set to "snfg"
            // before any image is drawn.
            renderer = new ThickGlycanRendererAWT();
            BuilderWorkspace workspace = new BuilderWorkspace(renderer);
            workspace.setNotation("snfg");

            ResidueStyleDictionary baseDict = renderer.getResidueStyleDictionary();
            final ResidueStyle redEndStyle;
            try {
                // A fixed style for reducing-end residues. If it fails to parse, the
                // RuntimeException ends main before any input is read.
                redEndStyle = new ResidueStyle("redEnd\tend\t0,0,0\tempty\tno\t0,0,0\tO\t0,0,0");
            } catch (Exception e) {
                throw new RuntimeException("unexpected: ResidueStyle parse failed", e);
            }
            if (baseDict != null) {
                // The wrapper returns the fixed style for residues whose type name is "redEnd" and
                // hands every other residue to the original dictionary. It is installed only when
                // that dictionary exists.
                renderer.setResidueStyleDictionary(new ResidueStyleDictionary() {
                    @Override
                    public ResidueStyle getStyle(Residue r) {
                        if (r != null && "redEnd".equals(r.getTypeName()))
                            return redEndStyle;
                        return baseDict.getStyle(r);
                    }
                });
            }
        }

        Fragmenter fragmenter = new Fragmenter(opts);
        fragmenter.setComputeSmallRingFragments(SMALL_RING_FRAGMENTS);

        // UTF-8 explicitly for both input and output.
        PrintStream out = new PrintStream(System.out, true, "UTF-8");
        BufferedReader br = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        // Counts only lines that are neither blank nor comments. For example, the input "#x", "A",
        // "", "B" gives A index 0 and B index 1.
        int lineNum = 0;
        while ((line = br.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;

            try {
                Glycan glycan = Glycan.fromString(line);
                // A null glycan or a missing root gets one error line. The index is advanced here
                // because continue skips the increment at the end of the loop.
                if (glycan == null || glycan.getRoot() == null) {
                    out.println("! " + lineNum + " empty or unparseable structure");
                    lineNum++;
                    continue;
                }

                FragmentCollection fc = fragmenter.computeAllFragments(glycan);
                // The header gives the fragment count before the rows, so a reader knows how many
                // rows belong to this index.
                out.println("@ " + lineNum + " " + fc.size());
                for (FragmentEntry fe : fc.getFragments()) {
                    out.print(lineNum);
                    out.print('\t');
                    out.print(fe.getStructure());
                    out.print('\t');
                    out.print(fe.getName());
                    out.print('\t');
                    out.print(fe.getMass());
                    out.print('\t');
                    out.print(fe.getMZ());
                    // The base64 PNG column is added only in render mode. Otherwise each row has
                    // exactly five fields.
                    if (renderFrags) {
                        out.print('\t');
                        out.print(renderFragmentPNG(fe.getFragment()));
                    }
                    out.println();
                }
            } catch (Exception e) {
                // Uses the exception's message, or its toString when the message is null. The loop
                // then goes on to the next line, and the index is still advanced below.
                String msg = e.getMessage();
                out.println("! " + lineNum + " " + (msg != null ? msg : e.toString()));
            }
            lineNum++;
        }
        // The stream already flushes on each println. This final flush covers the last print
        // calls.
        out.flush();

    }
}
