/*
 * Models one selectable transaction, fixing its type to TRANSACTION_TYPE. The label and image come
 * from the shared utilities for that type, and the name is its string form in lists.
 */
package com.ez.graphs.callgraph.transactioncallgraph;

import com.ez.common.ui.listselection.Listable;
import com.ez.mainframe.gui.utils.Utils;
import com.ez.mainframe.model.BaseMainframeResourceInput;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Model object for CALLGRAPH Transactions<br>
 * @deprecated
 */
@Deprecated
public class TransactionInput extends BaseMainframeResourceInput implements Listable {
  private static final long serialVersionUID = 1L;
  public static final Integer TRANSACTION_TYPE = 14;

  public TransactionInput(final String name, final Integer dbID) {
    super(name, dbID);
    // Set after the super call, so every instance has the transaction type whatever the parent
    // set.
    type = TRANSACTION_TYPE;
  }

  public ImageDescriptor getTypeImageDescriptor() {
    return Utils.getImageDescType4Transaction(TRANSACTION_TYPE);
  }

  public String getTypeText() {
    return Utils.getExternalizedType4Transaction(TRANSACTION_TYPE);
  }

  /**
   * Overrides {@link java.lang.Object#toString()}
   * 
   * @return the string
   */
  @Override
  public String toString() {
    // Returns the inherited name alone, which the selection lists show.
    return name;
  }

}
