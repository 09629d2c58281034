// Stand-in for epublib's TOCReference: one entry of the NCX table of contents.
package nl.siegmann.epublib.domain;

public class TOCReference {

    private final String title;
    private final Resource resource;

    public TOCReference(String title, Resource resource) {
        this.title = title;
        this.resource = resource;
    }

    public String getTitle() {
        return title;
    }

    /** The file the entry points at, or null when the book does not hold it. */
    public Resource getResource() {
        return resource;
    }
}
