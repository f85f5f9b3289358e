/*
 * Runs each command-line tool in-process through its static main, with the input text as standard
 * input, and checks what it prints. run swaps System.in and System.out around one call. fragment
 * restates the GlycanFragmenter options; names and png pick fields from its tab-separated lines.
 * As these tests read it, the fragmenter prints "@" header lines, "!" error lines, and fragment
 * lines whose third field is the name. The last test drives StrokeThickener directly on an image's
 * Graphics2D.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;

public class GlycanToolsTest {

    /**
     * Six residues; the root GlcNAc and the first Man each carry two children, the first written
     * in parentheses.
     */
    static final String NGLYCAN = "freeEnd--?b1D-GlcNAc,p(--6a1L-Fuc,p)--4b1D-GlcNAc,p--4b1D-Man,p(--3a1D-Man,p)--6a1D-Man,p";
    static final String LACTOSE = "freeEnd--?b1D-Glc,p--4b1D-Gal,p";
    static final String SIALYL = "redEnd--?b1D-GlcNAc,p(--6a1L-Fuc,p)--4b1D-Gal,p--3a2D-NeuAc,p";

    /**
     * Lets a method reference to any tool's static main be passed to run.
     */
    interface Main {
        void main(String[] args) throws Exception;
    }

    static String run(Main program, String input, String... args) throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(input.getBytes(StandardCharsets.UTF_8)));
        System.setOut(new PrintStream(bo, true, "UTF-8"));
        try {
            program.main(args);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        return bo.toString("UTF-8");
    }

    /** GlycanFragmenter keeps its options in static fields, so every call states them. */
    static String[] fragment(String input, String... args) throws Exception {
        List<String> all = new ArrayList<>(List.of("--render=false", "--small-ring=true", "--show-redend=true"));
        all.addAll(List.of(args));
        // String.split drops trailing empty strings, so the final newline adds no element.
        return run(GlycanFragmenter::main, input, all.toArray(new String[0])).split("\n");
    }

    static List<String> names(String[] lines) {
        List<String> names = new ArrayList<>();
        // The limit -1 keeps trailing empty fields, so a line whose empty name is its last field
        // still has index 2.
        for (String l : lines) if (!l.startsWith("@") && !l.startsWith("!")) names.add(l.split("\t", -1)[2]);
        return names;
    }

    static BufferedImage png(String base64) throws Exception {
        return ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(base64)));
    }

    @Test
    public void treeHasherHashesShapeWhateverTheBranchOrder() throws Exception {
        String swapped = "freeEnd--?b1D-GlcNAc,p(--4b1D-GlcNAc,p--4b1D-Man,p(--6a1D-Man,p)--3a1D-Man,p)--6a1L-Fuc,p";
        // Both forms hold the same branches in the other order and give one line each; the blank
        // line between them gives none.
        assertEquals("((((),())),())\n((((),())),())\n", run(TreeHasher::main, NGLYCAN + "\n\n" + swapped + "\n"));
    }

    @Test
    public void topologyHasherWithAndWithoutResidues() throws Exception {
        // With --residues each node is named; without it the output is the same shape TreeHasher
        // gives.
        assertEquals("(GlcNAc,[(Fuc),(GlcNAc,[(Man,[(Man),(Man)])])])\n", run(TopologyHasher::main, NGLYCAN, "--residues"));
        assertEquals("((((),())),())\n", run(TopologyHasher::main, NGLYCAN));
    }

    @Test
    public void parseRules() throws Exception {
        // Four structures: a root with three children, an unknown residue name, a branch never
        // closed, and lactose with a "$" suffix.
        String out = run(TreeHasher::main, "freeEnd--?b1D-Man,p((--3a1D-Man,p)--4b1D-GlcNAc,p)--6a1D-Man,p\n"
            + "freeEnd--?b1D-Foo,p\nfreeEnd--?b1D-Glc,p(--4b1D-Gal,p\n" + LACTOSE + "$MONO,none,0,0\n");
        assertEquals("((),(),())\nERROR:unknown residue type: Foo\n", out.substring(0, out.indexOf("ERROR:missing")));
        assertTrue(out.endsWith("\n(())\n"));
        // the structure is written back as it was read
        assertEquals("0\t" + NGLYCAN + "\t\t", fragment(NGLYCAN, "--max-cleavages=0")[1].substring(0, NGLYCAN.length() + 4));
    }

    @Test
    public void fragmenterListsFragmentsWithMassAndMz() throws Exception {
        String[] lines = fragment(LACTOSE);
        assertEquals("@ 0 " + (lines.length - 1), lines[0]);
        List<String> found = new ArrayList<>();
        for (String l : lines) {
            String[] f = l.split("\t");
            // With rendering off a fragment line has five fields: index, structure, name, mass,
            // m/z. The whole structure's empty name explains the leading space in the first
            // expected entry. Each m/z exceeds its mass by 22.9892, e.g. 185.0420 less 162.0528.
            if (f.length == 5) found.add(f[2] + String.format(" %.4f %.4f", Double.parseDouble(f[3]), Double.parseDouble(f[4])));
        }
        assertTrue(found.containsAll(List.of(" 342.1162 365.1054", "B 162.0528 185.0420", "Y 180.0634 203.0526",
            "^{0,2}A_{Glc} 282.0951 305.0843")));
    }

    @Test
    public void fragmenterRules() throws Exception {
        List<String> byTwo = names(fragment(NGLYCAN, "--frag-types=BY", "--internal=false"));
        assertTrue(byTwo.contains("YY"));
        // Without internal fragments every name is built from B and Y alone, and the mixed "BY" is
        // absent.
        assertTrue(byTwo.stream().allMatch(n -> n.matches("[BY]*") && !n.equals("BY")));
        assertTrue(names(fragment(NGLYCAN, "--frag-types=BY", "--internal=true")).contains("BY"));
        assertTrue(names(fragment(NGLYCAN, "--frag-types=BY", "--max-cleavages=1")).stream().allMatch(n -> n.length() <= 1));

        assertTrue(names(fragment(LACTOSE)).contains("^{0,4}A_{Glc}"));
        List<String> noSmallRing = names(fragment(LACTOSE, "--small-ring=false"));
        assertFalse(noSmallRing.contains("^{0,4}A_{Glc}"));
        assertTrue(noSmallRing.contains("^{0,2}A_{Glc}"));

        // position 2 is not in GlcNAc's LinkPos, which the program clears
        String[] lines = fragment("freeEnd--?b1D-GlcNAc,p--2b1D-Gal,p\nfoo\nfreeEnd--?b1D-Glc,p", "--frag-types=A");
        assertTrue(names(lines).contains("^{0,2}A_{GlcNAc}"));
        assertTrue(List.of(lines).contains("! 1 unknown residue type: foo"));
        // Index 1 yields an error line in place of fragments, and index 2 still gets its own
        // header.
        assertTrue(List.of(lines).contains("@ 2 10"));
    }

    @Test
    public void snfgRendererDrawsEachStructure() throws Exception {
        String[] small = run(GlycanSNFGRenderer::main, SIALYL + "\n" + LACTOSE, "--scale=2", "--show-redend=true").split("\n");
        assertEquals(2, small.length);
        // Each line is index, tab, base64 PNG; substring(2) strips a one-digit index and its tab.
        assertTrue(small[0].startsWith("0\t") && small[1].startsWith("1\t"));
        BufferedImage a = png(small[0].substring(2)), b = png(small[1].substring(2));
        assertTrue(a.getWidth() > b.getWidth());
        BufferedImage big = png(run(GlycanSNFGRenderer::main, SIALYL, "--scale=4", "--show-redend=true").split("\t")[1].trim());
        assertEquals(2 * a.getWidth(), big.getWidth());
        BufferedImage noRedEnd = png(run(GlycanSNFGRenderer::main, SIALYL, "--scale=2", "--show-redend=false").split("\t")[1].trim());
        assertTrue(noRedEnd.getWidth() < a.getWidth());
    }

    @Test
    public void fragmenterRendersEachFragment() throws Exception {
        String[] lines = fragment(LACTOSE, "--render=true", "--render-scale=1");
        // Rendering adds a sixth field holding the PNG; ImageIO.read gives null when no reader
        // understands the bytes.
        for (int i = 1; i < lines.length; i++) assertNotNull(png(lines[i].split("\t")[5]));
        assertEquals("@ 0 " + (lines.length - 1), lines[0]);
    }

    @Test
    public void strokeThickenerThickensAndGivesBackTheStrokeAsSet() {
        Graphics2D g = new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB).createGraphics();
        StrokeThickener t = new StrokeThickener(g, 5);
        BasicStroke thin = new BasicStroke(2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL);
        t.setStroke(thin);
        BasicStroke thick = (BasicStroke) g.getStroke();
        assertEquals(10f, thick.getLineWidth(), 0);
        assertEquals(BasicStroke.CAP_ROUND, thick.getEndCap());
        assertEquals(thin, t.getStroke());
        // Setting back the stroke getStroke gave keeps 10, where widening the widened stroke would
        // give 50.
        t.setStroke(t.getStroke());
        assertEquals(10f, ((BasicStroke) g.getStroke()).getLineWidth(), 0);
        // The child from create reports the stroke as set, not its delegate copy's widened one.
        assertEquals(thin, ((Graphics2D) t.create()).getStroke());
    }
}
