// Stand-in for epublib's Metadata: the OPF metadata (its titles).
package nl.siegmann.epublib.domain;

import java.util.ArrayList;
import java.util.List;

public class Metadata {

    private final List<String> titles = new ArrayList<>();

    public List<String> getTitles() {
        return titles;
    }
}
