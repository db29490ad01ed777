/*
 * Loads the transactions offered for selection. It runs the configured query on the given
 * connection and wraps each row as a GUI resource around a TransactionInput. Alongside this it
 * builds a list with one label and image entry for each item type. The wizard reads that list
 * through getAvailableImages after collecting.
 */
package com.ez.graphs.callgraph.transactioncallgraph;

import com.ez.common.ui.BaseResourceInput4GUI;
import com.ez.common.ui.listselection.ImageObj4Wizard;
import com.ez.common.ui.listselection.ItemType;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.EZSourceConnectionException;
import com.ez.mainframe.gui.utils.Utils;
import com.ez.report.application.model.BaseMainframeResource4GUI;
import com.ez.report.application.ui.collectors.InputsCollector;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.resource.ImageDescriptor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loads the Transactions to be displayed in the GUI.<br>
 * @deprecated
 */
@Deprecated
public class TransactionCollector extends InputsCollector {

  /** Copyright */
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n\ufffd\ufffd Copyright Example Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";
  private static final Logger L = LoggerFactory.getLogger(TransactionCollector.class);

  /**
   * The field is static, so all instances share it. Each collect call replaces it, and before the
   * first collect it is null.
   */
  private static List<ImageObj4Wizard> imagesObjsList;

  public List<BaseResourceInput4GUI> collect(final boolean useFilters, final Set<String> appsFilter, EZSourceConnection conn) {
    List<BaseResourceInput4GUI> transactionsList = new ArrayList<BaseResourceInput4GUI>();

    List<ItemType> availableTypes = new ArrayList<ItemType>();
    imagesObjsList = new ArrayList<ImageObj4Wizard>();

    try {
      // resourcesQuery is the inherited value set through setResourcesQuery; for this page it is
      // the transaction procedure name.
      String[][] results = conn.executeSQL(resourcesQuery);
      if ((results != null) && (results.length > 0)) {
        for (String[] result : results) {
          // Column 0 holds the name and column 1 the numeric id; a non-numeric id throws
          // NumberFormatException, which this catch block does not handle.
          Integer resourceID = Integer.valueOf(result[1]);
          String resourceName = result[0];

          // Every row gets the same type, so the image list ends up with at most one entry.
          Integer resourceType = TransactionInput.TRANSACTION_TYPE;

          TransactionInput trRes = new TransactionInput(resourceName, resourceID);
          transactionsList.add(new BaseMainframeResource4GUI(trRes));

          ItemType wizType = new ItemType(resourceType);
          // contains depends on ItemType equality, so a label and image are built only the first
          // time a type is seen.
          if (availableTypes.contains(wizType) == false) {
            String textType = Utils.getExternalizedType4Transaction(resourceType);
            ImageDescriptor image_desc = Utils.getImageDescType4Transaction(resourceType);
            ImageObj4Wizard imageObj = new ImageObj4Wizard(wizType, textType, image_desc);

            availableTypes.add(wizType);
            imagesObjsList.add(imageObj);
          }
        }
      }
    } catch (EZSourceConnectionException e) {
      // On a connection failure the error is logged and the list built so far is returned.
      L.error("connection error", e);
    }
    return transactionsList;
  }

  public List<ImageObj4Wizard> getAvailableImages() {
    return imagesObjsList;
  }
}
