// Stand-in for GlycanBuilder's Glycan: a structure tree read from and written to the linear format, with its mass.
package org.eurocarbdb.application.glycanbuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eurocarbdb.application.glycanbuilder.dataset.ResidueDictionary;

public class Glycan {
    private static final Pattern RESIDUE = Pattern.compile("((?:[ab?][1-9?][DL?]-)?)([^,]+)((?:,[pf?])?)");
    private static final double H2O = 2 * 1.00782503207 + 15.99491461956;
    /** [M+Na]+: a sodium atom less an electron. */
    private static final double NA_ION = 22.98976928 - 0.00054858;

    private final Residue root;

    public Glycan(Residue root) {
        this.root = root;
    }

    /** Reads "freeEnd--?b1D-GlcNAc,p--4b1D-Gal,p"; a "$..." suffix is ignored. */
    public static Glycan fromString(String str) {
        int end = str.indexOf('$');
        Parser p = new Parser(end < 0 ? str : str.substring(0, end));
        Residue root = p.residue();
        if (p.i < p.s.length()) throw p.error("unexpected '" + p.s.charAt(p.i) + "'");
        return new Glycan(root);
    }

    public Residue getRoot() {
        return root;
    }

    public boolean isEmpty() {
        return root == null;
    }

    /** Every residue, parents before their children. */
    public List<Residue> getAllResidues() {
        List<Residue> all = new ArrayList<>();
        if (root != null) all.add(root);
        for (int i = 0; i < all.size(); i++)
            for (int c = 0; c < all.get(i).getNoChildren(); c++) all.add(all.get(i).getChildAt(c));
        return all;
    }

    /** Monoisotopic mass: every residue's composition, less one water per linkage. */
    public double computeMass() {
        List<Residue> all = getAllResidues();
        return all.stream().mapToDouble(r -> r.getType().getMass()).sum() - H2O * (all.size() - 1);
    }

    public double computeMZ() {
        return computeMass() + NA_ION;
    }

    @Override
    public String toString() {
        return root == null ? "" : root.toString();
    }

    private static class Parser {
        final String s;
        int i;

        Parser(String s) {
            this.s = s;
        }

        /** A residue, then its children: n-1 parenthesised ones opened together, then the last. */
        Residue residue() {
            int start = i;
            while (i < s.length() && "()".indexOf(s.charAt(i)) < 0 && !s.startsWith("--", i)) i++;
            Matcher m = RESIDUE.matcher(s.substring(start, i));
            if (!m.matches()) throw error("malformed residue '" + s.substring(start, i) + "'");
            Residue r = new Residue(ResidueDictionary.findResidueType(m.group(2)), m.group(1), m.group(3));
            int branches = 0;
            while (s.startsWith("(", i)) {
                i++;
                branches++;
            }
            for (; branches > 0; branches--) {
                link(r);
                if (!s.startsWith(")", i++)) throw error("missing ')'");
            }
            if (s.startsWith("--", i)) link(r);
            return r;
        }

        void link(Residue parent) {
            if (!s.startsWith("--", i) || i + 2 >= s.length() || "123456789N?".indexOf(s.charAt(i + 2)) < 0)
                throw error("malformed linkage");
            char position = s.charAt(i + 2);
            i += 3;
            parent.addChild(residue(), position);
        }

        IllegalArgumentException error(String what) {
            return new IllegalArgumentException(what + " at " + i + " in " + s);
        }
    }
}
