/*
 * Turns a terminal's route document into Java objects in one forward pass of an XmlPullParser.
 * CommunicationsService.storeRoute passes in the first zip entry of a route frame and writes the
 * returned lists to the database in one transaction. parseUpdate builds the dictionary, list and
 * restriction holders first. It then walks the top-level events and hands each RM, DICTIONARIES or
 * RESTRICTIONS start tag to a block of nested loops. Each loop is bounded by inside, so it ends on
 * its own element's end tag and the level above resumes there. The static counters and photo flags
 * are the only state kept between calls.
 */
package pl.ralririo.smokterminal.Utils;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import pl.ralririo.smokterminal.db.Constants;
import pl.ralririo.smokterminal.entity.ADDRESS;
import pl.ralririo.smokterminal.entity.AREA;
import pl.ralririo.smokterminal.entity.Approval;
import pl.ralririo.smokterminal.entity.BIN;
import pl.ralririo.smokterminal.entity.BINTYPE;
import pl.ralririo.smokterminal.entity.BINTYPES;
import pl.ralririo.smokterminal.entity.BUILDINGTYPE;
import pl.ralririo.smokterminal.entity.BUILDINGTYPES;
import pl.ralririo.smokterminal.entity.DICTIONARIES;
import pl.ralririo.smokterminal.entity.Dictionary;
import pl.ralririo.smokterminal.entity.LoadingRow;
import pl.ralririo.smokterminal.entity.Note;
import pl.ralririo.smokterminal.entity.NoteEntity;
import pl.ralririo.smokterminal.entity.Notes;
import pl.ralririo.smokterminal.entity.ORDER;
import pl.ralririo.smokterminal.entity.REASON;
import pl.ralririo.smokterminal.entity.REJECT_BIN_REASONS;
import pl.ralririo.smokterminal.entity.REJECT_ORDER_REASONS;
import pl.ralririo.smokterminal.entity.REJECT_RM_REASONS;
import pl.ralririo.smokterminal.entity.RESTRICTIONS;
import pl.ralririo.smokterminal.entity.RM;
import pl.ralririo.smokterminal.entity.ROOT;
import pl.ralririo.smokterminal.entity.RowEntity;
import pl.ralririo.smokterminal.entity.SEGREGATIONTYPE;
import pl.ralririo.smokterminal.entity.SEGREGATIONTYPES;
import pl.ralririo.smokterminal.entity.TRASHTYPE;
import pl.ralririo.smokterminal.entity.TRASHTYPES;

/**
 * Static pull parser for the update XML. It builds a ROOT tree from the RM, DICTIONARIES and
 * RESTRICTIONS sections, and alongside it fills flat lists of row entities, loading rows, note
 * entities and dictionary entries, linked by order id.
 */
public class UpdateParser {

    /**
     * Totals for the last parse, kept in static fields shared by every caller. Two parses running
     * at once write into the same fields.
     */
    public static int ORDER_COUNT=0;
    /**
     * Goes up by one for each BIN read inside an ORDER, so a route whose two orders hold three and
     * two bins ends at 5. The bin code runs only inside the RM, AREA and ORDER nesting, so BIN
     * tags anywhere else are not counted. ORDER_COUNT likewise counts only ORDER tags found inside
     * an AREA of an RM.
     */
    public static int BIN_COUNT=0;
    // 1 when an RM or order reject reason has flag bit 1 set
    public static int orderReasonWithPhoto=0;
    // 1 when a bin reject reason has flag bit 1 set
    public static int binReasonWithPhoto=0;



    /**
     * Reads the whole stream into a new ROOT. The lat and lon arguments are not read here.
     * Malformed XML raises XmlPullParserException, and a non-numeric id, status or flag value
     * raises NumberFormatException; either way no ROOT is returned.
     */
    public static ROOT parseUpdate(InputStream inputStream, double lat, double lon) throws XmlPullParserException, IOException {
        // Reset on every call, so the flags reflect only the dictionaries of this document.
        orderReasonWithPhoto=0;
        // During a parse both flags can only go from 0 to 1, never back. Without this reset, a
        // single document with a photo reason would leave them at 1 for every later document,
        // including documents whose reasons carry no photo bit at all.
        binReasonWithPhoto=0;

        // Root gets its dictionaries, row, loading-row, note and restrictions containers before
        // parsing. They are therefore present even when the document lacks those sections; the RM
        // list is set only when an RM element appears.
        ROOT root = new ROOT();

        // dictionaries keeps one typed list per group for the ROOT tree. dictionaries_new collects
        // every entry of every group as a flat Dictionary carrying a type code. storeRoute inserts
        // the flat list into the database and does not read the typed one, so a change that
        // matters to the stored dictionaries belongs in dictionaries_new.
        DICTIONARIES dictionaries = new DICTIONARIES();
        List<Dictionary> dictionaries_new = new ArrayList<>();
        root.setDictionariesNew(dictionaries_new);
        root.setDictionaries(dictionaries);

        // The seven group holders start empty and are attached to dictionaries a few lines below.
        // A group block later sets its list on the matching holder, so a group absent from the
        // document leaves its holder without any list from this parse.
        SEGREGATIONTYPES segregationtypes = new SEGREGATIONTYPES();

        BINTYPES binTypes = new BINTYPES();

        TRASHTYPES trashtypes = new TRASHTYPES();

        BUILDINGTYPES buildingtypes = new BUILDINGTYPES();

        REJECT_RM_REASONS reject_rm_reasons = new REJECT_RM_REASONS();

        REJECT_BIN_REASONS reject_bin_reasons = new REJECT_BIN_REASONS();

        REJECT_ORDER_REASONS reject_order_reasons = new REJECT_ORDER_REASONS();

        // orders is never set on root. It reaches the tree only through AREA.setOrder, and the
        // database sees orders only through the RowEntity built beside each ORDER, which is what
        // storeRoute inserts as the order table.
        List<ORDER> orders = new ArrayList<>();

        // Holds one RowEntity per ORDER, in document order, across all areas and RMs. LoadingRow
        // and NoteEntity rows refer back to these rows by order id. storeRoute inserts this list
        // before the loading rows.
        List<RowEntity> rowEntitiesNew = new ArrayList<>();
        root.setRowEntities(rowEntitiesNew);


        // Holds one LoadingRow per BIN across all orders and RMs. Each row is stamped with the id
        // of the order it belongs to, so the database can regroup bins by order after the tree is
        // gone.
        List<LoadingRow> loadingRows = new ArrayList<>();
        root.setLoadingRows(loadingRows);

        // Bin notes and order-level notes both land in this one list. Order-level entries always
        // carry commission id 0, and bin entries carry the bin's tcom_id. A bin whose tcom_id is
        // itself 0 therefore looks like an order-level note here.
        List<NoteEntity> noteEntities = new ArrayList<>();
        root.setNoteEntities(noteEntities);

        dictionaries.setBintypes(binTypes);
        dictionaries.setBuildingtypes(buildingtypes);
        dictionaries.setSegregationtypes(segregationtypes);
        dictionaries.setTrashtypes(trashtypes);
        dictionaries.setReject_bin_reasons(reject_bin_reasons);
        dictionaries.setReject_order_reasons(reject_order_reasons);
        dictionaries.setReject_rm_reasons(reject_rm_reasons);

        // approval and notes each carry one max distance. They keep their defaults unless a
        // RESTRICTIONS section supplies a max_distance child for them, and they are attached to
        // root whether or not such a section appears.
        RESTRICTIONS restrictions = new RESTRICTIONS();

        Approval approval = new Approval();

        restrictions.setApproval(approval);

        root.setRestrictions(restrictions);

        Notes notes = new Notes();

        restrictions.setNotes(notes);

        // Every call makes its own factory and parser, so calls running at once share no parser
        // state, only the static fields above. A failure here throws out of parseUpdate before any
        // counter is reset.
        XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
        // With namespace awareness, getName() and getAttributeName() return local names, so a
        // prefixed tag such as x:RM still matches RM.
        xmlPullParserFactory.setNamespaceAware(true);
        XmlPullParser xmlpull = xmlPullParserFactory.newPullParser();
        // The reader decodes with the platform default charset, which is UTF-8 on Android. Because
        // the parser receives characters, an encoding named in the XML declaration is not applied.
        // The stream is not closed here.
        xmlpull.setInput(new InputStreamReader(inputStream));


        // Right after setInput the parser sits on START_DOCUMENT. That event is not a start tag,
        // so the first pass of the loop below only calls next() to reach the first element.
        int eventType = xmlpull.getEventType();

        // The counters are reset only after the parser has been set up. A failure while creating
        // it leaves the previous counts, whereas orderReasonWithPhoto and binReasonWithPhoto are
        // already 0.
        BIN_COUNT=0;
        ORDER_COUNT=0;

        // Only START_TAG events are looked at here. An RM, DICTIONARIES or RESTRICTIONS section at
        // depth 2 is read to its own end tag by its block before control comes back, so tags
        // inside such a section are not seen again at this level. The loop ends on END_DOCUMENT,
        // and a truncated document makes next() throw instead.
        while(eventType != XmlPullParser.END_DOCUMENT){

            if(eventType == XmlPullParser.START_TAG){

                // compareToIgnoreCase returning 0 accepts the same names as equalsIgnoreCase, so
                // rm, Rm and RM all open the RM block. The same holds for the other two section
                // names.
                String tagName = xmlpull.getName();
                // switch2 holds the case chosen for the current tag or attribute and is reused at
                // every level. -1 marks an attribute name with no mapping, and -2 marks a tag that
                // matched none of the names checked. Each block assigns it before its own switch
                // reads it, so a value left over from another level is never acted on.
                int switch2=-1;

                // Only RM, DICTIONARIES and RESTRICTIONS start tags are handled here, matched by
                // name ignoring case. Every other tag reached at this level, including the
                // document element, is passed over.
                if(tagName.compareToIgnoreCase("RM")==0){
                    // A new RM for each RM element. Its AREA, and through the AREA its orders, are
                    // attached to this object as they are read, while the flat rows built below
                    // only copy the RM's id.
                    RM rm = new RM();

                    List<RM> rmList = new ArrayList<>();
                    rmList.add(rm);

                    // A fresh one-element list replaces root's RM list for each RM element, so
                    // only the last RM stays in root. Rows, loading rows and note entities from
                    // earlier RMs remain in the flat lists.
                    root.setRm(rmList);

                    // c counts the RM's attributes here. It is reused later for each ORDER's
                    // attribute count and for dictionary entries, and by then this loop no longer
                    // needs it.
                    int c = xmlpull.getAttributeCount();

                    for (int i=0;i < c; i++) {

                        // Attribute names in RM, ORDER, BIN, ADDRESS and note are matched exactly,
                        // including case, while dictionary attributes are compared ignoring case.
                        // Unknown names map to -1 and are ignored.
                        switch (xmlpull.getAttributeName(i)) {
                            case "id":
                                switch2 = 0;
                                break;
                            case "name":
                                switch2 = 1;
                                break;
                            case "being_in_force_dt":
                                switch2 = 2;
                                break;
                            case "modify_dt":
                                switch2 = 3;
                                break;
                            case "receive_dt":
                                switch2 = 4;
                                break;
                            default:
                                switch2 = -1;
                                break;
                        }

                        // Values go in as the document gives them. name and the three date
                        // attributes are stored as raw strings, with no trimming and no date
                        // parsing, so a date in any format is accepted.
                        switch (switch2){
                            case 0:
                                // A non-numeric RM id throws NumberFormatException out of
                                // parseUpdate, and no ROOT is returned. The same holds for every
                                // integer and long attribute parsed below; only the order and
                                // bin coordinates fall back to a default.
                                rm.setId(Long.parseLong(xmlpull.getAttributeValue(i)));
                                break;
                            case 1:
                                rm.setName(xmlpull.getAttributeValue(i));
                                break;
                            case 2:
                                rm.setBeingInForceDt(xmlpull.getAttributeValue(i));
                                break;
                            case 3:
                                rm.setModifyDt(xmlpull.getAttributeValue(i));
                                break;
                            case 4:
                                rm.setReceiveDt(xmlpull.getAttributeValue(i));
                                break;

                        }
                    }

                    // The RM loop begins on RM's own start tag. RM is not AREA, so the first pass
                    // only calls next() to step into the children.
                    int eventType2 = xmlpull.getEventType();
                    AREA area;
                    // Each nested loop runs while the parser depth is above the level of its
                    // element's parent and stops on its element's end tag, so it covers the
                    // element's start tag and its children, and a sibling right after the end tag
                    // (no text between them) is left to the loop above. This
                    // reads anything only when RM sits at depth 2, below the document element; at
                    // depth 1 the body never runs. The nesting expected is RM 2, AREA 3, ORDER 4,
                    // BIN, ADDRESS and notes 5, and note 6.
                    while(inside(xmlpull, eventType2, 1)) {

                        if (eventType2 == XmlPullParser.START_TAG) {

                            String tagName1 = xmlpull.getName();
                            switch2 = -2;
                            // Under RM only AREA is acted on. Other tags and any text below RM are
                            // passed over one event at a time and nothing is stored from them.
                            if (tagName1.equalsIgnoreCase("AREA")) {
                                switch2 = 0;

                            }
                            switch (switch2) {
                                case 0: {
                                    // A fresh AREA for each AREA element. area is read only inside
                                    // this case, by the ORDER block below, so it is always
                                    // assigned before use.
                                    area = new AREA();

                                    // Each AREA replaces the previous one on this RM.
                                    rm.setArea(area);

                                    // next() steps past the AREA start tag so the loop begins on
                                    // its first child. The ORDER and BIN loops do the same.
                                    int eventType3 = xmlpull.next();
                                    // Inside AREA only ORDER start tags are acted on. Each ORDER
                                    // block reads up to its own end tag, so BIN, ADDRESS and notes
                                    // tags are never matched at this level, and text between
                                    // orders is passed over.
                                    while (inside(xmlpull, eventType3, 2)) {
                                        if (eventType3 == XmlPullParser.START_TAG) {
                                            String tagName4 = xmlpull.getName();
                                            if (tagName4.equalsIgnoreCase("ORDER")) {
                                                switch2 = -2;
                                                c = xmlpull.getAttributeCount();
                                                // Counts every ORDER element in this document,
                                                // across all areas and RMs.
                                                ORDER_COUNT+=1;

                                                // Each ORDER yields two objects. One is the ORDER
                                                // kept in the ROOT tree. The other is a RowEntity,
                                                // the flat row that copies the fields stored in the
                                                // database, such as ids, location text, coordinates,
                                                // status and the note and photo flags.
                                                ORDER order = new ORDER();

                                                RowEntity rowEntity = new RowEntity();

                                                // orders is created once per call. Every AREA that
                                                // contains an order therefore receives the same
                                                // list, holding the orders of all areas and RMs
                                                // parsed so far.
                                                orders.add(order);

                                                area.setOrder(orders);



                                                // RM attributes are read before its children, so the
                                                // RM id is already known here, and every order of
                                                // this RM gets it.
                                                rowEntity.setRmId(rm.getId());

                                                // Attributes are handled in document order, so where
                                                // two feed one field, as segregation and
                                                // segregation_id do, the later one wins. Names must
                                                // match exactly, so Id or ID is ignored here even
                                                // though dictionary attributes accept either case.
                                                for (int i = 0; i < c; i++) {
                                                    switch (xmlpull.getAttributeName(i)) {
                                                        case "id":
                                                            switch2 = 0;
                                                            break;
                                                        case "modify_dt":
                                                            switch2 = 2;
                                                            break;
                                                        case "tbuilding_id":
                                                            switch2 = 3;
                                                            break;
                                                        case "owner_name":
                                                            switch2 = 4;
                                                            break;
                                                        case "point_name":
                                                            switch2 = 5;
                                                            break;
                                                        case "point_descr":
                                                            switch2 = 6;
                                                            break;
                                                        case "province":
                                                            switch2 = 7;
                                                            break;
                                                        case "district":
                                                            switch2 = 8;
                                                            break;
                                                        case "commune":
                                                            switch2 = 9;
                                                            break;
                                                        case "zip":
                                                            switch2 = 10;
                                                            break;
                                                        case "city":
                                                            switch2 = 11;
                                                            break;
                                                        case "street":
                                                            switch2 = 12;
                                                            break;
                                                        case "house":
                                                            switch2 = 13;
                                                            break;
                                                        case "local":
                                                            switch2 = 14;
                                                            break;
                                                        case "extra_info":
                                                            switch2 = 15;
                                                            break;
                                                        case "lon":
                                                            switch2 = 16;
                                                            break;
                                                        case "lat":
                                                            switch2 = 17;
                                                            break;
                                                        case "status":
                                                            switch2 = 18;
                                                            break;
                                                        case "ulane":
                                                            switch2 = 19;
                                                            break;
                                                        case "has_note":
                                                            switch2 = 20;
                                                            break;
                                                        case "has_note_with_photo":
                                                            switch2 = 21;
                                                            break;
                                                        case "segregation":
                                                            switch2 = 22;
                                                            break;
                                                        // segregation and segregation_id fill the same
                                                        // field. If both are present, the one later in
                                                        // attribute order wins.
                                                        case "segregation_id":
                                                            switch2 = 22;
                                                            break;
                                                        case "address":
                                                            switch2=23;
                                                            break;
                                                        default:
                                                            switch2 = -1;
                                                            break;

                                                    }

                                                    switch (switch2) {
                                                        case 0:
                                                            // The id is parsed as a long, so id="10452" gives
                                                            // 10452. rowEntity.getOrderId() then serves as the
                                                            // link key that every BIN and note below copies into
                                                            // its own row.
                                                            order.setId(Long.parseLong(xmlpull.getAttributeValue(i)));
                                                            rowEntity.setOrderId(order.getId());
                                                            break;
                                                        case 2:
                                                            order.setModifyDt(xmlpull.getAttributeValue(i));
                                                            break;
                                                        case 3:
                                                            // tbuilding_id and ulane are parsed as ints and kept
                                                            // on the ORDER only. The RowEntity gets no copy of
                                                            // either, so neither reaches the database through
                                                            // the flat rows.
                                                            order.setTbuildingId(Integer.parseInt(xmlpull.getAttributeValue(i)));
                                                            break;
                                                        case 4:
                                                            // owner_name, point_name, point_descr and extra_info
                                                            // are stored on the ORDER alone, as raw strings.
                                                            // Like tbuilding_id, none of them is copied to the
                                                            // RowEntity.
                                                            order.setOwnerName(xmlpull.getAttributeValue(i));
                                                            break;
                                                        case 5:
                                                            order.setPointName(xmlpull.getAttributeValue(i));
                                                            break;
                                                        case 6:
                                                            order.setPointDescr(xmlpull.getAttributeValue(i));
                                                            break;
                                                        case 7:
                                                            // province through local are copied to the row
                                                            // exactly as given, spaces included. Only the
                                                            // address attribute is trimmed, and only at its
                                                            // start. An ADDRESS child later replaces street,
                                                            // city, zip and house on the row.
                                                            order.setProvince(xmlpull.getAttributeValue(i));
                                                            rowEntity.setProvince(order.getProvince());
                                                            break;
                                                        case 8:
                                                            order.setDistrict(xmlpull.getAttributeValue(i));
                                                            rowEntity.setDistrict(order.getDistrict());
                                                            break;
                                                        case 9:
                                                            order.setCommune(xmlpull.getAttributeValue(i));
                                                            rowEntity.setCommune(order.getCommune());
                                                            break;
                                                        case 10:
                                                            order.setZip(xmlpull.getAttributeValue(i));
                                                            rowEntity.setZip(order.getZip());
                                                            break;
                                                        case 11:
                                                            order.setCity(xmlpull.getAttributeValue(i));
                                                            rowEntity.setCity(order.getCity());
                                                            break;
                                                        case 12:
                                                            order.setStreet(xmlpull.getAttributeValue(i));
                                                            rowEntity.setStreet(order.getStreet());
                                                            break;
                                                        case 13:
                                                            order.setHouse(xmlpull.getAttributeValue(i));
                                                            rowEntity.setHouse(order.getHouse());
                                                            break;
                                                        case 14:
                                                            order.setLocal(xmlpull.getAttributeValue(i));
                                                            rowEntity.setLocal(order.getLocal());
                                                            break;
                                                        case 15:
                                                            order.setExtraInfo(xmlpull.getAttributeValue(i));
                                                            break;
                                                        case 16:
                                                            // A malformed coordinate becomes 0.0 instead of
                                                            // aborting the parse, and the row copies whatever
                                                            // value the order ends up with.
                                                            try {
                                                                order.setLon(Double.parseDouble(xmlpull.getAttributeValue(i)));
                                                            } catch (NumberFormatException e) {
                                                                order.setLon(0.0);
                                                            }
                                                            rowEntity.setLon(order.getLon());
                                                            break;
                                                        case 17:
                                                            try {
                                                                order.setLat(Double.parseDouble(xmlpull.getAttributeValue(i)));
                                                            } catch (NumberFormatException e) {
                                                                order.setLat(0.0);
                                                            }
                                                            rowEntity.setLat(order.getLat());
                                                            break;
                                                        case 18:
                                                            // status is copied to the row as an int.
                                                            // Integer.parseInt rejects surrounding whitespace,
                                                            // so status="2 " throws NumberFormatException and no
                                                            // ROOT is returned.
                                                            order.setStatus(Integer.parseInt(xmlpull.getAttributeValue(i)));
                                                            rowEntity.setStatus(order.getStatus());
                                                            break;
                                                        case 19:
                                                            order.setUlane(Integer.parseInt(xmlpull.getAttributeValue(i)));
                                                            break;
                                                        case 20:
                                                            order.setHasNote(Integer.parseInt(xmlpull.getAttributeValue(i)));
                                                            // Only a positive has_note flags the row. Later bins
                                                            // and notes elements may change the flag again.
                                                            if (order.hasNote > 0) {
                                                                rowEntity.setHasNote(true);
                                                            }
                                                            break;
                                                        case 21:
                                                            order.setHasNoteWithPhoto(Integer.parseInt(xmlpull.getAttributeValue(i)));
                                                            // Only a positive value marks the row's photo. A
                                                            // later order-level note with a photo file sets it
                                                            // as well.
                                                            if (order.hasNoteWithPhoto > 0) {
                                                                rowEntity.setPhoto(true);
                                                            }
                                                            break;
                                                        case 22:
                                                            // segregation is parsed as an int and kept on the
                                                            // ORDER only. Unlike a SEGREGATION_TYPE id in the
                                                            // dictionaries, a value such as 200 is accepted
                                                            // here.
                                                            order.setSegregation(Integer.parseInt(xmlpull.getAttributeValue(i)));
                                                            break;
                                                        case 23:
                                                            // leading spaces are stripped from the address
                                                            order.setAddress(xmlpull.getAttributeValue(i).replaceFirst("^ *", ""));
                                                            // The row gets the trimmed address. The pattern ^ *
                                                            // removes space characters only, so " 12 Main"
                                                            // becomes "12 Main" while a leading tab is kept.
                                                            rowEntity.setAddress(order.getAddress());
                                                            break;

                                                    }
                                                }

                                                // The row is added before the children are read, so
                                                // an order without bins or notes still gets one.
                                                // Later changes to rowEntity reach the listed
                                                // object, since it is the same instance.
                                                rowEntitiesNew.add(rowEntity);


                                                // The order loop walks every event below ORDER. BIN,
                                                // ADDRESS and notes are matched by name ignoring
                                                // case, and any other tag or text is passed over.
                                                // BIN and notes blocks read up to their own end tags
                                                // before control returns here.
                                                int eventType5 = xmlpull.next();
                                                // orderLoadingRows is made new for each ORDER, so
                                                // the noted check below sees only this order's bins
                                                // and never those of an earlier order. binList, in
                                                // contrast, ends up on the ORDER in the ROOT tree.
                                                List<BIN> binList = new ArrayList<>();
                                                List<LoadingRow> orderLoadingRows = new ArrayList<>();

                                                // Every ORDER gets a bin list, which is empty when
                                                // it has no BIN children.
                                                order.setBin(binList);

                                                while (inside(xmlpull, eventType5, 3)) {
                                                    if (eventType5 == XmlPullParser.START_TAG) {
                                                        switch2 = -2;

                                                        String tagName5 = xmlpull.getName();

                                                        // The three tests are separate ifs on distinct
                                                        // names, so at most one of them matches a tag. A tag
                                                        // that matches none keeps -2, and the switch does
                                                        // nothing for it.
                                                        if (tagName5.equalsIgnoreCase("BIN")) {
                                                            switch2 = 5;
                                                        }
                                                        if (tagName5.equalsIgnoreCase("ADDRESS")) {
                                                            switch2 = 6;
                                                        }
                                                        if(tagName5.equalsIgnoreCase("notes")) {
                                                            switch2 =7;
                                                        }
                                                        switch (switch2) {
                                                            case 5:

                                                                // The LoadingRow collects the bin fields the loading
                                                                // table needs. A field the BIN does not carry keeps
                                                                // LoadingRow's own default.
                                                                LoadingRow loadingRow = new LoadingRow();

                                                                // All ORDER attributes are read before the parser
                                                                // moves into its children, so the order id is
                                                                // already set here. An ORDER without an id attribute
                                                                // passes on the RowEntity's default.
                                                                loadingRow.setOrderId(rowEntity.getOrderId());

                                                                BIN bin = new BIN();
                                                                binList.add(bin);
                                                                // Counts every BIN element in this document, across
                                                                // all orders.
                                                                BIN_COUNT+=1;
                                                                // b counts this BIN's attributes here. It is reused
                                                                // below for the attributes of each of the bin's note
                                                                // children, after this loop is done with it.
                                                                int b = xmlpull.getAttributeCount();
                                                                for (int j = 0; j < b; j++) {
                                                                    // BIN names its numeric id id_i and a second, string
                                                                    // id id_e. There is no plain id attribute at this
                                                                    // level, so an attribute named id on a BIN maps to
                                                                    // -1 and is ignored.
                                                                    switch (xmlpull.getAttributeName(j)) {
                                                                        case "id_i":
                                                                            switch2 = 0;
                                                                            break;
                                                                        case "id_e":
                                                                            switch2 = 1;
                                                                            break;
                                                                        case "tcom_id":
                                                                            switch2 = 2;
                                                                            break;
                                                                        case "type_id":
                                                                            switch2 = 3;
                                                                            break;
                                                                        case "ttc_id":
                                                                            switch2 = 4;
                                                                            break;
                                                                        case "amount":
                                                                            switch2 = 5;
                                                                            break;
                                                                        case "flag_new":
                                                                            switch2 = 6;
                                                                            break;
                                                                        case "flag_modified":
                                                                            switch2 = 7;
                                                                            break;
                                                                        case "flag_delete":
                                                                            switch2 = 8;
                                                                            break;
                                                                        case "flag_rfid_changed":
                                                                            switch2 = 9;
                                                                            break;
                                                                        case "flag_barcode_changed":
                                                                            switch2 = 10;
                                                                            break;
                                                                        case "flag_description_changed":
                                                                            switch2 = 11;
                                                                            break;
                                                                        case "rfid1":
                                                                            switch2 = 12;
                                                                            break;
                                                                        case "rfid2":
                                                                            switch2 = 13;
                                                                            break;
                                                                        case "barcode":
                                                                            switch2 = 14;
                                                                            break;
                                                                        case "modify_dt":
                                                                            switch2 = 15;
                                                                            break;
                                                                        case "status":
                                                                            switch2 = 16;
                                                                            break;
                                                                        case "commision_id":
                                                                            switch2 = 17;
                                                                            break;
                                                                        case "note":
                                                                            switch2 = 18;
                                                                            break;
                                                                        case "ulane":
                                                                            switch2 = 19;
                                                                            break;
                                                                        case "has_note":
                                                                            switch2 = 20;
                                                                            break;
                                                                        case "has_note_with_photo":
                                                                            switch2 = 22;
                                                                            break;
                                                                        case "lon":
                                                                            switch2 = 23;
                                                                            break;
                                                                        case "lat":
                                                                            switch2 = 24;
                                                                            break;
                                                                        default:
                                                                            switch2 = -1;
                                                                            break;

                                                                    }

                                                                    switch (switch2) {
                                                                        case 0:
                                                                            // id_i fills both idI and idBin of the loading row.
                                                                            // A BIN with id_i="7731" therefore gets 7731 in both
                                                                            // fields.
                                                                            bin.setIdI(Long.parseLong(xmlpull.getAttributeValue(j)));
                                                                            loadingRow.setIdI(bin.getIdI());
                                                                            loadingRow.setIdBin(bin.getIdI());
                                                                            break;
                                                                        case 1:
                                                                            // id_e is a string kept as given on both the BIN and
                                                                            // the loading row. It is not parsed, so letters are
                                                                            // allowed.
                                                                            bin.setIdE(xmlpull.getAttributeValue(j));
                                                                            loadingRow.setIdE(bin.getIdE());
                                                                            break;
                                                                        case 2:
                                                                            // tcom_id is parsed as a long into the BIN and
                                                                            // becomes the loading row's commission id. The note
                                                                            // entities made for this bin's notes read it back
                                                                            // from the loading row.
                                                                            bin.setTcomId(Long.parseLong(xmlpull.getAttributeValue(j)));
                                                                            loadingRow.setCommissionId(bin.getTcomId());
                                                                            break;
                                                                        case 3:
                                                                            // type_id and ttc_id link the loading row to the
                                                                            // BIN_TYPE and TRASH_TYPE dictionaries by id.
                                                                            // Nothing here checks that those ids appear in the
                                                                            // dictionaries of the same document.
                                                                            bin.setTypeId(Long.parseLong(xmlpull.getAttributeValue(j)));
                                                                            loadingRow.setBinTypeId(bin.getTypeId());
                                                                            break;
                                                                        case 4:
                                                                            bin.setTtcId(Long.parseLong(xmlpull.getAttributeValue(j)));
                                                                            loadingRow.setTrashTypeId(bin.getTtcId());
                                                                            break;
                                                                        case 5:
                                                                            // amount becomes the loading row's count.
                                                                            // Integer.parseInt accepts whole numbers only, so a
                                                                            // value such as 2.5 throws NumberFormatException and
                                                                            // the parse ends.
                                                                            bin.setAmount(Integer.parseInt(xmlpull.getAttributeValue(j)));
                                                                            loadingRow.setCount(bin.getAmount());
                                                                            break;
                                                                        case 6:
                                                                            // The six flag_ attributes are parsed as ints and
                                                                            // kept on the BIN only. None of them reaches the
                                                                            // loading row.
                                                                            bin.setFlagNew(Integer.parseInt(xmlpull.getAttributeValue(j)));
                                                                            break;
                                                                        case 7:
                                                                            bin.setFlagModified(Integer.parseInt(xmlpull.getAttributeValue(j)));
                                                                            break;
                                                                        case 8:
                                                                            bin.setFlagDelete(Integer.parseInt(xmlpull.getAttributeValue(j)));
                                                                            break;
                                                                        case 9:
                                                                            bin.setFlagRfidChanged(Integer.parseInt(xmlpull.getAttributeValue(j)));
                                                                            break;
                                                                        case 10:
                                                                            bin.setFlagBarcodeChanged(Integer.parseInt(xmlpull.getAttributeValue(j)));
                                                                            break;
                                                                        case 11:
                                                                            bin.setFlagDescriptionChanged(Integer.parseInt(xmlpull.getAttributeValue(j)));
                                                                            break;
                                                                        case 12:
                                                                            // Only rfid1 reaches the loading row's rfid. rfid2
                                                                            // is kept on the BIN alone.
                                                                            bin.setRfid1(xmlpull.getAttributeValue(j));
                                                                            loadingRow.setRfid(bin.getRfid1());
                                                                            break;
                                                                        case 13:
                                                                            bin.setRfid2(xmlpull.getAttributeValue(j));
                                                                            break;
                                                                        case 14:
                                                                            // barcode is copied to the loading row as a raw
                                                                            // string, with no parsing or trimming.
                                                                            bin.setBarcode(xmlpull.getAttributeValue(j));
                                                                            loadingRow.setBarcode(bin.getBarcode());
                                                                            break;
                                                                        case 15:
                                                                            bin.setModifyDt(xmlpull.getAttributeValue(j));
                                                                            break;
                                                                        case 16:
                                                                            bin.setStatus(Integer.parseInt(xmlpull.getAttributeValue(j)));
                                                                            // The bin status fills both type and binStatus. The
                                                                            // noted check below treats type 3 as needing no
                                                                            // note.
                                                                            loadingRow.setType(bin.getStatus());
                                                                            loadingRow.setBinStatus(bin.getStatus());
                                                                            break;
                                                                        case 17:
                                                                            // commision_id, spelled as the document spells it,
                                                                            // is parsed as a long and stored on the BIN only.
                                                                            // The loading row's commission id stays the one
                                                                            // taken from tcom_id.
                                                                            bin.setCommissionId(Long.parseLong(xmlpull.getAttributeValue(j)));
                                                                            break;
                                                                        case 18:
                                                                            bin.setNote(xmlpull.getAttributeValue(j));
                                                                            // The presence of a note attribute on a bin marks
                                                                            // the row's loading note.
                                                                            rowEntity.setLoadingNote(true);
                                                                            loadingRow.setNote(bin.getNote());
                                                                            break;
                                                                        case 19:
                                                                            bin.setUlane(Integer.parseInt(xmlpull.getAttributeValue(j)));
                                                                            break;
                                                                        case 20:
                                                                            bin.setHasNote(Integer.parseInt(xmlpull.getAttributeValue(j)));
                                                                            // Only a positive has_note marks the row's loading
                                                                            // note.
                                                                            if (bin.hasNote > 0) {
                                                                                rowEntity.setLoadingNote(true);
                                                                            }
                                                                            // The loading row copies the bin's has_note as
                                                                            // given, including 0, 2 or a negative value. The
                                                                            // order-level override below can only raise it to 1.
                                                                            loadingRow.setHasNote(bin.getHasNote());
                                                                            break;
                                                                            case 22:
                                                                                bin.setHasNoteWithPhoto(Integer.parseInt(xmlpull.getAttributeValue(j)));
                                                                                loadingRow.setHasNoteWithPhoto(bin.getHasNoteWithPhoto());
                                                                                // Only a positive has_note_with_photo marks the
                                                                                // loading row's photo and the row's loading note. A
                                                                                // value of 0 is stored without setting either flag.
                                                                                if (bin.hasNoteWithPhoto>0){
                                                                                    loadingRow.setPhoto(true);
                                                                                    rowEntity.setLoadingNote(true);
                                                                                }
                                                                                break;
                                                                            case 23:
                                                                                // Each bin carrying a valid lon or lat overwrites
                                                                                // the coordinates the row took from the order, so
                                                                                // the row ends with the last such bin's values. A
                                                                                // malformed one falls back to 0.0 on the bin alone.
                                                                                try {
                                                                                    bin.setLon(Double.parseDouble(xmlpull.getAttributeValue(j)));
                                                                                    rowEntity.setLon(bin.getLon());
                                                                                } catch (NumberFormatException e) {
                                                                                    bin.setLon(0.0);
                                                                                }
                                                                                break;
                                                                            case 24:
                                                                                try {
                                                                                    bin.setLat(Double.parseDouble(xmlpull.getAttributeValue(j)));
                                                                                    rowEntity.setLat(bin.getLat());
                                                                                } catch (NumberFormatException e) {
                                                                                    bin.setLat(0.0);
                                                                                }
                                                                                break;


                                                                    }
                                                                }
                                                                // A note on the order itself (its has_note) notes
                                                                // each of its bins, overriding the has_note value
                                                                // just read from this bin.
                                                                if (order.hasNote > 0){
                                                                    // For example, an ORDER with has_note="1" and a BIN
                                                                    // with has_note="0" gives that loading row hasNote
                                                                    // 1. That value also lets the bin pass the noted
                                                                    // check below.
                                                                    loadingRow.setHasNote(1);
                                                                }

                                                                orderLoadingRows.add(loadingRow);

                                                                // the order counts as noted only if every bin row is an extra one or has a note
                                                                boolean all=true;
                                                                for (LoadingRow lRow: orderLoadingRows
                                                                     ) {
                                                                    // The test is for exactly 1. A bin with has_note="2"
                                                                    // that is not EXTRA fails it and clears the row's
                                                                    // hasNote, even though the same value set the row's
                                                                    // loadingNote above.
                                                                    if ((lRow.getType()!=Constants.EXTRA)&&(lRow.getHasNote()!=1)){
                                                                        all=false;
                                                                        break;
                                                                    }
                                                                }
                                                                // This runs after every BIN and replaces the row's
                                                                // hasNote each time, so it reflects the bins read so
                                                                // far. Example: bin A with has_note 1, then bin B
                                                                // with has_note 0 and not EXTRA, gives true after A
                                                                // and false after B. With has_note above 0 on the
                                                                // ORDER every bin passes, so the row stays true. An
                                                                // order-level notes element placed after the bins
                                                                // sets it true again, while one placed before them
                                                                // is overwritten here.
                                                                rowEntity.setHasNote(all);

                                                                // Each loading row goes into the per-order list,
                                                                // which is used only for the noted check above, and
                                                                // into the flat list returned with root.
                                                                loadingRows.add(loadingRow);

                                                                List<Note> binNotes = new ArrayList<>();

                                                                bin.setNotes(binNotes);
                                                                // This reads the bin's note children. The bin's note
                                                                // list is set even when it has none.
                                                                int eventType6 = xmlpull.next();

                                                                // The loop stops on BIN's end tag. A self-closing
                                                                // BIN element reports that END_TAG as the very next
                                                                // event, so the body never runs and the bin keeps
                                                                // its empty note list.
                                                                while (inside(xmlpull, eventType6, 4)) {
                                                                    switch2 = -2;
                                                                    if (eventType6 == XmlPullParser.START_TAG) {

                                                                        String tagName6 = xmlpull.getName();
                                                                        if (tagName6.equalsIgnoreCase("note")) {
                                                                            switch2 = 8;
                                                                        }
                                                                        switch (switch2) {
                                                                            case 8:
                                                                                // Only tags named note, ignoring case, become notes.
                                                                                // Other tags below BIN are passed over.
                                                                                Note note = new Note();

                                                                                binNotes.add(note);
                                                                                NoteEntity noteEntity = new NoteEntity();
                                                                                b = xmlpull.getAttributeCount();
                                                                                for (int k = 0; k < b; k++) {
                                                                                    switch (xmlpull.getAttributeName(k)) {
                                                                                        case "id":
                                                                                            switch2 = 0;
                                                                                            break;
                                                                                        case "text":
                                                                                            switch2 = 1;
                                                                                            break;
                                                                                        case "photo_file_name":
                                                                                            switch2 = 2;
                                                                                            break;
                                                                                        default:
                                                                                            switch2 = -1;
                                                                                            break;
                                                                                    }
                                                                                    switch (switch2) {
                                                                                        case 0:
                                                                                            // The note id stays on the Note. The NoteEntity
                                                                                            // receives the text, the photo file name and the two
                                                                                            // link ids, but not this id.
                                                                                            note.setId(Long.parseLong(xmlpull.getAttributeValue(k)));
                                                                                            break;
                                                                                        case 1:
                                                                                            note.setText(xmlpull.getAttributeValue(k));
                                                                                            noteEntity.setText(note.getText());
                                                                                            break;
                                                                                        case 2:
                                                                                            note.setPhotoFileName(xmlpull.getAttributeValue(k));
                                                                                            noteEntity.setPhotoFileName(note.getPhotoFileName());
                                                                                            break;


                                                                                    }
                                                                                }
                                                                                // This is the order id the enclosing ORDER set on
                                                                                // rowEntity, so every note of every bin in that
                                                                                // order shares it.
                                                                                noteEntity.setOrder_id(rowEntity.getOrderId());
                                                                                // The commission id here is the bin's tcom_id,
                                                                                // copied into the loading row above, not its
                                                                                // commision_id attribute. The order id comes from
                                                                                // the enclosing ORDER.
                                                                                noteEntity.setCommission_id(loadingRow.getCommissionId());
                                                                                // Bin notes are added in document order, mixed with
                                                                                // the order-level notes of the same order when both
                                                                                // appear.
                                                                                noteEntities.add(noteEntity);
                                                                                break;
                                                                        }
                                                                    }


                                                                    eventType6 = xmlpull.next();
                                                                }
                                                                break;

                                                            case 6:

                                                                    // Each ADDRESS replaces the ORDER's previous one.
                                                                    // The parser is not moved on here, so the order loop
                                                                    // then walks any children of ADDRESS like other
                                                                    // events.
                                                                    ADDRESS adr = new ADDRESS();

                                                                    order.setAdr(adr);



                                                                    b = xmlpull.getAttributeCount();

                                                                    for (int j = 0; j < b; j++) {

                                                                        switch (xmlpull.getAttributeName(j)) {
                                                                            case "street":
                                                                                switch2 = 0;
                                                                                break;
                                                                            case "city":
                                                                                switch2 = 1;
                                                                                break;
                                                                            case "zip":
                                                                                switch2 = 2;
                                                                                break;
                                                                            case "house":
                                                                                switch2 = 3;
                                                                                break;
                                                                            default:
                                                                                switch2 = -1;
                                                                                break;

                                                                        }

                                                                        switch (switch2) {
                                                                            case 0:
                                                                                adr.setStreet(xmlpull.getAttributeValue(j));
                                                                                // ADDRESS children are read after all ORDER
                                                                                // attributes. When present, they replace the street,
                                                                                // city, zip and house the row took from those
                                                                                // attributes, while province, district, commune and
                                                                                // local are kept.
                                                                                rowEntity.setStreet(adr.getStreet());
                                                                                break;
                                                                            case 1:
                                                                                adr.setCity(xmlpull.getAttributeValue(j));
                                                                                rowEntity.setCity(adr.getCity());
                                                                                break;
                                                                            case 2:
                                                                                adr.setZip(xmlpull.getAttributeValue(j));
                                                                                rowEntity.setZip(adr.getZip());
                                                                                break;
                                                                            case 3:
                                                                                adr.setHouse(xmlpull.getAttributeValue(j));
                                                                                rowEntity.setHouse(adr.getHouse());
                                                                                break;


                                                                        }

                                                                    }

                                                                    break;

                                                                case 7:

                                                                    // Each notes element gives the ORDER a fresh list.
                                                                    // With two notes elements the ORDER keeps only the
                                                                    // second one's notes, while noteEntities keeps the
                                                                    // entities of both.
                                                                    List<Note> orderNotes = new ArrayList<>();
                                                                    // An order-level notes element flags the row even
                                                                    // when it holds no note children.
                                                                    rowEntity.setHasNote(true);

                                                                    order.setNotes(orderNotes);

                                                                    int eventType7 = xmlpull.next();

                                                                    // This loop stops on the notes end tag, with notes
                                                                    // at depth 5 below ORDER. Only note children are
                                                                    // read, and any other tag inside notes is passed
                                                                    // over.
                                                                    while (inside(xmlpull, eventType7, 4)) {
                                                                        switch2 = -2;
                                                                        if (eventType7 == XmlPullParser.START_TAG) {

                                                                            String tagName6 = xmlpull.getName();
                                                                            if (tagName6.equalsIgnoreCase("note")) {
                                                                                switch2 = 8;
                                                                            }
                                                                            switch (switch2) {
                                                                                case 8:
                                                                                    Note note = new Note();

                                                                                    orderNotes.add(note);
                                                                                    NoteEntity orderNoteEntity = new NoteEntity();
                                                                                    b = xmlpull.getAttributeCount();
                                                                                    for (int k = 0; k < b; k++) {
                                                                                        switch (xmlpull.getAttributeName(k)) {
                                                                                            case "id":
                                                                                                switch2 = 0;
                                                                                                break;
                                                                                            case "text":
                                                                                                switch2 = 1;
                                                                                                break;
                                                                                            case "photo_file_name":
                                                                                                switch2 = 2;
                                                                                                break;
                                                                                            default:
                                                                                                switch2 = -1;
                                                                                                break;
                                                                                        }
                                                                                        switch (switch2) {
                                                                                            case 0:
                                                                                                // As with bin notes, the id stays on the Note and is
                                                                                                // not copied to the NoteEntity.
                                                                                                note.setId(Long.parseLong(xmlpull.getAttributeValue(k)));
                                                                                                break;
                                                                                            case 1:
                                                                                                note.setText(xmlpull.getAttributeValue(k));
                                                                                                orderNoteEntity.setText(note.getText());
                                                                                                break;
                                                                                            case 2:
                                                                                                note.setPhotoFileName(xmlpull.getAttributeValue(k));
                                                                                                orderNoteEntity.setPhotoFileName(note.getPhotoFileName());
                                                                                                // A photo on an order-level note flags the row's
                                                                                                // photo. photo_file_name on bin notes sets no row
                                                                                                // flag.
                                                                                                rowEntity.setPhoto(true);
                                                                                                break;
                                                                                        }
                                                                                    }
                                                                                    orderNoteEntity.setOrder_id(rowEntity.getOrderId());
                                                                                    // Order-level notes are stored with commission id 0,
                                                                                    // whereas bin notes take the bin's tcom_id.
                                                                                    orderNoteEntity.setCommission_id(0L);
                                                                                    noteEntities.add(orderNoteEntity);
                                                                                    break;
                                                                            }
                                                                        }
                                                                        eventType7 = xmlpull.next();
                                                                    }
                                                                    break;
                                                        }
                                                    }
                                                    // Moves past the tag just handled. After a BIN or
                                                    // notes block, this is the event after that
                                                    // element's end tag.
                                                    eventType5 = xmlpull.next();
                                                }
                                            }
                                        }


                                        // After an ORDER block the parser sits on the ORDER end
                                        // tag, so this moves on to the next ORDER or to whatever
                                        // else follows inside AREA.
                                        eventType3 = xmlpull.next();
                                    }


                                    break;
                                }
                            }
                        }
                        // After an AREA block this moves past the AREA end tag. The RM loop then
                        // looks for a further AREA, which would replace the first one on this RM.
                        eventType2 = xmlpull.next();
                    }


                }
                else if (tagName.compareToIgnoreCase("DICTIONARIES")==0){
                    // dictionary receives a fresh Dictionary for each entry in every group. Each
                    // one is added to dictionaries_new once its attributes are read, even when it
                    // has no id or description.
                    Dictionary dictionary;

                    int c = xmlpull.getAttributeCount();

                    for (int i=0;i < c; i++) {
                        // Attributes of DICTIONARIES are only logged, not stored.
                        Log.e("attname",""+xmlpull.getAttributeName(i));
                    }

                    // The DICTIONARIES loop begins on its own start tag, which matches no group
                    // name, so the first pass only calls next().
                    int eventType2 = xmlpull.getEventType();
                    while(inside(xmlpull, eventType2, 1)) {

                        if (eventType2 == XmlPullParser.START_TAG) {
                            switch2=-2;

                            String tagName1 = xmlpull.getName();
                            // A tag that names no group, such as an entry tag met outside its
                            // group, keeps -2 and is passed over one event at a time.
                            if (tagName1.equalsIgnoreCase("BIN_TYPES")) {
                                switch2 = 0;
                            }

                            if (tagName1.equalsIgnoreCase("TRASH_TYPES")) {
                                switch2 = 1;
                            }

                            if (tagName1.equalsIgnoreCase("BUILDING_TYPES")) {
                                switch2 = 2;
                            }
                            if (tagName1.equalsIgnoreCase("SEGREGATION_TYPES")) {
                                switch2 = 3;
                            }
                            // Both spellings of each reject reason group are accepted.
                            if (tagName1.equalsIgnoreCase("REJECT_RM_REASONS")||tagName1.equalsIgnoreCase("REJECT_REASONS_RM")) {
                                switch2 = 4;
                            }
                            if (tagName1.equalsIgnoreCase("REJECT_ORDER_REASONS")||tagName1.equalsIgnoreCase("REJECT_REASONS_ORDER")) {
                                switch2 = 5;
                            }
                            if (tagName1.equalsIgnoreCase("REJECT_BIN_REASONS")||tagName1.equalsIgnoreCase("REJECT_REASONS_BIN")) {
                                switch2 = 6;
                            }


                            switch (switch2) {
                                case 0: {
                                    List<BINTYPE> binTypeList;

                                    // next() steps past the BIN_TYPES start tag, so the entry loop
                                    // begins on its first child.
                                    int eventType4 = xmlpull.next();
                                    BINTYPE binType;
                                    binTypeList = new ArrayList<>();
                                    while (inside(xmlpull, eventType4, 2)) {
                                            if (eventType4 == XmlPullParser.START_TAG) {
                                                String tagName2 = xmlpull.getName();
                                                // Entries are matched by BIN_TYPE anywhere below
                                                // BIN_TYPES, and attributes other than id and
                                                // description are ignored. The other groups treat
                                                // their own entry tags the same way.
                                                if (tagName2.equalsIgnoreCase("BIN_TYPE")) {
                                                    binType = new BINTYPE();
                                                    dictionary = new Dictionary();
                                                    c = xmlpull.getAttributeCount();
                                                    for (int j = 0; j < c; j++) {
                                                        if (xmlpull.getAttributeName(j).equalsIgnoreCase("id")) {
                                                            // Bin type ids are parsed as longs, so a value such
                                                            // as 9000000000 is accepted even though it would
                                                            // overflow an int.
                                                            binType.setId(Long.parseLong(xmlpull.getAttributeValue(j)));
                                                            dictionary.setId(binType.getId());
                                                        } else if (xmlpull.getAttributeName(j).equalsIgnoreCase("description")) {
                                                            binType.setDescription(xmlpull.getAttributeValue(j));
                                                            dictionary.setDescription(binType.getDescription());
                                                        }
                                                    }
                                                    binTypeList.add(binType);
                                                    // setBintype runs for each BIN_TYPE with the same
                                                    // list. An empty BIN_TYPES group therefore leaves
                                                    // binTypes untouched, unlike the other groups, which
                                                    // set an empty list before reading. A repeated group
                                                    // of any kind replaces the earlier list in its
                                                    // holder, while dictionaries_new keeps the entries
                                                    // of both.
                                                    binTypes.setBintype(binTypeList);
                                                    // Type codes in dictionaries_new are: 1 bin types, 2
                                                    // trash types, 3 building types, 4 segregation
                                                    // types, 5 order reject reasons, 6 bin reject
                                                    // reasons, 7 RM reject reasons. The code is what
                                                    // separates entries from different groups, since a
                                                    // bin type and a trash type can share an id such as
                                                    // 4.
                                                    dictionary.setType(Constants.BIN_TYPES);
                                                    dictionaries_new.add(dictionary);
                                                }
                                            }

                                        eventType4 = xmlpull.next();
                                    }
                                    break;
                                }
                                case 1: {
                                    List<TRASHTYPE> trashTypeList;
                                    int eventType4 = xmlpull.next();
                                    TRASHTYPE trashType;
                                    trashTypeList = new ArrayList<>();
                                    trashtypes.setTrashtype(trashTypeList);
                                    // The group loops use parent depth 2, so they stop on the
                                    // group's end tag when DICTIONARIES sits at depth 2 and the
                                    // group at depth 3.
                                    while (inside(xmlpull, eventType4, 2)) {
                                            if (eventType4 == XmlPullParser.START_TAG) {
                                                String tagName3 = xmlpull.getName();
                                                if (tagName3.equalsIgnoreCase("TRASH_TYPE")) {
                                                    trashType = new TRASHTYPE();
                                                    dictionary = new Dictionary();
                                                    c = xmlpull.getAttributeCount();

                                                    for (int j = 0; j < c; j++) {
                                                        if (xmlpull.getAttributeName(j).equalsIgnoreCase("id")) {
                                                            trashType.setId(Long.parseLong(xmlpull.getAttributeValue(j)));
                                                            dictionary.setId(trashType.getId());
                                                        } else if (xmlpull.getAttributeName(j).equalsIgnoreCase("description")) {
                                                            trashType.setDescription(xmlpull.getAttributeValue(j));
                                                            dictionary.setDescription(trashType.getDescription());
                                                        }
                                                    }
                                                    trashTypeList.add(trashType);
                                                    dictionary.setType(Constants.TRASH_TYPES);
                                                    dictionaries_new.add(dictionary);
                                                }
                                            }

                                        eventType4 = xmlpull.next();
                                    }
                                    break;
                                }
                                case 2: {
                                    List<BUILDINGTYPE> buildingTypeList;
                                    BUILDINGTYPE buildingType;
                                    buildingTypeList = new ArrayList<>();
                                    buildingtypes.setBuildingtype(buildingTypeList);
                                    while (inside(xmlpull, eventType2, 2)) {
                                            // This group starts on its own BUILDING_TYPES start
                                            // tag instead of calling next() first, and it advances
                                            // the outer eventType2. Because that tag name does not
                                            // match BUILDING_TYPE, the first pass only moves on.
                                            if (eventType2 == XmlPullParser.START_TAG) {
                                                String tagName3 = xmlpull.getName();
                                                if (tagName3.equalsIgnoreCase("BUILDING_TYPE")) {
                                                    buildingType = new BUILDINGTYPE();
                                                    dictionary = new Dictionary();
                                                    c = xmlpull.getAttributeCount();

                                                    for (int j = 0; j < c; j++) {
                                                        if (xmlpull.getAttributeName(j).equalsIgnoreCase("id")) {
                                                            buildingType.setId(Long.parseLong(xmlpull.getAttributeValue(j)));
                                                            dictionary.setId(buildingType.getId());
                                                        } else if (xmlpull.getAttributeName(j).equalsIgnoreCase("description")) {
                                                            buildingType.setDescription(xmlpull.getAttributeValue(j));
                                                            dictionary.setDescription(buildingType.getDescription());
                                                        }
                                                    }
                                                    buildingTypeList.add(buildingType);
                                                    dictionary.setType(Constants.BUILDING_TYPES);
                                                    dictionaries_new.add(dictionary);
                                                }
                                            }


                                        // Because this advances eventType2, the DICTIONARIES loop
                                        // resumes from the BUILDING_TYPES end tag. That is the
                                        // same parser position the other groups leave behind.
                                        eventType2 = xmlpull.next();
                                    }
                                    break;
                                }
                                case 3: {
                                    List<SEGREGATIONTYPE> segregationTypeList;
                                    int eventType4 = xmlpull.next();
                                    SEGREGATIONTYPE segregationType;
                                    segregationTypeList = new ArrayList<>();
                                    segregationtypes.setSegregationtype(segregationTypeList);
                                    while (inside(xmlpull, eventType4, 2)) {
                                            if (eventType4 == XmlPullParser.START_TAG) {
                                                String tagName3 = xmlpull.getName();
                                                if (tagName3.equalsIgnoreCase("SEGREGATION_TYPE")) {
                                                    segregationType = new SEGREGATIONTYPE();
                                                    dictionary = new Dictionary();

                                                    c = xmlpull.getAttributeCount();
                                                    for (int j = 0; j < c; j++) {
                                                        if (xmlpull.getAttributeName(j).equalsIgnoreCase("id")) {
                                                            // Byte.parseByte accepts only -128 to 127, so an id
                                                            // such as 200 throws NumberFormatException and ends
                                                            // the parse. getId() returns a boxed Byte, hence
                                                            // byteValue() below.
                                                            segregationType.setId(Byte.parseByte(xmlpull.getAttributeValue(j)));

                                                            dictionary.setId(segregationType.getId().byteValue());

                                                        } else if (xmlpull.getAttributeName(j).equalsIgnoreCase("description")) {
                                                            // A description is stored as given. An entry with
                                                            // only an id gets a Dictionary whose description
                                                            // keeps its default.
                                                            segregationType.setDescription(xmlpull.getAttributeValue(j));
                                                            dictionary.setDescription(segregationType.getDescription());
                                                        }
                                                    }
                                                    dictionary.setType(Constants.SEGREGATION_TYPES);
                                                    dictionaries_new.add(dictionary);
                                                    segregationTypeList.add(segregationType);
                                                }
                                            }

                                        eventType4 = xmlpull.next();
                                    }
                                    break;
                                }
                                case 4:{
                                    REASON reason;
                                    int eventType4 = xmlpull.next();
                                    List<REASON> reasonList;
                                    reasonList = new ArrayList<>();
                                    reject_rm_reasons.setReasons(reasonList);
                                    while (inside(xmlpull, eventType4, 2)) {
                                            if (eventType4 == XmlPullParser.START_TAG) {
                                                String tagName3 = xmlpull.getName();
                                                if (tagName3.equalsIgnoreCase("REASON")) {
                                                    reason = new REASON();
                                                    dictionary = new Dictionary();
                                                    c = xmlpull.getAttributeCount();
                                                    for (int j = 0; j < c; j++) {
                                                        if (xmlpull.getAttributeName(j).equalsIgnoreCase("id")) {
                                                            // A reason carries two ids, id as a long and id3 as
                                                            // an int. Both are copied to its Dictionary entry.
                                                            reason.setId(Long.parseLong(xmlpull.getAttributeValue(j)));
                                                            dictionary.setId(reason.getId());
                                                        } else if (xmlpull.getAttributeName(j).equalsIgnoreCase("id3")) {
                                                            // An id3 beyond the int range, such as 3000000000,
                                                            // throws NumberFormatException and ends the parse,
                                                            // although the same digits would pass as id.
                                                            reason.setId3(Integer.parseInt(xmlpull.getAttributeValue(j)));
                                                            dictionary.setId3(reason.getId3());

                                                        } else if (xmlpull.getAttributeName(j).equalsIgnoreCase("description")) {
                                                            reason.setDescription(xmlpull.getAttributeValue(j));
                                                            dictionary.setDescription(reason.getDescription());
                                                        }
                                                        else if (xmlpull.getAttributeName(j).equalsIgnoreCase("flags")) {
                                                            // The reason and its Dictionary entry keep the whole
                                                            // flags value, for example 3. Only the photo check
                                                            // below looks at a single bit.
                                                            reason.setFlag(Integer.parseInt(xmlpull.getAttributeValue(j)));
                                                            dictionary.setFlag(reason.getFlag());
                                                            int res = Integer.parseInt(xmlpull.getAttributeValue(j));
                                                            // Only the lowest bit counts. For example, flags 3
                                                            // (binary 11) or 1 set orderReasonWithPhoto, while flags 2
                                                            // or 4 do not. Once set, it stays 1 until the next call
                                                            // resets it, however later reasons are flagged.
                                                            if ((res & 1) == 1){
                                                                orderReasonWithPhoto=1;
                                                            }
                                                        }
                                                    }
                                                    dictionary.setType(Constants.REJECT_RM_REASONS);
                                                    dictionaries_new.add(dictionary);
                                                    reasonList.add(reason);
                                                }
                                            }

                                        eventType4 = xmlpull.next();
                                    }

                                    break;
                                }
                                case 5:
                                    REASON reason;
                                    int eventType4 = xmlpull.next();
                                    List<REASON> reasonList;
                                    reasonList = new ArrayList<>();
                                    // Order reject reasons go through the same REASON handling as
                                    // RM reasons. Only the holder and the type code differ.
                                    reject_order_reasons.setReasons(reasonList);
                                    while (inside(xmlpull, eventType4, 2)) {
                                            if (eventType4 == XmlPullParser.START_TAG) {
                                                String tagName3 = xmlpull.getName();
                                                if (tagName3.equalsIgnoreCase("REASON")) {
                                                    reason = new REASON();
                                                    dictionary = new Dictionary();
                                                    c = xmlpull.getAttributeCount();
                                                    for (int j = 0; j < c; j++) {
                                                        if (xmlpull.getAttributeName(j).equalsIgnoreCase("id")) {
                                                            reason.setId(Long.parseLong(xmlpull.getAttributeValue(j)));
                                                            dictionary.setId(reason.getId());
                                                        } else if (xmlpull.getAttributeName(j).equalsIgnoreCase("id3")) {
                                                            reason.setId3(Integer.parseInt(xmlpull.getAttributeValue(j)));
                                                            dictionary.setId3(reason.getId3());

                                                        } else if (xmlpull.getAttributeName(j).equalsIgnoreCase("description")) {
                                                            reason.setDescription(xmlpull.getAttributeValue(j));
                                                            dictionary.setDescription(reason.getDescription());
                                                        }
                                                        else if (xmlpull.getAttributeName(j).equalsIgnoreCase("flags")) {
                                                            reason.setFlag(Integer.parseInt(xmlpull.getAttributeValue(j)));
                                                            dictionary.setFlag(reason.getFlag());
                                                            int res = Integer.parseInt(xmlpull.getAttributeValue(j));
                                                            if ((res & 1) == 1){
                                                                // Order reject reasons set the same orderReasonWithPhoto
                                                                // field as RM reject reasons, so either group can turn
                                                                // it on.
                                                                orderReasonWithPhoto=1;
                                                            }
                                                        }
                                                    }
                                                    dictionary.setType(Constants.REJECT_ORDER_REASONS);
                                                    dictionaries_new.add(dictionary);
                                                    reasonList.add(reason);
                                                }
                                            }

                                        eventType4 = xmlpull.next();
                                    }
                                    break;
                                // Cases 5 and 6 share one switch scope. Case 6 reuses reason,
                                // eventType4 and reasonList, which are declared in case 5 without
                                // braces. Wrapping case 5 in a block stops this from compiling
                                // unless case 6 declares its own.
                                case 6:
                                    eventType4 = xmlpull.next();
                                    reasonList = new ArrayList<>();
                                    // Bin reject reasons fill reject_bin_reasons and carry the
                                    // REJECT_BIN_REASONS code in dictionaries_new.
                                    reject_bin_reasons.setReasons(reasonList);
                                    while (inside(xmlpull, eventType4, 2)) {
                                            if (eventType4 == XmlPullParser.START_TAG) {
                                                String tagName3 = xmlpull.getName();
                                                if (tagName3.equalsIgnoreCase("REASON")) {
                                                    reason = new REASON();
                                                    dictionary = new Dictionary();
                                                    c = xmlpull.getAttributeCount();
                                                    for (int j = 0; j < c; j++) {
                                                        if (xmlpull.getAttributeName(j).equalsIgnoreCase("id")) {
                                                            reason.setId(Long.parseLong(xmlpull.getAttributeValue(j)));
                                                            dictionary.setId(reason.getId());
                                                        } else if (xmlpull.getAttributeName(j).equalsIgnoreCase("id3")) {
                                                            reason.setId3(Integer.parseInt(xmlpull.getAttributeValue(j)));
                                                            dictionary.setId3(reason.getId3());

                                                        } else if (xmlpull.getAttributeName(j).equalsIgnoreCase("description")) {
                                                            reason.setDescription(xmlpull.getAttributeValue(j));
                                                            dictionary.setDescription(reason.getDescription());
                                                        }
                                                        else if (xmlpull.getAttributeName(j).equalsIgnoreCase("flags")) {
                                                            reason.setFlag(Integer.parseInt(xmlpull.getAttributeValue(j)));
                                                            dictionary.setFlag(reason.getFlag());
                                                            int res = Integer.parseInt(xmlpull.getAttributeValue(j));
                                                            // Bin reject reasons set binReasonWithPhoto rather than
                                                            // orderReasonWithPhoto. For example, flags 5 sets it and
                                                            // flags 6 does not.
                                                            if ((res & 1) == 1){
                                                                binReasonWithPhoto=1;
                                                            }

                                                        }
                                                    }
                                                    dictionary.setType(Constants.REJECT_BIN_REASONS);
                                                    dictionaries_new.add(dictionary);
                                                    reasonList.add(reason);
                                                }
                                            }

                                        eventType4 = xmlpull.next();
                                    }
                                    break;
                            }
                        }

                        eventType2 = xmlpull.next();
                    }


                }
                else if (tagName.compareToIgnoreCase("RESTRICTIONS")==0){
                    // The RESTRICTIONS loop begins on its own start tag, which is neither approval
                    // nor notes, so its first pass only steps into the children.
                    int eventType2 = xmlpull.getEventType();
                    // These log calls record the section's name and attribute count at error
                    // level. The attributes themselves are not read.
                    Log.e("tagname1",xmlpull.getName());
                    Log.e("atr count",xmlpull.getAttributeCount()+" ");

                    while(inside(xmlpull, eventType2, 1)) {
                        if (eventType2 == XmlPullParser.START_TAG) {
                            // The approval and notes loops start on that element's own start tag,
                            // which does not match max_distance. The first pass therefore only
                            // advances into the children.
                            int eventType3 = xmlpull.getEventType();
                            switch2 = -2;
                            String tagName1 = xmlpull.getName();
                            // Both tests ignore case, and the names differ, so a tag is at most
                            // one of approval or notes.
                            if (tagName1.equalsIgnoreCase("approval")) {
                                switch2 = 0;
                            }
                            if (tagName1.equalsIgnoreCase("notes")) {
                                switch2 = 1;
                            }

                            switch (switch2) {
                                case 0:{
                                    // In approval and in notes only max_distance is read; any
                                    // other child is passed over.
                                    while (inside(xmlpull, eventType3, 2)) {
                                        if (eventType3 == XmlPullParser.START_TAG) {
                                            switch2 = -2;

                                            String tagName2 = xmlpull.getName();
                                            Log.e("tagname2",tagName2);

                                            // A later max_distance inside the same approval
                                            // overwrites an earlier one.
                                            if (tagName2.equalsIgnoreCase("max_distance")) {
                                                switch2 = 0;
                                            }

                                            switch (switch2) {
                                                case 0:
                                                    // nextText() returns the element's text and leaves
                                                    // the parser on the max_distance end tag.
                                                    // Integer.parseInt does not trim, so a value with
                                                    // surrounding whitespace throws
                                                    // NumberFormatException.
                                                    approval.setMaxDistance(Integer.parseInt(xmlpull.nextText()));
                                                    break;
                                            }
                                        }
                                        eventType3 = xmlpull.next();
                                    }
                                }break;
                                case 1:{
                                    // This notes is the restrictions child, not the order-level
                                    // notes. Only its max_distance is read, into the Notes holder,
                                    // and note children here are ignored.
                                    while (inside(xmlpull, eventType3, 2)) {
                                        if (eventType3 == XmlPullParser.START_TAG) {
                                            switch2 = -2;

                                            String tagName2 = xmlpull.getName();

                                            Log.e("tagname2",tagName2);

                                            if (tagName2.equalsIgnoreCase("max_distance")) {
                                                switch2 = 0;
                                            }

                                            switch (switch2) {
                                                case 0:
                                                    // The same parse as for approval: 150 as the
                                                    // element's text sets 150. An empty element throws
                                                    // NumberFormatException, because nextText then
                                                    // returns an empty string.
                                                    notes.setMaxDistance(Integer.parseInt(xmlpull.nextText()));
                                                    break;
                                            }
                                        }
                                        eventType3 = xmlpull.next();
                                    }
                                }

                            }
                        }

                        // After an approval or notes block this moves past that element's end tag.
                        // The loop then stops on the RESTRICTIONS end tag.
                        eventType2 = xmlpull.next();
                    }
                }
            }
            // The section loops stop on their element's end tag. This next() moves past it before
            // the loop looks for the next section start tag.
            eventType = xmlpull.next();
        }

        // root always comes back with the holders built at the start, whether or not any section
        // appeared. The counters and photo flags stay in the static fields, where they can be read
        // after return.
        return root;
    }

    /**
     * True while the parser, at eventType, is still within an element whose parent sits at
     * parentDepth: below that depth and not on the element's own end tag.
     */
    private static boolean inside(XmlPullParser xmlpull, int eventType, int parentDepth) {
        // Example with BIN at depth 5 and parentDepth 4: a note start or end tag at depth 6 gives
        // true. BIN's own END_TAG at depth 5 gives false, and so does END_DOCUMENT at depth 0.
        // BIN's own START_TAG at depth 5 gives true, so a loop may begin on it.
        return xmlpull.getDepth() > parentDepth && !(eventType == XmlPullParser.END_TAG && xmlpull.getDepth() == parentDepth + 1);
    }

}
