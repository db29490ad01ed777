/*
 * Stand-in for the host workspace program (not available): the base of the collectors that give
 * the resource inputs themselves.
 */
package com.ez.report.application.ui.collectors;

public abstract class BridgeResourcesCollectorAdapter<T> implements ResourcesCollector<T> {
}
