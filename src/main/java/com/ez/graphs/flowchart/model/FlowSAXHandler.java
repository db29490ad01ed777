/*
 * Builds the flow tree from a SAX parse of the flowchart XML, using a stack of open elements with
 * a root PROGRAM element at the bottom. Each structural tag becomes a FlowElement, registered
 * under the stack top and pushed; its end tag pops it and computes its extents. File tags fill a
 * map of files by id, StartPos and EndPos set the position of the stack top, and ParagraphRef adds
 * one property to it. Wrapper tags are passed over, and the monitor is checked at each start tag.
 */
package com.ez.graphs.flowchart.model;

import com.ez.graphs.internal.Messages;
import com.ez.mainframe.data.utils.CanceledException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Stack;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class FlowSAXHandler extends DefaultHandler {

  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Systems\n5737-B16\n\ufffd\ufffd Copyright Acme Systems 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Systems.\n\n";

  private static final Logger L = LoggerFactory.getLogger(FlowSAXHandler.class);
  
  /**
   * Wrapper tags, stored lowercased, that neither create elements nor touch the stack; tag names
   * are lowercased before lookup.
   */
  private Set<String> ignoreElements = new HashSet<String>() {{
    add("FlowChart".toLowerCase());
    add("Files".toLowerCase());
    add("Statements".toLowerCase());
    add("Sections".toLowerCase());
    add("FlowChart".toLowerCase());
    add("Cases".toLowerCase());
  }};

  private Stack<FlowElement> stack = new Stack<FlowElement>();
  private List<SourceInfo> sourceInfos = new ArrayList<SourceInfo>();
  private FlowElement model = new FlowElement("PROGRAM");
  private Map<String, ParsFile> filesMap;
  private IProgressMonitor monitor;

  /**
   * A null monitor is replaced by a NullProgressMonitor, so later checks need no null test.
   */
  public FlowSAXHandler(IProgressMonitor monitor) {
    stack.push(model);
    this.monitor = monitor;
    if (this.monitor == null) {
      this.monitor = new NullProgressMonitor();
    }
  }

  public FlowElement getModel() {
    return model;
  }

  public Map<String, ParsFile> getFiles() {
    return filesMap;
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
    L.debug("uri: "+uri);
    L.debug("localName:"+localName);
    L.debug("qname:"+qName);
    L.debug("attrs: "+attributes);

    // A cancel request aborts the parse by throwing out of the callback.
    if (monitor.isCanceled()) {
      monitor.subTask("canceling ...");
      throw new CanceledException("canceled by user");
    }

    monitor.subTask(Messages.getString(FlowSAXHandler.class, "handling.task", new Object[]{qName}));
    
    if (qName.equalsIgnoreCase("File")) {
      ParsFile f = new ParsFile();
      int len = attributes.getLength();

      for (int i = 0; i < len; i++) {
        String aName = attributes.getQName(i);
        String aValue = attributes.getValue(i);
        if (aName.equalsIgnoreCase("id")) {
          f.setId(aValue);
        }
        if (aName.equalsIgnoreCase("name")) {
          f.setPath(aValue);
          // The name is the part after the last backslash, e.g. dir\prog.cbl gives prog.cbl; with
          // no backslash, lastIndexOf gives -1 and the whole value is kept.
          int idx = aValue.lastIndexOf("\\");
          f.setName(aValue.substring(idx + 1));
        }
        L.debug("name: "+aName);
        L.debug("value: "+aValue);
      }

      if (filesMap == null) {
        filesMap = new HashMap<String, ParsFile>();
      }
      // A repeated id replaces the earlier file in the map.
      filesMap.put(f.getId(), f);
      return;
    } else { // Not File
      if (qName.equalsIgnoreCase("StartPos")) {
        // The position belongs to the most recently opened structural element. Each SourceInfo is
        // also kept in sourceInfos in document order.
        FlowElement lastElem = stack.peek();
        int len = attributes.getLength();
        
        SourceInfo pos = new SourceInfo();
        sourceInfos .add(pos);
        for (int i = 0; i < len; i++) {
          String aName = attributes.getQName(i);
          String aValue = attributes.getValue(i);
          // The assignment sits inside the loop, so a StartPos with no attributes attaches
          // nothing.
          lastElem.setSourceInfo(pos);
          if (aName.equalsIgnoreCase("FileId")) {
            pos.setFileID( aValue);
          }
          if (aName.equalsIgnoreCase("Row")) {
            pos.setSline(Integer.valueOf(aValue)); 
          }
          if (aName.equalsIgnoreCase("Column")) {
            pos.setScolumn(Integer.valueOf(aValue));
          }
          L.debug("name: "+aName);
          L.debug("value: "+aValue);
        }
        return;
      } else { // IS NOT StartPos
        if (qName.equalsIgnoreCase("EndPos")) {
          FlowElement lastElem = stack.peek();
          // EndPos completes the SourceInfo that the preceding StartPos attached. A second file id
          // is recorded only when the end lies in a different file than the start.
          SourceInfo pos = lastElem.getSourceInfo();
          int len = attributes.getLength();
          for (int i = 0; i < len; i++) {
            String aName = attributes.getQName(i);
            String aValue = attributes.getValue(i);
            if (aName.equalsIgnoreCase("FileId")) {
              if (!pos.getFileID().equals(aValue)) {
                pos.setSecondFileID(aValue);
              }
            }
            if (aName.equalsIgnoreCase("Row")) {
              pos.setEline(Integer.valueOf(aValue));
            }
            if (aName.equalsIgnoreCase("Column")) {
              pos.setEcolumn(Integer.valueOf(aValue));
            }
            L.debug("name: "+aName);
            L.debug("value: "+aValue);
          }
          return;
        } else { // IS NOT EndPos
          if (qName.equalsIgnoreCase("ParagraphRef")) {
            // Only the first attribute is used; with no attributes getQName(0) returns null and
            // the tag is ignored.
            String aName = attributes.getQName(0);

            if (aName != null) {
              String aValue = attributes.getValue(0);
              FlowElement lastElem = stack.peek();
              lastElem.addProperty(aName, aValue);
              L.debug("name: "+aName);
              L.debug("value: "+aValue);
            }
          } else { // IS NOT PREF
            if (ignoreElements.contains(qName.toLowerCase())) {
              return;
            } else {
              FlowElement ne = new FlowElement(qName);

              // create properties.
              Properties p = null;

              // Properties are created only when the tag has attributes, so an element without
              // attributes keeps null properties.
              int len = attributes.getLength();
              for (int i = 0; i < len; i++) {

                if (p == null) {
                  p = new Properties();
                }
                String aName = attributes.getQName(i);
                String aValue = attributes.getValue(i);
                p.setProperty(aName, aValue);
              }
              ne.setProperties(p);

              // The new element becomes a child of the current top, then the top itself, so nested
              // tags nest in the tree.
              FlowElement parent = stack.peek();
              parent.registerChild(ne);
              stack.push(ne);
              return;
            }
          } // IS NOT PREF
        } // IS NOT EndPos
      } // IS NOT StartPos
    } // not File
  } // startElement

  @Override
  public void endElement(String uri, String localName, String qName) throws SAXException {
    // These tags never pushed an element, so their end tags must not pop one.
    if (qName.equalsIgnoreCase("StartPos")) {
      return;
    } else {
      if (qName.equalsIgnoreCase("EndPos")) {
        return;
      } else {
        if (qName.equalsIgnoreCase("ParagraphRef")) {
          return;
        } else {
          if (qName.equalsIgnoreCase("File")) {
            return;
          } else {
            if (ignoreElements.contains(qName.toLowerCase())) {
              return;
            }
          }
        }
      }
    }
    if (stack.isEmpty()) {
      return;
    }
    // updatePositions runs on pop, after every child has closed and computed its own extents.
    FlowElement element = stack.pop();
    element.updatePositions();
  }

  /**
   * @return the sourceInfos
   */
  public List<SourceInfo> getSourceInfos() {
    return sourceInfos;
  }
}
