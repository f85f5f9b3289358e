// Stand-in for GlycanBuilder's Fragmenter: glycosidic (B, C, Y, Z) and cross-ring (A, X) cleavages, after Domon and Costello.
package org.eurocarbdb.application.glycanbuilder;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.stream.Collectors;

import org.eurocarbdb.application.glycanbuilder.dataset.CrossRingFragmentDictionary;

public class Fragmenter {
    private static final List<ResidueType> GLYCOSIDIC = List.of(new ResidueType("B", "", false, "-", 'B'),
        new ResidueType("C", "H2O", false, "-", 'C'), new ResidueType("Y", "H2O", false, "-", 'Y'),
        new ResidueType("Z", "", false, "-", 'Z'));

    private final FragmentOptions options;
    private boolean smallRing;

    public Fragmenter(FragmentOptions options) {
        this.options = options;
    }

    public void setComputeSmallRingFragments(boolean f) {
        smallRing = f;
    }

    /** The structure itself, named "", and every fragment kept by the options, each fragmented again. */
    public FragmentCollection computeAllFragments(Glycan structure) {
        FragmentCollection fc = new FragmentCollection();
        fc.addFragment(structure, "");
        Queue<Glycan> todo = new ArrayDeque<>(List.of(structure));
        while (!todo.isEmpty()) {
            for (Glycan f : cleave(todo.remove())) {
                List<Residue> all = f.getAllResidues();
                boolean internal = isOf("ABC", f.getRoot()) && all.stream().anyMatch(r -> isOf("XYZ", r));
                if (internal && !options.INTERNAL_FRAGMENTS) continue;
                if (!smallRing && all.stream().noneMatch(r -> r.getType().isSaccharide())) continue;
                String name = all.stream().filter(r -> r.getType().getCleavageType() != 0)
                    .map(Residue::getTypeName).collect(Collectors.joining());
                if (fc.addFragment(f, name)) todo.add(f);
            }
        }
        return fc;
    }

    /** Every fragment one more cleavage gives, within the cleavage limits. */
    private List<Glycan> cleave(Glycan g) {
        List<Glycan> out = new ArrayList<>();
        List<Residue> all = g.getAllResidues();
        if (all.stream().filter(r -> r.getType().getCleavageType() != 0).count() >= options.MAX_NO_CLEAVAGES) return out;
        boolean ringsLeft = all.stream().filter(r -> isOf("AX", r)).count() < options.MAX_NO_CROSSRINGS;
        for (Residue r : all) {
            if (!r.getType().isSaccharide()) continue;
            if (r.getParent() != null && r.getParent().getType().isSaccharide())
                for (ResidueType m : GLYCOSIDIC) add(out, g.getRoot(), r, m, isOf("BC", m) ? List.of(r) : List.of());
            if (ringsLeft && ringCleavable(r))
                for (ResidueType part : CrossRingFragmentDictionary.getCrossRingFragmentTypes(r.getTypeName())) {
                    List<Residue> kept = new ArrayList<>();
                    for (int i = 0; i < r.getNoChildren(); i++)
                        if (part.canLinkAt(r.getChildAt(i).getParentLinkage().getPosition())) kept.add(r.getChildAt(i));
                    add(out, g.getRoot(), r, part, kept);
                }
        }
        return out;
    }

    /** A marker with copies of children below it: the root of an A, B or C fragment, or r's stand-in in the rest of the tree. */
    private void add(List<Glycan> out, Residue root, Residue r, ResidueType marker, List<Residue> children) {
        if (!enabled(marker.getCleavageType())) return;
        Residue m = new Residue(marker, "", "");
        for (Residue c : children) m.addChild(c.copy(null, null), c.getParentLinkage().getPosition());
        out.add(new Glycan(isOf("ABC", m.getType()) ? m : root.copy(r, m)));
    }

    /** Ring cleavage needs each child at a known, distinct position valid for the residue's type. */
    private static boolean ringCleavable(Residue r) {
        Set<Character> seen = new HashSet<>();
        for (int i = 0; i < r.getNoChildren(); i++) {
            char p = r.getChildAt(i).getParentLinkage().getPosition();
            if (p == '?' || !seen.add(p) || !r.getType().canLinkAt(p)) return false;
        }
        return true;
    }

    private boolean enabled(char type) {
        switch (type) {
            case 'A': return options.ADD_AFRAGMENTS;
            case 'B': return options.ADD_BFRAGMENTS;
            case 'C': return options.ADD_CFRAGMENTS;
            case 'X': return options.ADD_XFRAGMENTS;
            case 'Y': return options.ADD_YFRAGMENTS;
            default: return options.ADD_ZFRAGMENTS;
        }
    }

    private static boolean isOf(String types, Residue r) {
        return isOf(types, r.getType());
    }

    private static boolean isOf(String types, ResidueType t) {
        return t.getCleavageType() != 0 && types.indexOf(t.getCleavageType()) >= 0;
    }
}
