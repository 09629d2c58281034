// Stand-in for epublib's Book: metadata, spine and table of contents of a read EPUB.
package nl.siegmann.epublib.domain;

public class Book {

    private final Metadata metadata = new Metadata();
    private final Spine spine = new Spine();
    private final TableOfContents tableOfContents = new TableOfContents();

    public Metadata getMetadata() {
        return metadata;
    }

    public Spine getSpine() {
        return spine;
    }

    public TableOfContents getTableOfContents() {
        return tableOfContents;
    }
}
