// Stand-in for GlycanBuilder's FragmentOptions: which fragments the Fragmenter computes.
package org.eurocarbdb.application.glycanbuilder;

public class FragmentOptions {
    public boolean ADD_AFRAGMENTS, ADD_BFRAGMENTS, ADD_CFRAGMENTS, ADD_XFRAGMENTS, ADD_YFRAGMENTS, ADD_ZFRAGMENTS;
    public boolean INTERNAL_FRAGMENTS;
    public int MAX_NO_CLEAVAGES, MAX_NO_CROSSRINGS;
}
