/*
 * SAX handler that collects frame entries from an XML list. Once a framelist element has opened,
 * each frame element's name, w, h, x and y attributes are appended to five static lists, so entry
 * i in every list belongs to the same frame.
 */
package LanraVia.goodteam.en.engine;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ExampleHandler extends DefaultHandler {
	
	// ===========================================================
	// Fields
	// ===========================================================
	boolean bBegin = false;
	
	/**
	 * These lists are static, shared by all handlers and never cleared here, so a second parse
	 * appends after the first.
	 */
	public static ArrayList<String> NameList = new ArrayList<String>();    	//名字
	public static ArrayList<Integer> ParList1 = new ArrayList<Integer>(); 	//w
	public static ArrayList<Integer> ParList2 = new ArrayList<Integer>(); 	//h
	public static ArrayList<Integer> ParList3 = new ArrayList<Integer>(); 	//x
	public static ArrayList<Integer> ParList4 = new ArrayList<Integer>(); 	//y
	
	public String sName;									//名字
	
	private ParsedExampleDataSet myParsedExampleDataSet = new ParsedExampleDataSet();

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public ParsedExampleDataSet getParsedData() {
		return this.myParsedExampleDataSet;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	@Override
	public void startDocument() throws SAXException {
		// Gives each parse a fresh data set object.
		this.myParsedExampleDataSet = new ParsedExampleDataSet();
		
	}

	@Override
	public void endDocument() throws SAXException {
		// Nothing to do
	}

	/** Gets be called on opening tags like:
	 * <tag>
	 * Can provide attribute(s), when xml was like:
	 * <tag attribute="attributeValue">*/
	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		
		// Matching uses localName, so the parser must report local names. bBegin is never reset,
		// so a handler reused for a later document does not wait for framelist again.
		if( bBegin==false && localName.equals("framelist") )
		{
			bBegin = true;
		}
		
		if( bBegin && localName.equals("frame") )
		{
			sName = atts.getValue("name");
			NameList.add(sName);
			
			// Integer.parseInt throws NumberFormatException on a missing or non-numeric attribute,
			// and by then the name has already been added.
			ParList1.add(Integer.parseInt(atts.getValue("w")));
			ParList2.add(Integer.parseInt(atts.getValue("h")));
			ParList3.add(Integer.parseInt(atts.getValue("x")));
			ParList4.add(Integer.parseInt(atts.getValue("y")));
		}
	}
}
