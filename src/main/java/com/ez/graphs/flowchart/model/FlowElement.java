/*
 * Holds one node of the parsed flow tree: its type, source position, child statements and
 * attributes, plus extents computed bottom-up. The SAX handler adds children with registerChild
 * and calls updatePositions when the element's tag closes. The children's width, height and topPos
 * are therefore already final when a parent combines them.
 */
package com.ez.graphs.flowchart.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class FlowElement {

  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Systems\n5737-B16\n\ufffd\ufffd Copyright Acme Systems 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Systems.\n\n";

  private String type;
  private SourceInfo sourceInfo;
  private List<FlowElement> statements;
  private Properties properties;
  private int width = 1;
  private int height = 1;
  private int topPos = 1;
  private int childTop = 1; 

  public FlowElement(String type) {
    this.type = type;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public int getTopPos() {
    return topPos;
  }

  public int getChildTop() {
    return childTop;
  }
  
  public String getType() {
    return type;
  }

  public SourceInfo getSourceInfo() {
    return sourceInfo;
  }

  public void setSourceInfo(SourceInfo sourceInfo) {
    this.sourceInfo = sourceInfo;
  }

  public List<FlowElement> getStatements() {
    return statements;
  }

  public void setStatements(List<FlowElement> statements) {
    this.statements = statements;
  }

  public Properties getProperties() {
    return properties;
  }

  public void setProperties(Properties properties) {
    this.properties = properties;
  }

  /**
   * Creates the Properties lazily, so getProperties stays null until a first property is added or
   * set.
   */
  public void addProperty(String aName, String aValue) {
    if (properties == null) {
      properties = new Properties();
    }
    properties.setProperty(aName, aValue);
  }

  public void registerChild(FlowElement ne) {
    if (statements == null) {
      statements = new ArrayList<FlowElement>();
    }
    statements.add(ne);
  }

  /**
   * Recomputes width, height and topPos from the children and records childTop; the element type
   * decides how the children combine.
   */
  public void updatePositions() {
    FlowElement child = null;
    int elemWidth = 0;
    int elemTop = 0;

    topPos = 1;
    width = 1;
    height = 1;

    if (sourceInfo != null) {
      height = sourceInfo.eline - sourceInfo.sline;
    }
    if (type.equalsIgnoreCase("switchstate")) {
      // Switch children are combined side by side, each later child adding its width minus 2:
      // widths 3, 4 and 5 give 3, then 5, then 8.
      for (int i = 0; i < statements.size(); i++) {
        child = statements.get(i);
        if (i == 0) {
          width = child.getWidth();
          topPos = child.getTopPos();
        } else {
          width += child.getWidth() - 2;
          topPos += child.getWidth() - 2;
        }
      }
    } else {
      if (type.equalsIgnoreCase("ifstatement")) {
        // A two-child if takes the first child's width plus one column as topPos, then adds the
        // second child: widths 3 and 2 give topPos 4 and width 6.
        if (statements.size() == 2) {
          child = statements.get(0);
          width = child.getWidth();
          ++width;
          topPos = width;
          child = statements.get(1);
          width += child.getWidth();
        } else if (statements.size() == 1) {
          child = statements.get(0);
          width = child.getWidth();
          ++width;
          topPos = width;
        }
      } else {
        // Sequential children are aligned on the largest topPos, and the part right of topPos
        // grows to the widest child. Starting at width 1 and topPos 1, a child of width 5 and
        // topPos 3 gives topPos 3 and width 3, then width 5.
        if (statements != null && (!statements.isEmpty())) {
          for (FlowElement elem : statements) {
            elemWidth = elem.getWidth();
            height += elem.getHeight();
            elemTop = elem.getTopPos();
            if (elemTop > topPos) {
              width += elemTop - topPos;
              topPos = elemTop;
            }
            if (elemWidth - elemTop > width - topPos) {
              width += (elemWidth - elemTop) - (width - topPos);
            }
          }
        }
      }
    }

    childTop = topPos;

    if (type.equalsIgnoreCase("whilestate")) {
      width += 2;
      topPos = 1;
    }
    if (type.equalsIgnoreCase("performvartimesstate")) {
      width += 2;
      topPos = 1;
    }
    if (type.equalsIgnoreCase("switchstate")) {
    }
    // A case is two columns wider, stores its children's topPos plus one as childTop and fixes its
    // own topPos at 2.
    if (type.equalsIgnoreCase("case")) {
      width += 2;
      childTop = topPos + 1;
      topPos = 2;
    }
  }
}
