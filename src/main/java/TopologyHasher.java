import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;

import org.eurocarbdb.application.glycanbuilder.Glycan;
import org.eurocarbdb.application.glycanbuilder.Residue;

/**
 * Computes a topology hash for glycan structures, starting at the first child
 * of the root. Children are sorted recursively, so branch order does not matter.
 *
 * Two modes:
 *   Default:    hash the tree shape only.
 *   --residues: hash the tree shape plus residue type names.
 *
 * Input:  one structure string per line (parsed with Glycan.fromString)
 * Output: one hash per line; "ERROR:<message>" on failure
 */
public class TopologyHasher {

    /**
     * Like hashStructure but each node also carries its type name, so same-shaped trees with
     * different residues hash differently. A leaf gives "(name)", a node with two leaves
     * "(name,[(a),(b)])".
     */
    static String hashWithResidues(Residue r) {
        if (r == null) return "()";
        StringBuilder sb = new StringBuilder("(");
        sb.append(r.getTypeName());

        int n = r.getNoChildren();
        if (n > 0) {
            sb.append(",[");
            String[] childHashes = new String[n];
            for (int i = 0; i < n; i++) {
                childHashes[i] = hashWithResidues(r.getChildAt(i));
            }
            // Sorting child strings makes the result independent of branch order; equal subtrees
            // still both appear, so duplicates count.
            Arrays.sort(childHashes);
            for (int i = 0; i < n; i++) {
                if (i > 0) sb.append(",");
                sb.append(childHashes[i]);
            }
            sb.append("]");
        }

        sb.append(")");
        return sb.toString();
    }

    /**
     * Shape only: a leaf is "()", a node with two leaf children "((),())".
     */
    static String hashStructure(Residue r) {
        if (r == null) return "()";
        StringBuilder sb = new StringBuilder("(");

        int n = r.getNoChildren();
        String[] childHashes = new String[n];
        for (int i = 0; i < n; i++) {
            childHashes[i] = hashStructure(r.getChildAt(i));
        }
        Arrays.sort(childHashes);
        for (int i = 0; i < n; i++) {
            if (i > 0) sb.append(",");
            sb.append(childHashes[i]);
        }

        sb.append(")");
        return sb.toString();
    }

    public static void main(String[] args) throws Exception {
        // Only the first argument is checked; "--residues" anywhere else leaves shape-only mode.
        boolean includeNames = (args.length > 0 && args[0].equals("--residues"));

        BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
        PrintStream out = new PrintStream(System.out, true, "UTF-8");

        String line;
        while ((line = br.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) continue;

            try {
                Glycan glycan = Glycan.fromString(line);
                // A null glycan or root throws NullPointerException here and is reported through
                // the ERROR line, where the message may be "null".
                Residue root = glycan.getRoot();

                String hash;
                // Only the first child of the root is hashed; any further children of the root are
                // ignored. A root with no children hashes to "()", the same as a single leaf.
                if (root.getNoChildren() > 0) {
                    hash = includeNames
                        ? hashWithResidues(root.getChildAt(0))
                        : hashStructure(root.getChildAt(0));
                } else {
                    hash = "()";
                }
                out.println(hash);
            } catch (Exception e) {
                out.println("ERROR:" + e.getMessage());
            }
        }
    }
}
