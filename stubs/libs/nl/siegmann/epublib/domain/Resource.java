// Stand-in for epublib's Resource (nl.siegmann.epublib.domain): one file of the EPUB and its bytes.
package nl.siegmann.epublib.domain;

public class Resource {

    private final String href;
    private final byte[] data;

    public Resource(String href, byte[] data) {
        this.href = href;
        this.data = data;
    }

    public String getHref() {
        return href;
    }

    public byte[] getData() {
        return data;
    }
}
