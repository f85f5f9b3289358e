import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;

import org.eurocarbdb.application.glycanbuilder.Glycan;
import org.eurocarbdb.application.glycanbuilder.Residue;

/**
 * Computes a tree-shape hash for glycan structures, starting at the first child
 * of the root. Residue types and linkages are ignored; children are sorted
 * recursively, so branch order does not matter.
 *
 * Input:  one structure string per line (parsed with Glycan.fromString)
 * Output: one hash per line; "ERROR:<message>" on failure
 */
public class TreeHasher {

    /*
     * Hashes the subtree rooted at r: each node becomes "(" + sorted,
     * comma-separated child hashes + ")".
     */
    static String hashTree(Residue r) {
        // A null child hashes like a leaf, so it cannot be told apart from a real leaf.
        if (r == null) return "()";
        StringBuilder sb = new StringBuilder("(");

        int n = r.getNoChildren();
        String[] childHashes = new String[n];
        for (int i = 0; i < n; i++) {
            childHashes[i] = hashTree(r.getChildAt(i));
        }
        // Sorting makes sibling order irrelevant: "(((),()),())" results whichever branch comes
        // first.
        Arrays.sort(childHashes);
        for (int i = 0; i < n; i++) {
            if (i > 0) sb.append(",");
            sb.append(childHashes[i]);
        }

        sb.append(")");
        return sb.toString();
    }

    public static void main(String[] args) throws Exception {
        BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
        PrintStream out = new PrintStream(System.out, true, "UTF-8");

        String line;
        while ((line = br.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) continue;

            try {
                Glycan glycan = Glycan.fromString(line);
                // A parse returning null throws here, and the catch prints "ERROR:" with the
                // exception message.
                Residue root = glycan.getRoot();

                String hash;
                // Only the first root child is hashed; a root with no children gives "()", the
                // same string as a single leaf.
                if (root.getNoChildren() > 0) {
                    hash = hashTree(root.getChildAt(0));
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
