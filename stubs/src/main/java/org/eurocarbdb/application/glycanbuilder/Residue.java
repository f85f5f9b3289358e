// Stand-in for GlycanBuilder's Residue: a node of a structure tree.
package org.eurocarbdb.application.glycanbuilder;

import java.util.ArrayList;
import java.util.List;

import org.eurocarbdb.application.glycanbuilder.linkage.Linkage;

public class Residue {
    private final ResidueType type;
    private final String prefix, ring;
    private final List<Residue> children = new ArrayList<>();
    private Residue parent;
    private Linkage parentLinkage;

    /** prefix and ring are written around the type name, as in "b1D-" and ",p". */
    public Residue(ResidueType type, String prefix, String ring) {
        this.type = type;
        this.prefix = prefix;
        this.ring = ring;
    }

    public ResidueType getType() {
        return type;
    }

    public String getTypeName() {
        return type.getName();
    }

    public int getNoChildren() {
        return children.size();
    }

    public Residue getChildAt(int i) {
        return children.get(i);
    }

    public Residue getParent() {
        return parent;
    }

    public Linkage getParentLinkage() {
        return parentLinkage;
    }

    public void addChild(Residue child, char position) {
        child.parent = this;
        child.parentLinkage = new Linkage(position);
        children.add(child);
    }

    /** A copy of this subtree in which target, if met, is replaced by replacement. */
    public Residue copy(Residue target, Residue replacement) {
        if (this == target) return replacement;
        Residue r = new Residue(type, prefix, ring);
        for (Residue c : children) r.addChild(c.copy(target, replacement), c.parentLinkage.getPosition());
        return r;
    }

    /** This subtree in the linear format: all children but the last stand in parentheses. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(prefix + type.getName() + ring);
        sb.append("(".repeat(Math.max(0, children.size() - 1)));
        for (int i = 0; i < children.size(); i++) {
            Residue c = children.get(i);
            sb.append("--").append(c.parentLinkage.getPosition()).append(c);
            if (i < children.size() - 1) sb.append(')');
        }
        return sb.toString();
    }
}
