// Stand-in for GlycanBuilder's FragmentCollection: fragments in the order found, one per structure string.
package org.eurocarbdb.application.glycanbuilder;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class FragmentCollection {
    private final Map<String, FragmentEntry> fragments = new LinkedHashMap<>();

    /** False when a fragment with the same structure is already in. */
    public boolean addFragment(Glycan fragment, String name) {
        return fragments.putIfAbsent(fragment.toString(), new FragmentEntry(fragment, name)) == null;
    }

    public int size() {
        return fragments.size();
    }

    public Collection<FragmentEntry> getFragments() {
        return fragments.values();
    }
}
