/*
 * Stand-in for the host workspace program (not available): the host's repository-checking filter
 * of one project or one existing program; the plug-in names it only (its NoOdb filter's log).
 */
package com.ez.mainframe.filters;

public class SingleMainframeProjectOrSingleExistingPrgFilter {
}
