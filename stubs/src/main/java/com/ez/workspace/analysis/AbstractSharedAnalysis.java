/*
 * Stand-in for the host workspace program (not available): the base of the analyses (those of the
 * shared scope and, through AbstractAnalysis, the local ones).
 */
package com.ez.workspace.analysis;

public abstract class AbstractSharedAnalysis implements EZAnalysis {
}
