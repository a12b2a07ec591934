/*
 * Loads entries from an XML asset chosen by language code and parses them with a pull parser.
 * parseXML builds one Models per <data> element and three lists of distinct pic_name, sound_name
 * and title values. Parse and I/O errors are only printed, leaving the lists partly filled or
 * null.
 */
package com.valrilia.TeachinAlphabet;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class Sources {
	
	ArrayList<Models> items;
	public ArrayList<String> sources_titles,sources,sources_song;
	Context context;
	
	public  Sources(String tag)  {

		
		try {
			XmlPullParserFactory pullParserFactory=XmlPullParserFactory.newInstance();
			XmlPullParser parser=pullParserFactory.newPullParser();
			String filename = "Sources";
			InputStream in_s;
			// Prefer the language-specific file, fall back to the default one
			try {
				in_s = ApplicationContext.context.getAssets().open(filename +"-" + ApplicationContext.lCode + ".xml");
			} catch (IOException e) {
				in_s = ApplicationContext.context.getAssets().open(filename +".xml");
			}


			// With namespace processing off, getName returns each tag name as written, so the
			// case-insensitive comparisons below match on the literal names.
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES,
					false);
			parser.setInput(in_s, null);
			parseXML(parser);
			in_s.close();

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace(); 
		}
		
	}
	
 
	public Sources(Context c) {
		this.context=c;
	}

	/**
	 * Expects the parser at START_DOCUMENT, the only place items is created; the three lists are
	 * replaced on each call.
	 */
	public void parseXML(XmlPullParser parser) throws XmlPullParserException,IOException
	{
		int eventType = parser.getEventType();
		Models currentItem = null;

		sources = new ArrayList<String>();
		sources.clear();
		sources_song = new ArrayList<String>();
		sources_song.clear();
		sources_titles = new ArrayList<String>();
		sources_titles.clear();

		while (eventType != XmlPullParser.END_DOCUMENT){
		String name = null;
		switch (eventType){
			case XmlPullParser.START_DOCUMENT:
				items = new ArrayList<Models>();
				break;
			case XmlPullParser.START_TAG:
				name = parser.getName();
				if (name.equalsIgnoreCase("data")){
					currentItem = new Models();
				} else
				if(currentItem != null){
					if (name.equalsIgnoreCase("pic_name")){
						// nextText consumes the text and its end tag, so the END_TAG case only
						// sees tags not read this way, such as </data>.
						currentItem.name = parser.nextText();
						// The lists skip repeats, so they can be shorter than items and their
						// indexes need not line up: two entries titled "A" give two Models but one
						// "A" in sources_titles.
						if (!sources.contains(currentItem.name)) {
							sources.add(currentItem.name);
						}
					}
					if (currentItem != null  && name.equalsIgnoreCase("sound_name")){
						currentItem.song = parser.nextText();
						if (!sources_song.contains(currentItem.song)) {
							sources_song.add(currentItem.song);
						}
					}
					if (currentItem != null  && name.equalsIgnoreCase("title")){
						currentItem.title = parser.nextText();
						if (!sources_titles.contains(currentItem.title)) {
							sources_titles.add(currentItem.title);
						}}
				}

				break;
			case XmlPullParser.END_TAG:


				name = parser.getName();
				// An item is stored only when its </data> is reached; child tags before the first
				// <data> are ignored because currentItem is still null.
				if (name.equalsIgnoreCase("data") && currentItem != null){
					items.add(currentItem);
				}
			}
			eventType = parser.next();
		}
	}



	


}
