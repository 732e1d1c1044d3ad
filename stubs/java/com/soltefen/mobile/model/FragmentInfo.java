// Stand-in for the Glassbox session-recording SDK's FragmentInfo (the SDK is not served by any registry):
// a resumed fragment, by its name and id.
package com.soltefen.mobile.model;

import com.soltefen.mobile.utils.ObjectUtils;

public class FragmentInfo {
    public final String name;
    public final int id;

    public FragmentInfo(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FragmentInfo)) {
            return false;
        }
        FragmentInfo other = (FragmentInfo) o;
        return id == other.id && ObjectUtils.areEqual(name, other.name);
    }

    @Override
    public int hashCode() {
        return 31 * (name != null ? name.hashCode() : 0) + id;
    }

    @Override
    public String toString() {
        return "FragmentInfo{" + name + ", " + id + '}';
    }
}
