/*
 * Loads Sapiens components for a set of root ids through an EZSourceConnection and turns each
 * result row into an input object for a selection list. collect runs one query per component kind,
 * in the order form, class (with its tables), operation, query, ruleset and program, and returns
 * all of them in that order in one list. While doing so it records one image entry per distinct
 * type code, which getAvailableImages later returns. setParameters must be called before collect,
 * because the query parameters and their types are built from that set.
 */
package com.ez.graphs.sapiens.ui;

import com.ez.common.ui.listselection.ImageObj4Wizard;
import com.ez.common.ui.listselection.ItemType;
import com.ez.ezdao.api.EZSourceDataType;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.EZSourceConnectionException;
import com.ez.graphs.sapiens.ui.inputs.SapiensBaseInput;
import com.ez.graphs.sapiens.ui.inputs.SapiensClassInput;
import com.ez.graphs.sapiens.ui.inputs.SapiensFormInput;
import com.ez.graphs.sapiens.ui.inputs.SapiensOperationInput;
import com.ez.graphs.sapiens.ui.inputs.SapiensProgramInput;
import com.ez.graphs.sapiens.ui.inputs.SapiensQueryInput;
import com.ez.graphs.sapiens.ui.inputs.SapiensRulesetInput;
import com.ez.graphs.sapiens.ui.inputs.SapiensTableInput;
import com.ez.report.application.ui.collectors.BridgeResourcesCollectorAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.resource.ImageDescriptor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SapiensInputsCollector extends BridgeResourcesCollectorAdapter<SapiensBaseInput>{
 
	private static final Logger LOG = LoggerFactory.getLogger(SapiensInputsCollector.class);

	/**
	 * Each definition query restricts RootID to the rows of the #numeric_param_temp temporary
	 * table; the index-based column reads in collect depend on the column order of each SELECT.
	 */
	private static final String SPNS_Def_Form_Query =
			    "SELECT RootID, FormNo, FormName, BlockCounter, MenuCounter FROM SPNS_FormDefinition "
			  + "WHERE RootID IN (select * from  #numeric_param_temp) ORDER BY FormNo";	
	
	private static final String SPNS_Def_Class_Query = 
			    "SELECT SPNS_ClassDefinition.RootID, SPNS_ClassDefinition.ClassNo, SPNS_ClassDefinition.ClassName,"
			  + " SPNS_ClassInComposite.TableCreator, SPNS_ClassInComposite.TableName, SPNS_ClassInComposite.ParentClassNo,"
			  + " SPNS_ClassInComposite.CompositeNo, SPNS_CompositeDefinition.CompositeName, SPNS_CompositeDefinition.IOModuleName" 
			  + " FROM SPNS_ClassDefinition"
			  + " INNER JOIN SPNS_ClassInComposite ON SPNS_ClassDefinition.RootID = SPNS_ClassInComposite.RootID"
			  + " \t\t\t\t\t\t\tAND SPNS_ClassDefinition.ClassNo = SPNS_ClassInComposite.ClassNo"  
			  + " INNER JOIN SPNS_CompositeDefinition ON SPNS_ClassInComposite.RootID = SPNS_CompositeDefinition.RootID"
			  + " \t\t\t\t\t\t\tAND SPNS_ClassInComposite.CompositeNo = SPNS_CompositeDefinition.CompositeNo"
			  + " WHERE SPNS_ClassDefinition.RootID IN (select * from  #numeric_param_temp)";
	
	private static final String SPNS_Def_Program_Query =
			    "SELECT SPNS_ProgramDefinition.RootID, ProgramNo, ProgramID," 
			  + " ProgramName, [Language] FROM SPNS_ProgramDefinition"
			  + " WHERE SPNS_ProgramDefinition.RootID  IN (select * from  #numeric_param_temp)";	
	
	private static final String SPNS_Def_Query_Query = 
			    "SELECT SPNS_QueryDefinition.RootID, QueryNo, QueryName "
			  + "FROM SPNS_QueryDefinition"
			  + " WHERE SPNS_QueryDefinition.RootID IN (select * from  #numeric_param_temp)";
	
	private static final String SPNS_Def_Ruleset_Query =
			    "SELECT RootID, RulesetNo, RulesetName, ProgramID FROM SPNS_RulesetDefinition"
			  + " WHERE RootID IN (select * from  #numeric_param_temp)";
	
	private static final String SPNS_Def_Operation_Query =
			    "SELECT RootID, OperationNo, OperationName FROM SPNS_OperationDefinition "
			  + "\t\t\t\t\t\t\t\t\t\t\t\t\t\tWHERE RootID IN (select * from  #numeric_param_temp)";
	
	private static final String SPNS_Def_Field_Query =
			    "SELECT RootID, FieldNo, FieldName, DataType, FieldLength, PointDisplacement FROM SPNS_FieldDefinition "
			  + "WHERE RootID IN (select * from  #numeric_param_temp)";
	
	private static final String SPNS_Def_MenuOptionInForm_Query =
			    "SELECT RootID, FormNo, OptionNo, CalledFormNo]SPNS_MenuOptionInForm FROM SPNS_MenuOptionInForm "
			  + "WHERE RootID IN (select * from  #numeric_param_temp)";
	
	/**
	 * Static, so it is shared by all collector instances; collect replaces it with a new list on
	 * each call, and getAvailableImages returns the list from the latest call.
	 */
	private static List<ImageObj4Wizard> imagesObjsList;
	
	/**
	 * Root ids to query, as strings; stays null until setParameters is called.
	 */
	private Set<String> parameters = null;

	/**
	 * The useFilters and apps arguments are not read; the result depends only on the stored
	 * parameters and the connection.
	 */
	@Override
	public List<SapiensBaseInput> collect(final boolean useFilters, final Set<String> apps, final EZSourceConnection bridge) {

		final List<SapiensBaseInput> componentsList = new ArrayList<SapiensBaseInput>();
		// Type codes that already have an image entry, so each kind gets one image however many
		// rows it has.
		final List<Integer> availableTypes = new ArrayList<>();
		imagesObjsList = new ArrayList<>();

		try {
			// One Integer type per parameter, e.g. three root ids give [Integer, Integer,
			// Integer]; the same types list and a fresh copy of the parameter set are passed to
			// every query.
			final List<EZSourceDataType> types = Arrays.asList(new EZSourceDataType[parameters.size()]);
            Collections.fill(types, EZSourceDataType.Integer);
			/** Form*/
			String[][] results = bridge.executeSQL(SPNS_Def_Form_Query, types, new ArrayList<String>(parameters));
			// Form rows are read as 0 RootID, 1 FormNo, 2 FormName, 3 BlockCounter, 4 MenuCounter.
			if (results != null && results.length > 0) {
				for (final String[] result : results) {
					final String formNo = result[1];
					final String formName = result[2];
					// The counters are parsed with Integer.valueOf, so a null or non-numeric value
					// throws NumberFormatException, which the catch below does not handle.
					final Integer blockCounter = Integer.valueOf(result[3]);
					final Integer menuCounter = Integer.valueOf(result[4]);
					final String rootId = result[0];
					final SapiensFormInput formRes = new SapiensFormInput(rootId, formNo, formName, blockCounter, menuCounter);
					if (!availableTypes.contains(formRes.getTypeCode())) {
						addImage(formRes, imagesObjsList, availableTypes);
					}
					componentsList.add(formRes);
				}
			}
			/** Class */
			String[][] classResults = bridge.executeSQL(SPNS_Def_Class_Query, types, new ArrayList<String>(parameters));
			if (classResults != null && classResults.length > 0) {
				// Table names already emitted in this call; a table shared by several classes,
				// e.g. two classes both stored in CUSTOMER, yields one table input, created with
				// the root id of the first such row.
				Set<String> tables = new HashSet<>();
				for (final String[] result : classResults) {
					final String rootId = result[0];
					final String classNo = result[1];
					final String className = result[2];
					// Column 5 is ParentClassNo, column 7 CompositeName and column 4 TableName,
					// following the SELECT order of SPNS_Def_Class_Query.
					final String parentClassNo = result[5];
					final String compositeName = result[7];
					final String tableName = result[4];
					final SapiensClassInput classRes = new SapiensClassInput(rootId, classNo, className);
					// The parent class name receives the composite name, not a class name read
					// from the row.
					classRes.setParentClassName(compositeName);
					classRes.setParentClassNo(parentClassNo);
					// Null or blank table names are skipped; a new table input is added to the
					// list before the class row that introduced it.
					if (tableName != null && !tableName.trim().isEmpty() && !tables.contains(tableName)) {
						tables.add(tableName);
						// The table input is built with null as its second argument; only the root
						// id and the table name come from the row.
						final SapiensTableInput tableRes = new SapiensTableInput(rootId, null, tableName);
						if (!availableTypes.contains(tableRes.getTypeCode())) {
							addImage(tableRes, imagesObjsList, availableTypes);
						}
						componentsList.add(tableRes);
					}
					if (!availableTypes.contains(classRes.getTypeCode())) {
						addImage(classRes, imagesObjsList, availableTypes);
					}
					componentsList.add(classRes);
				}
			}
			/** Operation */
			String[][] operationResults = bridge.executeSQL(SPNS_Def_Operation_Query, types, new ArrayList<String>(parameters));
			if (operationResults != null && operationResults.length > 0) {
				for (final String[] result : operationResults) {
					// Operation rows are read as 0 RootID, 1 OperationNo, 2 OperationName.
					final String rootId = result[0];
					final String operationName = result[2];
					final String operationNo = result[1];
					final SapiensOperationInput opRes = new SapiensOperationInput(rootId, operationNo, operationName);
					if (!availableTypes.contains(opRes.getTypeCode())) {
						addImage(opRes, imagesObjsList, availableTypes);
					}
					componentsList.add(opRes);
				}
			}
			/** Query */
			String[][] queryResults = bridge.executeSQL(SPNS_Def_Query_Query, types, new ArrayList<String>(parameters));
			if (queryResults != null && queryResults.length > 0) {
				for (final String[] result : queryResults) {
					final String rootId = result[0];
					final String qNo = result[1];
					final String qName = result[2];
					final SapiensQueryInput qRes = new SapiensQueryInput(rootId, qNo, qName);
					if (!availableTypes.contains(qRes.getTypeCode())) {
						addImage(qRes, imagesObjsList, availableTypes);
					}
					componentsList.add(qRes);
				}
			}
			/** Ruleset */
			String[][] rulesetResults = bridge.executeSQL(SPNS_Def_Ruleset_Query, types, new ArrayList<String>(parameters));
			if (rulesetResults != null && rulesetResults.length > 0) {
				for (final String[] result : rulesetResults) {
					// Ruleset rows are read as 0 RootID, 1 RulesetNo, 2 RulesetName.
					final String rootId = result[0];
					final String rName = result[2];
					final String rNo = result[1];
					final SapiensRulesetInput rRes = new SapiensRulesetInput(rootId, rNo, rName);
					if (!availableTypes.contains(rRes.getTypeCode())) {
						addImage(rRes, imagesObjsList, availableTypes);
					}
					componentsList.add(rRes);
				}
			}
			/** Program */
			String[][] prgResults = bridge.executeSQL(SPNS_Def_Program_Query, types, new ArrayList<String>(parameters));
			if (prgResults != null && prgResults.length > 0) {
				for (final String[] result : prgResults) {
					final String rootId = result[0];
					// Program rows are read as 0 RootID, 1 ProgramNo and 3 ProgramName.
					final String pName = result[3];
					final String pNo = result[1];
					final SapiensProgramInput pRes = new SapiensProgramInput(rootId, pNo, pName);
					if (!availableTypes.contains(pRes.getTypeCode())) {
						addImage(pRes, imagesObjsList, availableTypes);
					}
					componentsList.add(pRes);
				}
			}
		} catch (final EZSourceConnectionException e) {
			LOG.error("connection error", e);
		}
		return componentsList;
	}
	
	/**
	 * Add new Sapiens Image to available images list
	 * 
	 * @param input
	 * @param availableImages
	 * @param availableTypes
	 */
	private void addImage(final SapiensBaseInput input, final List<ImageObj4Wizard> availableImages, final List<Integer> availableTypes) {

		// Builds one wizard entry from the input's type code, type text and image descriptor, then
		// records the code so that collect skips this type on later rows.
		ImageDescriptor imageDesc = input.getTypeImageDescriptor();
		final String textType = input.getTypeText();
		final ItemType type = new ItemType(input.getTypeCode());

		final ImageObj4Wizard imageObj = new ImageObj4Wizard(type, textType, imageDesc);
		availableImages.add(imageObj);

		availableTypes.add(input.getTypeCode());
	}
	
	/**
	 * Stores the caller's set itself, not a copy, so changes made to it before collect runs are
	 * seen by that call.
	 */
	public void setParameters(Set<String> parameters) {
		this.parameters = parameters;
	}
	
	public List<ImageObj4Wizard> getAvailableImages() {
		return imagesObjsList;
	}
}
