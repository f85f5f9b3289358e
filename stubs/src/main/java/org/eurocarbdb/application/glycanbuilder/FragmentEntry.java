// Stand-in for GlycanBuilder's FragmentEntry: one fragment, its name and its masses.
package org.eurocarbdb.application.glycanbuilder;

public class FragmentEntry {
    private final Glycan fragment;
    private final String name;

    public FragmentEntry(Glycan fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    public Glycan getFragment() {
        return fragment;
    }

    public String getStructure() {
        return fragment.toString();
    }

    public String getName() {
        return name;
    }

    public double getMass() {
        return fragment.computeMass();
    }

    public double getMZ() {
        return fragment.computeMZ();
    }
}
