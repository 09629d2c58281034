// Stand-in for epublib's SpineReference: one file in the OPF spine (reading order).
package nl.siegmann.epublib.domain;

public class SpineReference {

    private final Resource resource;

    public SpineReference(Resource resource) {
        this.resource = resource;
    }

    public Resource getResource() {
        return resource;
    }
}
