// Stand-in for epublib's EPUB reader (nl.siegmann.epublib.a.f): reads the EPUB zip, finds the OPF through
// META-INF/container.xml, and builds the book's metadata titles, spine and NCX table of contents over
// the files of the zip.
package nl.siegmann.epublib.a;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import nl.siegmann.epublib.domain.Book;
import nl.siegmann.epublib.domain.Resource;
import nl.siegmann.epublib.domain.SpineReference;
import nl.siegmann.epublib.domain.TOCReference;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class f {

    /** Reads an EPUB from the stream. */
    public Book a(InputStream in) throws IOException {
        Map<String, Resource> files = new HashMap<>();
        ZipInputStream zip = new ZipInputStream(in);
        for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
            if (entry.isDirectory()) continue;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = zip.read(buf)) > 0; ) out.write(buf, 0, n);
            files.put(entry.getName(), new Resource(out.toByteArray()));
        }
        zip.close();

        Book book = new Book();
        Element container = parse(files, "META-INF/container.xml");
        if (container == null) throw new IOException("not an EPUB: no META-INF/container.xml");
        String opfPath = first(container, "rootfile").getAttribute("full-path");
        Element opf = parse(files, opfPath);
        if (opf == null) throw new IOException("not an EPUB: no " + opfPath);

        // Of the metadata only the titles are read; epublib also fills in authors, identifiers,
        // language and the rest.
        NodeList titles = opf.getElementsByTagNameNS("*", "title");
        for (int i = 0; i < titles.getLength(); i++) {
            book.getMetadata().getTitles().add(titles.item(i).getTextContent().trim());
        }
        Map<String, String> hrefs = new HashMap<>();
        NodeList items = opf.getElementsByTagNameNS("*", "item");
        for (int i = 0; i < items.getLength(); i++) {
            Element item = (Element) items.item(i);
            hrefs.put(item.getAttribute("id"), resolve(opfPath, item.getAttribute("href")));
        }
        Element spine = first(opf, "spine");
        NodeList refs = opf.getElementsByTagNameNS("*", "itemref");
        for (int i = 0; i < refs.getLength(); i++) {
            Resource resource = files.get(hrefs.get(((Element) refs.item(i)).getAttribute("idref")));
            if (resource != null) book.getSpine().getSpineReferences().add(new SpineReference(resource));
        }

        String ncxPath = spine == null ? null : hrefs.get(spine.getAttribute("toc"));
        Element ncx = ncxPath == null ? null : parse(files, ncxPath);
        Element navMap = ncx == null ? null : first(ncx, "navMap");
        if (navMap != null) {
            // Only navPoints directly under navMap are read, so nested entries are not listed;
            // epublib adds them as children of their parent's TOC reference.
            for (Node n = navMap.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (!(n instanceof Element) || !"navPoint".equals(n.getLocalName())) continue;
                Element point = (Element) n;
                Element label = first(point, "text");
                Element content = first(point, "content");
                String src = content == null ? "" : content.getAttribute("src");
                // The part after '#' is cut off and lost here; epublib keeps it as the reference's
                // fragment id.
                if (src.contains("#")) src = src.substring(0, src.indexOf('#'));
                book.getTableOfContents().getTocReferences().add(new TOCReference(
                        label == null ? "" : label.getTextContent().trim(), files.get(resolve(ncxPath, src))));
            }
        }
        return book;
    }

    private static Element parse(Map<String, Resource> files, String path) throws IOException {
        Resource resource = files.get(path);
        if (resource == null) return null;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            // DTDs named by the files are not fetched.
            builder.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
            Document doc = builder.parse(new ByteArrayInputStream(resource.getData()));
            return doc.getDocumentElement();
        } catch (Exception e) {
            throw new IOException("bad XML in " + path, e);
        }
    }

    private static Element first(Element parent, String localName) {
        NodeList list = parent.getElementsByTagNameNS("*", localName);
        return list.getLength() == 0 ? null : (Element) list.item(0);
    }

    /** The zip path of {@code href} written in the file at {@code base}. */
    private static String resolve(String base, String href) throws IOException {
        String path = base.substring(0, base.lastIndexOf('/') + 1) + URLDecoder.decode(href, "UTF-8");
        LinkedList<String> parts = new LinkedList<>();
        for (String part : path.split("/")) {
            if (part.equals("..")) {
                if (!parts.isEmpty()) parts.removeLast();
            } else if (!part.isEmpty() && !part.equals(".")) {
                parts.add(part);
            }
        }
        return TextUtils.join("/", parts);
    }
}
