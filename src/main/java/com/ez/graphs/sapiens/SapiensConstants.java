/*
 * Defines attribute key strings and the relationship kinds used when building graphs of forms,
 * menus, queries, rulesets, classes, programs, operations and tables. Each ComponentRelationship
 * constant fixes the node type at the far end of the relationship, the legend entry that styles
 * its edge, and whether the edge keeps its link direction; callers read these through three
 * getters. Each constant's toString returns a localized label looked up by a key built from
 * componentRelationship plus the constant's own name, so a new constant needs a matching message
 * entry.
 */
package com.ez.graphs.sapiens;

import com.ez.graphs.internal.Messages;
import com.ez.graphs.sapiens.model.SapiensBaseNode.SapiensType;
import com.ez.graphs.sapiens.ui.SapiensEdgeLegendInfo;
import com.ez.workspace.analysis.graph.model.IGraphEdgeLegendInfo;

/**
 * Constants used by Sapiens graphs.
 */
public class SapiensConstants
{
	/**
	 * Attribute keys for forms that follow a form, one per route: menu option, pf, or block in
	 * form.
	 */
	public static final String FOLLOWINGS_VIA_MENUOPTION_ATTR_KEY = "form following via menu option";
	public static final String FOLLOWINGS_VIA_PF_ATTR_KEY = "form following via pf";
	public static final String FOLLOWINGS_VIA_BLOCKINFORM_ATTR_KEY = "form following via block in form";

	/**
	 * Matching keys for the parents of a form along the same three routes.
	 */
	public static final String PARENTS_VIA_MENUOPTION_ATTR_KEY = "form parents via menu option";
	public static final String PARENTS_VIA_PF_ATTR_KEY = "form parents via pf";
	public static final String PARENTS_VIA_BLOCKINFORM_ATTR_KEY = "form parents via block in form";

	/**
	 * Keys for the other items linked from a form, and for the output form reached from a query's
	 * block in form.
	 */
	public static final String OPERATIONS_ATTR_KEY = "operation";
	public static final String QUERIES_VIA_BLOCKINFORM_ATTR_KEY = "queries form via block in form";
	public static final String PROGRAMS_VIA_BLOCKINFORM_ATTR_KEY = "program via block in form";
	public static final String RULESETS_ATTR_KEY = "rulesets";
	public static final String OUTPUTFORM_VIA_QUERY_BLOCKINFORM_ATTR_KEY = "output form via query block in form";

	/**
	 * Forward constants use the two-argument constructor and keep the link direction; backward
	 * ones pass false. Most backward constants carry a B_ prefix, but the form and menu parent
	 * relationships mark their direction only through that argument.
	 */
	public static enum ComponentRelationship
	{
		// BACKWARD!! indicate a relationship from right to left
		// FORWARD!! indicate a relationship from left to right
		// NOTE: FOLLOWING / PARENTS / CHILDREN are business language concepts

		////// FROM FORM
		FORM_VS_FOLLOWINGS_MENU_VIA_MENUOPTION_ATTR_KEY(SapiensType.MENU, SapiensEdgeLegendInfo.MENU_OPTION)
		{
			// Every constant overrides toString this way: the message key is
			// componentRelationship. followed by the constant name, so renaming a constant needs
			// the message entry renamed too.
			@Override
			public String toString()
			{
				return Messages.getString(SapiensConstants.class,
						"componentRelationship.FORM_VS_FOLLOWINGS_MENU_VIA_MENUOPTION_ATTR_KEY");
			}
		},
		/**
		 * Following forms reached by pf or by block in form both target FORM and differ only in
		 * legend, PF versus LINK.
		 */
		FORM_VS_FOLLOWINGS_VIA_PF_ATTR_KEY(SapiensType.FORM, SapiensEdgeLegendInfo.PF)
		{
			@Override
			public String toString()
			{
				return Messages.getString(SapiensConstants.class,
						"componentRelationship.FORM_VS_FOLLOWINGS_VIA_PF_ATTR_KEY");
			}
		},
		FORM_VS_FOLLOWINGS_VIA_BLOCKINFORM_ATTR_KEY(SapiensType.FORM, SapiensEdgeLegendInfo.LINK)
		{
			@Override
			public String toString()
			{
				return Messages.getString(SapiensConstants.class,
						"componentRelationship.FORM_VS_FOLLOWINGS_VIA_BLOCKINFORM_ATTR_KEY");
			}
		},
		////// BACKWARD FORM
		FORM_VS_PARENTS_VIA_BLOCKINFORM_ATTR_KEY(SapiensType.FORM, SapiensEdgeLegendInfo.LINK, false)
		{
			@Override
			public String toString()
			{
				return Messages.getString(SapiensConstants.class,
						"componentRelationship.FORM_VS_PARENTS_VIA_BLOCKINFORM_ATTR_KEY");
			}
		},
		/**
		 * Parent relationships reuse the target type and legend of the matching following
		 * relationship and pass false: this constant gives FORM, PF and keepLinkDirection() false,
		 * while FORM_VS_FOLLOWINGS_VIA_PF_ATTR_KEY gives FORM, PF and true.
		 */
		FORM_VS_PARENTS_VIA_PF_ATTR_KEY(SapiensType.FORM, SapiensEdgeLegendInfo.PF, false)
		{
			@Override
			public String toString()
			{
				return Messages.getString(SapiensConstants.class, "componentRelationship.FORM_VS_PARENTS_VIA_PF_ATTR_KEY");
			}
		},
		/**
		 * Menu parents target MENU, like the menu following relationship, again with false.
		 */
		FORM_VS_PARENTS_MENU_VIA_MENUOPTION_ATTR_KEY(SapiensType.MENU, SapiensEdgeLegendInfo.MENU_OPTION, false)
		{
			@Override
			public String toString()
			{
				return Messages.getString(SapiensConstants.class,
						"componentRelationship.FORM_VS_PARENTS_MENU_VIA_MENUOPTION_ATTR_KEY");
			}
		},
		////// FORWARD FORM
		FORM_VS_RULESETS_ATTR_KEY(SapiensType.RULESET, SapiensEdgeLegendInfo.TRIGGERING_SEQUENCE)
		{
			@Override
			public String toString()
			{
				return Messages.getString(SapiensConstants.class, "componentRelationship.FORM_VS_RULESETS_ATTR_KEY");
			}
		},
		FORM_VS_PROGRAMS_VIA_BLOCKINFORM_ATTR_KEY(SapiensType.PROGRAM, SapiensEdgeLegendInfo.LINK)
		{
			@Override
			public String toString()
			{
				return Messages.getString(SapiensConstants.class,
						"componentRelationship.FORM_VS_PROGRAMS_VIA_BLOCKINFORM_ATTR_KEY");
			}
		},
		FORM_VS_QUERIES_VIA_BLOCKINFORM_ATTR_KEY(SapiensType.QUERY, SapiensEdgeLegendInfo.LINK)
		{
			@Override
			public String toString()
			{
				return Messages.getString(SapiensConstants.class,
						"componentRelationship.FORM_VS_QUERIES_VIA_BLOCKINFORM_ATTR_KEY");
			}
		},
		/**
		 * Operations linked from a form use the plain LINK legend, while rulesets reached from a
		 * form use TRIGGERING_SEQUENCE.
		 */
		FORM_VS_OPERATIONS_ATTR_KEY(SapiensType.OPERATION, SapiensEdgeLegendInfo.LINK)
		{
			@Override
			public String toString()
			{
				return Messages.getString(SapiensConstants.class, "componentRelationship.FORM_VS_OPERATIONS_ATTR_KEY");
			}
		},
		/////////// QUERY
		QUERY_VS_OUTPUTFORM_VIA_BLOCKINFORM_ATTR_KEY(SapiensType.FORM, SapiensEdgeLegendInfo.LINK)
		{
			@Override
			public String toString()
			{
				return Messages.getString(SapiensConstants.class,
						"componentRelationship.QUERY_VS_OUTPUTFORM_VIA_BLOCKINFORM_ATTR_KEY");
			}
		},

		/////////// MENU
		MENU_VS_FOLLOWINGS_FORM_VIA_MENUOPTION_ATTR_KEY(SapiensType.FORM, SapiensEdgeLegendInfo.MENU_OPTION)
		{
			@Override
			public String toString()
			{
				return Messages.getString(SapiensConstants.class,
						"componentRelationship.MENU_VS_FOLLOWINGS_FORM_VIA_MENUOPTION_ATTR_KEY");
			}
		},
		//////// BACKWARD MENU
		MENU_VS_PARENTS_FORM_VIA_MENUOPTION_ATTR_KEY(SapiensType.FORM, SapiensEdgeLegendInfo.MENU_OPTION, false)
		{
			@Override
			public String toString()
			{
				return Messages.getString(SapiensConstants.class,
						"componentRelationship.MENU_VS_PARENTS_FORM_VIA_MENUOPTION_ATTR_KEY");
			}
		},

		/////////// RULESET
		RULESET_VS_CLASSES_ATTR_KEY(SapiensType.CLASS, SapiensEdgeLegendInfo.TARGET)
		{
			@Override
			public String toString()
			{
				return Messages.getString(SapiensConstants.class, "componentRelationship.RULESET_VS_CLASSES_ATTR_KEY");
			}
		},
		QUERY_VS_RULESETS_ATTR_KEY(SapiensType.RULESET, SapiensEdgeLegendInfo.LINK)
		{
			@Override
			public String toString()
			{
				return Messages.getString(SapiensConstants.class, "componentRelationship.QUERY_VS_RULESETS_ATTR_KEY");
			}
		},
		OPERATION_VS_RULESETS_ATTR_KEY(SapiensType.RULESET, SapiensEdgeLegendInfo.TRIGGERING_SEQUENCE)
		{
			@Override
			public String toString()
			{
				return Messages.getString(SapiensConstants.class,
						"componentRelationship.OPERATION_VS_RULESETS_ATTR_KEY");
			}
		},/////////// CLASS
		/**
		 * Operation to class edges use MAPPING_SEQUENCE, the same legend as class to table edges
		 * and the backward forms of both.
		 */
		OPERATION_VS_CLASSES_ATTR_KEY(SapiensType.CLASS, SapiensEdgeLegendInfo.MAPPING_SEQUENCE)
		{
			@Override
			public String toString()
			{
				return Messages.getString(SapiensConstants.class, "componentRelationship.OPERATION_VS_CLASSES_ATTR_KEY");
			}
		},
		CLASS_VS_RULESETS_ATTR_KEY(SapiensType.RULESET, SapiensEdgeLegendInfo.TRIGGERING_SEQUENCE)
		{
			@Override
			public String toString()
			{
				return Messages.getString(SapiensConstants.class, "componentRelationship.CLASS_VS_RULESETS_ATTR_KEY");
			}
		},
		RULESET_VS_RULESETS_VIA_RULE_ATTR_KEY(SapiensType.RULESET, SapiensEdgeLegendInfo.RULE_CALL)
		{
			@Override
			public String toString()
			{
				return Messages.getString(SapiensConstants.class,
						"componentRelationship.RULESET_VS_RULESETS_VIA_RULE_ATTR_KEY");
			}
		},
		PROGRAM_VS_RULESETS_ATTR_KEY(SapiensType.RULESET, SapiensEdgeLegendInfo.LINK)
		{
			@Override
			public String toString()
			{
				return Messages.getString(SapiensConstants.class, "componentRelationship.PROGRAM_VS_RULESETS_ATTR_KEY");
			}
		},
		CLASS_VS_CLASSES_ATTR_KEY(SapiensType.CLASS, SapiensEdgeLegendInfo.LINK)
		{
			@Override
			public String toString()
			{
				return Messages.getString(SapiensConstants.class, "componentRelationship.CLASS_VS_CLASSES_ATTR_KEY");
			}
		},
		/**
		 * The only relationship whose target is PhysicalDBTable; its backward form
		 * B_TABLE_VS_CLASS_ATTR_KEY targets CLASS with the same legend.
		 */
		CLASS_VS_TABLE_ATTR_KEY(SapiensType.PhysicalDBTable, SapiensEdgeLegendInfo.MAPPING_SEQUENCE)
		{
			@Override
			public String toString()
			{
				return Messages.getString(SapiensConstants.class, "componentRelationship.CLASS_VS_TABLE_ATTR_KEY");
			}
		},
		PROGRAM_VS_OUTPUTFORM_ATTR_KEY(SapiensType.FORM, SapiensEdgeLegendInfo.LINK)
		{
			@Override
			public String toString()
			{
				return Messages.getString(SapiensConstants.class, "componentRelationship.PROGRAM_VS_OUTPUTFORM_ATTR_KEY");
			}
		},
		// BACKWARD!!
		B_TABLE_VS_CLASS_ATTR_KEY(SapiensType.CLASS, SapiensEdgeLegendInfo.MAPPING_SEQUENCE, false)
		{
			@Override
			public String toString()
			{
				return Messages.getString(SapiensConstants.class, "componentRelationship.B_TABLE_VS_CLASS_ATTR_KEY");
			}
		},
		B_CLASS_VS_CLASSES_ATTR_KEY(SapiensType.CLASS, SapiensEdgeLegendInfo.LINK, false)
		{
			@Override
			public String toString()
			{
				return Messages.getString(SapiensConstants.class, "componentRelationship.B_CLASS_VS_CLASSES_ATTR_KEY");
			}
		},
		B_RULESET_VS_RULESETS_VIA_RULE_ATTR_KEY(SapiensType.RULESET, SapiensEdgeLegendInfo.RULE_CALL, false)
		{
			@Override
			public String toString()
			{
				return Messages.getString(SapiensConstants.class,
						"componentRelationship.B_RULESET_VS_RULESETS_VIA_RULE_ATTR_KEY");
			}
		},
		B_CLASS_VS_RULESETS_ATTR_KEY(SapiensType.RULESET, SapiensEdgeLegendInfo.TARGET, false)
		{
			@Override
			public String toString()
			{
				return Messages.getString(SapiensConstants.class, "componentRelationship.B_CLASS_VS_RULESETS_ATTR_KEY");
			}
		},
		B_RULESET_VS_CLASSES_ATTR_KEY(SapiensType.CLASS, SapiensEdgeLegendInfo.TRIGGERING_SEQUENCE, false)
		{
			@Override
			public String toString()
			{
				return Messages.getString(SapiensConstants.class, "componentRelationship.B_RULESET_VS_CLASSES_ATTR_KEY");
			}
		},
		B_CLASSES_VS_OPERATION_ATTR_KEY(SapiensType.OPERATION, SapiensEdgeLegendInfo.MAPPING_SEQUENCE, false)
		{
			@Override
			public String toString()
			{
				return Messages.getString(SapiensConstants.class,
						"componentRelationship.B_CLASSES_VS_OPERATION_ATTR_KEY");
			}
		},
		/**
		 * Backward constants target the node on the side the edge comes from: this one targets
		 * FORM with TRIGGERING_SEQUENCE, the reverse of FORM_VS_RULESETS_ATTR_KEY, which targets
		 * RULESET with the same legend.
		 */
		B_RULESET_VS_FORMS_ATTR_KEY(SapiensType.FORM, SapiensEdgeLegendInfo.TRIGGERING_SEQUENCE, false)
		{
			@Override
			public String toString()
			{
				return Messages.getString(SapiensConstants.class, "componentRelationship.B_RULESET_VS_FORMS_ATTR_KEY");
			}
		},
		B_OPERATION_VS_FORMS_ATTR_KEY(SapiensType.FORM, SapiensEdgeLegendInfo.LINK, false)
		{
			@Override
			public String toString()
			{
				return Messages.getString(SapiensConstants.class, "componentRelationship.B_OPERATION_VS_FORMS_ATTR_KEY");
			}
		},
		B_RULESET_VS_QUERIES_ATTR_KEY(SapiensType.QUERY, SapiensEdgeLegendInfo.LINK, false)
		{
			@Override
			public String toString()
			{
				return Messages.getString(SapiensConstants.class, "componentRelationship.B_RULESET_VS_QUERIES_ATTR_KEY");
			}
		},
		B_QUERY_VS_FORMS_ATTR_KEY(SapiensType.FORM, SapiensEdgeLegendInfo.LINK, false)
		{
			@Override
			public String toString()
			{
				return Messages.getString(SapiensConstants.class, "componentRelationship.B_QUERY_VS_FORMS_ATTR_KEY");
			}
		},
		B_PROGRAM_VS_FORMS_ATTR_KEY(SapiensType.FORM, SapiensEdgeLegendInfo.LINK, false)
		{
			@Override
			public String toString()
			{
				return Messages.getString(SapiensConstants.class, "componentRelationship.B_PROGRAM_VS_FORMS_ATTR_KEY");
			}
		},
		B_RULESET_VS_PROGRAM_ATTR_KEY(SapiensType.PROGRAM, SapiensEdgeLegendInfo.LINK, false)
		{
			@Override
			public String toString()
			{
				return Messages.getString(SapiensConstants.class, "componentRelationship.B_RULESET_VS_PROGRAM_ATTR_KEY");
			}
		},
		B_OUTPUTFORM_VS_QUERY_ATTR_KEY(SapiensType.QUERY, SapiensEdgeLegendInfo.LINK, false)
		{
			@Override
			public String toString()
			{
				return Messages.getString(SapiensConstants.class,
						"componentRelationship.B_OUTPUTFORM_VS_QUERY_ATTR_KEY");
			}
		},
		B_OUTPUTFORM_VS_PROGRAM_ATTR_KEY(SapiensType.PROGRAM, SapiensEdgeLegendInfo.LINK, false)
		{
			@Override
			public String toString()
			{
				return Messages.getString(SapiensConstants.class,
						"componentRelationship.B_OUTPUTFORM_VS_PROGRAM_ATTR_KEY");
			}
		},
		/**
		 * Last constant; the semicolon after its body ends the constant list, so new constants go
		 * before it.
		 */
		B_RULESET_VS_OPERATION_ATTR_KEY(SapiensType.OPERATION, SapiensEdgeLegendInfo.TRIGGERING_SEQUENCE, false)
		{
			@Override
			public String toString()
			{
				return Messages.getString(SapiensConstants.class,
						"componentRelationship.B_RULESET_VS_OPERATION_ATTR_KEY");
			}
		};

		/**
		 * Legend entry for edges of this relationship, set by either constructor.
		 */
		private IGraphEdgeLegendInfo edgeTypeInfo;

		/**
		 * Used by forward relationships; keepLinkDirection is not assigned here, so it keeps its
		 * field default of true.
		 */
		ComponentRelationship(SapiensType targetNodeType, IGraphEdgeLegendInfo edgeTypeInfo)
		{
			this.edgeTypeInfo = edgeTypeInfo;
			this.targetNodeType = targetNodeType;
		}

		/**
		 * @param keepLinkDirection false for backward relationships
		 */
		ComponentRelationship(SapiensType targetNodeType, IGraphEdgeLegendInfo edgeTypeInfo,
				boolean keepLinkDirection)
		{
			this.edgeTypeInfo = edgeTypeInfo;
			this.targetNodeType = targetNodeType;
			// Overrides the default true; every backward constant passes false here.
			this.keepLinkDirection = keepLinkDirection;
		}

		/**
		 * Declared after the constructors, but Java assigns this initializer before any
		 * constructor body runs, so it acts only as the default.
		 */
		private boolean keepLinkDirection = true;// default
		/**
		 * Type of node at the far end of the relationship, for example CLASS for
		 * B_TABLE_VS_CLASS_ATTR_KEY.
		 */
		private SapiensType targetNodeType;

		public IGraphEdgeLegendInfo getEdgeTypeInfo()
		{
			return edgeTypeInfo;
		}

		public SapiensType getTargetNodeType()
		{
			return targetNodeType;
		}

		/**
		 * False for each backward relationship, true for every constant built with two arguments.
		 */
		public boolean keepLinkDirection()
		{
			return keepLinkDirection;
		}

	}
}
