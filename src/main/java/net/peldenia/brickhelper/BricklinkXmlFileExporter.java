package net.peldenia.brickhelper;

import java.io.StringWriter;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 
 * Implements a subclass of InventoryExporter to export a parts map
 * as a XML file in the Bricklink Wanted List XML format.
 * 
 * @see InventoryExporter
 *
 */
public class BricklinkXmlFileExporter implements InventoryExporter {

    /**
     * Exports a parts list in bricklink wanted list XML format.  Should
     * be called via InventoryExporter interface.
     * 
     * @param aParts    A map containing string item numbers and LegoPart
     *                  objects representing the inventory to export.
     * @return          The file text.
     * @throws Exception    Any errors.
     */
    @Override
    public String ExportPartsList(Map<String, LegoPart> aParts) throws Exception {

        // A new DOM document is built on every call, so repeated exports share no state.
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = dbf.newDocumentBuilder();
        Document doc = db.newDocument();

        Element inventory = doc.createElement("inventory");
        doc.appendChild(inventory);

        // Step through parts list and create XML entry for each item
        Set<String> itemNos = aParts.keySet();
        Iterator<String> iter = itemNos.iterator();
        // Items are emitted in the map's iteration order, which this method does not control.
        while(iter.hasNext()) {
            String itemNo      = iter.next();
            LegoPart currentPart    = aParts.get(itemNo);
            String description      = currentPart.description;
            String designID         = currentPart.designID;
            int quantity            = currentPart.quantity;
            String bricklinkColorNum= currentPart.bricklinkColorNum;

            Element item = doc.createElement("item");

            // Item type
            Element itemType = doc.createElement("itemtype");
            // "P" is written for every entry, so each entry is exported with the same item type.
            itemType.setTextContent("P");
            item.appendChild(itemType);

            // Design ID
            Element designElement = doc.createElement("itemid");
            designElement.setTextContent(designID);
            item.appendChild(designElement);

            // Bricklink color number (if applicable)
            if(!bricklinkColorNum.equals("0")) {
                Element color = doc.createElement("color");
                color.setTextContent(bricklinkColorNum);
                item.appendChild(color);
            }

            // Quantity
            Element minQty = doc.createElement("minqty");
            // The part quantity is written as the minimum quantity wanted.
            minQty.setTextContent(String.valueOf(quantity));
            item.appendChild(minQty);

            // Remarks (use part description)
            Element remarks = doc.createElement("remarks");
            remarks.setTextContent(description);
            item.appendChild(remarks);

            inventory.appendChild(item);
        }
        
        // Transform DOM tree to XML text
        StringWriter stringWriter = new StringWriter( );
        TransformerFactory tf = TransformerFactory.newInstance();
        Transformer transformer = tf.newTransformer();
        DOMSource source = new DOMSource(doc);
        StreamResult result = new StreamResult(stringWriter);
        // Indentation only affects layout; the XML content is the same without it.
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.transform(source, result);
        return stringWriter.getBuffer().toString();
    }
}
