/*
 * Reads XML responses with an XmlPullParser into either a Root holding one Halo or a Root2 holding
 * a list of Halo2. Both methods walk events to END_DOCUMENT and, on a start tag named halo in any
 * case, run an inner loop that matches child names case-insensitively, reads their text with
 * nextText and stores it through the matching setter; other children are stepped over. Numeric
 * text goes through parseInt, parseLong or parseDouble, so bad numbers throw NumberFormatException
 * to the caller. Neither method closes the input stream.
 */
package pl.ralririo.smokterminal.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class Parser {
	
	/**
	 * Not synchronized, unlike parseToRoot2; the Halo is attached before parsing, so a response
	 * without a halo element still yields a Root with an empty Halo.
	 */
	public static Root parseToRoot1(InputStream response) throws XmlPullParserException, IOException {
		Root root = new Root();
		Halo halo = new Halo();
		root.setHalo(halo);
		
		XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
		xmlFactoryObject.setNamespaceAware(true);
		XmlPullParser myparser = xmlFactoryObject.newPullParser();
		// Without a charset argument, InputStreamReader decodes with the platform default.
		InputStreamReader reader = new InputStreamReader(response);
		myparser.setInput(reader);
		
        int event = myparser.getEventType();
        
        while (event != XmlPullParser.END_DOCUMENT) {
            // getName() is null for non-tag events, but name is only read in the START_TAG case.
            String name = myparser.getName();
            switch (event){
                case XmlPullParser.START_TAG:
                    if (name.compareToIgnoreCase("halo")==0) {
                    	event = myparser.getEventType();
                    	name  = myparser.getName();
                 	    int inEvent = myparser.getEventType();
                		// Runs while the parser is below the top-level element, so it ends only at
                		// that element's end tag; children of a later halo in the same root
                		// therefore land in the same Halo, later values replacing earlier ones. A
                		// halo that is itself the top-level element has depth 1, so none of its
                		// children are read.
                		while (myparser.getDepth() > 1) {                		
                			if (inEvent == XmlPullParser.START_TAG) {
                	            String inEventName;

                				event     = myparser.getEventType();
                	            inEventName  = myparser.getName();
                	            
                				// nextText returns the element's text and leaves the parser on its
                				// end tag, so the next() below moves past it; the halo tag itself,
                				// seen on the first pass, matches no name and is skipped.
                				if(inEventName.equalsIgnoreCase("dragon_no"))
                					halo.setDragon_no(Integer.parseInt(myparser.nextText()));
                				else if(inEventName.equalsIgnoreCase("reg_number"))
                					halo.setReg_number(myparser.nextText());
                				else if(inEventName.equalsIgnoreCase("current_time"))
                					halo.setCurrent_time(myparser.nextText());
                				else if(inEventName.equalsIgnoreCase("rm_id"))
                					halo.setRm_id(Long.parseLong(myparser.nextText()));
                				else if(inEventName.equalsIgnoreCase("pgo_count"))
                					halo.setPgo_count(Integer.parseInt(myparser.nextText()));
                				else if(inEventName.equalsIgnoreCase("bin_count"))
                					halo.setBin_count(Integer.parseInt(myparser.nextText()));
                				else if(inEventName.equalsIgnoreCase("buffered_orders_count"))
                					halo.setBuffered_orders_count(Integer.parseInt(myparser.nextText()));
                				else if(inEventName.equalsIgnoreCase("gps_assignment_method"))
                					halo.setGps_assignment_method(Integer.parseInt(myparser.nextText()));
                				else if(inEventName.equalsIgnoreCase("lon"))
                					halo.setLon(Double.parseDouble(myparser.nextText()));
                				else if(inEventName.equalsIgnoreCase("lat"))
                					halo.setLat(Double.parseDouble(myparser.nextText()));
            				}
                			inEvent       = myparser.next();
                		}			
            			
                    }
                    break;
            }
            event = myparser.next();
        }
	
        return root;
	}
	
	 /**
	  * Synchronized on the Parser class, so concurrent calls run one at a time; each call still
	  * builds its own Root2 and list.
	  */
	 synchronized public static Root2 parseToRoot2(InputStream response) throws XmlPullParserException, IOException {
		Root2 root = new Root2();
		List <Halo2> halos = new ArrayList<Halo2>();
		root.setHalo2(halos);
		
		Halo2 halo = null;
		
		XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
		xmlFactoryObject.setNamespaceAware(true);
		XmlPullParser myparser = xmlFactoryObject.newPullParser();
		InputStreamReader reader = new InputStreamReader(response);
		myparser.setInput(reader);
		
        int event = myparser.getEventType();
        
        while (event != XmlPullParser.END_DOCUMENT) {
            String name = myparser.getName();
            switch (event){
                case XmlPullParser.START_TAG:
                    if (name.compareToIgnoreCase("halo")==0) {
                    	halo = new Halo2();
                        // Added before its fields are read, so a halo without recognised children
                        // still gives a record, and records keep document order.
                        halos.add(halo);
                    	
                    	
                    	event = myparser.getEventType();
                    	name  = myparser.getName();
                 	     // Reads the first attribute by position, not by name; a halo with no
                 	     // attributes makes getAttributeValue throw IndexOutOfBoundsException.
                 	     halo.setOrder(myparser.getAttributeValue(0));
                 	    int inEvent = myparser.getEventType();
                		// Runs to this halo's end tag, so that a following <halo> is read as a
                		// record of its own.
                		while (myparser.getDepth() > 1 && !(inEvent == XmlPullParser.END_TAG && myparser.getDepth() == 2)) {                		
                			if (inEvent == XmlPullParser.START_TAG) {
                	            String inEventName;

                				event     = myparser.getEventType();
                	            inEventName  = myparser.getName();
                	            
                				if(inEventName.equalsIgnoreCase("lat"))
                					halo.setLat(Double.parseDouble(myparser.nextText()));
                				else if(inEventName.equalsIgnoreCase("event_time"))
                					halo.setEventTime(myparser.nextText());
                				else if(inEventName.equalsIgnoreCase("current_time"))
                					halo.setCurrentTime(myparser.nextText());
                				else if(inEventName.equalsIgnoreCase("rm_id"))
                					halo.setRmId(Long.parseLong(myparser.nextText()));
                				else if(inEventName.equalsIgnoreCase("lon"))
                					halo.setLon(Double.parseDouble(myparser.nextText()));
                				else if(inEventName.equalsIgnoreCase("pgo_id"))
                					halo.setPgoId(Long.parseLong(myparser.nextText()));
                				else if(inEventName.equalsIgnoreCase("bin_id"))
                					halo.setBinId(Long.parseLong(myparser.nextText()));
                				else if(inEventName.equalsIgnoreCase("bin_amount"))
                					halo.setBinAmount(Integer.parseInt(myparser.nextText()));
                				else if(inEventName.equalsIgnoreCase("note_id"))
                					halo.setNoteId(Integer.parseInt(myparser.nextText()));
                				else if(inEventName.equalsIgnoreCase("note"))
                					halo.setNote(myparser.nextText());
                				else if(inEventName.equalsIgnoreCase("photo_file_name"))
                					halo.setPhotoFilename(myparser.nextText());
                				else if(inEventName.equalsIgnoreCase("commision_id"))
                					halo.setCommissionId(Long.parseLong(myparser.nextText()));
								else if(inEventName.equalsIgnoreCase("gps_assignment_method"))
									halo.setGpsAssignmentMethod(Integer.parseInt(myparser.nextText()));
            				}
                			inEvent       = myparser.next();
                		}			
            			
                    }
                    break;
            }
            // After the inner loop stops on a halo end tag, this moves on to the next sibling; for
            // a root holding halo order="1" then halo order="2", the list ends with two records
            // whose orders are "1" and "2".
            event = myparser.next();
        }
	
        return root;
	}
	 
}
