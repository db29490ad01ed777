/*
 * Rebuilds a fresh tree of GraphInnerElement nodes from the inherited inputTree map on every
 * getInputTree call, and returns null when no map is set. Keys become children of the current
 * root, a Collection value adds one leaf per item, and a Map value recurses with the key's node as
 * the new root. Any node that ends up with children is passed to annotateName.
 */
package com.ez.graphs.aauto;

import com.ez.mainframe.gui.graphs.ContentProvider;
import com.ez.workspace.analysis.graph.model.GraphInnerElement;
import com.ez.workspace.analysis.graph.mouseHook.MouseActionsHook;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AAutoContentProvider extends ContentProvider {


	public AAutoContentProvider(MouseActionsHook mouseActionsHook) {
		super(mouseActionsHook);
	}

	@Override
	public Object getInputTree() {
		Object result = null;
		if (inputTree != null){
			result = initialize(new GraphInnerElement(), inputTree);
		}
		return result;
	}


	private GraphInnerElement initialize(GraphInnerElement root, Map map) {
		for (Object key : map.keySet()) {
			GraphInnerElement gie = getGIE(key);
			if (gie != null){
				// A map with one String key adds no node for that key, so its children go straight
				// under root; for example {"A": [x, y]} yields root with children x and y.
				if (map.keySet().size() == 1 && key instanceof String){
					gie = root;
				}else{
					root.addElem(gie);
				}
				Object value = map.get(key);
				if (value != null){
					if (value instanceof Collection) {
						Collection elemSet = (Collection)value;
						Iterator it = elemSet.iterator();
						while (it.hasNext()) {
							 Object item = it.next();
							 GraphInnerElement gieChild = getGIE(item);
							 if (gieChild != null){
								 gie.addElem(gieChild);
							 }
						}
					}else if (value instanceof Map){
						Map elemMap = (HashMap) value;
						initialize(gie, elemMap);
					}
				}
				if(gie.getElems().size() != 0){
					annotateName(gie);
				}
			}
		}
		return root;
	}

}
