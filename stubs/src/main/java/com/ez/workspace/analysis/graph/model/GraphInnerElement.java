/*
 * Stand-in for the host workspace program (not available): an element of the tree shown in an
 * analysis tab's structure view: an inventory item (category, node, ...), its shown name and its
 * child elements.
 */
package com.ez.workspace.analysis.graph.model;

import java.util.ArrayList;
import java.util.List;

import com.tomsawyer.graph.TSGraphObject;

public class GraphInnerElement {

    private final Object element;
    private String name;
    private final List<GraphInnerElement> elems = new ArrayList<GraphInnerElement>();

    /** The root of a tree. */
    public GraphInnerElement() {
        this(null);
    }

    /** An element named as the structure view shows it: a node by its inventory text, else its text. */
    public GraphInnerElement(Object element) {
        this.element = element;
        Object tag = element instanceof TSGraphObject
                ? ((TSGraphObject) element).getAttributeValue("TAG_VISIBLE_ONLY_GRAPHINVENTORY") : null;
        this.name = element == null ? "" : String.valueOf(tag != null ? tag : element);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void addElem(GraphInnerElement elem) {
        elems.add(elem);
    }

    public List<GraphInnerElement> getElems() {
        return elems;
    }
}
