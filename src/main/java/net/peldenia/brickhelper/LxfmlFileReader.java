package net.peldenia.brickhelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 
 * Reads the parts of a bare LXFML model file. The same parsing serves the
 * LXFML entry of an LXF file.
 * 
 * @see LxfFileReader
 *
 */
public class LxfmlFileReader implements BrickHelperFileReader {

    @Override
    public Map<String, LegoPart> ReadPartsList(File file,
            Map<String, String> aMasterPartMap,
            Map<String, String> aMasterPartAliasMap,
            Map<String, String> aSpecificPartDesignIDMap,
            Map<String, String> aSpecificPartColorMap) throws Exception {
        try (InputStream inputStream = new FileInputStream(file)) {
            return ReadPartsList(inputStream, aMasterPartMap, aMasterPartAliasMap,
                    aSpecificPartDesignIDMap, aSpecificPartColorMap);
        }
    }

    /**
     * Parses LXFML text into a map keyed by item number. Every Part element is
     * one piece; pieces with the same item number add up in one LegoPart.
     * 
     * @throws Exception    The text is not XML, or its root is not LXFML.
     */
    Map<String, LegoPart> ReadPartsList(InputStream aStream,
            Map<String, String> aMasterPartMap,
            Map<String, String> aMasterPartAliasMap,
            Map<String, String> aSpecificPartDesignIDMap,
            Map<String, String> aSpecificPartColorMap) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = dbf.newDocumentBuilder();
        Document doc = db.parse(aStream);
        if (!doc.getDocumentElement().getTagName().equals("LXFML")) {
            throw new IOException("Not an LXFML document");
        }

        Map<String, LegoPart> parts = new TreeMap<String, LegoPart>();
        NodeList partNodes = doc.getElementsByTagName("Part");
        for (int iter = 0; iter < partNodes.getLength(); iter++) {
            Element partElement = (Element) partNodes.item(iter);
            String designID = partElement.getAttribute("designID");

            // Older files name one materialID; newer ones list materials="21,0"
            String materialID = partElement.getAttribute("materialID");
            if (materialID.isEmpty()) {
                materialID = partElement.getAttribute("materials").split(",")[0];
            }

            String itemNo = partElement.getAttribute("itemNos");
            Node parent = partElement.getParentNode();
            if (itemNo.isEmpty() && parent instanceof Element) {
                itemNo = ((Element) parent).getAttribute("itemNos");
            }
            if (itemNo.isEmpty()) {
                itemNo = designID + materialID;
            }

            LegoPart part = parts.get(itemNo);
            if (part != null) {
                part.quantity += 1;
                continue;
            }

            // Printed minifigure parts are known by item number alone
            if (aSpecificPartDesignIDMap.containsKey(itemNo)) {
                designID = aSpecificPartDesignIDMap.get(itemNo);
                materialID = aSpecificPartColorMap.get(itemNo);
            }
            if (aMasterPartAliasMap.containsKey(designID)) {
                designID = aMasterPartAliasMap.get(designID);
            }

            part = new LegoPart();
            part.designID = designID;
            part.materialID = materialID;
            part.description = aMasterPartMap.getOrDefault(designID, "(Unknown Part)");
            part.quantity = 1;
            parts.put(itemNo, part);
        }

        return parts;
    }

    /**
     * A bare LXFML file holds no thumbnail.
     */
    @Override
    public byte[] ReadThumbnailImage(File file) throws IOException {
        return null;
    }
}
